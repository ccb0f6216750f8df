/*
 * Pads list items by adapter position. In bottom-only mode, only the last item gets bottomSpacing
 * below it. Otherwise the first item gets sideSpacing on its left and the last item on its right.
 */
package com.drararel.lahzenegar.main.newtimeline.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    private final int bottomSpacing;
    private final int sideSpacing;
    private boolean bottomOnly = false;

    public SpacingItemDecoration(int bottomSpacing, int sideSpacing, boolean bottomOnly) {
        this.bottomSpacing = bottomSpacing;
        this.sideSpacing = sideSpacing;
        this.bottomOnly = bottomOnly;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(bottomOnly){
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomSpacing;

            }
        }else {
            // With a single item, position 0 is both first and last, but the else-if gives it only
            // the left spacing.
            if(parent.getChildAdapterPosition(view) == 0) {
                outRect.left = sideSpacing;
            }else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = sideSpacing;
            }
        }
    }
}
