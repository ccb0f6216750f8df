/*
 * Decides where the app starts and moves there after a 500 ms delay. On the very first run it
 * clears the stored "first" flag, deletes the app's folder under public Movies and goes to login.
 * Later launches send logged-in users to MainActivity, carrying any deep-link URI as a BUNDLE_URI
 * string extra; everyone else goes to login. navigateToNext finishes the splash, so it never stays
 * on the back stack.
 */
package com.drararel.lahzenegar.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.stream2.StorageUtils;

import java.io.File;

public class SplashActivity extends BaseActivity {
    Intent nextIntent;
    private SharedPreferences preferences;
    private File moviesFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("ShaPreferences", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // An absent key reads as true, so a fresh install counts as the first run.
        boolean isFirstRun = preferences.getBoolean("first", true);
        setContentView(R.layout.splash_screen);

        boolean loggedIn = AppHelper.getBoolean("user_logged_in", false);
        if (isFirstRun) {
            editor.putBoolean("first", false);
            editor.apply();
            moviesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lahzenegar");
            if (moviesFolder.exists()) {
                // On first run the folder is cleared and login is shown even if a login flag is
                // already stored, because this branch is checked before loggedIn.
                StorageUtils.deleteDirectory(moviesFolder);
            }
            nextIntent = new Intent(this, LoginActivity.class);
        } else if (loggedIn) {
            Bundle extras = getIntent().getExtras();
            Uri data = getIntent().getData();
            // An incoming BUNDLE_URI extra wins over the intent's data. Example: data "a" and
            // extra "b" forward "b"; with no data and no extra, nothing is forwarded.
            if (extras != null && extras.getString("BUNDLE_URI") != null) {
                data = Uri.parse(extras.getString("BUNDLE_URI"));
            }
            nextIntent = new Intent(this, MainActivity.class);
            if (data != null) {
                nextIntent.putExtra("BUNDLE_URI", data.toString());
            }
        } else {
            nextIntent = new Intent(this, LoginActivity.class);
        }

        // Leave the splash screen after a short delay
        new Handler().postDelayed(SplashActivity.this::navigateToNext, 500L);
    }

    /**
     * Runs on the main thread, because the Handler was created there, and finishes the splash
     * right after starting the next screen.
     */
    private void navigateToNext() {
        startActivity(nextIntent);
        AppHelper.fadeInTransition(this);
        finish();
    }
}
