/*
 * Shows the notification list and pages it from the server. loadNotifications fetches the first
 * page into a cleared list, loadNextPage follows nextUrl while scrolling, and both pass through
 * showPage into onListLoaded and onNotificationsLoaded. The loading flag stops page requests from
 * overlapping, and finished stops paging once no next URL comes back. Errors go through
 * handleError into showError, which also clears the loading state. The activity and the adapter
 * share one ArrayList, so each change to notifications has to be followed by an adapter notify
 * call.
 */
package com.drararel.lahzenegar.main.notfication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.Notification;
import com.drararel.lahzenegar.webservice.models.NotificationList;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's notifications: streams that started and users who followed. Later pages
 * load as the list nears its end. A row opens the stream or the profile, a follow row can follow
 * back, and a swipe dismisses a row from the list.
 */
public class NotificationActivity extends BaseActivity implements NotificationView,
        NotificationView.NotificationListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private NotificationAdapter adapter;
    /**
     * Shared with the adapter by reference and never reassigned, only cleared, appended to or
     * shortened.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    private NotificationApi api;
    /**
     * Next page URL from the last reply; null after the last page.
     */
    private String nextUrl;
    /**
     * True from the start of a request until showPage or showError. loadNextPage ignores calls
     * while it is set.
     */
    private boolean loading = false;
    /**
     * Set by onListLoaded. Once true, scrolling asks for no more pages until a later load returns
     * a next URL again.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        api = ApiClient.createRxService(NotificationApi.class);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(R.id.empty_list);
        // Tapping the empty view reloads the first page.
        emptyView.setOnClickListener(v -> onRetry());
        View backButton = findViewById(R.id.backButton);
        AppHelper.setSelectableBackground(backButton, this);
        backButton.setOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        adapter = new NotificationAdapter(this, notifications, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when one of the last three rows comes into view.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= notifications.size() - 3) {
                    // For example, with 20 rows loaded this fires from the moment row 17 is
                    // visible. Repeat calls are dropped while a request runs.
                    loadNextPage();
                }
            }
        });
        // A swipe in either direction removes the row; dragging is refused by onMove.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                onPositionDismiss(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);

        loadNotifications();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void loadNotifications() {
        // Setting loading here also keeps a scroll during the first-page load from starting a page
        // request.
        loading = true;
        setLoading(true);
        api.getNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The first page replaces whatever an earlier load showed.
                    notifications.clear();
                    showPage(list);
                }, this::handleError);
    }

    private void loadNextPage() {
        if (loading || finished) {
            return;
        }
        loading = true;
        setLoading(true);
        // After a successful load, finished is false only when nextUrl is set.
        api.getNotificationsPage(nextUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPage, this::handleError);
    }

    private void showPage(NotificationList list) {
        // A missing pagination block or next URL marks the last page.
        nextUrl = list.getPagination() != null ? list.getPagination().getNextUrl() : null;
        // finished follows from nextUrl; for example, a reply whose pagination has no next URL
        // ends paging.
        onListLoaded(list, nextUrl == null);
        // Clears loading and chooses between the list and the empty view.
        onNotificationsLoaded();
    }

    /**
     * A 401 clears the stored user and ends the process, as everywhere else in the app. Other HTTP
     * errors show the server's meta message.
     */
    private void handleError(Throwable throwable) {
        String message = null;
        // Stays 0 for a failure that carries no HTTP status.
        int code = 0;
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            code = error.code();
            if (code == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody body = error.response().errorBody();
            TypeAdapter<ErrorResponse> errorAdapter = new Gson().getAdapter(ErrorResponse.class);
            try {
                // An IOException while reading the body leaves message null, and only the code is
                // reported.
                ErrorResponse errorResponse = body != null ? errorAdapter.fromJson(body.string()) : null;
                if (errorResponse != null && errorResponse.getMeta() != null) {
                    message = errorResponse.getMeta().getMessage();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs for every failure, so the spinner stops even when there is no message to show.
        showError(code, message);
    }

    @Override
    public void showNotification(Notification notification) {
        // An event row needs its event object; otherwise the row falls back to the user's profile,
        // and with neither a tap does nothing.
        if (Notification.Type.EVENT.equals(notification.getType()) && notification.getEvent() != null) {
            AppHelper.saveString("parent", "settings");
            Intent intent = new Intent(this, PlayerActivity.class);
            // PlayerActivity reads content_id and cover from these extras.
            intent.putExtra("content_id", notification.getEvent().getId());
            intent.putExtra("cover", notification.getEvent().getCoverUrl());
            startActivity(intent);
            AppHelper.slideInFromBottom(this);
        } else if (notification.getUser() != null) {
            onUserClick(notification.getUser());
        }
    }

    @Override
    public void showError(int type, String message) {
        loading = false;
        setLoading(false);
        // An error keeps the rows already shown; the empty view appears only when there is nothing
        // to show.
        if (notifications.isEmpty()) {
            showEmptyState();
        }
        if (message != null) {
            AppHelper.showSnackbar(this, message, null, -1);
        }
    }

    @Override
    public void onListLoaded(NotificationList list, boolean finished) {
        this.finished = finished;
        // A page with no data still updates finished and refreshes the adapter.
        if (list.getData() != null) {
            notifications.addAll(list.getData());
        }
        // A full refresh covers both paths that end here: the cleared-and-refilled first page and
        // an appended page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The pull-to-refresh spinner also serves as the loading indicator for page loads.
        refreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        hideEmptyState();
        loadNotifications();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads the first page, which replaces the list.
        loadNotifications();
    }

    @Override
    public void onNotificationsLoaded() {
        loading = false;
        setLoading(false);
        if (notifications.isEmpty()) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
    }

    /**
     * Follows the row's user, or unfollows when already followed, and shows the relationship the
     * server returns.
     */
    @Override
    public void onPositionClick(int position) {
        // The adapter shows the follow button only for rows with a user and a known relationship,
        // so user is set here.
        Notification.User user = notifications.get(position).getUser();
        // Any relationship other than FOLLOWED sends FOLLOW.
        String action = Notification.User.Relationship.FOLLOWED.equals(user.getRelationShip()) ? "UNFOLLOW" : "FOLLOW";
        api.updateRelationship(user.getUsername(), action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The row takes the relationship the server returns instead of flipping its
                    // own, then is redrawn.
                    user.setRelationShip(response.getData().getRelationship());
                    adapter.notifyItemChanged(position);
                }, this::handleError);
    }

    @Override
    public void onUserClick(Notification.User user) {
        AppHelper.openProfileWithSlide(this, user.getUsername());
    }

    @Override
    public void onPositionDismiss(int position) {
        // The row is removed only from the local list.
        notifications.remove(position);
        adapter.notifyItemRemoved(position);
        if (notifications.isEmpty()) {
            showEmptyState();
        }
    }

    @Override
    public void onNotificationClick(Notification content) {
        showNotification(content);
    }

    /**
     * Rows for both notification types. Only follow rows show the follow button, and only event
     * rows show the stream's cover.
     */
    private static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

        private Context context;
        private ArrayList<Notification> notifications;
        private NotificationListener listener;

        NotificationAdapter(Context context, ArrayList<Notification> notifications, NotificationListener listener) {
            this.context = context;
            this.notifications = notifications;
            this.listener = listener;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_notification, parent, false);
            return new NotificationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            Notification notification = notifications.get(position);
            Notification.User user = notification.getUser();

            // user may be null for a row, so each use of it in this method is checked.
            Glide.with(context)
                    .load(user != null ? user.getImageUrl() : null)
                    .placeholder(R.mipmap.ic_lahze_avatar)
                    .into(holder.profileImage);
            holder.name.setText(user != null ? user.getName() : null);
            holder.time.setText(AppHelper.getRelativeTime(notification.getDate()));

            // The same test as showNotification, so a row's look matches what tapping it does.
            if (Notification.Type.EVENT.equals(notification.getType()) && notification.getEvent() != null) {
                holder.description.setText(context.getString(R.string.notification_event_started, notification.getEvent().getTitle()));
                holder.cover.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(notification.getEvent().getCoverUrl())
                        .into(holder.cover);
                // Holders are reused, so each branch sets both the cover and the button
                // visibility.
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.description.setText(R.string.notification_user_followed);
                holder.cover.setVisibility(View.GONE);
                // Without a known relationship there is nothing to toggle, so the button is
                // hidden.
                if (user != null && user.getRelationShip() != null) {
                    boolean followed = Notification.User.Relationship.FOLLOWED.equals(user.getRelationShip());
                    holder.followButton.setVisibility(View.VISIBLE);
                    holder.followButton.setSelected(followed);
                    holder.followButton.setText(followed ? R.string.notification_followed : R.string.notification_follow);
                } else {
                    holder.followButton.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every bind because the holder may have shown a different row
            // before.
            holder.itemView.setOnClickListener(v -> listener.onNotificationClick(notification));
            holder.profileImage.setOnClickListener(v -> {
                if (user != null) {
                    listener.onUserClick(user);
                }
            });
            // The position is read at tap time rather than at bind, so rows removed above do not
            // make it stale.
            holder.followButton.setOnClickListener(v -> listener.onPositionClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        class NotificationViewHolder extends RecyclerView.ViewHolder {
            ImageView profileImage;
            TextView name;
            TextView description;
            TextView time;
            ImageView cover;
            Button followButton;

            NotificationViewHolder(View itemView) {
                super(itemView);
                profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
                name = (TextView) itemView.findViewById(R.id.name);
                description = (TextView) itemView.findViewById(R.id.tvDescription);
                time = (TextView) itemView.findViewById(R.id.time);
                cover = (ImageView) itemView.findViewById(R.id.cover_image);
                followButton = (Button) itemView.findViewById(R.id.followButton);
            }
        }
    }
}
