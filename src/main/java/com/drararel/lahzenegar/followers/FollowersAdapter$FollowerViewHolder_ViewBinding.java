/*
 * Binds and releases the six view fields of a FollowersAdapter.FollowerViewHolder by resource id.
 * The constructor finds each view inside the row's root view and assigns it to the holder. unbind
 * nulls those fields and the stored target, and it may run only once.
 */
package com.drararel.lahzenegar.followers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class FollowersAdapter$FollowerViewHolder_ViewBinding implements Unbinder {
  private FollowersAdapter.FollowerViewHolder target;

  public FollowersAdapter$FollowerViewHolder_ViewBinding(FollowersAdapter.FollowerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is missing from the row or the view
    // has a different type.
    target.followerLayout = Utils.findRequiredViewAsType(source, R.id.followerLayout, "field 'followerLayout'", LinearLayout.class);
    target.followerNameTextView = Utils.findRequiredViewAsType(source, R.id.followerNameTextView, "field 'followerNameTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", CircleImageView.class);
    target.followUnfollowButton = Utils.findRequiredViewAsType(source, R.id.followUnfollowButton, "field 'followUnfollowButton'", ImageButton.class);
    target.profileImageBackground = Utils.findRequiredView(source, R.id.profileImageBackground, "field 'profileImageBackground'");
    target.verifiedImageView = Utils.findRequiredViewAsType(source, R.id.verifiedImageView, "field 'verifiedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowersAdapter.FollowerViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the row's views.
    target.followerLayout = null;
    target.followerNameTextView = null;
    target.profileImageView = null;
    target.followUnfollowButton = null;
    target.profileImageBackground = null;
    target.verifiedImageView = null;
  }
}
