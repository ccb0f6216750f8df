/*
 * Builds a timeline row that shows suggested users in a horizontal list. bind shows users already
 * loaded, or else requests them from url; the reply fills the row and tells the fragment's
 * FinishLoadListener how the load went. onFirstLoad follows a non-empty list, and onSecondLoad
 * follows an empty list, a list with no data or a failure.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.usersitem;

import android.support.v7.widget.LinearLayoutManager;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.main.newtimeline.TimelineFragment;
import com.drararel.lahzenegar.main.newtimeline.adapters.SuggestedUsersAdapter;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.UserHighlighted;
import com.drararel.player.util.LogUtils;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Timeline row with a horizontal list of suggested users, fetched from url on the first bind.
 */
@BindItem(layout = R.layout.users_item,
        holder = UsersItemHolder.class)
public class UsersItem {

    private static final String TAG = "UsersItem";
    private String url;
    /**
     * Null until a reply arrives; once it is set, later binds skip the request. A reply with no
     * data leaves it null.
     */
    private List<UserHighlighted> users;
    /**
     * May be null; every call on it is checked first.
     */
    private TimelineFragment.FinishLoadListener listener;

    public UsersItem(String url, TimelineFragment.FinishLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    private void bindItem(UsersItemHolder holder) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(true);
        holder.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list object that getData reversed.
        holder.recyclerView.setAdapter(new SuggestedUsersAdapter(holder.itemView.getContext(), users));
    }

    private void getData(String url, UsersItemHolder holder) {
        LogUtils.logMessage(TAG, "url= " + url);
        ApiClient.createRxService(EventsApi.class)
                .getUsersHighlights(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Kept, so a later bind shows the same users without another request.
                    users = response.getData();
                    if (users != null && users.size() > 0) {
                        // Reversed and stacked from the end like the other timeline rows, so the
                        // first user sits at the right.
                        Collections.reverse(users);
                        bindItem(holder);
                        if (listener != null)
                            listener.onFirstLoad();
                    } else if (listener != null)
                        listener.onSecondLoad();
                }, error -> {
                    if (listener != null)
                        listener.onSecondLoad();
                    error.printStackTrace();
                });
    }

    @Binder
    public void bind(UsersItemHolder holder) {
        // A second bind while a request is still pending makes another request, because users
        // stays null until a reply comes.
        if (users != null)
            bindItem(holder);
        else if (url != null)
            getData(url, holder);
    }
}
