/*
 * Holds the title, the two horizontal lists, the "more" link and the root container of one
 * category section, resolved once for each inflated view. It extends BindableViewHolder to get the
 * bound flag that CategoryItem logs.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.main.newtimeline.adapters.SpacingItemDecoration;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.BindableViewHolder;

public class CategoryViewHolder extends BindableViewHolder {
    TextView mCategoryText;
    RecyclerView mHighlightRc;
    RecyclerView mEventRc;
    LinearLayout more;
    LinearLayout root;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        mCategoryText = itemView.findViewById(R.id.category_text);
        mHighlightRc = itemView.findViewById(R.id.highlight__rc);
        mEventRc = itemView.findViewById(R.id.event_rc);
        more = itemView.findViewById(R.id.more);
        root = itemView.findViewById(R.id.root);

        // The spacing decoration is added in the constructor rather than in bind, so a recycled
        // holder never stacks extra decorations; only the highlight list receives it.
        SpacingItemDecoration decoration = new SpacingItemDecoration((int) AppHelper.dpToPx(4), (int) AppHelper.dpToPx(8), false);
        mHighlightRc.addItemDecoration(decoration);

    }


}
