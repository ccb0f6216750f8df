/*
 * Connects EditProfileActivity's @BindView fields to the inflated layout. The constructor looks up
 * each view id inside source, checks its type and assigns it to the matching field on target.
 * unbind sets those same fields back to null, so views must not be used after it is called.
 */
package com.drararel.lahzenegar.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
    // quoted field description becomes part of that error message.
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
    // The username view is bound as a plain TextView, matching its field's declared type.
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEditText, "field 'mUsernameEditText'", TextView.class);
    target.mMobileNumberEditText = Utils.findRequiredViewAsType(source, R.id.mobileNumberTextView, "field 'mMobileNumberEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'mEmailEditText'", EditText.class);
    target.mLinkEditText = Utils.findRequiredViewAsType(source, R.id.linkEditText, "field 'mLinkEditText'", EditText.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'mDescriptionEditText'", EditText.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", CircleImageView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
    target.mDoneImageView = Utils.findRequiredViewAsType(source, R.id.doneImageView, "field 'mDoneImageView'", ImageView.class);
  }

  /**
   * Clears every field set in the constructor. Any access to them afterwards sees null.
   */
  public void unbind() {
    EditProfileActivity editProfileActivity = target;

    editProfileActivity.mNameEditText = null;
    editProfileActivity.mUsernameEditText = null;
    editProfileActivity.mMobileNumberEditText = null;
    editProfileActivity.mEmailEditText = null;
    editProfileActivity.mLinkEditText = null;
    editProfileActivity.mDescriptionEditText = null;
    editProfileActivity.mProfileImageView = null;
    editProfileActivity.mProgressWheel = null;
    editProfileActivity.mDoneImageView = null;
  }
}
