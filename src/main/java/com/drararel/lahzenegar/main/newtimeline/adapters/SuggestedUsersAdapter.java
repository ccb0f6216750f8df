/*
 * Shows one row per highlighted user, with avatar, name, @username, a verified badge and a follow
 * button. The constructor copies the entries into the adapter's own list, and every bind reads
 * from that list by position. Tapping the name or the avatar opens ProfileActivity for that
 * username with a slide-in transition. The follow button, for a logged-in user, flips its selected
 * state and sends FOLLOW or UNFOLLOW on a background thread. The reply, handled on the main
 * thread, is stored into the user and the row is rebound; a logged-out user gets a login dialog
 * instead.
 */
package com.drararel.lahzenegar.main.newtimeline.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.profile.ProfileService;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.UserHighlighted;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Read once when the adapter is created, so logging in later has no effect on this adapter.
     */
    boolean isLoggedIn = AppHelper.getBoolean("user_logged_in", false);
    private ArrayList<UserHighlighted> users = new ArrayList<>();
    private Context context;

    public SuggestedUsersAdapter(Context context, List<UserHighlighted> userHighlighteds) {
        this.context = context;
        // Only the list object is new; the UserHighlighted objects are shared with the caller, so
        // setRelationShip on them is visible outside.
        this.users.addAll(userHighlighteds);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.list_item_suggested_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final UserViewHolder viewHolder = (UserViewHolder) holder;

        // The app avatar mipmap is shown while loading and also when the image fails to load.
        Glide.with(holder.itemView.getContext())
                .load(users.get(position).getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .error(R.mipmap.ic_lahze_avatar)
                .into(viewHolder.profileImageView);
        viewHolder.name.setText("" + users.get(position).getName());
        viewHolder.username.setText("@" + users.get(position).getUsername());

        // The badge is hidden only when the flag is exactly 0; any other value shows it.
        if(users.get(position).getIsVerified() == 0) {
            viewHolder.verifiedImageView.setVisibility(View.GONE);
        }else{
            viewHolder.verifiedImageView.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, replacing those from the holder's previous row,
        // because holders are recycled.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
                intent.putExtra("username", users.get(position).getUsername());
                holder.itemView.getContext().startActivity(intent);
                AppHelper.slideInLeftTransition((Activity) viewHolder.itemView.getContext());
            }
        });

         // The position is captured at bind time, and onFollowClicked and the request reply both
         // index users with it.
         viewHolder.followButton.setOnClickListener(view -> onFollowClicked(position, holder, view));

        viewHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(holder.itemView.getContext(), ProfileActivity.class);
                intent.putExtra("username", users.get(position).getUsername());
                holder.itemView.getContext().startActivity(intent);
                AppHelper.slideInLeftTransition((Activity) viewHolder.itemView.getContext());

            }
        });

        // Sets the selected state of the view returned by getRootView to match whether the user is
        // followed.
        if(users.get(position).isFollowed()){
            Log.d("timelinefragment", "selected true");
            viewHolder.profileImageView.getRootView().setSelected(true);
        }else{
            viewHolder.profileImageView.getRootView().setSelected(false);
            Log.d("timelinefragment", "selected false");
        }
    }


    /**
     * The direction is chosen from the current isFollowed value, and the button's selected state
     * is flipped before the request is sent, so it changes at once.
     */
    private void onFollowClicked(int position, RecyclerView.ViewHolder holder, View view) {
        if (isLoggedIn) {
            boolean shouldFollow;
            if (users.get(position).isFollowed()) {
                shouldFollow = false;
                view.setSelected(false);
                Log.d("timelinefragment", "unfollow");

            } else {
                shouldFollow = true;
                view.setSelected(true);
                Log.d("timelinefragment", "follow");

            }
            requestFollow(shouldFollow, users.get(position).getUsername(), position);

        } else {
            // When logged out, nothing is toggled and no request is made; only the dialog with the
            // login text is shown.
            AppHelper.showLoginDialog(holder.itemView.getContext().getResources().getString(R.string.text_dialog_login), holder.itemView.getContext());
        }
    }

    /**
     * Maps the flag to the FOLLOW or UNFOLLOW value sent to replaceRelationship; the reply is
     * observed on the main thread so applyRelationship can notify the adapter.
     */
    private void requestFollow(boolean shouldFollow, String username, final int position) {
        String followString;
        if (shouldFollow) {
            followString = "FOLLOW";
        } else {
            followString = "UNFOLLOW";
        }
        ProfileService profileService = ApiClient.createRxService(ProfileService.class);
        profileService.replaceRelationship(username, followString)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> applyRelationship(position, response), SuggestedUsersAdapter::ignoreError);

    }

    /**
     * Stores the relationship returned by the server on the user, then notifies that row so
     * onBindViewHolder reapplies the selected state from isFollowed.
     */
    private void applyRelationship(int position, UsersV3 response) {

        users.get(position).setRelationShip(response.getData().getRelationship());
        Log.d("timelinefragment", response.getData().getRelationship());
        Log.d("timelinefragment", response.getData().getName());

      notifyItemChanged(position);
    }

    /**
     * Request failures end here, with no change to the user or the row.
     */
    private static void ignoreError(Throwable throwable) {

    }

    /**
     * Looks up the row's views once per inflated layout, so binds reuse the references.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView name, username;
        public ImageView profileImageView, verifiedImageView;
        public Button followButton;

        UserViewHolder(View view) {
            super(view);
            profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
            verifiedImageView = (ImageView) view.findViewById(R.id.verifiedImageView);
            name = (TextView) view.findViewById(R.id.name);
            username = (TextView) view.findViewById(R.id.username);
            followButton = (Button) view.findViewById(R.id.followButton);


        }
    }

    /**
     * Nothing in this adapter adds or removes entries, so the count stays at the size of the
     * constructor's list.
     */
    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * On recycling, the selected state is reapplied from the user at the holder's current adapter
     * position.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        super.onViewRecycled(holder);
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        if(users.get(viewHolder.getAdapterPosition()).isFollowed()){
            Log.d("timelinefragment", "selected true");
            viewHolder.profileImageView.getRootView().setSelected(true);
        }else{
            viewHolder.profileImageView.getRootView().setSelected(false);
            Log.d("timelinefragment", "selected false");
        }
    }
}
