/*
 * Holds one application Context, set by init and used by the preference, device, formatting and
 * keyboard helpers; helpers that take a Context or Activity use that one instead. All preferences
 * live in one private SharedPreferences file and are written with apply. Several methods only
 * forward to another under a second name, such as getString2, setValue, hideSoftKeyboard,
 * showSnackbarResource and applyTransition. handleDeepLink sorts incoming links into the player, a
 * profile or a Custom Tab.
 */
package com.drararel.lahzenegar.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.profile.ProfileActivity;
import com.drararel.lahzenegar.util.browser.CustomTabsHelper;
import com.drararel.lahzenegar.webservice.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App-wide static helpers: stored preferences, dialogs, snackbars, formatting, transitions and
 * links. init must run first (from the Application).
 */
public final class AppHelper {

    /**
     * Every preference helper reads and writes this one file; a new name would start from an empty
     * store.
     */
    private static final String PREFERENCES_NAME = "LahzenegarPreferences";
    /**
     * formatNumber and getRelativeTime format with this locale, so digits and grouping follow its
     * symbols rather than the device's.
     */
    private static final Locale PERSIAN = new Locale("fa", "IR");

    /**
     * Null until init runs, and every helper that uses it throws NullPointerException before then.
     */
    private static Context context;

    private AppHelper() {
    }

    /**
     * Callback for runDelayed.
     */
    public interface DelayedAction {
        void execute();
    }

    public static void init(Context appContext) {
        // Taking the application context means passing an Activity here does not keep that
        // activity alive.
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences preferences() {
        // Fetched on each call; Android caches SharedPreferences per name, so every call gets the
        // same object.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // Preferences

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getPreferenceString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static void setValue(String key, String value) {
        saveString(key, value);
    }

    public static void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void saveUserProfile(User user) {
        // Writes every field and the is_profile_cached flag in one apply; the key names match
        // those clearUserData removes.
        preferences().edit()
                .putString("user_id", user.getUserId())
                .putString("username", user.getUsername())
                .putString("name", user.getName())
                .putString("email", user.getEmail())
                .putString("image_url", user.getImageUrl())
                .putString("link", user.getSite())
                .putString("description", user.getBio())
                .putBoolean("verified", user.isIsVerified())
                .putInt("followers", user.getFollowersCount())
                .putInt("following", user.getFollowingsCount())
                .putInt("streams", user.getEventsCount())
                .putBoolean("is_profile_cached", true)
                .apply();
    }

    /**
     * Removes everything stored about the signed-in user. Device settings (bitrates, permission,
     * intro) stay.
     */
    public static void clearUserData() {
        // One editor batches all removals with the logged-out flag, so they take effect together.
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : new String[]{"access_token", "user_id", "username", "KEY_USER_NAME", "name",
                "email", "link", "description", "image_url", "mobile_number", "verified", "followers",
                "following", "streams", "is_profile_cached", "last_get_date", "send_to_server"}) {
            editor.remove(key);
        }
        // Set to false rather than removed, so a lookup with a true default still reads false.
        editor.putBoolean("user_logged_in", false).apply();
    }

    // Device

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null; a network that is only connecting counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static float dpToPx(float dp) {
        // For example, 16 dp at a density of 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Uses the given context, not the stored one.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed package lookup.
            return "";
        }
    }

