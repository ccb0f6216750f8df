/*
 * Builds the account and settings screen and hands profile loading, download clearing and logout
 * to a SettingsPresenter, which reports back through the SettingsView callbacks on this activity.
 * The login flag is read once in onCreate and decides which version of the screen is built. A
 * logged-in user gets pull-to-refresh, the control panel row and a profile refresh on every
 * resume. A guest gets a reduced page whose bottom button leads to login. Most rows either start
 * another activity or open a web address through openUrl. The storage row shows how much the app's
 * folder under the shared Movies directory holds and offers to clear it, then measures it again.
 */
package com.drararel.lahzenegar.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.util.LogUtils2;
import com.drararel.lahzenegar.editprofile.EditProfileActivity;
import com.drararel.lahzenegar.intro.IntroActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.notfication.NotificationActivity;
import com.drararel.lahzenegar.settings.AboutActivity;
import com.drararel.lahzenegar.settings.EventsActivity;
import com.drararel.lahzenegar.settings.FollowersActivity;
import com.drararel.lahzenegar.settings.FollowingsActivity;
import com.drararel.lahzenegar.settings.SettingsPresenter;
import com.drararel.lahzenegar.settings.SettingsPresenterImpl;
import com.drararel.lahzenegar.settings.SettingsView;
import com.drararel.lahzenegar.stream2.StorageUtils;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import java.io.File;
import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsView {
    /**
     * The app's subfolder of the public Movies directory; onCreate and clearStorage both rebuild
     * it before measuring.
     */
    private File moviesFolder;
    private TextView storageSizeText;
    /**
     * Created in onCreate and detached in onDestroy; every data operation on this screen goes
     * through it.
     */
    private SettingsPresenter presenter;

    @BindView(R.id.nameTextView) TextView mNameTextView;
    @BindView(R.id.profileImageView) ImageView mProfileImageView;
    @BindView(R.id.verifiedImageView) ImageView mVerifiedImageView;
    @BindView(R.id.usernameTextView) TextView mUsernameTextView;
    @BindView(R.id.streamsCountTextView) TextView mStreamsCountTextView;
    @BindView(R.id.followersCountTextView) TextView mFollowersCountTextView;
    @BindView(R.id.followingsCountTextView) TextView mFollowingsCountTextView;
    @BindView(R.id.editProfileImageView) ImageView mEditProfileImageView;
    @BindView(R.id.logoutButton) Button mLogoutButton;
    @BindView(R.id.settingsSwipeRefreshLayout) SwipeRefreshLayout mSettingsLayout;
    @BindView(R.id.notfication_count) TextView mNotificationCount;

    /**
     * Last profile delivered by showProfile; null until the first one arrives, which
     * openEditProfile checks.
     */
    private UsersV3 user;
    /**
     * Read once in onCreate and not re-read, so a change to the stored flag while this activity
     * lives is only picked up when it is created again.
     */
    private boolean userLoggedIn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run before any @BindView field is used; the generated SettingsActivity_ViewBinding
        // assigns them here.
        ButterKnife.bind(this);

        // Placeholders shown until showProfile fills them, or until applyGuestMode replaces the
        // name for guests.
        mNameTextView.setText("...");
        mUsernameTextView.setText("...");

        userLoggedIn = AppHelper.getBoolean("user_logged_in", false);
        presenter = new SettingsPresenterImpl(this, this, this);

        if (userLoggedIn) {
            mSettingsLayout.setColorSchemeResources(R.color.colorPrimary);
            // The pull gesture goes through refreshSettings, which asks for a refresh with true,
            // unlike the refresh in onResume, which passes false.
            mSettingsLayout.setOnRefreshListener(() -> refreshSettings());
        } else {
            // Guests have no profile to reload, so the gesture is switched off.
            mSettingsLayout.setEnabled(false);
        }

        AppHelper.setSelectableBackground(mEditProfileImageView, this);
        mEditProfileImageView.setOnClickListener(this::openEditProfile);

        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this::onBackClick);
        View controlPanelView = findViewById(R.id.controlPanelText);
        // Only logged-in users see the control panel entry.
        controlPanelView.setVisibility(userLoggedIn ? View.VISIBLE : View.GONE);
        controlPanelView.setOnClickListener(this::openControlPanel);
        findViewById(R.id.producerText).setOnClickListener(this::openProducers);

        LinearLayout streamsTextView = (LinearLayout) findViewById(R.id.streamsLayout);
        streamsTextView.setOnClickListener(this::openStreams);
        LinearLayout followersTextView = (LinearLayout) findViewById(R.id.followersLayout);
        followersTextView.setOnClickListener(this::openFollowers);
        LinearLayout followingsTextView = (LinearLayout) findViewById(R.id.followingsLayout);
        followingsTextView.setOnClickListener(this::openFollowings);
        LinearLayout aboutTextView = (LinearLayout) findViewById(R.id.aboutTextView);
        aboutTextView.setOnClickListener(this::openAbout);
        LinearLayout userManualTextView = (LinearLayout) findViewById(R.id.userManualTextView);
        userManualTextView.setVisibility(View.GONE);
        userManualTextView.setOnClickListener(this::openUserManual);
        LinearLayout supportTextView = (LinearLayout) findViewById(R.id.supportTextView);
        supportTextView.setOnClickListener(this::openSupport);

        LinearLayout notification = (LinearLayout) findViewById(R.id.notification);
        notification.setVisibility(View.GONE);
        notification.setOnClickListener(this::openNotifications);

        LinearLayout storageTextView = (LinearLayout) findViewById(R.id.storageTextView);
        // The flag defaults to true when it was never stored; when it is false the storage row is
        // hidden and the size label below is never filled.
        boolean permission = AppHelper.getBoolean("permission", true);
        if (!permission) {
            storageTextView.setVisibility(View.GONE);
        }
        // The storage row is also hidden below API level 18, whatever the stored flag says.
        if (Build.VERSION.SDK_INT < 18) {
            storageTextView.setVisibility(View.GONE);
        }
        storageTextView.setOnClickListener(this::onStorageClick);
        storageSizeText = (TextView) findViewById(R.id.sizeStorage);
        // Example: on a device whose public Movies directory is /sdcard/Movies, this points at
        // /sdcard/Movies/Lahzenegar.
        moviesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lahzenegar");

        if (permission) {

            // When the folder exists, the label shows AppHelper.formatFileSize of the total byte
            // count that StorageUtils.getFolderSize returns. A missing folder shows the same zero
            // label as the catch branch.
            if (moviesFolder.exists()) {
                try {
                    long folderSize = StorageUtils.getFolderSize(moviesFolder);
                    StorageUtils.getStringSizeLengthFile(folderSize);
                    storageSizeText.setText(AppHelper.formatFileSize(folderSize));
                } catch (Exception e) {
                    Log.d("dev", e.getMessage());
                    // If measuring fails, the recordings stay and the size is shown as zero,
                    // written with the localized digit, matching the other size labels.
                    storageSizeText.setText("۰");
                }
            } else {
                storageSizeText.setText("۰");
            }
        }

        LinearLayout helpTextView = (LinearLayout) findViewById(R.id.helpTextView);
        helpTextView.setOnClickListener(this::openHelp);
        findViewById(R.id.vizheTextView).setOnClickListener(this::openVip);
        findViewById(R.id.paymentTextView).setOnClickListener(this::openPayment);
        findViewById(R.id.streamgTextView).setOnClickListener(this::openStreamg);
        findViewById(R.id.publishTextView).setOnClickListener(this::openPublish);
        findViewById(R.id.eventsTextView).setOnClickListener(this::openEvents);

        Button signoutButton = (Button) findViewById(R.id.logoutButton);
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });
        TextView versionTextView = (TextView) findViewById(R.id.versionTextView);
        versionTextView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        // Either half of the label is empty if the package lookup fails; tapping the label opens
        // the store page through rateApp.
        versionTextView.setText("Momentcast v" + getAppVersionName() + " (" + getAppVersionCode() + ")");

        // Runs last on purpose: for guests it overrides the logout listener and the name text set
        // earlier in this method.
        applyGuestMode();
    }

    /**
     * The positive button runs clearStorage; the negative one only dismisses the dialog.
     */
    private void showDeleteStorageDialog() {
        AppHelper.createDialog(this, R.string.delete, R.string.deleteStorage, R.string.delete, R.string.text_button_return, this::clearStorage, SettingsActivity::dismissDialog).show();
    }

    private void onStorageClick(View v) {
        showDeleteStorageDialog();
    }

    /**
     * Asks the presenter to clear downloads, then measures the folder again right away, so the
     * label shows whatever the folder holds at that moment.
     */
    private void clearStorage(DialogInterface dialog, int v) {
        presenter.clearDownloads();
        moviesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lahzenegar");
        if (moviesFolder.exists()) {
            long folderSize = StorageUtils.getFolderSize(moviesFolder);
            StorageUtils.getStringSizeLengthFile(folderSize);
            storageSizeText.setText(AppHelper.formatFileSize(folderSize));
        } else {
            storageSizeText.setText("۰");
        }
        dialog.dismiss();
    }

    /**
     * Static, so the method reference passed to the dialog needs no instance.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void openLeaderboard(View view) {
        openUrl("https://momentcast.example/leaderboard", getString(R.string.text_text_view_vizhe));

    }


    private void openEvents(View view) {
        openUrl("https://momentcast.example/pro", getString(R.string.text_text_view_events));
    }

    private void openStreamg(View view) {
        openUrl("https://gamecast.example", getString(R.string.streamg_descr));

    }

    /**
     * Only acts for guests. It hides the profile header, the reports section and the edit icon,
     * shows the settings title instead of a name, and turns the logout button into a
     * login/register button.
     */
    private void applyGuestMode() {
        if (!userLoggedIn) {
            mNameTextView.setText(R.string.setting);
            ((LinearLayout) findViewById(R.id.topContentLayout)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.reportsLayout)).setVisibility(View.GONE);
            mEditProfileImageView.setVisibility(View.GONE);
            mLogoutButton.setText(R.string.text_button_login_register);
            mLogoutButton.setOnClickListener(this::openLogin);
        }
    }

    private void openPayment(View view) {
        openUrl("http://mc-link.example/money", getString(R.string.text_text_view_payment));


    }

    private void openPublish(View view) {
        openUrl("https://momentcast.example/publish", getString(R.string.text_text_view_publish));
    }

    private void openHelp(View view) {
        openUrl(getString(R.string.url_text_help), getString(R.string.help));
    }


    private void openVip(View view) {
        openUrl("https://blog.momentcast.example/vip-users/", getString(R.string.text_text_view_vizhe));
    }

    /**
     * Every web row on this screen ends here; the address is opened in a custom tab through
     * AppHelper.
     */
    private void openUrl(String url, String label) {
        AppHelper.openCustomTab(url, SettingsActivity.this);
    }

    private void openLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes login the only activity in a fresh task, so Back
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void openSupport(View view) {
        openUrl(getString(R.string.url_text_support), getString(R.string.text_text_view_legal));
    }

    /**
     * The guard means a refresh is only ever requested for a logged-in user.
     */
    private void refreshSettings() {
        if (userLoggedIn) {
            presenter.refreshProfile(true);
        }
    }

    private void openUserManual(View view) {
        Intent intent = new Intent(this, IntroActivity.class);
        intent.putExtra("simple_finish", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openFollowings(View view) {
        startActivity(new Intent(this, FollowingsActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openFollowers(View view) {
        startActivity(new Intent(this, FollowersActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openStreams(View view) {
        startActivity(new Intent(this, EventsActivity.class));
        AppHelper.slideInLeftTransition(this);
    }

    private void openNotifications(View view) {
        startActivity(new Intent(this, NotificationActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void openProducers(View view) {
        openUrl(getString(R.string.producers_url), getString(R.string.producers_label));
    }

    private void openControlPanel(View view) {
        openUrl(getString(R.string.control_panel_enter_url), getString(R.string.control_panel_enter_label));
    }

    private void onBackClick(View view) {
        // goUp comes from BaseActivity; the toolbar back button uses the same slide animations as
        // onBackPressed.
        goUp(R.anim.slide_in, R.anim.slide_out);
    }

    private void openEditProfile(View view) {
        Intent intent = new Intent(SettingsActivity.this, EditProfileActivity.class);
        // Sends the current avatar URL, or an empty string when no profile has loaded yet.
        intent.putExtra("BUNDLE_PROFILE_IMAGE", user != null ? user.getData().getImageUrl() : "");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The transition must be set after super.onBackPressed so that the slide applies to this
     * activity closing.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Keeps the profile for openEditProfile, then fills the name, the avatar (loaded by Glide
     * without transformation), the score and the counts formatted by AppHelper.formatNumber. The
     * score row only becomes a link to the leaderboard once a profile has arrived.
     */
    @Override public void showProfile(UsersV3 user) {
        this.user = user;
        mNameTextView.setText(user.getData().getName());
        Glide.with(this).load(user.getData().getImageUrl())
                .dontTransform().into(mProfileImageView);

        ((TextView) findViewById(R.id.myScoreText)).setText(AppHelper.formatNumber(user.getData().getProfileScore()));
        findViewById(R.id.myScoreTextView).setOnClickListener(this::openLeaderboard);

        // The badge is only ever set here, when the flag equals 1; nothing here resets it for
        // other values.
        if (user.getData().getIsVerified() == 1) {
            mVerifiedImageView.setImageResource(R.mipmap.ic_lahze_verified_g);
        }

        mUsernameTextView.setText("@" + user.getData().getUsername());
        mStreamsCountTextView.setText(AppHelper.formatNumber(user.getData().getEventsCount()));
        mFollowersCountTextView.setText(AppHelper.formatNumber(user.getData().getFollowersCount()));
        mFollowingsCountTextView.setText(AppHelper.formatNumber(user.getData().getFollowingsCount()));
        mNotificationCount.setText(AppHelper.formatNumber(user.getData().getEventsCount()));

    }

    /**
     * The presenter's clearProfile callback only turns the refresh spinner on; hideLoading turns
     * it off.
     */
    @Override public void clearProfile() {
        mSettingsLayout.setRefreshing(true);
    }

    @Override public void hideLoading() {
        mSettingsLayout.setRefreshing(false);
    }

    @Override public void showError() {
    }

    @Override public void showNoInternet() {
        AppHelper.showSnackbar(this, R.string.text_snackbar_no_internet, -1, -1);
    }

    /**
     * Finishes this screen so that Back from login does not return here; unlike openLogin, the
     * task is not cleared.
     */
    @Override public void navigateToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override protected void onDestroy() {
        // Detaches before super.onDestroy so the presenter drops this view before the activity is
        // torn down.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Builds a market: intent for this package and looks for a resolving activity from the store
     * package named in the loop. If one is found, it launches that component directly. If none
     * matches, including when the list is empty, it opens the https store page with a plain VIEW
     * intent instead.
     */
    private void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        // The labeled block lets the break after a successful launch skip the web fallback below
        // it.
        goToMyApp:
        {
            for (ResolveInfo info : infos) {
                if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activity = info.activityInfo;
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    break goToMyApp;
                }
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Returns an empty string when the package manager cannot find this app's own package.
     */
    private String getAppVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version code as a decimal string, or an empty string on the same lookup failure as
     * getAppVersionName.
     */
    private String getAppVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The positive button runs logout; the negative one only dismisses the dialog.
     */
    private void showLogoutDialog() {
        AppHelper.createDialog(this, R.string.text_button_exit, R.string.text_dialog_logout,
                R.string.text_button_exit, R.string.text_button_return, this::logout, SettingsActivity::cancelDialog).show();
    }

    /**
     * Logs, asks the presenter to log out, then closes the dialog; navigation after logout is left
     * to the presenter's callbacks.
     */
    private void logout(DialogInterface dialog, int which) {
        LogUtils2.logDebug("SettingsActivity", "Logout button clicked.");
        presenter.logout();
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this runs on the first show as well, passing false
        // where the pull gesture passes true.
        if (userLoggedIn) {
            // Refresh the profile whenever the settings page is shown
            presenter.refreshProfile(false);
        }
    }

}
