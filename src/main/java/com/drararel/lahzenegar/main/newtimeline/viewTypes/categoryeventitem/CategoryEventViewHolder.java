/*
 * Looks up the cover, live badge, name, description and time views of one category-event row once,
 * at construction, so CategoryEventItem.bind can fill them on every rebind without searching the
 * view tree again.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryeventitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drararel.lahzenegar.R;

public class CategoryEventViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView coverImage;
    public LinearLayout status;
    public TextView name;
    public TextView tvDescription;
    public TextView time;

    public CategoryEventViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.cover_image);
        status = itemView.findViewById(R.id.status);
        name = itemView.findViewById(R.id.name);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        time = itemView.findViewById(R.id.time);
    }
}
