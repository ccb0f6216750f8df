/*
 * Holds the views of one live-event row, each looked up once by id in the constructor, so every
 * bind can set them directly without searching the layout again.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.liveitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.lahzenegar.R;

public class LiveItemHolder extends RecyclerView.ViewHolder {

    /**
     * The touch target that LiveItem attaches its click handler to.
     */
    public FrameLayout rippleLayout;
    public ImageView cover;
    public TextView tvDescription;
    public ImageView profileImage;

    public TextView username;

    public TextView viewersCountTextView;

    public LinearLayout status;

    public ImageView verify;

    /**
     * Each cast assumes the layout uses the matching widget type at that id; a different type
     * throws ClassCastException, and an id missing from the layout leaves its field null.
     */
    public LiveItemHolder(View itemView) {
        super(itemView);
        rippleLayout = (FrameLayout) itemView.findViewById(R.id.rippleLayout);
        cover = (ImageView) itemView.findViewById(R.id.cover_image_view);
        tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
        username = (TextView) itemView.findViewById(R.id.username);
        viewersCountTextView = (TextView) itemView.findViewById(R.id.viewersCountTextView);
        status = (LinearLayout) itemView.findViewById(R.id.status);
        verify = (ImageView) itemView.findViewById(R.id.verify);
    }

}
