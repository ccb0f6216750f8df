/*
 * Holds the horizontal recycler and the title text of a category strip row, and adds spacing
 * between the strip's items once, when the holder is created.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.livesitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.main.newtimeline.adapters.SpacingItemDecoration;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.BindableViewHolder;
import com.drararel.lahzenegar.util.AppHelper;

public class LivesItemHolder extends BindableViewHolder {

    RecyclerView recyclerView;
    TextView liveText;

    public LivesItemHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
        liveText = (TextView) itemView.findViewById(R.id.live_text);

        // Item decorations stack, so adding this one in the constructor rather than on each bind
        // keeps the gaps from growing; the values are 4 dp and 8 dp converted to pixels.
        SpacingItemDecoration itemDecoration =
                new SpacingItemDecoration((int) AppHelper.dpToPx(4.0F),
                        (int) AppHelper.dpToPx(8.0F),
                        false);
        recyclerView.addItemDecoration(itemDecoration);
    }

}
