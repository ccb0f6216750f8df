/*
 * Binds the profile activity's four view fields to views found by id in a source view, and unbinds
 * them by nulling the same fields. Create one binding per target. unbind works only once, because
 * it clears the stored target and a second call throws.
 */
package com.drararel.lahzenegar.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's helper fails with an exception whose message names
    // the field if the id is absent or the view has another type.
    target.mProfileNameTextView = Utils.findRequiredViewAsType(source, R.id.profileNameTextView, "field 'mProfileNameTextView'", TextView.class);
    target.mFollowUnfollowButton =
        Utils.findRequiredViewAsType(source, R.id.profileFollowUnfollowButton, "field 'mFollowUnfollowButton'",
            Button.class);

    target.dropButton = Utils.findRequiredViewAsType(source, R.id.drop_menu, "field 'dropButton'",
        ImageView.class);

    target.indicat1 = Utils.findRequiredViewAsType(source, R.id.indicat1, "field 'indicat1'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileNameTextView = null;
    target.mFollowUnfollowButton = null;
    target.dropButton = null;
    target.indicat1 = null;
  }
}
