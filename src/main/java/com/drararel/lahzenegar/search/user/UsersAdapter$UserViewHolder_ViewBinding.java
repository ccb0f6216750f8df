/*
 * Fills a user search row holder's views from its item layout: profile image, name and username
 * texts, follow button, verified badge, the clickable row layout and an image background. Unbind
 * clears every one of those fields and can run only once, throwing if the bindings were already
 * cleared.
 */
package com.drararel.lahzenegar.search.user;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

public class UsersAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private UsersAdapter.UserViewHolder target;

  public UsersAdapter$UserViewHolder_ViewBinding(UsersAdapter.UserViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so an item layout lacking any of these ids fails when the holder
    // is built, with the field named in the message.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
    target.followerLayout = Utils.findRequiredViewAsType(source, R.id.followerLayout, "field 'followerLayout'", LinearLayout.class);
    target.followerNameTextView = Utils.findRequiredViewAsType(source, R.id.followerNameTextView, "field 'followerNameTextView'", TextView.class);
    target.followUnfollowButton = Utils.findRequiredViewAsType(source, R.id.followUnfollowButton, "field 'followUnfollowButton'", ImageButton.class);
    // This field is a plain View, so it is looked up without a type check.
    target.profileImageBackground = Utils.findRequiredView(source, R.id.profileImageBackground, "field 'profileImageBackground'");
    target.followeruserid = Utils.findRequiredViewAsType(source, R.id.followeruserId, "field 'followeruserid'", TextView.class);
    target.verifiedImage = Utils.findRequiredViewAsType(source, R.id.verifiedImageView, "field 'verifiedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.followerLayout = null;
    target.followerNameTextView = null;
    target.followUnfollowButton = null;
    target.profileImageBackground = null;
    target.followeruserid = null;
    target.verifiedImage = null;
  }
}
