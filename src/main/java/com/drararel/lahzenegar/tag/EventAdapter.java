/*
 * Backs a RecyclerView of events with three row kinds: a pagination footer, a card for events that
 * have not ended, and a richer card for ended events with a popup menu. getItemViewType picks the
 * kind from each Event's end-of-list flag and status string. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder routes to the matching bind method. Click lambdas capture
 * the bound adapter position and look the event up in the shared list when they run. Card taps go
 * to the EventClickListener; menu actions open a profile, share the link, email a report, or
 * delete the event through the events API, with failures handled by handleError.
 */
package com.drararel.lahzenegar.tag;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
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

import okhttp3.ResponseBody;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.drararel.fontlibrary.DropDownItem;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TYPE_ENDED rows use the VOD layout and holder, and TYPE_LIVE rows the live
     * layout.
     */
    private final int TYPE_LIVE = 0;
    private final int TYPE_ENDED = 1;
    private final int TYPE_LOADING = 2;

    private Activity activity;
    /**
     * The caller's list is stored without copying, so removals here change the caller's list too,
     * and every position-based lookup reads it at the moment a click happens.
     */
    private ArrayList<Event> events;
    private LayoutInflater inflater;
    private TagView.EventClickListener listener;
    private Transformation imageTransform;

    public EventAdapter(Activity activity, ArrayList<Event> events, TagView.EventClickListener listener) {
        this.activity = activity;
        this.events = events;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        imageTransform = new RoundedTransformationBuilder()
                .borderColor(0)
                .borderWidthDp(1.0F)
                .cornerRadiusDp(8.0F)
                .oval(false)
                .build();
    }

    /**
     * Upper-cases only the first character, and returns "" for null or empty input; "samsung"
     * becomes "Samsung", while "LG" comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Confirmation dialog for deleting a row: the positive button runs deleteEvent with the row's
     * bound position, and the negative button only dismisses the dialog.
     */
    private void showDeleteDialog(int adapterPosition) {
        AppHelper.createDialog(activity,
                R.string.text_button_delete,
                R.string.text_dialog_delete_stream,
                R.string.text_button_delete,
                R.string.text_button_return,
                (dialog, which) -> deleteEvent(adapterPosition, dialog, which),
                (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Uses the position captured when the row was bound to pick the event. On success the event's
     * current row is removed on the main thread; failures go to handleError.
     */
    private void deleteEvent(int adapterPosition, DialogInterface dialog, int which) {
        dialog.dismiss();
        Event event = events.get(adapterPosition);
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the list can be changed and RecyclerView notified.
        ApiClient.createRxService(EventsApi.class)
                .deleteEvent(event.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventV3 -> removeItem(events.indexOf(event), eventV3),
                        this::handleError);
    }

    /**
     * Same behaviour as onCardItemClick: it hands the event at the bound position to the listener.
     */
    private void onLiveItemClick(int position, View view) {
        listener.onEventClick(events.get(position));
    }

    /**
     * notifyItemRangeChanged after the removal rebinds the rows that moved up, so their click
     * lambdas capture their new positions. For example, removing position 1 of 5 events leaves 4,
     * and the range from position 1 onward is marked changed.
     */
    private void removeItem(int adapterPosition, EventV3 eventV3) {
        try {
            events.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, events.size());
        } catch (Exception e) {
        }
    }

    /**
     * Builds a plain-text report holding the device name, the event owner's username and the
     * event's share URL, then opens a chooser for an email intent.
     */
    private void reportEvent(Context context, int adapterPosition) {
        String subject = "Content Report";
        StringBuilder body = new StringBuilder();
        String shareUrl = events.get(adapterPosition).getShareUrl();
        body.append('\n').append('\n')
                .append("Device: " + getDeviceName()).append('\n')
                .append("Username: " + events.get(adapterPosition).getUser().getUsername()).append('\n')
                .append("Stream: " + shareUrl);

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + "support@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, (Serializable) body);
        try {
            context.startActivity(Intent.createChooser(emailIntent, "ارسال گزارش با ..."));
        } catch (ActivityNotFoundException e) {
            AppHelper.showSnackbar(activity, R.string.no_app_installed_text, -1, -1);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Binds an event that has not ended; the row is given full width, wrap-content height and a
     * 4-pixel bottom margin in code, replacing the layout's own params.
     */
    private void bindLiveViewHolder(LiveViewHolder holder, int position) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 4;
        holder.itemView.setLayoutParams(lp);

        int placeholderId = R.mipmap.placeholder;
        if(events.get(position).getType().equals("VIDEO")){
            placeholderId = R.mipmap.placeholder;
        }
        else
           placeholderId = R.mipmap.voice_placeholder;
        // Picasso loads the cover with a type-dependent image that is used both while loading and
        // on failure. Glide loads the owner's avatar, falling back to the app avatar.
        Picasso.get().load(events.get(position).getCover())
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(holder.cover);
        Glide.with(holder.itemView.getContext())
                .load(events.get(position).getUser().getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .error(R.mipmap.ic_lahze_avatar)
                .into(holder.profileImage);

        holder.tvDescription.setText(events.get(position).getTitle());
        holder.username.setText(events.get(position).getUser().getName());
        holder.viewersCountTextView.setText(AppHelper.formatNumber(events.get(position).getTotalViewersCount()));
        // The live badge is set from isLive for every bind, because holders are recycled between
        // rows and would otherwise keep the previous row's state.
        holder.status.setVisibility(events.get(position).isLive() ? View.VISIBLE : View.GONE);
        // The lambda captures the bind-time position; removeItem's range notification rebinds the
        // rows that moved, so their captured positions match the list again.
        holder.rippleLayout.setOnClickListener(view -> onCardItemClick(position, view));
        if (events.get(position).getUser().isIsVerified()) {
            holder.verify.setVisibility(View.VISIBLE);
        } else {
            holder.verify.setVisibility(View.GONE);
        }

        if (events.get(position).getIsPro())
            holder.isPro.setVisibility(View.VISIBLE);
        else
            holder.isPro.setVisibility(View.GONE);

    }

    /**
     * Binds an ended event: the cover with a VIDEO or audio placeholder and label, the title,
     * owner name, viewer count, relative start time, badges and the overflow menu.
     */
    private void bindVodViewHolder(VodViewHolder holder, int position) {
        RequestManager requestBuilder = Glide.with(holder.itemView.getContext());
        int placeholderId;

        if (events.get(position).getType().equals("VIDEO")) {
            placeholderId = R.mipmap.video_placeholder;
            holder.text_video_audio.setText(R.string.text_video);
        } else {
            placeholderId = R.mipmap.voice_placeholder;
            holder.text_video_audio.setText(R.string.text_Audio);
        }
        requestBuilder.load(events.get(position).getCover())
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(holder.coverImage);


        holder.tvDescription.setText(events.get(position).getTitle());
        holder.name.setText(events.get(position).getUser().getName());
        holder.countTextView.setText(AppHelper.formatNumber(events.get(position).getTotalViewersCount()));
        holder.time.setText(AppHelper.getRelativeTime(events.get(position).getStartDate()));
        // Each visibility is set in both branches, because a recycled holder keeps whatever its
        // previous row showed.
        if (events.get(position).isLive())
            holder.status.setVisibility(View.VISIBLE);
        else
            holder.status.setVisibility(View.GONE);

        holder.rippleLayout.setOnClickListener(view -> onLiveItemClick(position, view));
        if (events.get(position).getUser().isIsVerified()) {
            holder.isVerImageView.setVisibility(View.VISIBLE);
        } else {
            holder.isVerImageView.setVisibility(View.GONE);
        }

        // The tag marks streams that can't be replayed
        if (events.get(position).isAllowReplay()) {
            holder.allowReplay.setVisibility(View.GONE);
        } else {
            holder.allowReplay.setVisibility(View.VISIBLE);
        }


        if (events.get(position).getIsPro())
            holder.isPro.setVisibility(View.VISIBLE);
        else
            holder.isPro.setVisibility(View.GONE);


        // Tapping the owner's name opens the profile, as the menu's profile item does.
        holder.name.setOnClickListener(view -> openProfileByName(holder, position, view));

        bindMenu(holder, position);
    }

    /**
     * Bound to the menu's third item; it sends the report email for this row.
     */
    private void shareEvent(VodViewHolder holder, int position, View view) {
        reportEvent(holder.itemView.getContext(), position);
    }

    /**
     * The clicked view is ignored; the popup shows at the menu button that its builder was given.
     */
    private static void showMenu(com.shehabic.droppy.DroppyMenuPopup dropMenu, View view) {
        dropMenu.show();
    }

    /**
     * Closes the popup without animation, then asks for delete confirmation for the row.
     */
    private void onMenuItemSelected(com.shehabic.droppy.DroppyMenuPopup dropMenu, int position, View view) {
        dropMenu.dismiss(false);
        showDeleteDialog(position);
    }

    /**
     * Only HTTP errors produce feedback; any other throwable, such as a connection failure, passes
     * without a message.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // Unauthorized: clear the stored user and quit
            if (exception.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            // For codes other than 401, the error body is read as ErrorResponse JSON with Gson,
            // and its meta message, when present, is shown in a snackbar. A failure to read the
            // body is only printed.
            ResponseBody body = exception.response().errorBody();
            TypeAdapter<ErrorResponse> adapter = new Gson()
                    .getAdapter(ErrorResponse.class);
            try {
                String message = adapter.fromJson(body.string()).getMeta().getMessage();
                if (message != null) {
                    AppHelper.showSnackbar(activity, message, null, -1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void onCardItemClick(int position, View view) {
        listener.onEventClick(events.get(position));
    }

    /**
     * Builds a new popup on every bind, with profile, share and report items, plus delete when
     * allowed. Each item's handler captures the bound position.
     */
    private void bindMenu(VodViewHolder holder, int adapterPosition) {
        com.shehabic.droppy.DroppyMenuCustomItem profileItem = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("مشاهده پروفایل کاربر", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        com.shehabic.droppy.DroppyMenuCustomItem followItem = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("اشتراک", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        com.shehabic.droppy.DroppyMenuCustomItem reportItem = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("گزارش", holder.itemView.getContext()).createView(Fonts.lightTypeface));
        com.shehabic.droppy.DroppyMenuCustomItem deleteItem = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("حذف", holder.itemView.getContext()).createView(Fonts.lightTypeface));

        // The builder anchors the popup to the holder's menu button, which also opens it on tap.
        com.shehabic.droppy.DroppyMenuPopup.Builder dropMenuBuilder = new com.shehabic.droppy.DroppyMenuPopup.Builder(holder.itemView.getContext(), holder.dropMenu);
        dropMenuBuilder.addMenuItem(profileItem)
                .addMenuItem(followItem)
                .addMenuItem(reportItem)
                .setPopupAnimation(new com.shehabic.droppy.animations.DroppyFadeInAnimation());
        // Only events without a relationship to the user can be deleted
        if (events.get(adapterPosition).getUser().getRelationship() == null) {
            dropMenuBuilder.addMenuItem(deleteItem);
        }
        final com.shehabic.droppy.DroppyMenuPopup dropMenu = dropMenuBuilder.build();

        holder.dropMenu.setOnClickListener(view -> showMenu(dropMenu, view));
        profileItem.getView().setOnClickListener(view -> openProfile(holder, adapterPosition, view));
        followItem.getView().setOnClickListener(view -> shareStream(holder, adapterPosition, view));
        reportItem.getView().setOnClickListener(view -> shareEvent(holder, adapterPosition, view));
        deleteItem.getView().setOnClickListener(view -> onMenuItemSelected(dropMenu, adapterPosition, view));
    }

    /**
     * Shares the event's share URL as text, with the event title passed along, through AppHelper.
     */
    private void shareStream(VodViewHolder holder, int position, View view) {
        AppHelper.shareText(holder.itemView.getContext(), events.get(position).getShareUrl(), events.get(position).getTitle());
    }

    /**
     * Starts ProfileActivity with the owner's username in the "username" extra, then applies the
     * slide-in transition. The item view's context is cast to Activity, so the list must be hosted
     * by one.
     */
    private void openProfile(VodViewHolder holder, int position, View view) {
        Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
        intent.putExtra("username", events.get(position).getUser().getUsername());
        holder.itemView.getContext().startActivity(intent);
        AppHelper.slideInLeftTransition((Activity) holder.itemView.getContext());
    }

    /**
     * Same steps as openProfile, reached by tapping the owner's name instead of the menu.
     */
    private void openProfileByName(VodViewHolder holder, int position, View view) {
        Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
        intent.putExtra("username", events.get(position).getUser().getUsername());
        holder.itemView.getContext().startActivity(intent);
        AppHelper.slideInLeftTransition((Activity) holder.itemView.getContext());
    }


    /**
     * Joins maker and model unless the model already starts with the maker, using a case-sensitive
     * check. Maker "abc" with model "Z1" gives "Abc Z1", and maker "abc" with model "abc Z1" gives
     * "Abc Z1".
     */
    public String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An end-of-list placeholder becomes a loading row. Otherwise status "status.ended", in
        // any letter case, selects the VOD layout, and every other status selects the live layout.
        return events.get(position).isEndOfList()
                ? TYPE_LOADING
                : (events.get(position).getStatus().equalsIgnoreCase("status.ended") ? TYPE_ENDED : TYPE_LIVE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == TYPE_LOADING) {
            LoadingViewHolder holder2 = (LoadingViewHolder) holder;
            Log.d("hometest", "end edn" + events.get(position).isPaginationText());
            // paginationText true marks the no-more-results footer: the empty view shows and the
            // spinner hides. INVISIBLE rather than GONE keeps both views' space, so the footer
            // height does not change.
            if (events.get(position).isPaginationText()) {
                holder2.llEmpty.setVisibility(View.VISIBLE);
                holder2.progressBar.setVisibility(View.INVISIBLE);
            } else {
                holder2.llEmpty.setVisibility(View.INVISIBLE);
                holder2.progressBar.setVisibility(View.VISIBLE);
                // Tints the indeterminate spinner drawable with the primary colour, multiplying it
                // into the drawable's pixels.
                holder2.progressBar.getIndeterminateDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
            }

        } else if (holder.getItemViewType() == TYPE_LIVE) {
            bindLiveViewHolder((LiveViewHolder) holder, position);
        } else {
            bindVodViewHolder((VodViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so RecyclerView attaches the view itself while the
        // parent's layout params still apply.
        if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.list_item_loading, parent, false);
            return new EventAdapter.LoadingViewHolder(view);
        } else if (viewType == TYPE_LIVE) {
            View view = inflater.inflate(R.layout.list_item_live, parent, false);
            return new LiveViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_vod, parent, false);
            return new VodViewHolder(view);
        }
    }

    /**
     * Holder for the footer row: a spinner while a page loads, or an empty-results view once
     * paging has ended.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout llEmpty;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressWheel);
            llEmpty = (LinearLayout) itemView.findViewById(R.id.ll_empty);
        }
    }

    /**
     * Views of the ended-event card, looked up once when the holder is created so later binds
     * reuse them.
     */
    private class VodViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView coverImage;
        public FrameLayout rippleLayout;
        public FrameLayout status;
        public TextView name, tvDescription, time, countTextView;
        public FrameLayout allowReplay;
        public ImageView dropMenu, isVerImageView;
        public LinearLayout isPro;
        public TextView text_video_audio;

        VodViewHolder(View itemView) {
            super(itemView);
            coverImage = (RoundedImageView) itemView.findViewById(R.id.cover_image);
            rippleLayout = (FrameLayout) itemView.findViewById(R.id.rippleLayout);
            status = (FrameLayout) itemView.findViewById(R.id.status);
            isVerImageView = (ImageView) itemView.findViewById(R.id.verifiedImageView);
            name = (TextView) itemView.findViewById(R.id.name);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            time = (TextView) itemView.findViewById(R.id.time);
            countTextView = (TextView) itemView.findViewById(R.id.viewersCountTextView);
            // The popup menu anchor is the view with id report_btn.
            dropMenu = (ImageView) itemView.findViewById(R.id.report_btn);
            allowReplay = (FrameLayout) itemView.findViewById(R.id.allowReplayTag);
            isPro = (LinearLayout) itemView.findViewById(R.id.ispro);
            text_video_audio = (TextView) itemView.findViewById(R.id.text_video_audio);
        }
    }

    /**
     * Views of the not-ended event card, cached once when the holder is created.
     */
    private class LiveViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rippleLayout;
        public ImageView cover, profileImage;
        public TextView tvDescription, username, viewersCountTextView;
        public LinearLayout status;
        public ImageView verify;
        public LinearLayout isPro;


        LiveViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (FrameLayout) itemView.findViewById(R.id.rippleLayout);
            cover = (ImageView) itemView.findViewById(R.id.cover_image_view);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
            username = (TextView) itemView.findViewById(R.id.username);
            viewersCountTextView = (TextView) itemView.findViewById(R.id.viewersCountTextView);
            status = (LinearLayout) itemView.findViewById(R.id.status);
            verify = (ImageView) itemView.findViewById(R.id.verify);
            isPro = (LinearLayout) itemView.findViewById(R.id.ispro);
        }
    }
}
