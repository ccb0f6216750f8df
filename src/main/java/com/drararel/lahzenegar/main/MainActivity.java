/*
 * Runs the app's main screen: a three-page tab pager that opens on the middle page, a header with
 * search, settings and profile entries, and a floating button that starts streaming. On creation
 * it passes on any deep link, wires the views and fetches server settings. Those settings either
 * bring up an update dialog or supply the stream size and bitrate limits that the stream button
 * uses later. Streaming and the storage-gated settings screen ask for runtime permissions, whose
 * results return through onRequestPermissionsResult under request codes 512 and 0. Two pulse
 * animations loop on main-thread handlers from onResume until onPause or onStop.
 */
package com.drararel.lahzenegar.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararel.fontlibrary.CustomTypefaceSpan;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.SettingsActivity;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.tags.TagsFragment;
import com.drararel.lahzenegar.main.home.HomeFragment;
import com.drararel.lahzenegar.main.newtimeline.TimelineFragment;
import com.drararel.lahzenegar.search.SearchActivity;
import com.drararel.lahzenegar.stream2.stream.StreamActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.SettingsV3;
import com.squareup.picasso.Picasso;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    private final int initialTab = 0;
    /**
     * Read once in onCreate from the stored "user_logged_in" flag. It decides profile visibility
     * and whether the stream button asks the user to log in.
     */
    boolean loggedIn;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView profileImageView;
    /**
     * Stays -1 until handleSettings copies the server's stream size. A stream started before the
     * settings arrive gets -1 for both extras.
     */
    private int streamWidth = -1;
    private int streamHeight = -1;
    private String imageUrl;
    private AnimationSet waveFirstAnimation;
    private AnimationSet waveSecondAnimation;
    private Handler waveFirstHandler;
    private Handler waveSecondHandler;
    private ImageView waveFirstView;
    private ImageView waveSecondView;
    private Tracker tracker;

    /**
     * Shared by openSettingsWithPermission and onRequestPermissionsResult. Once set, it stays set
     * for the life of the activity.
     */
    private Intent settingsIntent;

    private Subscription settingsSubscription;

    /**
     * Indexed by tab position, so it needs one entry per page of TabPagerAdapter (three).
     */
    private int[] tabIcons = {
            R.drawable.ic_tag,
            R.drawable.ic_star,
            R.drawable.ic_home
    };

    /**
     * Runtime permissions needed before StreamActivity can start. They are requested with code
     * 512.
     */
    private final String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Sends the user to the launcher instead of the previous activity, then finishes this one
        // so it leaves the back stack.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link may come as the intent's data or as a "BUNDLE_URI" string extra. The data
        // takes precedence when both are present.
        Uri uri = getIntent().getData();
        if (uri == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getString("BUNDLE_URI") != null) {
                uri = Uri.parse(extras.getString("BUNDLE_URI"));
            }
        }
        if (uri != null) {
            AppHelper.handleDeepLink(this, uri);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        loggedIn = AppHelper.getBoolean("user_logged_in", false);
        LahzenegarApplication application = (LahzenegarApplication) getApplication();
        tracker = application.getGlobalTracker();
        waveFirstHandler = new Handler(Looper.getMainLooper());
        waveSecondHandler = new Handler(Looper.getMainLooper());

        waveFirstView = (ImageView) findViewById(R.id.wave_first);
        waveSecondView = (ImageView) findViewById(R.id.wave_secound);
        // Each wave view gets its own AnimationSet loaded from the same pulse resource, so the two
        // views can run their animations independently.
        waveFirstAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.pulse);
        waveSecondAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.pulse);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Below Lollipop the stream button is hidden and an analytics event records that streaming
        // is disabled.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fab.hide();
            trackEvent("Disable", "Streaming");
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStreamClick(v);
            }
        });
        imageUrl = AppHelper.getString("image_url", "error");
        Log.d("imageURL1MainActivity", imageUrl);
        FrameLayout settingLayout = (FrameLayout) findViewById(R.id.SettingImageView);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.openSettingsWithPermission(v);
            }
        });

        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        // The profile picture is shown and loaded only for a logged-in user with a non-empty
        // stored image URL.
        if (!loggedIn) {
            profileImageView.setVisibility(View.GONE);
        } else {
            profileImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl).into(profileImageView);
            }
        }
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.openSettings(v);
            }
        });
        ImageView searchImageView = (ImageView) findViewById(R.id.searchImageView);
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(v);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter must be attached before setupWithViewPager, which builds one tab per page.
        // setupTabIcons needs those tabs to exist.
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        setupPageListener();
        // Started last so that every view used by handleSettings and the update dialog already
        // exists.
        loadSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing every pending callback ends the self-reposting pulse loops. Without this, each
        // later onResume would add another pair of loops on top.
        waveSecondHandler.removeCallbacksAndMessages(null);
        waveFirstHandler.removeCallbacksAndMessages(null);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 comes from openSettingsWithPermission (storage) and 512 from onStreamClick
        // (camera and microphone). An empty grantResults, as when the request is interrupted,
        // counts as refused.
        boolean allowed = grantResults.length > 0;
        // A stream request (512) returns from inside its case and never reaches the "permission"
        // flag below. An unknown code falls through to store false.
        switch (requestCode) {
            case 0:
                for (int res : grantResults) {
                    // if user granted all permissions.
                    allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
                }
                if (!allowed) {
                    return;
                }
                break;
            case 512:
                for (int res : grantResults) {
                    // if user granted all permissions.
                    allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
                }
                if (allowed) {
                    Intent intent = new Intent(this, StreamActivity.class);
                    startActivity(intent);
                }
                return;
            default:
                allowed = false;
                break;
        }
        // Reached only after code 0 with every storage permission granted, or with allowed forced
        // to false by the default case.
        if (allowed) {
            AppHelper.saveBoolean("permission", true);
            settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);

        } else {

            AppHelper.saveBoolean("permission", false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity", "onresume");
        imageUrl = AppHelper.getString("image_url", "error");
        Log.d("imageURLMainActivity", imageUrl);
        // Each runnable reposts itself every 3500 ms. The second wave starts 300 ms earlier (3200
        // vs 3500), so in every cycle it pulses 300 ms before the first, at 3200/3500, then
        // 6700/7000, and so on.
        waveFirstHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveFirstView.startAnimation(waveFirstAnimation);
                waveFirstHandler.postDelayed(this, 3500);
            }
        }, 3500);

        waveSecondHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveSecondView.startAnimation(waveSecondAnimation);
                waveSecondHandler.postDelayed(this, 3500);
            }
        }, 3200);


    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onStop() {
        super.onStop();
        waveSecondHandler.removeCallbacksAndMessages(null);
        waveFirstHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops handleSettings or handleSettingsError from running after the
        // activity is destroyed.
        if (settingsSubscription != null) {
            settingsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void setupPager(ViewPager viewPager) {
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this));
        // With three pages and a limit of one on each side, all pages stay alive while the middle
        // page is selected.
        viewPager.setOffscreenPageLimit(1);
    }

    public void setupPageListener() {
        // Posted so the switch to the middle tab runs after the pager has been laid out, not
        // during onCreate.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                selectTimelineTab();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // getTabAt is not null-checked, and a tab index beyond tabIcons would throw
            // ArrayIndexOutOfBoundsException.
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
    }

    private void onStreamClick(View v) {
        // A logged-out user gets the login dialog. Otherwise missing permissions are requested
        // first, and StreamActivity starts only when all of them are already held.
        if (!loggedIn) {
            showLoginDialog(getString(R.string.text_dialog_login_to_stream));
        } else {
            if (!hasPermissions(this, permissions)) {
                // On a grant, onRequestPermissionsResult starts StreamActivity without the width
                // and height extras that this path adds.
                ActivityCompat.requestPermissions(this, permissions, 512);
            } else {
                Intent intent = new Intent(this, StreamActivity.class);
                intent.putExtra("BUNDLE_STREAM_WIDTH", streamWidth);
                intent.putExtra("BUNDLE_STREAM_HEIGHT", streamHeight);
                startActivity(intent);
            }
        }
    }

    private void openLogin(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task means the login screen starts a new task with nothing from this
        // activity's stack behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private void openSettingsWithPermission(View view) {
        // From Marshmallow on, settings need both storage permissions. Earlier versions grant them
        // at install, so the intent is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                settingsIntent = new Intent(this, SettingsActivity.class);
            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        0);
            }
            // If no intent exists yet, the permission request is still pending, and
            // onRequestPermissionsResult starts the settings screen once both permissions are
            // granted.
            if (settingsIntent == null) return;
        } else {
            settingsIntent = new Intent(this, SettingsActivity.class);
        }
        startActivity(settingsIntent);
        AppHelper.slideInLeftTransition(this);
    }

    private void openSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        AppHelper.slideInLeftTransition(this);
    }

    private void exitAfterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        openStore();
        finish();
    }

    /**
     * Inner class that supplies the three main pages. Its position order (tags, timeline, home)
     * must match tabIcons and titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private int pageCount = 3;
        private String titles[];

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // Title strings in page order: index 0 is the tags page, 1 the timeline and 2 home.
            titles = new String[]{"موضوعات", "ویترین", "خانه"};
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TagsFragment();
                case 1:
                    return new TimelineFragment();
                case 2:
                    return new HomeFragment();
            }
            // Any position outside 0–2 returns null. getCount keeps the pager within that range.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SpannableString spannableString = new SpannableString(titles[position]);
            CustomTypefaceSpan customTypefaceSpan =
                    new CustomTypefaceSpan("", Fonts.mediumTypeface);
            // The span covers the whole title, from 0 to its length, so every character is drawn
            // with the medium typeface.
            spannableString.setSpan(
                    customTypefaceSpan,
                    0,
                    titles[position].length(),
                    0);
            return spannableString;
        }
    }

    /**
     * A true needUpdate means the server marked this version deprecated. The negative button then
     * reads "exit" instead of "later" and finishes the activity.
     */
    private void showUpdateDialog(final boolean needUpdate) {
        int messageTextId = R.string.text_dialog_update_available;
        AppHelper.createDialog(
                this,
                R.string.text_button_update,
                messageTextId,
                R.string.text_button_update,
                needUpdate ? R.string.text_button_exit : R.string.later,
                (dialog, which) -> {
                    // The positive button opens the store listing and finishes this activity.
                    exitAfterDialog(dialog, which);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    if (needUpdate) {
                        finish();
                    }
                },
                null,
                needUpdate
        ).show();
    }

    private boolean hasPermissions(Context context, String... permissions) {
        // Below Marshmallow, or with a null context or permission list, this reports true without
        // checking anything. Otherwise it returns false at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void openStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = getPackageManager();
        boolean openStore = false;
        // Looks through the activities that can open the market URI for one in the Play Store
        // package. It then targets that component directly in a new task.
        for (ResolveInfo intentInfo : pm.queryIntentActivities(goToMarket, 0)) {
            if (intentInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = intentInfo.activityInfo;
                ComponentName compName =
                        new ComponentName(activity.applicationInfo.packageName, activity.name);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.setComponent(compName);
                startActivity(goToMarket);
                openStore = true;
                break;
            }
        }
        // If no Play Store activity was found, the same listing is opened as a web page through
        // ACTION_VIEW.
        if (!openStore) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
            );
        }
    }

    private void handleSettings(SettingsV3 settings) {
        Log.d("MainActivity", "SETTINGS request returned TRUE");
        String newVersion = settings.getData().getAndroidLatestVersion();
        // Any latest version other than the literal "3.7.5" opens the update dialog. For example,
        // "3.7.6" shows it, and the stream size and bitrates are then left as they were.
        if (!newVersion.contentEquals("3.7.5")) {
            showUpdateDialog(settings.getData().getIsDepricated());
        } else {
            int bitrate = settings.getData().getStreamDefaultBitrate();
            int minBitrate = settings.getData().getStreamMinBitrate();
            int maxBitrate = settings.getData().getStreamMaxBitrate();
            streamWidth = settings.getData().getWidth();
            streamHeight = settings.getData().getHeight();
            // The bitrates are saved to preferences for later screens. The width and height live
            // only in the fields of this activity.
            AppHelper.saveInt("bitrate", bitrate);
            AppHelper.saveInt("minBitrate", minBitrate);
            AppHelper.saveInt("maxBitrate", maxBitrate);
        }

    }

    private static void handleSettingsError(Throwable error) {
        // A 401 response clears the stored user data and ends the whole process through
        // System.exit(0). Any other error is only logged.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            AppHelper.clearUserData();
            System.exit(0);
        }
        Log.d("MainActivity", "SETTINGS request FAILED");
    }

    private void trackEvent(String cat, String act) {
        if (tracker != null) {
            tracker.setScreenName("MainActivity");
            // The category is always "Broadcast", and the arguments become action and label. The
            // call in onCreate sends action "Disable" and label "Streaming".
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Broadcast")
                    .setAction(cat)
                    .setLabel(act)
                    .build());
        }
    }

    private void loadSettings() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because handleSettings touches UI and fields. The subscription is kept so onDestroy can
        // cancel it.
        settingsSubscription = ApiClient.createRxService(SettingsService.class)
                .fetchSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleSettings,
                        MainActivity::handleSettingsError
                );
    }

    private void showLoginDialog(String message) {
        AppHelper.createDialog(
                this,
                R.string.text_button_enter,
                R.string.text_dialog_login,
                R.string.text_button_enter,
                R.string.text_button_return,
                this::openLogin,
                MainActivity::dismissDialog
        ).show();
    }

    private void openSettings(View view) {
        tracker.setScreenName("MainActivity");
        // Logs which tab was selected when the profile image was tapped. The label is the tab
        // index as text, for example "1" for the middle page.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("SERP")
                .setAction("vitrin_tab")
                .setLabel("" + tabLayout.getSelectedTabPosition())
                .build());
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void selectTimelineTab(){
        // Index 1 is the middle page. Passing false switches without the scroll animation.
        viewPager.setCurrentItem(1, false);
    }
}
