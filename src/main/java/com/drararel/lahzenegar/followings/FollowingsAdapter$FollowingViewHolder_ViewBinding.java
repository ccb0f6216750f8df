/*
 * Looks up the six row views of a following list item by id and stores them into the view holder's
 * fields, then clears them again on unbind. The constructor fills the holder, and unbind may run
 * only once after it.
 */
package com.drararel.lahzenegar.followings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drararel.lahzenegar.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowingsAdapter$FollowingViewHolder_ViewBinding implements Unbinder {
  private FollowingsAdapter.FollowingViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source, or, for the
   * typed lookups, if the view is not of the expected class. profileImageBackground only has to
   * exist, since its field is a plain View.
   */
  public FollowingsAdapter$FollowingViewHolder_ViewBinding(FollowingsAdapter.FollowingViewHolder target,
      View source) {
    this.target = target;

    target.followingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followingLayout, "field 'followingLayout'", LinearLayout.class);
    target.followingNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followingNameTextView, "field 'followingNameTextView'", TextView.class);
    target.profileImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", CircleImageView.class);
    target.followUnfollowButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followUnfollowButton, "field 'followUnfollowButton'", ImageButton.class);
    target.profileImageBackground = butterknife.internal.Utils.findRequiredView(source, R.id.profileImageBackground, "field 'profileImageBackground'");
    target.verifiedImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verifiedImageView, "field 'verifiedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowingsAdapter.FollowingViewHolder target = this.target;
    // Taking the target into a local and nulling the field first makes a second call fail here
    // rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followingLayout = null;
    target.followingNameTextView = null;
    target.profileImageView = null;
    target.followUnfollowButton = null;
    target.profileImageBackground = null;
    target.verifiedImageView = null;
  }
}
