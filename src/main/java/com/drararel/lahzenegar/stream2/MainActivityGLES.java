/*
 * Drives the live-stream start screen. onCreate reads the display size and stored preferences,
 * wires the views and gesture listeners, and then sends the enter-stream request. The SurfaceView
 * callbacks tie the streamer to the surface: initStreamLibrary runs on create and releaseStreamer
 * runs on destroy. The keyboard height provider follows the lifecycle: it is created in onCreate,
 * gets this activity as listener in onResume, loses it in onPause and is closed in onDestroy.
 * Picking a cover runs through onPicModeSelected, actionProfilePic, the crop activity,
 * onActivityResult and showCroppedImage, which ends in an upload request.
 */
package com.drararel.lahzenegar.stream2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mahdi.switchviewcustom.SwitchViewCustom;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.keyboard.KeyboardHeightListener;
import com.drararel.lahzenegar.keyboard.KeyboardHeightProvider;
import com.drararel.lahzenegar.cropimage.ImageCropActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import fr.castorflex.android.flipimageview.library.FlipImageView;

import java.util.List;

/**
 * Implements the keyboard listener to move the button row above the soft keyboard, and the flip
 * listener to react to taps on the camera-flip image.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class MainActivityGLES extends MainActivityBase implements KeyboardHeightListener, FlipImageView.OnFlipListener {
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Request code that actionProfilePic passes to startActivityForResult; onActivityResult
     * handles only results that carry this code.
     */
    public static final int REQUEST_CODE_UPDATE_PIC = 1;
    private final String TAG = "MainActivityGLES";
    private SurfaceView mSurfaceView;
    private OrientationEventListener mOrientationListener;
    private boolean mDeveloperMode;
    private boolean mUseCamera2;
    private boolean mLockOrientation;
    private boolean mVerticalVideo;
    /**
     * Screen density and pixel dimensions, filled once in onCreate and not refreshed after a
     * rotation.
     */
    private float density;
    private float screenWidth;
    private float screenHeight;
    private KeyboardHeightProvider keyboardHeightProvider;
    private LinearLayout buttonLayout;
    private FrameLayout contentStream;
    private boolean isFace = true;
    private GestureDetector gd;
    /**
     * Finger spacing from the previous pinch event; handleZoom compares each new spacing against
     * it to choose the zoom direction.
     */
    private float mDist;
    private String cameraId = "0";
    private String pausedCameraId = "0";
    private boolean paused = false;

    View.OnClickListener mCaptureButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_gles);

        // The default display's metrics give the screen width and height in pixels, and the
        // resource metrics give the density scale factor.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mDeveloperMode = preferences.getBoolean(getString(R.string.pref_devopts_key),
                Boolean.parseBoolean(getString(R.string.pref_devopts_default)));

        contentStream = (FrameLayout) findViewById(R.id.contentStream);

        // Camera2 is chosen only on API 21 and above; below that, mUseCamera2 keeps its default of
        // false. In developer mode a stored preference decides, and otherwise SettingsUtils checks
        // the camera hardware.
        if (Build.VERSION.SDK_INT >= 21) {
            mUseCamera2 = mDeveloperMode ?
                    preferences.getBoolean(getString(R.string.pref_camera2_key),
                            Boolean.parseBoolean(getString(R.string.pref_camera2_default))) :
                    SettingsUtils.allowCamera2Support(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setupEndStreamButton();
        setupEndVideoButton();
        setupShareButton();

        initViewPager();
        initChat();
        setupAddCoverButton();

        // Posting to the container runs the check after onCreate returns and the hierarchy is
        // attached. The keyboard provider is shown only while the stream setup layout is visible.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        findViewById(R.id.container).post(new Runnable() {
            public void run() {

                final FrameLayout streamInitLayout = (FrameLayout) findViewById(R.id.streamInitLayout);
                if (streamInitLayout.getVisibility() == View.VISIBLE) {
                    keyboardHeightProvider.show();
                }
            }
        });

        // The stored flag means "adjust orientation", so it is inverted: orientation is locked
        // when adjusting is turned off.
        mLockOrientation = !preferences.getBoolean(
                getString(R.string.adjust_stream_orientation_key),
                Boolean.parseBoolean(getString(R.string.adjust_stream_orientation_default)));
        mVerticalVideo = preferences.getBoolean(
                getString(R.string.vertical_video_key),
                Boolean.parseBoolean(getString(R.string.vertical_video_default)));


        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // The callback ties the streamer to the surface, so the streamer exists only while the
        // preview surface does.
        mSurfaceView.getHolder().addCallback(new cameraPreview());


        LinearLayout streamStartButton = (LinearLayout) findViewById(
                R.id.startStreamButton);
        streamStartButton.setOnClickListener(mCaptureButtonListener);
        mFlipImageView = (FlipImageView) findViewById(R.id.selfie);
        mFlipImageView.setOnFlipListener(this);

        // flipImageView is inherited and distinct from mFlipImageView (the selfie view);
        // registering on both sends flips of either view to this activity's flip callbacks.
        flipImageView.setOnFlipListener(this);

        switchStreamTypeButton = (SwitchViewCustom) findViewById(R.id.switch_stream_type);

        switchStreamTypeButton.setOnStateChangeLisener(new SwitchViewCustom.OnStateChangeListener() {
            final FrameLayout streamInitLayout = (FrameLayout) findViewById(R.id.streamInitLayout);
            final FrameLayout background = (FrameLayout) findViewById(R.id.scrollViewbackground);
            final EditText streamTitleEditText = (EditText) findViewById(
                    R.id.streamTitleEditText);

            @Override
            public void onStatechange(int state) {

            }
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        sendEnterStreamRequest(TAG);

        // Reports orientation in degrees only while enabled; it is created and then immediately
        // disabled.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                Log.v(TAG, "Orientation changed to: " + orientation);
            }
        };
        mOrientationListener.disable();
        // A double tap does the same as a click on the flip image: it sets a decelerating
        // interpolator and refreshes the preview ratio. Returning true consumes the event.
        gd = new GestureDetector(MainActivityGLES.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {

                mFlipImageView.setInterpolator(new DecelerateInterpolator());
                updatePreviewRatio();
                Drawable drawable = mFlipImageView.getDrawable();
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_cameraback);

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }

            // Returning true from onDown keeps the detector receiving the rest of the gesture;
            // without it, double taps would not be recognised.
            @Override
            public boolean onDown(MotionEvent e) {

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as paused and keeps a copy of the current camera id in pausedCameraId.
        paused = true;
        pausedCameraId = cameraId;

        // The listener is detached while paused, so keyboard changes do not touch the layout;
        // onResume attaches it again.
        keyboardHeightProvider.setListener(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.canDetectOrientation();
        keyboardHeightProvider.setListener(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();

    }


    /**
     * Sets the button row's bottom margin to the keyboard height in pixels and zeroes the other
     * margins. For example, height 600 lifts the row 600 px, and height 0 puts it back at the
     * bottom.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        if (buttonLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buttonLayout.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            buttonLayout.setLayoutParams(params);
            buttonLayout.requestLayout();

        }
    }

    /**
     * Surface lifecycle for the preview: the streamer is set up when the surface is created and
     * released when it is destroyed.
     */
    private class cameraPreview implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated()");
            initStreamLibrary(holder);


        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed()");
            releaseStreamer();

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "surfaceChanged() " + width + "x" + height);
        }
    }


    private void initStreamLibrary(SurfaceHolder holder) {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected void startRecord() {

    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers.
     * For example, (0,0) and (30,40) give 50.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);

    }


    /**
     * Moves zoom one step per event, clamped to 0..maxZoom; an unchanged spacing leaves it alone.
     * For example, mDist 50, newDist 60 and zoom 3 of 10 give zoom 4 and mDist 60. The change only
     * reaches the camera once the parameters are passed to Camera.setParameters.
     */
    private void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = getFingerSpacing(event);
        if (newDist > mDist) {
            //zoom in
            if (zoom < maxZoom)
                zoom++;
        } else if (newDist < mDist) {
            //zoom out
            if (zoom > 0)
                zoom--;
        }
        mDist = newDist;
        params.setZoom(zoom);

    }

    /**
     * Reads the first pointer's position. A null list of focus modes is treated the same as a list
     * without auto focus.
     */
    public void handleFocus(MotionEvent event, Camera.Parameters params) {
        int pointerId = event.getPointerId(0);
        int pointerIndex = event.findPointerIndex(pointerId);
        // Get the pointer's current position
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);

        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

        }
    }

    @Override
    public void onFlipEnd(FlipImageView mFlipImageView) {

    }

    @Override
    public void onFlipStart(FlipImageView mFlipImageView) {

    }

    /**
     * Shows the progress wheel and disables the start button, so further taps are ignored while
     * the request runs.
     */
    private void showProgress() {
        LinearLayout startStreamButton = (LinearLayout) findViewById(R.id.startStreamButton);

        ProgressWheel pWheel_progress = (ProgressWheel) findViewById(R.id.load);
        pWheel_progress.setVisibility(View.VISIBLE);

        startStreamButton.setEnabled(false);
    }

    private FlipImageView mFlipImageView;

    private void updatePreviewRatio() {

    }
    @Override
    public void onClick(FlipImageView view) {
        mFlipImageView.setInterpolator(new DecelerateInterpolator());
        updatePreviewRatio();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * The action string goes to the crop activity as the "ACTION" extra; the cropped result comes
     * back through onActivityResult.
     */
    private void actionProfilePic(String action) {
        Intent intent = new Intent(MainActivityGLES.this, ImageCropActivity.class);
        intent.putExtra("ACTION", action);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_PIC);
    }

    /**
     * On RESULT_OK the cropped file path is read from "image-path"; any other code except cancel
     * shows the "error_msg" extra in a snackbar; a cancel does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_UPDATE_PIC:
                if (resultCode == RESULT_OK) {
                    String imgTmpPath = data.getStringExtra("image-path");

                    showCroppedImage(imgTmpPath);
                } else if (resultCode != RESULT_CANCELED) {
                    AppHelper.showSnackbar(this, data.getStringExtra("error_msg"), null, -1);
                }
                break;
        }
    }

    /**
     * A null path is skipped. Otherwise the whole file is decoded into a bitmap, which
     * BitmapFactory returns as null if the file cannot be decoded, and the bitmap is sent for
     * upload.
     */
    private void showCroppedImage(String path) {

        ImageView imageView = (ImageView) findViewById(R.id.coverImageView);
        final Bitmap bitmap;
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path);
            sendUploadCoverRequest(bitmap);
        }

    }

    /**
     * A case-insensitive match with the fixed camera label opens the camera crop flow; any other
     * mode opens the gallery flow.
     */
    @Override
    public void onPicModeSelected(String mode) {
        actionProfilePic(mode.equalsIgnoreCase("دوربین") ? "action-camera" : "action-gallery");
    }
}
