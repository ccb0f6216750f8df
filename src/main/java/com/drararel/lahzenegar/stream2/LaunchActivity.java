/*
 * On each resume, makes sure the recording and camera permissions are held, then hands off to one
 * of the recording activities. Before Android M, or once audio and camera are already granted, it
 * starts the chosen activity at once. Otherwise it asks for audio, camera and both storage
 * permissions and waits for onRequestPermissionsResult. getLaunchIntent picks the target from the
 * API level and the developer, OpenGL, horizon and Camera2 preferences. Once it has launched the
 * target or a permission is refused, it finishes itself.
 */
package com.drararel.lahzenegar.stream2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drararel.lahzenegar.R;

/**
 * Checks permissions and launches the appropriate recording activity, based on the API version
 */
public final class LaunchActivity extends Activity {
    private final String TAG = "LaunchActivity";
    /** Request code for the permission dialog */
    private final int CAMERA_AND_MIC = 0;

    /**
     * Returns the Intent that should be used to launch the next Activity.
     */
    private Intent getLaunchIntent() {
        // Devices below JELLY_BEAN_MR2 get MainActivity whatever the preferences say.
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new Intent(this, MainActivity.class);
        }

        Class<?> cls;
        // Each preference default is a string resource read through Boolean.parseBoolean, so only
        // the text "true", in any case, makes the default true.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean(getString(R.string.pref_devopts_key),
                Boolean.parseBoolean(getString(R.string.pref_devopts_default)))) {
            if (prefs.getBoolean(getString(R.string.pref_opengl_key),
                    Boolean.parseBoolean(getString(R.string.pref_opengl_default)))) {
                // With OpenGL on, the horizon preference chooses MainActivityHorizon over
                // MainActivityGLES.
                if (prefs.getBoolean(getString(R.string.pref_horizon_key),
                        Boolean.parseBoolean(getString(R.string.pref_horizon_default)))) {
                    // Horizontal landscape.
                    cls = MainActivityHorizon.class;
                } else cls = MainActivityGLES.class;
                return new Intent(this, cls);

            } else {
                // Camera2 needs both LOLLIPOP or later and the Camera2 preference; for example API
                // 19 with the preference set still gets MainActivity.
                if ((apiLevel >= Build.VERSION_CODES.LOLLIPOP) &&
                        prefs.getBoolean(getString(R.string.pref_camera2_key),
                        Boolean.parseBoolean(getString(R.string.pref_camera2_default))))

                {
                    cls = MainActivityCamera2.class;
                } else cls = MainActivity.class;
                return new Intent(this, cls);
            }
        } else {
            // With developer options off, the earlier return means api is already at least
            // JELLY_BEAN_MR2 here, so this picks MainActivityGLES.
            int api =Build.VERSION.SDK_INT;
            if (api >= Build.VERSION_CODES.JELLY_BEAN_MR2) cls = MainActivityGLES.class;
            else cls = MainActivity.class;
        }

        return new Intent(this, cls);
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

        // A result for any other request code closes the screen without launching anything.
        if (requestCode != CAMERA_AND_MIC) {
            finish();
            return;
        }

        // Any denied permission, including the storage ones, closes the screen, and so does an
        // empty grantResults array, as when the request is interrupted.
        if (grantResults.length == 0) {
            finish();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;

            }
        }
        // Every requested permission was granted, so the target is launched and this screen is
        // finished, and back navigation does not return to it.
        startActivity(getLaunchIntent() );
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The layout is set on every resume, so it is on screen while the permission dialog is up.
        setContentView(R.layout.activity_start);
        Intent intent = null;
        // Before M, permissions are granted at install time, so only M and later check at run
        // time; the check covers audio and camera alone, though the request below also asks for
        // both storage permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED )) {

            intent = getLaunchIntent();
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult; intent stays null,
            // so nothing is started here.
            requestPermissions(new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, CAMERA_AND_MIC);

        }

        if (intent != null) {
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
