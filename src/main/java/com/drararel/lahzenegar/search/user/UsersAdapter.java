/*
 * Lists user search results, each row showing name, @username, avatar, verified badge and a follow
 * button whose selected state mirrors the relationship. Taps on the avatar or row open that user's
 * profile; taps on the follow button either ask a logged-out user to log in or hand the item and
 * its current position to the listener. The login flag and current user id are read once when the
 * adapter is built, and null results give an empty list.
 */
package com.drararel.lahzenegar.search.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.IndexedCallback;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Search;
import com.drararel.lahzenegar.webservice.models.SearchV3;

public class UsersAdapter extends RecyclerView.Adapter {


  private final LayoutInflater inflater;
  private final Context context;
  /**
   * Snapshot of the login flag at construction; a later login is seen only by a newly built
   * adapter.
   */
  private final boolean isLoggedIn;
  private SearchV3 results;
  private IndexedCallback listener;
  /**
   * Id of the signed-in user, used to hide the follow button on that user's own row; empty when
   * none is stored.
   */
  private String currentUserId;

  UsersAdapter(SearchV3 results,  Context context,  IndexedCallback listener) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.results = results;
    this.listener = listener;
    currentUserId = AppHelper.getString("user_id", "");
    isLoggedIn = AppHelper.getBoolean("user_logged_in", false);
  }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void bindUser( final UserViewHolder holder,  final Search search) {
        holder.followeruserid.setText("@" + search.getUsername());
        holder.followerNameTextView.setText(search.getName());
        // The app avatar shows as a placeholder while the profile image loads.
        Glide.with(context).load(search.getImageUrl())
                .placeholder(R.mipmap.ic_lahze_avatar)
                .into(holder.profileImageView);

      // Both the avatar and the row open the profile by username, not by id.
      holder.profileImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(context, ProfileActivity.class);
          i.putExtra("username", search.getUsername());
          context.startActivity(i);
        }
      });
      holder.followerLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(context, ProfileActivity.class);
          i.putExtra("username", search.getUsername());
          context.startActivity(i);
        }
      });
        holder.followUnfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                if (!isLoggedIn) {
                    showLoginDialog(context.getResources().getString(R.string.text_dialog_login));
                    return;
                }
                // The adapter position is read at tap time, so it reflects the row's current place
                // even after items have moved.
                listener.onResult(search, holder.getAdapterPosition());
            }
        });

        // A user's own row hides the follow button; any other row shows it, selected only when the
        // relationship is exactly FOLLOWED.
        if (currentUserId.equals(search.getId())) {
            holder.followUnfollowButton.setVisibility(View.GONE);
        } else {
            holder.followUnfollowButton.setVisibility(View.VISIBLE);
            if (search.getRelationship().equals("FOLLOWED")) {
                holder.followUnfollowButton.setSelected(true);
            } else {
                holder.followUnfollowButton.setSelected(false);
            }
        }

        // The badge shows only for a verified value of 1; any other value hides it.
        if(search.getIsVerified() == 1) {
          holder.verifiedImage.setVisibility(View.VISIBLE);
        } else {
          holder.verifiedImage.setVisibility(View.GONE);
        }
    }

    private void showLoginDialog( final String message) {
        // The first click listener dismisses the dialog and opens login; the second only dismisses
        // it.
        AppHelper.createDialog(context, R.string.text_button_enter, R.string.text_dialog_login,
          R.string.text_button_enter, R.string.text_button_return,
          (dialogInterface, i) -> {
              openLoginScreen(dialogInterface, i);
          }, (dialogInterface, i) -> {
              dismissDialog(dialogInterface, i);
          }).show();
    }

    private void openLoginScreen( final DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task so login becomes its only activity, and
        // lets a non-activity context start it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    public UserViewHolder createUserViewHolder( ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_user_search_result, parent, false);
        return new UserViewHolder(view);
    }

    public void bindUserViewHolder( UserViewHolder holder, int index) {
        // Assumes results is set; with null results the count is zero, so no row is bound.
        Search search = results.getData().get(index);
        bindUser(holder, search);
    }

    @Override
    public int getItemCount() {
        if (results != null) {
            // Null results count as an empty list, which is how an adapter built for clearing
            // shows nothing.
            return results.getData().size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so every holder is a UserViewHolder.
        bindUserViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.followerLayout)
        LinearLayout followerLayout;
        @BindView(R.id.profileImageView)
        ImageView profileImageView;
        @BindView(R.id.followerNameTextView)
        TextView followerNameTextView;
        @BindView(R.id.followUnfollowButton)
        ImageButton followUnfollowButton;
        @BindView(R.id.profileImageBackground)
        View profileImageBackground;
        @BindView(R.id.followeruserId)
        TextView followeruserid;
        @BindView(R.id.verifiedImageView)
        ImageView verifiedImage;


        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
