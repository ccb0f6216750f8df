/*
 * Timeline row for one event. Each bind gives the row full-width layout params with a small bottom
 * margin, loads the cover and the owner's avatar through Glide, and fills in the title, owner
 * name, formatted viewer count, live badge and verified badge from the event.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.liveitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

@BindItem(layout = R.layout.list_item_live,
        holder = LiveItemHolder.class)
public class LiveItem {

    private Event event;

    public LiveItem(Event event) {
        this.event = event;
    }

    @Binder
    public void bind(LiveItemHolder holder) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Layout param margins are in pixels, so this is 4 px whatever the screen density.
        lp.bottomMargin = 4;

        holder.itemView.setLayoutParams(lp);

        int placeholderImage;
        // Only the type "VIDEO" gets the video placeholder, and every other type gets the voice
        // placeholder; equals is called on getType(), so the type must be non-null.
        if (event.getType().equals("VIDEO")) {
            placeholderImage = R.mipmap.placeholder;
        } else {
            placeholderImage = R.mipmap.voice_placeholder;
        }

        Glide.with(holder.itemView.getContext()).load(event.getCover()).placeholder(placeholderImage).into(holder.cover);
        // The avatar placeholder is also the error image, so a failed avatar load still shows the
        // default picture.
        Glide.with(holder.itemView.getContext()).load(event.getUser().getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .error(R.mipmap.ic_lahze_avatar)
                .into(holder.profileImage);
        holder.tvDescription.setText(event.getTitle());
        holder.username.setText(event.getUser().getName());
        holder.viewersCountTextView.setText(AppHelper.formatNumber(event.getTotalViewersCount()));

        // GONE rather than INVISIBLE, so the badge takes up no space when the event is not live.
        holder.status.setVisibility(event.isLive() ? View.VISIBLE : View.GONE);

        holder.rippleLayout.setOnClickListener(v -> {

        });

        if (event.getUser().isIsVerified()) {
            holder.verify.setVisibility(View.VISIBLE);
        } else holder.verify.setVisibility(View.GONE);

    }

}
