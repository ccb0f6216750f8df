/*
 * Shows a list of User rows in a RecyclerView. Any user flagged end-of-list is rendered as a
 * footer that shows either a spinner or an end-of-list section. The list is held by reference, so
 * rows the caller adds or removes appear once the adapter is notified. Tapping a row or its avatar
 * opens ProfileActivity for that user, and the follow button passes the user and its current
 * position to the IndexedCallback. The signed-in username, read at construction, hides the follow
 * button on that user's own row.
 */
package com.drararel.lahzenegar.followers;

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

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 1;
    private final int TYPE_LOADING = 2;
    private ArrayList<User> followers;
    private Context context;
    private LayoutInflater inflater;
    private IndexedCallback listener;
    /**
     * Read once at construction, with "" when nothing is stored, so a later change of signed-in
     * user is not seen.
     */
    private String username;

    FollowersAdapter(ArrayList<User> followers, Context context, IndexedCallback listener) {
        this.followers = followers;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.username = AppHelper.getString("username", "");
    }

    private void bindFollower(FollowerViewHolder holder, User follower) {
        holder.followerNameTextView.setText(follower.getName());

        // The avatar placeholder shows while the image loads.
        Glide.with(context).load(follower.getImageUrl()).placeholder(R.mipmap.ic_lahze_avatar).into(holder.profileImageView);

        holder.followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(new Intent(context, ProfileActivity.class));
                intent.putExtra("username", follower.getUsername());
                context.startActivity(intent);
            }
        });

        holder.profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(new Intent(context, ProfileActivity.class));
                intent.putExtra("username", follower.getUsername());
                context.startActivity(intent);
            }
        });

        holder.followUnfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time, so it reflects any shifts since binding; the
                // callback gets the user and that position.
                listener.onResult(follower, holder.getAdapterPosition());

            }
        });

        // Recycled holders keep the previous row's images, so each flag also sets its other case,
        // clearing with resource 0.
        if (follower.getIsVerified() == 1) {
            holder.verifiedImageView.setImageResource(R.mipmap.ic_lahze_verified_sm);
        } else {
            holder.verifiedImageView.setImageResource(0);
        }

        if (follower.isIsLive()) {
            holder.profileImageBackground.setBackgroundResource(R.drawable.border_circle_red);
        } else {
            holder.profileImageBackground.setBackgroundResource(0);
        }

        // The follow button shows only for another user with a known relationship, and it is
        // selected when that relationship is FOLLOWED. The signed-in user's own row, or a null
        // relationship, falls through to GONE.
        if (!username.equals(follower.getUsername())) {
            holder.followUnfollowButton.setVisibility(View.VISIBLE);

            if (follower.getRelationship() != null) {
                holder.followUnfollowButton.setVisibility(View.VISIBLE);

                if (follower.getRelationship().equals("FOLLOWED")) {
                    holder.followUnfollowButton.setSelected(true);
                } else {
                    holder.followUnfollowButton.setSelected(false);
                }
                // Returning skips the GONE line below.
                return;
            }
        }
        holder.followUnfollowButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType is never called on it.
        if (followers != null) {
            return followers.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A user flagged end-of-list becomes the footer row instead of a follower row.
        if (followers.get(position).isEndOfList())
            return TYPE_LOADING;
        else
            return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_LOADING) {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            // Pagination text shows the ll_empty section and hides the spinner; otherwise the
            // spinner shows, tinted with colorPrimary. INVISIBLE keeps the footer the same height
            // in both states.
            if (followers.get(position).isPaginationText()) {
                loadingHolder.llEmpty.setVisibility(View.VISIBLE);
                loadingHolder.progressBar.setVisibility(View.INVISIBLE);

            } else {
                loadingHolder.llEmpty.setVisibility(View.INVISIBLE);
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
                loadingHolder.progressBar.getIndeterminateDrawable()
                        .setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }

        } else {
            bindFollower((FollowerViewHolder) holder, followers.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_LOADING inflates a follower row.
        if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.list_item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = inflater.inflate(R.layout.list_item_follower, parent, false);
        return new FollowerViewHolder(view);
    }

    public class FollowerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.followerNameTextView)
        TextView followerNameTextView;

        @BindView(R.id.followerLayout)
        LinearLayout followerLayout;

        @BindView(R.id.profileImageView)
        CircleImageView profileImageView;

        @BindView(R.id.followUnfollowButton)
        ImageButton followUnfollowButton;

        @BindView(R.id.profileImageBackground)
        View profileImageBackground;

        @BindView(R.id.verifiedImageView)
        ImageView verifiedImageView;

        FollowerViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout llEmpty;

        /**
         * Looks up its two views directly by id; findViewById returns null if the layout lacks
         * them.
         */
        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressWheel);
            llEmpty = (LinearLayout) itemView.findViewById(R.id.ll_empty);
        }
    }


}
