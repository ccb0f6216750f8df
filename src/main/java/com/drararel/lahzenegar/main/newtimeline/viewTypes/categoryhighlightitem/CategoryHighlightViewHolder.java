/*
 * Looks up every view of a category-highlight card once, at construction, for
 * CategoryHighlightItem.bind to fill. The future and ticketing views are typed only as View, so
 * the layout may use any widget under those ids.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryhighlightitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.lahzenegar.R;

public class CategoryHighlightViewHolder extends RecyclerView.ViewHolder {
    /**
     * The tap target for the whole card; CategoryHighlightItem attaches its click listener here
     * rather than to itemView.
     */
    public FrameLayout rippleLayout;
    public ImageView cover;
    public TextView tvDescription;
    public ImageView profileImage;
    public TextView username;
    public TextView viewersCountTextView;
    public LinearLayout status;
    /**
     * The future badge shows for upcoming events and the ticketing badge for ticketed ones; bind
     * never leaves both visible.
     */
    public View future;
    public View ticketing;
    public ImageView verify;
    public RecyclerView tagsRc;
    public FrameLayout countLayout;

    public CategoryHighlightViewHolder(View itemView) {
        super(itemView);
        rippleLayout = itemView.findViewById(R.id.rippleLayout);
        cover = itemView.findViewById(R.id.cover_image_view);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        profileImage = itemView.findViewById(R.id.profile_image);
        username = itemView.findViewById(R.id.username);
        viewersCountTextView = itemView.findViewById(R.id.viewersCountTextView);
        status = itemView.findViewById(R.id.status);
        future = itemView.findViewById(R.id.future);
        verify = itemView.findViewById(R.id.verify);
        ticketing = itemView.findViewById(R.id.ticketing);
        tagsRc = itemView.findViewById(R.id.tags_rc);
        countLayout = itemView.findViewById(R.id.countLayout);
    }
}
