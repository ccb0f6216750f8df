/*
 * Renders one Event as a highlight card showing cover art, the uploader's avatar and name, the
 * title, the viewer count and several badges, and opens the player on tap. Nothing happens when
 * either the event or the holder is null. The badge checks run in sequence, so a later check can
 * hide a badge that an earlier one showed.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryhighlightitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.webservice.models.Event;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

@BindItem(layout = R.layout.list_item_category_highlight, holder = CategoryHighlightViewHolder.class)
public class CategoryHighlightItem {
    private Event mEvent;

    public CategoryHighlightItem(Event event) {
        mEvent = event;
    }


    @Binder
    public void bind(final CategoryHighlightViewHolder holder) {
        if (mEvent != null && holder != null) {
            // Fallback art for "VIDEO" events is the generic placeholder and for all other types
            // the voice placeholder; it is loaded only when the event has no original image.
            int res = R.mipmap.placeholder;
            if (mEvent.getType().equals("VIDEO"))
                res = R.mipmap.placeholder;
            else
                res = R.mipmap.voice_placeholder;
            (mEvent.getImages() != null && mEvent.getImages().getOriginal() != null ? Glide.with(holder.itemView.getContext()).load(mEvent.getImages().getOriginal()) : Glide.with(holder.itemView.getContext()).load(Integer.valueOf(res))).into(holder.cover);
            // The avatar is requested only when there is a user with an image URL; otherwise the
            // view keeps its previous image. A missing user also leaves the name blank.
            if (mEvent.getUser() != null && mEvent.getUser().getImageUrl() != null)
                Glide.with(holder.itemView.getContext()).load(mEvent.getUser().getImageUrl()).placeholder(R.mipmap.ic_lahze_avatar).error(R.mipmap.ic_lahze_avatar).into(holder.profileImage);
            holder.tvDescription.setText(mEvent.getTitle());
            holder.username.setText(mEvent.getUser() != null ? mEvent.getUser().getName() : null);
            holder.viewersCountTextView.setText(AppHelper.formatNumber(mEvent.getTotalViewersCount()));
            if (mEvent.isLive()) {
                holder.status.setVisibility(View.VISIBLE);
            } else {
                holder.status.setVisibility(View.GONE);
            }
            // The status is lowercased before comparison, so "STATUS.UPCOMING" and
            // "status.upcoming" both show the future badge.
            if (mEvent.getStatus().toLowerCase().contentEquals("status.upcoming")) {
                holder.future.setVisibility(View.VISIBLE);
            } else {
                holder.future.setVisibility(View.GONE);
            }
            // Ticketing takes priority over upcoming: when ticketing is on, the future badge is
            // hidden even if the previous check showed it, so the two are never visible together.
            if (mEvent.isHasTicketing()) {
                holder.ticketing.setVisibility(View.VISIBLE);
                holder.future.setVisibility(View.GONE);
            } else {
                holder.ticketing.setVisibility(View.GONE);
            }
            // The listener is attached to rippleLayout rather than itemView; it saves "parent" as
            // "main", passes the id and cover URL, and casts the context to Activity for the
            // slide-in transition.
            holder.rippleLayout.setOnClickListener(v -> {
                AppHelper.saveString("parent", "main");
                Intent playerIntent = new Intent(holder.itemView.getContext(), PlayerActivity.class);
                playerIntent.putExtra("content_id", mEvent.getId());
                playerIntent.putExtra("cover", mEvent.getCover());
                holder.itemView.getContext().startActivity(playerIntent);
                AppHelper.slideInFromBottom((Activity) holder.itemView.getContext());
            });
            if (mEvent.getUser() != null && mEvent.getUser().isIsVerified()) {
                holder.verify.setVisibility(View.VISIBLE);
            } else {
                holder.verify.setVisibility(View.GONE);
            }
        }
    }
}
