package com.drararel.lahzenegar.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.drararel.lahzenegar.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Each line mirrors one @BindView field. Adding or changing a binding there needs a line
        // here with the same id, field name and view type.
        target.mNameTextView = b_2.a(source, R.id.nameTextView, "field 'mNameTextView'", TextView.class);
        target.mProfileImageView = b_2.a(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
        target.mVerifiedImageView = b_2.a(source, R.id.verifiedImageView, "field 'mVerifiedImageView'", ImageView.class);
        target.mUsernameTextView = b_2.a(source, R.id.usernameTextView, "field 'mUsernameTextView'", TextView.class);
        target.mStreamsCountTextView = b_2.a(source, R.id.streamsCountTextView, "field 'mStreamsCountTextView'", TextView.class);
        target.mFollowersCountTextView = b_2.a(source, R.id.followersCountTextView, "field 'mFollowersCountTextView'", TextView.class);
        target.mFollowingsCountTextView = b_2.a(source, R.id.followingsCountTextView, "field 'mFollowingsCountTextView'", TextView.class);
        target.mNotificationCount = b_2.a(source, R.id.notfication_count, "field 'mNotificationCount'", TextView.class);
        target.mEditProfileImageView = b_2.a(source, R.id.editProfileImageView, "field 'mEditProfileImageView'", ImageView.class);
        target.mLogoutButton = b_2.a(source, R.id.logoutButton, "field 'mLogoutButton'", Button.class);
        target.mSettingsLayout = b_2.a(source, R.id.settingsSwipeRefreshLayout, "field 'mSettingsLayout'", SwipeRefreshLayout.class);
    }
}
