/*
 * Runs the landscape stream screen. onCreate reads the screen height and the Camera2 and developer
 * preferences and creates a disabled orientation listener. onResume inflates the layout, rewires
 * the buttons and the surface callback, and enables the listener when a sensor is available;
 * onPause disables it again. Destroying the surface releases the streamer. startRecord chooses an
 * MP4 output file through StorageUtils when recording is turned on in settings.
 */
package com.drararel.lahzenegar.stream2;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drararel.lahzenegar.R;

import java.io.File;

/**
 * Acts as its own SurfaceHolder callback instead of using a separate inner class.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class MainActivityHorizon extends MainActivityBase implements
        SurfaceHolder.Callback {
    private final String TAG = "MainActivityHorizon";

    View.OnClickListener mCaptureButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private OrientationEventListener mOrientationListener;

    View.OnClickListener mFlipButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private boolean mDeveloperMode;
    private boolean mUseCamera2;
    private boolean mLockOrientation;
    private float screenHeight;

    /**
     * Removes the centring and top-alignment rules from the preview's existing layout params.
     * RelativeLayout.removeRule needs API 17, which the class's API 18 target covers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AspectFrameLayout preview = (AspectFrameLayout) findViewById(R.id.preview_afl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mDeveloperMode = preferences.getBoolean(getString(R.string.pref_devopts_key),
                Boolean.parseBoolean(getString(R.string.pref_devopts_default)));

        // Same Camera2 choice as the portrait screen: API 21 or above only, with the preference in
        // developer mode and the hardware check otherwise.
        if (Build.VERSION.SDK_INT >= 21) {
            mUseCamera2 = mDeveloperMode ?
                    preferences.getBoolean(getString(R.string.pref_camera2_key),
                            Boolean.parseBoolean(getString(R.string.pref_camera2_default))) :
                    SettingsUtils.allowCamera2Support(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Created disabled in onCreate; onResume enables it and onPause disables it, so sensor
        // updates arrive only while the screen is in the foreground.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.v(TAG, "Orientation changed to: " + orientation);
            }
        };
        mOrientationListener.disable();

    }
    @Override
    public void onPicModeSelected(String mode) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        mOrientationListener.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is inflated on every resume, which replaces the views; that is why the end
        // buttons, the surface callback and the flip listener are registered again below each
        // time.
        setContentView(R.layout.activity_stream_horizon);
        setupEndStreamButton();
        setupEndVideoButton();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLockOrientation = !preferences.getBoolean(
                getString(R.string.adjust_stream_orientation_key),
                Boolean.parseBoolean(getString(R.string.adjust_stream_orientation_default)));

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        ImageView flipButton = (ImageView) findViewById(R.id.flip_button);
        flipButton.setOnClickListener(mFlipButtonListener);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Enabling is skipped on devices without an orientation sensor.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    /**
     * Reads the MP4 recording preference; when it is on, the file name is built from streamSalt
     * plus a timestamp. newMp4File returns null when no writable directory exists.
     */
    protected void startRecord(){
        if (PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean(getString(R.string.pref_mp4rec_key),
                        Boolean.parseBoolean(getString(R.string.pref_mp4rec_default)))) {
            File outputFile = StorageUtils.newMp4File(this, streamSalt);
        }

    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here stops the streamer from using a surface that is going away.
        Log.d(TAG, "surfaceDestroyed()");
        releaseStreamer();
    }
}
