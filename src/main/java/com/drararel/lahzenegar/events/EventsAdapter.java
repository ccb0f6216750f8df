/*
 * Turns the item list of a ListEventV3 into RecyclerView rows. Items flagged end-of-list become a
 * loading row, which shows either a spinner or an empty-state layout; all other items become event
 * cards. The adapter keeps the list object it is given and edits it in place through clear,
 * addEvent, removeLastItem and appendEvents. bindEvent fills each card and builds a popup menu for
 * that row. Taps on the card and on the menu rows go to the EventItemListener, which the fragment
 * implements.
 */
package com.drararel.lahzenegar.events;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.drararel.fontlibrary.DropDownItem;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null, as the fragment passes at creation. getItemCount then reports zero and clear
     * does nothing, but the methods that call getData directly need a list to be set first.
     */
    private ListEventV3 events;
    private EventItemListener listener;
    private String userId;
    /**
     * View-type codes. getItemViewType returns them, and RecyclerView hands them back to
     * onCreateViewHolder and, through holder.getItemViewType, to onBindViewHolder.
     */
    private final int viewTypeEvent = 0;
    private final int viewTypeLoading = 1;
    private boolean allowMenu;

    EventsAdapter(ListEventV3 goals, Context context, EventItemListener listener) {
        // Delegates with allowMenu set to false.
        this(goals, context, listener, false);
    }

    EventsAdapter(ListEventV3 goals, Context context, EventItemListener listener, boolean allowMenu) {
        this.events = goals;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        // Reads the stored user id once, defaulting to an empty string when none is saved.
        this.userId = AppHelper.getString2("user_id", "");
        this.allowMenu = allowMenu;
    }

    public void clear() {
        // Guards both levels, so clearing before any list arrives does nothing. The list object is
        // emptied, not replaced.
        if (events != null && events.getData() != null) {
            events.getData().clear();
            notifyDataSetChanged();
        }
    }

    void addEvent(Event event) {
        events.getData().add(event);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given object itself, so later clear, addEvent and appendEvents calls change the
     * caller's list too.
     */
    void setEvents(ListEventV3 events) {
        this.events = events;
        notifyDataSetChanged();
    }

    void removeLastItem() {
        // Expects at least one item; with none, the index passed to remove is -1.
        events.getData().remove(events.getData().size() - 1);
        notifyDataSetChanged();
    }

    void appendEvents(ListEventV3 events) {
        // Copies the new page's items onto the end of the list already held. The passed object
        // itself is not kept.
        this.events.getData().addAll(events.getData());
    }

    @Override
    public int getItemViewType(int position) {
        // Example: ten events followed by one item whose isEndOfList is true give viewTypeEvent
        // for positions 0 to 9 and viewTypeLoading for position 10.
        if (events.getData().get(position).isEndOfList())
            return viewTypeLoading;
        else return viewTypeEvent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reading the type from the holder gives the type this holder was created for, so the
        // casts below agree with onCreateViewHolder.
        int viewType = holder.getItemViewType();

        if (viewType == viewTypeLoading) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            Log.d("hometest", "end edn" + events.getData().get(position).isPaginationText());

            // isPaginationText picks the empty-state layout over the spinner. INVISIBLE, rather
            // than GONE, keeps the hidden view's space in the layout.
            if (events.getData().get(position).isPaginationText()) {
                loadingViewHolder.llEmpty.setVisibility(View.VISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.INVISIBLE);
            } else {

                loadingViewHolder.llEmpty.setVisibility(View.INVISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                Drawable drawable = loadingViewHolder.progressBar.getIndeterminateDrawable();
                // Tints the spinner drawable with the primary color each time the row is bound.
                drawable.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }
        } else {

            bindEvent((EventViewHolder) holder, events.getData().get(position));

        }
    }

    private void reportEvent(EventViewHolder holder, View view) {
        // Reads the position at tap time, because the position at bind time may have shifted
        // since. The listener passes it on to presenter.onItemShare.
        listener.onItemShareRequest(holder.getLayoutPosition());
    }

    private void bindEvent(EventViewHolder holder, Event item) {

        // Compared case-insensitively below against three fixed status strings.
        String status = item.getStatus();

        holder.name.setText(item.getUser().getName());
        holder.tvDescription.setText(item.getTitle());

        final int placeHolder;
        // Only the exact string VIDEO picks the video placeholder and label. Every other type,
        // including lower-case video, gets the audio ones.
        if (item.getType().equals("VIDEO")) {
            placeHolder = R.mipmap.video_placeholder;
            holder.text_video_audio.setText(R.string.text_video);
        } else {
            placeHolder = R.mipmap.voice_placeholder;
            holder.text_video_audio.setText(R.string.text_Audio);
        }

        // Loads the cover with the placeholder chosen for the type and rounds the bitmap with a
        // radius of 10 and no margin.
        Glide.with(context)
                .load(item.getCover())
                .dontAnimate()
                .dontTransform()
                .placeholder(placeHolder)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 10, 0)})
                .into(holder.cover_image);


        if (item.getUser().getIsVerified() == 1) {
            holder.verifiedImage.setImageResource(R.mipmap.ic_lahze_verified_sm);

        } else {
            // Resource id 0 clears the badge. This matters because holders are reused for other
            // events.
            holder.verifiedImage.setImageResource(0);
        }


        // Ended and live rows show a viewer count, the type label and the separator. Ended rows
        // use the total count and the end date; live rows use the current count and the start
        // date. A status matching none of the three branches leaves these views as the row's
        // previous bind set them.
        if (status.equalsIgnoreCase("STATUS.ENDED")) {

            holder.viewersCountTextView.setText(AppHelper.formatNumber(item.getTotalViewersCount()));
            holder.viewersCountTextView.setVisibility(View.VISIBLE);
            holder.text_video_audio.setVisibility(View.VISIBLE);
            holder.eventSeperator.setVisibility(View.VISIBLE);
            holder.liveTag.setVisibility(View.VISIBLE);
            holder.upcomingTag.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.time.setText(AppHelper.getRelativeTime(item.getEndDate()));

        } else if (status.equalsIgnoreCase("STATUS.LIVE")) {

            holder.viewersCountTextView.setText(AppHelper.formatNumber(item.getLiveViewersCount()));
            holder.viewersCountTextView.setVisibility(View.VISIBLE);
            holder.text_video_audio.setVisibility(View.VISIBLE);
            holder.eventSeperator.setVisibility(View.VISIBLE);
            holder.liveTag.setVisibility(View.VISIBLE);
            holder.upcomingTag.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            // Fixed label text for live rows; upcoming rows get a different fixed label.
            holder.liveTxt.setText("\u0632\u0646\u062f\u0647");
            holder.time.setText(AppHelper.getRelativeTime(item.getStartDate()));

        } else if (status.equalsIgnoreCase("STATUS.UPCOMING")) {

            // Upcoming rows hide the count, the type label and the separator, and show the
            // upcoming tag in place of the live tag.
            holder.status.setVisibility(View.VISIBLE);
            holder.liveTxt.setText("\u062f\u0631\u0622\u06cc\u0646\u062f\u0647");
            holder.liveTag.setVisibility(View.GONE);
            holder.upcomingTag.setVisibility(View.VISIBLE);

            holder.text_video_audio.setVisibility(View.GONE);
            holder.viewersCountTextView.setVisibility(View.GONE);
            holder.eventSeperator.setVisibility(View.GONE);
            holder.time.setText(AppHelper.getRelativeTime(item.getStartDate()));
        }


        // The tag is shown when replay is not allowed and hidden when it is.
        if (item.isAllowReplay()) {

            holder.allow_replay.setVisibility(View.GONE);

        } else {
            holder.allow_replay.setVisibility(View.VISIBLE);

        }

        Log.d("devtag", item.getIsPro() + "");

        item.getIsPro().booleanValue();
        // The pro badge is hidden on every row, whatever getIsPro returns.
        holder.isPro.setVisibility(View.GONE);

        // A card tap goes to the listener's onEventShareRequest, where the fragment checks
        // isAllowReplay before passing the event to the presenter.
        holder.rippleLayout.setOnClickListener(view -> playEvent(item, view));

        showEventMenu(holder, item);

    }

    private static void shareEvent(EventViewHolder holder, Event item, View view) {
        // Passes the event's share URL and title to AppHelper.shareText, using the row's own
        // context.
        AppHelper.shareText(holder.itemView.getContext(), item.getShareUrl(), item.getTitle());

    }

    private void playEvent(Event item, View view) {

        listener.onEventShareRequest(item);

    }

    /**
     * Despite its name, this shows the popup. It is the click handler of the row's menu button.
     */
    private static void dismissMenu(com.shehabic.droppy.DroppyMenuPopup droppy, View view) {
        droppy.show();

    }

    /**
     * Closes the popup first, then calls onItemLoaded with the position at tap time. The fragment
     * responds by showing a delete confirmation dialog.
     */
    private void deleteEvent(com.shehabic.droppy.DroppyMenuPopup droppy, EventViewHolder holder, View view) {
        droppy.dismiss(false);
        listener.onItemLoaded(holder.getLayoutPosition());

    }

    /**
     * Builds a new popup on every bind, anchored on the row's menu button. Share and report are
     * always added; delete is added only when the event's user has a null relationship.
     */
    private void showEventMenu(EventViewHolder holder, Event item) {

        final com.shehabic.droppy.DroppyMenuCustomItem share, report, delete;
        // Each menu row is a custom view from DropDownItem with a fixed label drawn in the light
        // typeface.
        share = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u0627\u0634\u062a\u0631\u0627\u06a9",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));
        report = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u06af\u0632\u0627\u0631\u0634",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));
        delete = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u062d\u0630\u0641",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));

        final com.shehabic.droppy.DroppyMenuPopup.Builder droppy = new com.shehabic.droppy.DroppyMenuPopup.Builder(holder.itemView.getContext(), holder.dropMenu);
        droppy.addMenuItem(share)
                .addMenuItem(report);
        if (item.getUser().getRelationship() == null)
            droppy.addMenuItem(delete);


        final com.shehabic.droppy.DroppyMenuPopup droppyP = droppy.build();
        AppHelper.setSelectableBackground(holder.dropMenu, context);
        // Tapping the button shows the popup built just above. Rebinding the row replaces this
        // listener with one for the new popup.
        holder.dropMenu.setOnClickListener((view) -> dismissMenu(droppyP, view));

        share.getView().setOnClickListener((view) -> shareEvent(holder, item, view));
        report.getView().setOnClickListener((view) -> reportEvent(holder, view));
        delete.getView().setOnClickListener((view) -> deleteEvent(droppyP, holder, view));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading rows inflate list_item_loading; every other type inflates the event card layout.
        if (viewType == viewTypeLoading) {
            final View view = inflater.inflate(R.layout.list_item_loading, parent, false);

            return new LoadingViewHolder(view);
        } else {

            final View view = inflater.inflate(R.layout.list_item_vod, parent, false);
            return new EventViewHolder(view);

        }
    }

    @Override
    public int getItemCount() {
        if (events != null) {
            return events.getData().size();
        } else
            return 0;
    }

    /**
     * EventsAdapter$EventViewHolder_ViewBinding fills these fields when the constructor calls
     * ButterKnife.bind. The fields must stay non-private so that class can assign them.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.verifiedImageView)
        ImageView verifiedImage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.cover_image)
        RoundedImageView cover_image;
        @BindView(R.id.status)
        FrameLayout status;
        @BindView(R.id.viewersCountTextView)
        TextView viewersCountTextView;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.eventLayout)
        FrameLayout eventLayout;
        @BindView(R.id.rippleLayout)
        FrameLayout rippleLayout;
        @BindView(R.id.report_btn)
        ImageView dropMenu;
        @BindView(R.id.allowReplayTag)
        FrameLayout allow_replay;
        @BindView(R.id.ispro)
        LinearLayout isPro;
        @BindView(R.id.text_video_audio)
        TextView text_video_audio;
        @BindView(R.id.live_txt)
        TextView liveTxt;
        @BindView(R.id.live_tag)
        View liveTag;
        @BindView(R.id.upcomingTag)
        View upcomingTag;
        @BindView(R.id.eventSeperator)
        View eventSeperator;
        @BindView(R.id.dateItemVod)
        View dateItemVod;

        EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Loading rows look up their two views directly, without ButterKnife.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout llEmpty;


        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressWheel);
            llEmpty = itemView.findViewById(R.id.ll_empty);
        }
    }

}
