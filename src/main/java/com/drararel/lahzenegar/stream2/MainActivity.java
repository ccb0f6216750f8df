/*
 * Sets up a landscape, always-awake streaming screen on top of MainActivityBase. onCreate builds
 * the layout, reads screen metrics and the vertical-video preference, and wires the base class's
 * buttons, pager and chat; it then sends the enter-stream request. A three-state switch moves
 * between two video states, which clear or set isFace, and an audio-only state. Each change
 * updates the title hint, the cover button, the backgrounds and the shared currentStreamType.
 * Cover images flow from onPicModeSelected to ImageCropActivity and back through onActivityResult,
 * which shows the cropped file and uploads it. The preview surface's callbacks release the
 * streamer when the surface is destroyed.
 */
package com.drararel.lahzenegar.stream2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mahdi.switchviewcustom.SwitchViewCustom;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.cropimage.ImageCropActivity;
import com.drararel.lahzenegar.util.AppHelper;

import java.util.List;

public final class MainActivity extends MainActivityBase {

    private final String TAG = "MainActivity";

    /**
     * Request code that ties the crop screen's result back to onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE_PIC = 1;

    private float density;
    private float screenHeight, screenWidth;
    private View videostream;
    private boolean mVerticalVideo;

    /**
     * True while the switch is in state 1 and false after state 0; it starts true, and audio-only
     * mode leaves it unchanged.
     */
    private boolean isFace = true;


    private FrameLayout contentStream;


