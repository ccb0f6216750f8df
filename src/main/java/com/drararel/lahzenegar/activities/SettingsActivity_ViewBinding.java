/*
 * Generated ButterKnife binder for SettingsActivity. ButterKnife.bind(this) in onCreate constructs
 * it, and the constructor assigns each @BindView field by looking up its id in the given source
 * view. findRequiredViewAsType throws if an id is missing or its view has another type, so a
 * layout change that drops or retypes one of these views fails at bind time instead of later.
 * unbind clears the same fields, so the activity must not touch them afterwards.
 */
package com.drararel.lahzenegar.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * For an activity, ButterKnife passes the window's decor view as source, so every id is
     * searched in the whole inflated layout.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // The quoted field description only appears in the exception message when the lookup
        // fails.
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'mNameTextView'", TextView.class);
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
        target.mVerifiedImageView = Utils.findRequiredViewAsType(source, R.id.verifiedImageView, "field 'mVerifiedImageView'", ImageView.class);
        target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameTextView, "field 'mUsernameTextView'", TextView.class);
        target.mStreamsCountTextView = Utils.findRequiredViewAsType(source, R.id.streamsCountTextView, "field 'mStreamsCountTextView'", TextView.class);
        target.mFollowersCountTextView = Utils.findRequiredViewAsType(source, R.id.followersCountTextView, "field 'mFollowersCountTextView'", TextView.class);
        target.mFollowingsCountTextView = Utils.findRequiredViewAsType(source, R.id.followingsCountTextView, "field 'mFollowingsCountTextView'", TextView.class);
        target.mNotificationCount = Utils.findRequiredViewAsType(source, R.id.notfication_count, "field 'mNotificationCount'", TextView.class);
        target.mEditProfileImageView = Utils.findRequiredViewAsType(source, R.id.editProfileImageView, "field 'mEditProfileImageView'", ImageView.class);
        target.mLogoutButton = Utils.findRequiredViewAsType(source, R.id.logoutButton, "field 'mLogoutButton'", Button.class);
        target.mSettingsLayout = Utils.findRequiredViewAsType(source, R.id.settingsSwipeRefreshLayout, "field 'mSettingsLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Nulls exactly the eleven fields the constructor assigned, so the activity no longer holds
     * these views; the target reference itself is kept.
     */
    public void unbind() {
        SettingsActivity settingsActivity = target;

        settingsActivity.mNameTextView = null;
        settingsActivity.mProfileImageView = null;
        settingsActivity.mVerifiedImageView = null;
        settingsActivity.mUsernameTextView = null;
        settingsActivity.mStreamsCountTextView = null;
        settingsActivity.mFollowersCountTextView = null;
        settingsActivity.mFollowingsCountTextView = null;
        settingsActivity.mNotificationCount = null;
        settingsActivity.mEditProfileImageView = null;
        settingsActivity.mLogoutButton = null;
        settingsActivity.mSettingsLayout = null;
    }
}