    /**
     * The file path behind a content Uri; other Uris give their own path.
     */
    public static String getFilePath(Uri uri) {
        // The Uri's own path is kept when the query gives no cursor, no row, or a null DATA value.
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            // Closed whenever a cursor was returned, whether or not a row was read.
            cursor.close();
        }
        return path;
    }

    public static Long getRootStorageTotal() {
        // Measures the system partition from Environment.getRootDirectory, not the data partition
        // that getDataAvailableSpace reads.
        return new StatFs(Environment.getRootDirectory().getPath()).getTotalBytes();
    }

    public static Long getRootStorageUsed() {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getPath());
        // For example, 4,000 bytes total with 1,500 available gives 2,500 used.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    public static Long getDataAvailableSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static void hideKeyboard(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void hideSoftKeyboard(IBinder windowToken) {
        hideKeyboard(windowToken);
    }

    public static void runDelayed(int seconds, DelayedAction action) {
        // Posted to the main looper, so the action runs on the UI thread whichever thread calls
        // this; the long multiply keeps large values from overflowing, and 3 seconds becomes 3000
        // ms.
        new Handler(Looper.getMainLooper()).postDelayed(action::execute, seconds * 1000L);
    }

    // Text

    public static String formatNumber(long number) {
        // The "," flag groups digits in threes using the locale's separator and digit symbols.
        return String.format(PERSIAN, "%,d", number);
    }

    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * time is in seconds since the epoch, e.g. "5 minutes ago" in the app's words.
     */
    public static String getRelativeTime(long time) {
        // time is in seconds, so it is scaled to milliseconds first; a time in the future gives a
        // negative elapsed value.
        long elapsedTime = System.currentTimeMillis() - time * 1000;
        long timeValue;
        int timeSuffix;
        if (elapsedTime < DateUtils.MINUTE_IN_MILLIS) {
            // A negative elapsed value lands in this branch and is clamped to 0 seconds.
            timeValue = Math.max(0, TimeUnit.MILLISECONDS.toSeconds(elapsedTime));
            timeSuffix = R.string.seconds_ago;
        } else if (elapsedTime < DateUtils.HOUR_IN_MILLIS) {
            // Each unit truncates, so 119 minutes gives 1 hour in the next branch, not 2.
            timeValue = TimeUnit.MILLISECONDS.toMinutes(elapsedTime);
            timeSuffix = R.string.minutes_ago;
        } else if (elapsedTime < DateUtils.DAY_IN_MILLIS) {
            timeValue = TimeUnit.MILLISECONDS.toHours(elapsedTime);
            timeSuffix = R.string.hours_ago;
        } else if (elapsedTime < 30 * DateUtils.DAY_IN_MILLIS) {
            timeValue = TimeUnit.MILLISECONDS.toDays(elapsedTime);
            timeSuffix = R.string.days_ago;
        } else {
            // Months count as 30 days: 45 days fails the 30-day test and gives 45 / 30 = 1 month,
            // while 29 days shows as 29 days.
            timeValue = TimeUnit.MILLISECONDS.toDays(elapsedTime) / 30;
            timeSuffix = R.string.months_ago;
        }
        // The number comes first, then the localized suffix, e.g. "5" and the minutes_ago text.
        return String.format(PERSIAN, "%d %s", timeValue, context.getString(timeSuffix));
    }

    public static boolean containsRtlText(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Returns on the first strong right-to-left character, Hebrew or Arabic-script; digits
            // and Latin letters do not count, and an empty string gives false.
            byte directionality = Character.getDirectionality(text.charAt(i));
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    // Dialogs and snackbars

    public static Dialog createDialog(Context context, int title, int message, int positive, int negative,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        // All four ints are string resource ids.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
    }

    public static Dialog createDialog(Context context, int title, int message, int positive, int negative,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener,
                                      DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        Dialog dialog = createDialog(context, title, message, positive, negative, positiveListener, negativeListener);
        // Cancel listener and cancelable are set after the base dialog is built; with cancelable
        // false, back and outside touches no longer close it.
        dialog.setOnCancelListener(cancelListener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * A dialog whose positive button opens the login screen. An empty message shows the default
     * login text.
     */
    public static void showLoginDialog(String message, Context context) {
        // message must not be null, since isEmpty is called on it.
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_button_enter)
                .setMessage(message.isEmpty() ? context.getString(R.string.text_dialog_login) : message)
                .setPositiveButton(R.string.text_button_enter,
                        (dialog, which) -> context.startActivity(new Intent(context, LoginActivity.class)))
                .setNegativeButton(R.string.text_button_return, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * duration is a Snackbar length constant or milliseconds; a null action shows no button.
     */
    public static void showSnackbar(Activity activity, String message, String action, int duration) {
        // Anchored to the activity's android.R.id.content view.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration);
        if (action != null) {
            // The action button only dismisses the snackbar.
            snackbar.setAction(action, view -> snackbar.dismiss());
        }
        snackbar.show();
    }

    /**
     * actionRes -1 shows no button.
     */
    public static void showSnackbar(Activity activity, int messageRes, int actionRes, int duration) {
        // -1 turns into a null action, which the String overload takes as no button.
        showSnackbar(activity, activity.getString(messageRes), actionRes == -1 ? null : activity.getString(actionRes), duration);
    }

    public static void showSnackbarResource(Activity activity, int messageRes, int actionRes, int duration) {
        showSnackbar(activity, messageRes, actionRes, duration);
    }

    public static void showOneTimeSnackbar(String key, Activity activity, int messageRes, int actionRes) {
        showOneTimeSnackbar(key, activity, messageRes, actionRes, Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Shows the snackbar only the first time for this key.
     */
    public static void showOneTimeSnackbar(String key, Activity activity, int messageRes, int actionRes, int duration) {
        // The flag is saved before showing, so each key shows its snackbar once even if the user
        // never sees it; clearUserData keeps such keys unless one matches its list.
        if (!getBoolean(key, false)) {
            saveBoolean(key, true);
            showSnackbar(activity, messageRes, actionRes, duration);
        }
    }

    // Views and transitions

    public static void setSelectableBackground(View view, Context context) {
        TypedValue outValue = new TypedValue();
        // Resolves the theme attribute to a drawable resource id, so the view gets the theme's
        // ripple or pressed-state background.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    public static void animateAlpha(float from, float to, Animator.AnimatorListener listener, View... views) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
        }
        // All views fade over the same range at the same time, and the listener hears once for the
        // whole set.
        animatorSet.playTogether(animators);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    public static void slideInLeftTransition(Activity activity) {
        // overridePendingTransition affects the startActivity or finish just called, so these must
        // run right after it.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void slideInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public static void slideInFromBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
    }

    public static void fadeInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void applyTransition(Activity activity) {
        slideInFromBottom(activity);
    }

    // Sharing and links

    public static void shareText(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser title comes from share_using.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the url in a Custom Tab, or in any browser when none supports Custom Tabs.
     */
    public static void openCustomTab(String url, Activity activity) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        // When no Custom Tabs browser is found, the fallback opens the same URL with a plain
        // ACTION_VIEW intent.
        CustomTabsHelper.openCustomTab(activity, customTabsIntent, Uri.parse(url),
                (fallbackActivity, uri) -> openUrl(fallbackActivity, uri.toString()));
    }

    public static void openProfileWithSlide(Activity activity, String username) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("username", username);
        activity.startActivity(intent);
        // Called right after startActivity so the slide applies to this launch.
        slideInLeftTransition(activity);
    }

    /**
     * App links: events/{id} (or event/{id}) opens the player; @{username}, users/{username} and
     * {username}/live open the profile. The custom scheme form (e.g. lahzenegar://events/{id})
     * counts its host as the first segment. Any other link opens in a Custom Tab.
     */
    public static void handleDeepLink(Activity activity, Uri uri) {
        // Copied into a mutable list because getPathSegments returns a read-only list and the host
        // may be inserted in front.
        List<String> segments = new ArrayList<>(uri.getPathSegments());
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme()) && uri.getHost() != null) {
            segments.add(0, uri.getHost());
        }
        // A link with no path gets an empty first segment, which only the http fallback can match.
        String first = segments.isEmpty() ? "" : segments.get(0);
        if ((first.equals("events") || first.equals("event")) && segments.size() > 1) {
            saveString("parent", "main");
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("content_id", segments.get(1));
            activity.startActivity(intent);
            slideInFromBottom(activity);
        } else if ((first.equals("users") || first.equals("user")) && segments.size() > 1) {
            // The @ is stripped here too, so users/@abc opens the profile abc.
            openProfileWithSlide(activity, segments.get(1).replace("@", ""));
        } else if (first.startsWith("@") || (segments.size() == 2 && segments.get(1).equals("live"))) {
            openProfileWithSlide(activity, first.replace("@", ""));
        } else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            openCustomTab(uri.toString(), activity);
        }
    }
}
