/*
 * Holds the row's horizontal RecyclerView and adds its spacing decoration once, when the holder is
 * created, so rebinding the row does not stack decorations.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.usersitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.main.newtimeline.adapters.SpacingItemDecoration;
import com.drararel.lahzenegar.util.AppHelper;

public class UsersItemHolder extends RecyclerView.ViewHolder {

    RecyclerView recyclerView;

    public UsersItemHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);

        // Spacings of 4 dp and 8 dp, converted to pixels and truncated to whole pixels.
        SpacingItemDecoration itemDecoration =
                new SpacingItemDecoration((int) AppHelper.dpToPx(4.0F),
                        (int) AppHelper.dpToPx(8.0F),
                        false);
        recyclerView.addItemDecoration(itemDecoration);
    }

}
