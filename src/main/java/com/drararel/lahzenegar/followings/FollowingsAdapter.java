/*
 * Renders the followings list in a RecyclerView, with user rows and a loading row chosen per item
 * by the user's end-of-list flag. Each user row shows the name, avatar, verified badge, a
 * border_circle_red background when the user is live, and a follow toggle. Tapping the row or
 * avatar opens that user's profile, while the toggle hands the user and its adapter position to
 * the IndexedCallback. The list comes from the caller and is read at bind time, so the caller must
 * notify the adapter whenever it changes it.
 */
package com.drararel.lahzenegar.followings;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.IndexedCallback;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class FollowingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's own list object; the adapter only reads it, and a null list shows as
     * zero rows.
     */
    private ArrayList<User> users;
    private Context context;
    private LayoutInflater inflater;
    private IndexedCallback listener;
    /**
     * The logged-in user's name, read once at construction with an empty default; it hides the
     * follow toggle on the viewer's own row.
     */
    private String username;

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;

    FollowingsAdapter(ArrayList<User> users, Context context, IndexedCallback listener) {
        super();

        this.users = users;
        this.context = context;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
        username = AppHelper.getString("username", "");
    }

    /**
     * Every view state is set in both branches because holders are recycled: a row that was
     * verified or live keeps its badge or background unless it is reset to resource 0 here.
     */
    private void bindFollowingView(final FollowingViewHolder holder, User user) {
        final User item = user;

        holder.followingNameTextView.setText(user.getName());

        // Load profile photo
        Glide.with(context)
                .load(user.getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .into(holder.profileImageView);

        holder.followingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(context, ProfileActivity.class));
                intent.putExtra("username", item.getUsername());
                context.startActivity(intent);
            }
        });
        holder.profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(new Intent(context, ProfileActivity.class));
                intent.putExtra("username", item.getUsername());
                context.startActivity(intent);
            }
        });
        // The position is read at click time, not captured at bind time, so it stays correct after
        // earlier rows are inserted or removed; it can be NO_POSITION (-1) while the row is being
        // removed.
        holder.followUnfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onResult(item, holder.getAdapterPosition());
            }
        });
        // Only the exact value 1 counts as verified; any other number clears the badge.
        if(user.getIsVerified() == 1) {
            holder.verifiedImageView.setImageResource(R.mipmap.ic_lahze_verified_sm);
        } else {
            holder.verifiedImageView.setImageResource(0);
        }
        if(user.isIsLive()) {
            holder.profileImageBackground.setBackgroundResource(R.drawable.border_circle_red);
        } else {
            holder.profileImageBackground.setBackgroundResource(0);
        }

        // If the current user is not the user's info that is shown
        if (!username.equals(user.getUsername())) {
            // The toggle ends up visible only when the row is another user and the relationship is
            // non-null. It is selected only for exactly "FOLLOWED", so "UNFOLLOWED" or any other
            // string shows the unfollowed image.
            holder.followUnfollowButton.setVisibility(View.VISIBLE);
            // set the following state of the current user of each user
            if (user.getRelationship() != null) {
                holder.followUnfollowButton.setVisibility(View.VISIBLE);
                // if the current user of the item of the list follows this user
                if (user.getRelationship().equals("FOLLOWED")) {
                    // set image of the following
                    holder.followUnfollowButton.setSelected(true);
                } else {
                    holder.followUnfollowButton.setSelected(false);
                }
            } else {
                holder.followUnfollowButton.setVisibility(View.GONE);
            }
        } else {
            holder.followUnfollowButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any type other than the loading type, including unknown values, inflates a user row.
        if (viewType == VIEW_TYPE_LOADING) {
            v = inflater.inflate(R.layout.list_item_loading, parent, false);
            return new LoadingViewHolder(v);
        } else {
            v = inflater.inflate(R.layout.list_item_following, parent, false);
            return new FollowingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type was fixed by getItemViewType when onCreateViewHolder built it, so the
        // cast matches the class created there.
        if (holder.getItemViewType() == VIEW_TYPE_LOADING) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Pagination text item: show the empty layout instead of the progress bar
            if (users.get(position).isPaginationText()) {
                loadingViewHolder.llEmpty.setVisibility(View.VISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                loadingViewHolder.llEmpty.setVisibility(View.INVISIBLE);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                // Tints the spinner with the primary colour each time the loading row is bound.
                loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            FollowingViewHolder viewHolder = (FollowingViewHolder) holder;
            bindFollowingView(viewHolder, users.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An end-of-list marker in the data becomes the loading row; e.g. 20 users followed by one
        // marker give 21 rows, with the loading row at position 20.
        return users.get(position).isEndOfList() ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    class FollowingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.followingLayout)
        LinearLayout followingLayout;
        @BindView(R.id.followingNameTextView)
        TextView followingNameTextView;
        @BindView(R.id.profileImageView)
        CircleImageView profileImageView;
        @BindView(R.id.followUnfollowButton)
        ImageButton followUnfollowButton;
        @BindView(R.id.profileImageBackground)
        View profileImageBackground;
        @BindView(R.id.verifiedImageView)
        ImageView verifiedImageView;

        FollowingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up its two views directly by id instead of through annotations.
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
}
