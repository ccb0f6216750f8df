/*
 * Shows event search results in a RecyclerView with two row kinds: a footer row for any event
 * flagged isEndOfList, and a full event row. The event list is the owning fragment's own list,
 * stored by reference; the fragment changes it and sends the notify calls, while the adapter only
 * reads it. Event rows show the owner's name, the title, the media type, a cover loaded by Glide
 * with rounded corners, viewer count and time chosen by status, replay and pro flags, and a popup
 * menu. Row clicks and some menu entries go to the listener with the holder's current layout
 * position; others start the profile screen or a share directly.
 */
package com.drararel.lahzenegar.search.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drararel.fontlibrary.DropDownItem;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.shehabic.droppy.DroppyMenuCustomItem;
import com.shehabic.droppy.DroppyMenuPopup;

import java.util.ArrayList;

public class EventSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList<Event> events;
    private EventItemListener listener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    private String username;

    /**
     * The list is stored by reference, so items the fragment adds appear here once it notifies.
     */
    public EventSearchAdapter(ArrayList<Event> events, Context context, EventItemListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.events = events;
        this.listener = listener;
        username = AppHelper.getPreferenceString("username", "");
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (events != null) {
            return events.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the item itself: an event whose isEndOfList is true is drawn as
        // a footer row.
        if (events.get(position).isEndOfList())
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows show either the empty layout or the spinner. INVISIBLE is used instead of
        // GONE, so the hidden view keeps its space and the row height stays fixed.
        if (holder.getItemViewType() == VIEW_TYPE_LOADING) {
            LoadingViewHolder currentViewHolder = (LoadingViewHolder) holder;
            if (events.get(position).isPaginationText()) {
                currentViewHolder.llEmpty.setVisibility(View.VISIBLE);
                currentViewHolder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                currentViewHolder.llEmpty.setVisibility(View.INVISIBLE);
                currentViewHolder.progressBar.setVisibility(View.VISIBLE);
                // The spinner's drawable is tinted with the primary colour using MULTIPLY each
                // time the row is bound.
                currentViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary),
                        PorterDuff.Mode.MULTIPLY);
            }
        } else
            bindEventItem((EventSearchViewHolder) holder, events.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type returned by getItemViewType selects the layout: list_item_loading for
        // footers, list_item_vod for events.
        if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.list_item_loading, parent, false);
            return new LoadingViewHolder(v);
        }
        View v = inflater.inflate(R.layout.list_item_vod, parent, false);
        return new EventSearchViewHolder(v);
    }

    public class EventSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.verifiedImageView)
        ImageView verifiedImage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.viewersCountTextView)
        TextView viewersCountTextView;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.cover_image)
        RoundedImageView cover_image;
        @BindView(R.id.status)
        FrameLayout status;
        @BindView(R.id.eventLayout)
        FrameLayout eventLayout;
        @BindView(R.id.report_btn)
        ImageView dropMenu;
        @BindView(R.id.rippleLayout)
        FrameLayout rippleLayout;
        @BindView(R.id.allowReplayTag)
        FrameLayout allow_replay;
        @BindView(R.id.ispro)
        LinearLayout isPro;
        @BindView(R.id.text_video_audio)
        TextView text_video_audio;

        public EventSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Looks up its two views directly by id, without binding annotations.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout llEmpty;
        LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressWheel);
            llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        }
    }

    /**
     * Holders are recycled, so every bind sets the views it handles again, for example clearing
     * the verified icon below.
     */
    private void bindEventItem(final EventSearchViewHolder holder, final Event event) {
        String status = event.getStatus();
        if (event.getUser() != null) {
            holder.name.setText(event.getUser().getName());
        }
        holder.tvDescription.setText((event.getTitle()));

        // event.getUser() is read when the name is tapped, not when the row is bound.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
                intent.putExtra("username", event.getUser().getUsername());
                holder.itemView.getContext().startActivity(intent);
            }
        });

        int cover_placeholder_id = R.mipmap.voice_placeholder;
        // getType must be non-null. "VIDEO" selects the video placeholder and label, and every
        // other value gets the voice placeholder and the audio label.
        if (event.getType().equals("VIDEO")) {
            cover_placeholder_id = R.mipmap.video_placeholder;
            holder.text_video_audio.setText(R.string.text_video);
        } else
            holder.text_video_audio.setText(R.string.text_Audio);

        // The corners are rounded with radius 10 and margin 0, using Glide's shared bitmap pool.
        jp.wasabeef.glide.transformations.RoundedCornersTransformation blurTransformation = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 10, 0);
        Glide.with(context)
                .load(event.getCover())
                .dontAnimate()
                .dontTransform()
                .placeholder(cover_placeholder_id)
                .bitmapTransform(new Transformation[]{blurTransformation})
                .into(holder.cover_image);

        // Only a verified value of exactly 1 shows the badge. Resource 0 clears the image, so a
        // recycled row does not keep a previous badge.
        if (event.getUser() != null && event.getUser().getIsVerified() == 1) {
            holder.verifiedImage.setImageResource(R.mipmap.ic_lahze_verified_sm);
        } else {
            holder.verifiedImage.setImageResource(0);
        }

        // Status is compared ignoring case, so "status.live" also matches, and it must be
        // non-null. ENDED shows total viewers and the time since the end, LIVE shows live viewers,
        // the badge and the time since the start, and UPCOMING only shows the badge.
        if (status.equalsIgnoreCase("STATUS.ENDED")) {
            holder.viewersCountTextView.setText(AppHelper.formatNumber(event.getTotalViewersCount()));
            holder.status.setVisibility(View.GONE);
            holder.time.setText(AppHelper.getRelativeTime(event.getEndDate()));
        } else if (status.equalsIgnoreCase("STATUS.LIVE")) {
            holder.viewersCountTextView.setText(AppHelper.formatNumber(event.getLiveViewersCount()));
            holder.status.setVisibility(View.VISIBLE);
            holder.time.setText(AppHelper.getRelativeTime(event.getStartDate()));
        } else if (status.equalsIgnoreCase("STATUS.UPCOMING")) {
            holder.status.setVisibility(View.VISIBLE);
        }
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the row is tapped, so the index matches the row's
                // current place in the list.
                listener.onItemClick(holder.getLayoutPosition());
            }
        });

        // A replay-allowed event hides the tag, and any other event shows it.
        if (event.isAllowReplay())
            holder.allow_replay.setVisibility(View.GONE);
        else
            holder.allow_replay.setVisibility(View.VISIBLE);

        // holder.isPro.GONE refers to the static View.GONE constant through an instance.
        if (event.getIsPro())
            holder.isPro.setVisibility(View.VISIBLE);
        else
            holder.isPro.setVisibility(holder.isPro.GONE);

        // The popup is rebuilt on every bind, so its entries follow the event now bound to this
        // holder.
        setupDropMenu(holder, event);
    }

    /**
     * The popup is anchored to the row's menu icon and always holds three entries; the fourth
     * entry is added only when the event has no user or no relationship with it.
     */
    private void setupDropMenu(final EventSearchViewHolder holder, Event event) {
        final DroppyMenuCustomItem profileItem = new DroppyMenuCustomItem(new DropDownItem("مشاهده پروفایل کاربر", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        final DroppyMenuCustomItem followItem = new DroppyMenuCustomItem(new DropDownItem("اشتراک", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        final DroppyMenuCustomItem reportItem = new DroppyMenuCustomItem(new DropDownItem("گزارش", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        final DroppyMenuCustomItem deleteItem = new DroppyMenuCustomItem(new DropDownItem("حذف", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(holder.itemView.getContext(), holder.dropMenu)
                .addMenuItem(profileItem)
                .addMenuItem(followItem)
                .addMenuItem(reportItem);
        // the delete entry is offered only when there is no relationship to the event's user
        if ((event.getUser() == null || event.getUser().getRelationship() == null)) {
            builder.addMenuItem(deleteItem);
        }
        final DroppyMenuPopup dropDown = builder.build();

        AppHelper.setSelectableBackground(holder.dropMenu,context);
        // Tapping the anchor calls dismissMenu, whose body calls show() on the popup.
        holder.dropMenu.setOnClickListener(v -> dismissMenu(dropDown, v));
        profileItem.getView().setOnClickListener(v -> openProfile(holder, event, v));
        // followItem triggers shareEvent, and reportItem goes through onItemClicked to
        // listener.onItemFollow.
        followItem.getView().setOnClickListener(v -> shareEvent(holder, event, v));
        reportItem.getView().setOnClickListener(v -> onItemClicked (holder, v));
        deleteItem.getView().setOnClickListener(v -> onMenuAction(dropDown, holder, v));
    }

    private void onItemClicked(EventSearchViewHolder holder, View v) {
        listener.onItemFollow(holder.getLayoutPosition());
    }

    private void onMenuAction(DroppyMenuPopup menu, EventSearchViewHolder holder, View v) {
        // The popup is closed before the listener hears about the row.
        menu.dismiss(false);
        listener.onItemDismiss(holder.getLayoutPosition());
    }

    /**
     * event.getUser() must be non-null here; its username is passed under the "username" extra.
     */
    private static void openProfile(EventSearchViewHolder holder, Event event, View v) {
        Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
        intent.putExtra("username", event.getUser().getUsername());
        holder.itemView.getContext().startActivity(intent);
    }

    private static void shareEvent(EventSearchViewHolder holder, Event event, View v) {
        // Passes the event's share URL and title to AppHelper.shareText.
        AppHelper.shareText(holder.itemView.getContext(), event.getShareUrl() ,
                event.getTitle());
    }

    private static void dismissMenu(DroppyMenuPopup menu, View v) {
        menu.show();
    }
}