    /**
     * action is forwarded as the ACTION extra; onPicModeSelected passes either "action-camera" or
     * "action-gallery".
     */
    private void actionProfilePic(String action) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("ACTION", action);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_PIC);
    }


    /**
     * A null path leaves the image view untouched and skips the upload; otherwise the decoded
     * bitmap is both shown and handed to sendUploadCoverRequest.
     */
    private void showCroppedImage(String mImagePath) {

        ImageView mImg = (ImageView) findViewById( R.id.coverImageView);

        if (mImagePath != null) {
            Bitmap myBitmap = BitmapFactory.decodeFile(mImagePath);
            mImg.setImageBitmap(myBitmap);
            sendUploadCoverRequest(myBitmap);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_UPDATE_PIC) {

            // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. OK reads the cropped file from
            // the image-path extra and cancel does nothing. Any other code is treated as an error,
            // and its error_msg extra is shown in a snackbar.
            switch (resultCode) {
                case -1:
                    String path = data.getStringExtra("image-path");
                    showCroppedImage(path);
                    break;
                case 0:
                    break;
                default:
                    String msg = data.getStringExtra("error_msg");
                    AppHelper.showSnackbar(MainActivity.this, msg, null, -1);
            }


        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_main);


        // Screen size in pixels comes from the default display's metrics, while density is read
        // separately from the resource metrics.
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);

        final DisplayMetrics dmetrics = getResources().getDisplayMetrics();
        density = dmetrics.density;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // The vertical-video default is a string resource parsed with Boolean.parseBoolean, so
        // anything but "true" means false.
        mVerticalVideo = (prefs.getBoolean(getString(R.string.vertical_video_key),
                Boolean.parseBoolean(getString(R.string.notVertical)))) ;

        // The screen is locked to landscape and kept awake while this window is visible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupCaptureButton();

        setupEndStreamButton();

        setupEndVideoButton();

        setupShareButton();

        initViewPager();

        initChat();

        setupAddCoverButton();

        ImageView goto_selfie_button = (ImageView) findViewById( R.id.selfie);

        goto_selfie_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        flipImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout mLinearLayout = (LinearLayout) findViewById( R.id.linear);
        ViewGroup.LayoutParams params = mLinearLayout.getLayoutParams();
        // LayoutParams.height is in raw pixels, so this strip is 20 pixels tall whatever the
        // density.
        params.height = 20;
        mLinearLayout.setLayoutParams(params);

        contentStream = (FrameLayout) findViewById(R.id.contentStream);

        final SurfaceView cameraPreview = (SurfaceView) findViewById(R.id.surface_view);
        SurfaceHolder surfaceHolder = cameraPreview.getHolder();
        // The streamer's life follows the preview surface through CameraPreviewHolderCallbacks.
        surfaceHolder.addCallback(new CameraPreviewHolderCallbacks());


        switchStreamTypeButton = (SwitchViewCustom) findViewById(R.id.switch_stream_type);
        switchStreamTypeButton.setOnStateChangeLisener(new SwitchViewCustom.OnStateChangeListener() {
            // These views are looked up once, when the listener is built after setContentView, and
            // reused on every state change.
            final FrameLayout streamInitLayout = (FrameLayout) findViewById(R.id.streamInitLayout);
            final FrameLayout background = (FrameLayout) findViewById(R.id.scrollViewbackground);
            final EditText streamTitleEditText = (EditText) findViewById(R.id.streamTitleEditText);

            // 0: back camera video, 1: front camera video, 2: audio only
            @Override
            public void onStatechange(int stateNow) {
                switch (stateNow) {
                    case 0: {
                        Log.d("matin", "flip");
                        addCoverImageView.setVisibility(View.INVISIBLE);
                        streamTitleEditText.setHint(R.string.fliphint);
                        if (isFace) {
                            isFace = false;
                        }

                        // Only a change from audio to video touches the backgrounds, so picking
                        // the other video state while already in video leaves them alone; the
                        // scroll background is cleared only when no cover has been uploaded.
                        if (currentStreamType == StreamType.STREAM_AUDIO) {
                            currentStreamType = StreamType.STREAM_VIDEO;
                            if (!coverUploaded) {
                                background.setBackgroundResource(0);
                                streamInitLayout.setBackgroundResource(R.color.colorPrimaryOpaque);
                            } else {
                                streamInitLayout.setBackgroundResource(R.color.colorPrimaryOpaque);
                            }
                        }

                        break;

                    }

                    case 2: {
                        Log.d("matin", "audio");
                        streamTitleEditText.setHint(R.string.audiohint);
                        // The add-cover button is shown only in audio-only mode; both video states
                        // hide it.
                        addCoverImageView.setVisibility(View.VISIBLE);

                        // Leaving video for audio switches the init layout to the plain primary
                        // colour; picking audio again while already in audio does nothing.
                        if (currentStreamType == StreamType.STREAM_VIDEO) {
                            currentStreamType = StreamType.STREAM_AUDIO;
                            streamInitLayout.setBackgroundResource(R.color.colorPrimary);
                        }
                        break;
                    }

                    case 1: {
                        Log.d("matin", "video_placeholder");
                        streamTitleEditText.setHint(R.string.hint_stream2);
                        addCoverImageView.setVisibility(View.INVISIBLE);

                        if (!isFace) {
                            isFace = true;
                        }

                        if (currentStreamType == StreamType.STREAM_AUDIO) {
                            currentStreamType = StreamType.STREAM_VIDEO;
                            if (!coverUploaded) {
                                background.setBackgroundResource(0);
                                streamInitLayout.setBackgroundResource(R.color.colorPrimaryOpaque);
                            } else {
                                streamInitLayout.setBackgroundResource(R.color.colorPrimaryOpaque);
                            }
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }

        });
        // Sent last in onCreate, with this activity's TAG as its argument.
        sendEnterStreamRequest(TAG);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentStreamStatus == StreamStatus.STATUS_LIVE && currentStreamType == StreamType.STREAM_AUDIO) {
            return super.dispatchTouchEvent(ev);
        } else
            return super.dispatchTouchEvent(ev);
    }

    public void handleFocus(MotionEvent event, Camera.Parameters params) {
            final int pointerIndex = event.findPointerIndex(event.getPointerId(0));
            final float x = event.getX(pointerIndex);
            final float y = event.getY(pointerIndex);
            final List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes
                    .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            }
    }

    /**
     * Finger spacing from the previous handleZoom call; because it starts at 0, the first
     * two-finger event with any spacing counts as a widening and zooms in one step.
     */
    private float mDist = 0;
    /**
     * Straight-line distance between pointers 0 and 1, so the event must hold at least two
     * pointers.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Steps zoom by one per call, in the direction the finger spacing moved, clamped to
     * 0..getMaxZoom(). For example, zoom 5 of 30 with spacing growing from 100 to 120 becomes 6,
     * and equal spacing leaves it unchanged. Only params is changed here.
     */
    private void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = getFingerSpacing(event);

        if (newDist > mDist) { //zoom in
            if (zoom < maxZoom) { zoom++; }
        }
        else if (newDist < mDist) {
            //zoom out
            if (zoom > 0) { zoom--; }
        }
        mDist = newDist;
        params.setZoom(zoom);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initStreamingLibrary(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onPicModeSelected(String item) {
        // Only an item equal to this literal, ignoring case, asks the crop screen for the camera;
        // every other item asks for the gallery.
        actionProfilePic(  item
                .equalsIgnoreCase( "دوربین") ? "action-camera" : "action-gallery");
    }

    private class CameraPreviewHolderCallbacks implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated()");
            initStreamingLibrary(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.d(TAG, "surfaceChanged() " + w + 'x' + h);

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed()");
            // Destroying the preview surface releases the streamer through the base class.
            releaseStreamer();
        }


    }
}
