/*
 * Adapts a list of events to a RecyclerView with three row kinds: a loading or end-of-list footer,
 * a live row and an ended row. getItemViewType picks the kind for each position.
 * onCreateViewHolder uses that kind to choose a layout and holder, and onBindViewHolder uses it to
 * choose a bind method. The list object is the one the caller passes in and keeps changing, so
 * every bind reads it by position at that moment. Ended rows get a popup menu with profile, share,
 * report by email and, when the owner's relationship is null, delete. Delete asks for
 * confirmation, calls the events service off the main thread and removes the row on success;
 * failures go to handleError.
 */
package com.drararel.lahzenegar.main.home;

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
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder compare
     * against the same three values, so they must stay distinct.
     */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_ENDED = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * Handler for the delete dialog's cancel choice: it closes the dialog and does nothing else.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Same list object the constructor receives; positions given to the bind and click methods
     * index straight into it.
     */
    private ArrayList<Event> events;

    private LayoutInflater inflater;
    private HomeView.EventClickListener listener;
    private Activity activity;
    /**
     * Rounded-corner transformation with 8 dp corners and a 1 dp border of color 0, built once in
     * the constructor.
     */
    private Transformation coverTransformation;
    public EventListAdapter(Activity activity, ArrayList<Event> events, HomeView.EventClickListener listener) {
        this.activity=activity;
        this.events = events;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        //Customize Rounded Image
        this.coverTransformation = new RoundedTransformationBuilder()
                .borderColor(0)
                .borderWidthDp(1.0F)
                .cornerRadiusDp(8.0F)
                .oval(false)
                .build();

    }

    /**
     * Upper-cases only the first character, so "samsung" becomes "Samsung". Null or empty input
     * gives "", and a string whose first letter is already upper case comes back unchanged.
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
     * Builds a dialog through AppHelper with two listeners: one runs deleteEvent for this
     * position, the other only dismisses.
     */
    private void confirmDelete(final int pos) {

        AppHelper.createDialog(activity,
                R.string.text_button_delete,
                R.string.text_dialog_delete_stream,
                R.string.text_button_delete,
                R.string.text_button_return,
                (dialog, which) -> deleteEvent(pos, dialog, which),
                EventListAdapter::dismissDialog).show();


    }
    private void deleteEvent(final int pos, DialogInterface dialog, int which) {


        dialog.dismiss();
        dialog.dismiss();

        // Deletes by the id of the event at pos when the call is made. The request runs on the IO
        // scheduler and its result arrives on the main thread, where removeEvent updates the list
        // or handleError reports the failure.
        ApiClient.createRxService(EventsApi.class).deleteEvent(events.get(pos).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listEventV3 -> removeEvent(pos, listEventV3), throwable -> handleError(throwable));
    }
    /**
     * Used by ended rows; live rows use onCoverClick, which does the same thing: it hands the
     * event at this position to the listener so it can open the player.
     */
    private void openEvent(int position, View v) {
        listener.openPlayer(events.get(position));
    }
    /**
     * Removes the row from the shared list and notifies its removal. It then marks a range from
     * pos onward as changed, so later rows rebind with their shifted positions. The response body
     * is not read.
     */
    private void removeEvent(int pos, EventV3 responseBody) {
        try {
            events.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, events.size());
        }catch (Exception e){

        }
    }
    /**
     * Builds the report body: two blank lines, then the device name, the event owner's username
     * and the event's share URL, each on its own line. It is then offered through a mailto
     * chooser.
     */
    private void reportEvent(Context context, int pos) {
        StringBuilder message = new StringBuilder();
        String shareUrl = events.get(pos).getShareUrl();
        message.append('\n');
        message.append('\n');
        message.append("Device: " + getDeviceName());
        message.append('\n');
        message.append("Username: " + events.get(pos).getUser().getUsername());
        message.append('\n');
        message.append("Stream: " + shareUrl);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Content Report");
        intent.putExtra(Intent.EXTRA_TEXT, (Serializable) message);

        // If no app can handle the mailto intent, a snackbar is shown and the exception goes no
        // further.
        try {
            context.startActivity(Intent.createChooser(intent, "ارسال گزارش با ..."));
        } catch (ActivityNotFoundException ex) {
            AppHelper.showSnackbar(activity, R.string.no_app_installed_text, -1, -1);
        }

    }

    /**
     * Binds a live row: cover, avatar, title, owner name, formatted viewer count, live and
     * verified badges, and a click on the ripple layout that opens the player.
     */
    private void bindLiveHolder(LiveViewHolder holder, int position) {

        //Layout params
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the row's layout params on every bind, so params from the inflated layout are
        // overwritten; bottomMargin is in raw pixels, not dp.
        params.bottomMargin = 4;
        holder.itemView.setLayoutParams(params);

        //Cover
        int placeHolder;
        // Exact, case-sensitive match on "VIDEO"; every other type, lowercase "video" included,
        // gets the voice placeholder.
        if (events.get(position).getType().equals("VIDEO"))
            placeHolder = R.mipmap.placeholder;
        else
            placeHolder = R.mipmap.voice_placeholder;
        Picasso.get()
                .load(events.get(position).getCover())
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(holder.cover);
        Glide.with(holder.itemView.getContext())
                .load(events.get(position).getCover())
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(holder.cover);

        //Profile picture
        Glide.with(holder.itemView.getContext())
                .load(events.get(position).getUser().getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .error(R.mipmap.ic_lahze_avatar)
                .into(holder.profileImage);

        //TextView
        holder.tvDescription.setText(events.get(position).getTitle());
        holder.username.setText(events.get(position).getUser().getName());

        //Viewers Count
        holder.viewersCountTextView.setText(AppHelper.formatNumber(
                events.get(position).getTotalViewersCount()
        ));

        //Live Status
            holder.status.setVisibility(events.get(position).isLive() ? View.VISIBLE : View.GONE);

        //Ripple Layout Listener
        holder.rippleLayout.setOnClickListener(v -> onCoverClick(position, v));



        //Verification Status
        if (events.get(position).getUser().isIsVerified())
            holder.verify.setVisibility(View.VISIBLE);
        else
            holder.verify.setVisibility(View.GONE);

    }
    /**
     * Binds an ended row. Beyond what live rows show, it sets a video/audio label, the relative
     * start time and a replay tag that is visible when replay is not allowed. It also wires a name
     * click to the profile screen and sets up the popup menu.
     */
    private void bindVodHolder(VodViewHolder holder, int position) {

        //Cover
        int placeHolder;
        // Local RequestManager named Glide hides the imported class name, which is why the right
        // side spells out the full class name.
        RequestManager Glide=com.bumptech.glide.Glide.with(holder.itemView.getContext());
        // Same "VIDEO" test as live rows, but here it also sets the label, and video uses a
        // different placeholder.
        if (events.get(position).getType().equals("VIDEO")){
            holder.text_video_audio.setText(R.string.text_video);
            placeHolder = R.mipmap.video_placeholder;
        }
        else {
            holder.text_video_audio.setText(R.string.text_Audio);
            placeHolder = R.mipmap.voice_placeholder;
        }

        Glide
                .load(events.get(position).getCover())
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(holder.coverImage);



        //TextView
        holder.tvDescription.setText(events.get(position).getTitle());
        holder.name.setText(events.get(position).getUser().getName());

        //Viewers Count
        holder.countTextView.setText(AppHelper.formatNumber(
                events.get(position).getTotalViewersCount()
        ));

        //Time
        holder.time.setText(AppHelper.getRelativeTime(events.get(position).getStartDate()));

        //Live Status
        if(events.get(position).isLive())
            holder.status.setVisibility(View.VISIBLE);
        else
            holder.status.setVisibility(View.GONE);

        //Ripple Layout Listener
        holder.rippleLayout.setOnClickListener(v -> openEvent(position, v));

        //Verification Status
        if (events.get(position).getUser().isIsVerified())
            holder.isVerImageView.setVisibility(View.VISIBLE);
        else
            holder.isVerImageView.setVisibility(View.GONE);

        //Replay status
        if (events.get(position).isAllowReplay())
            holder.allowReplay.setVisibility(View.GONE);
        else
            holder.allowReplay.setVisibility(View.VISIBLE);

        //Name Click Listener
        holder.name.setOnClickListener(new View.OnClickListener() {
            // Opens ProfileActivity with the owner's username under "username", then applies the
            // slide-in transition; the cast requires the row's context to be an Activity.
            @Override
            public void onClick(View v) {
                Intent i = new Intent(holder.itemView.getContext(), ProfileActivity.class);
                i.putExtra("username", events.get(position).getUser().getUsername());
                holder.itemView.getContext().startActivity(i);
                AppHelper.slideInLeftTransition((Activity) holder.itemView.getContext());

            }
        });

        // The menu is rebuilt on every bind, so its item listeners capture the position from this
        // bind.
        setupDropMenu(holder, position);

    }

    private void onReportClick(VodViewHolder holder, int position, View v) {
        reportEvent(holder.itemView.getContext(), position);
    }
    /**
     * Closes the popup before the confirm dialog opens.
     */
    private void onDeleteClick(com.shehabic.droppy.DroppyMenuPopup menu, int position, View v) {
        menu.dismiss(false);
        confirmDelete(position);
    }
    private static void onMenuClick(com.shehabic.droppy.DroppyMenuPopup menu, View v) {
        menu.show();
    }
    private void onCoverClick(int position, View v) {
        listener.openPlayer(events.get(position));
    }
    /**
     * Shares the event's share URL together with its title through AppHelper.
     */
    private void onShareClick(VodViewHolder holder, int position, View v) {
        AppHelper.shareText(holder.itemView.getContext(), events.get(position).getShareUrl(),
                events.get(position).getTitle());
    }

    /**
     * Same profile navation as the name click in bindVodHolder: username extra, start the
     * activity, then the slide-in transition.
     */
    private void onProfileClick(VodViewHolder holder, int position, View v) {
        Intent i = new Intent(holder.itemView.getContext(), ProfileActivity.class);
        i.putExtra("username", events.get(position).getUser().getUsername());
        holder.itemView.getContext().startActivity(i);

        AppHelper.slideInLeftTransition((Activity) holder.itemView.getContext());
    }
    /**
     * Only HttpException is handled; other throwables produce no output. Status 401 clears stored
     * user data and ends the process, so nothing after it runs. For other codes, the error body is
     * parsed with Gson as ErrorResponse, and a non-null meta message is shown in a snackbar. An
     * IOException while reading the body is only printed.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            if (error.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody errorBody = error.response().errorBody();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            TypeAdapter<ErrorResponse> adapter = gson.getAdapter(ErrorResponse.class);
            try {
                ErrorResponse errorResponse = adapter.fromJson(errorBody.string());
                String message = errorResponse.getMeta().getMessage();
                if (message != null)
                    AppHelper.showSnackbar(activity, message, null, -1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds the row's popup: profile, share and report items in that order, each a fixed label in
     * the light typeface, plus a delete item added last when allowed.
     */
    private void setupDropMenu(VodViewHolder holder, int position) {

        com.shehabic.droppy.DroppyMenuCustomItem menuShare = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u0627\u0634\u062a\u0631\u0627\u06a9",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));
        com.shehabic.droppy.DroppyMenuCustomItem menuProfile = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u06a9\u0627\u0631\u0628\u0631",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));
        com.shehabic.droppy.DroppyMenuCustomItem menuReport = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u06af\u0632\u0627\u0631\u0634 \u0627\u0634\u06a9\u0627\u0644",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));

        com.shehabic.droppy.DroppyMenuCustomItem deleteProfile = new com.shehabic.droppy.DroppyMenuCustomItem(new DropDownItem("\u062d\u0630\u0641",
                holder.itemView.getContext()).createView(Fonts.lightTypeface));

        // Anchoring to dropMenu makes the popup open at the row's menu icon.
        com.shehabic.droppy.DroppyMenuPopup.Builder builder = new com.shehabic.droppy.DroppyMenuPopup.Builder(holder.itemView.getContext(), holder.dropMenu);
        builder.addMenuItem(menuProfile)
                .addMenuItem(menuShare)
                .addMenuItem(menuReport)
                .setPopupAnimation(new com.shehabic.droppy.animations.DroppyFadeInAnimation());

        // A null relationship is the only case that adds the delete item.
        if(events.get(position).getUser().getRelationship() == null){
            builder.addMenuItem(deleteProfile);
        }
        com.shehabic.droppy.DroppyMenuPopup menu = builder.build();

        // The icon click only shows the popup built above; each item view gets its own listener
        // bound to this row's position.
        holder.dropMenu.setOnClickListener(v -> onMenuClick(menu, v));
        menuProfile.getView().setOnClickListener(v -> onProfileClick(holder, position, v));
        menuShare.getView().setOnClickListener(v -> onShareClick(holder, position, v));
        menuReport.getView().setOnClickListener(v -> onReportClick(holder, position, v));
        deleteProfile.getView().setOnClickListener(v -> onDeleteClick(menu, position, v));
    }
    /**
     * Skips repeating the maker when the model already starts with it; the comparison is
     * case-sensitive. For example, "Google" with "Google Pixel" gives "Google Pixel", while
     * "samsung" with "SM-G960F" gives "Samsung SM-G960F".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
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
    /**
     * End-of-list markers take priority over status. Otherwise, a status equal to "status.ended",
     * ignoring case, makes an ended row, and any other status makes a live row.
     */
    @Override
    public int getItemViewType(int position) {

        if (events.get(position).isEndOfList()) {
            return TYPE_LOADING;
        }
        if (events.get(position).getStatus().equalsIgnoreCase("status.ended")) {
                return TYPE_ENDED;

        }
        return TYPE_LIVE;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // For the footer, isPaginationText chooses between the empty-message layout and a spinner
        // tinted with the primary color; INVISIBLE keeps the hidden view's space, so the footer
        // height does not jump.
        if (holder.getItemViewType() == TYPE_LOADING) {
            LoadingViewHolder _holder = (LoadingViewHolder) holder;
            Log.d("hometest","end edn"+this.events.get(position).isPaginationText());
            if( this.events.get(position).isPaginationText()){
                _holder.llEmpty.setVisibility(View.VISIBLE);
                _holder.progressBar.setVisibility(View.INVISIBLE);
            }else{
                _holder.llEmpty.setVisibility(View.INVISIBLE);
                _holder.progressBar.setVisibility(View.VISIBLE);
                _holder.progressBar.getIndeterminateDrawable()
                        .setColorFilter(activity.getResources().getColor(R.color.colorPrimary),
                                PorterDuff.Mode.MULTIPLY);
            }

        }else{
            if(holder.getItemViewType()==TYPE_LIVE){
                bindLiveHolder((LiveViewHolder) holder, position);
            }else {
                bindVodHolder((VodViewHolder) holder, position);
            }

        }



    }
    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself; any type other
     * than loading or live gets the ended layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;

        if (viewType == TYPE_LOADING) {
            v = inflater.inflate(R.layout.list_item_loading, parent, false);
            vh = new LoadingViewHolder(v);
        }else{
            if(viewType==TYPE_LIVE){
                v = inflater.inflate(R.layout.list_item_live, parent, false);
                vh = new LiveViewHolder(v);
            }else {
                v = inflater.inflate(R.layout.list_item_vod, parent, false);
                vh = new VodViewHolder(v);
            }
        }



        return vh;
    }


    /**
     * Footer row holding the spinner and the empty-list layout, which onBindViewHolder toggles.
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
     * Views for a live row, looked up once per inflated row so later binds reuse them.
     */
    private class LiveViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rippleLayout;
        public TextView viewersCountTextView;
        public TextView tvDescription;
        public LinearLayout status;
        public TextView username;
        public ImageView cover;
        public ImageView verify;
        public ImageView profileImage;

        LiveViewHolder(View itemView) {
            super(itemView);
            this.rippleLayout = (FrameLayout) itemView.findViewById(R.id.rippleLayout);
            this.cover = (ImageView) itemView.findViewById(R.id.cover_image_view);
            this.tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            this.profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
            this.username = (TextView) itemView.findViewById(R.id.username);
            this.viewersCountTextView = (TextView) itemView.findViewById(R.id.viewersCountTextView);
            this.status = (LinearLayout) itemView.findViewById(R.id.status);
            this.verify = (ImageView) itemView.findViewById(R.id.verify);
        }
    }
    /**
     * Views for an ended row; dropMenu is the image found under report_btn and serves as the popup
     * anchor.
     */
    private class VodViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rippleLayout;
        public RoundedImageView coverImage;
        public TextView text_video_audio;
        public FrameLayout status;
        public TextView tvDescription;
        public TextView countTextView;
        public FrameLayout allowReplay;
        public ImageView isVerImageView;
        public ImageView dropMenu;
        public TextView time;
        public TextView name;

        VodViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (RoundedImageView) itemView.findViewById(R.id.cover_image);
            this.rippleLayout = (FrameLayout) itemView.findViewById(R.id.rippleLayout);
            this.status = (FrameLayout) itemView.findViewById(R.id.status);
            this.isVerImageView = (ImageView) itemView.findViewById(R.id.verifiedImageView);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.countTextView = (TextView) itemView.findViewById(R.id.viewersCountTextView);
            this.dropMenu = (ImageView) itemView.findViewById(R.id.report_btn);
            this.allowReplay = (FrameLayout) itemView.findViewById(R.id.allowReplayTag);
            this.text_video_audio = (TextView) itemView.findViewById(R.id.text_video_audio);


        }
    }
}
