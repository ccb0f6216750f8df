/*
 * Renders one Event as a category-event row and opens the player when the row is tapped. The
 * annotation ties this item to its layout and CategoryEventViewHolder, and the adapter passes that
 * holder to the @Binder method. A null event leaves the holder untouched, so a recycled view keeps
 * whatever it last showed.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryeventitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.webservice.models.Event;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

@BindItem(layout = R.layout.list_item_category_event, holder = CategoryEventViewHolder.class)
public class CategoryEventItem {
    private Event mEvent;

    public CategoryEventItem(Event event) {
        mEvent = event;
    }


    @Binder
    public void bind(final CategoryEventViewHolder holder) {
        if (mEvent != null) {
            RequestManager builder = Glide.with(holder.itemView.getContext());
            int res = R.mipmap.video_placeholder;
            // Events whose type is exactly "VIDEO" get the video placeholder and every other type
            // gets the voice one; the same image covers both loading and load failure.
            if (mEvent.getType().equals("VIDEO"))
                res = R.mipmap.video_placeholder;
            else
                res = R.mipmap.voice_placeholder;
        builder.load(mEvent.getCover()).placeholder(res).error(res).into(holder.coverImage);
            holder.tvDescription.setText(mEvent.getTitle());
            holder.name.setText(mEvent.getUser().getName());
            holder.time.setText(AppHelper.getRelativeTime(mEvent.getStartDate()));
            // Live events show the status badge in place of the relative start time, so these two
            // views always have opposite visibility.
            if (mEvent.isLive()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
            }
            // On tap, "parent" is saved as "main", and the event id and cover URL go to the player
            // as extras; the cast requires the row's context to be an Activity.
            holder.itemView.setOnClickListener(v -> {
                AppHelper.saveString("parent", "main");
                Intent playerIntent = new Intent(holder.itemView.getContext(), PlayerActivity.class);
                playerIntent.putExtra("content_id", mEvent.getId());
                playerIntent.putExtra("cover", mEvent.getCover());
                holder.itemView.getContext().startActivity(playerIntent);
                AppHelper.slideInFromBottom((Activity) holder.itemView.getContext());
            });
        }
    }
    
}
