/*
 * Camera2 recording screen, for LOLLIPOP and later, that draws its preview in a TextureView.
 * onCreate only requests landscape. onResume returns early until the configuration reports
 * landscape, and only then installs the layout, the shared buttons and the surface-texture
 * listener. That listener reapplies configureTransform whenever the texture appears or changes
 * size, and releases the streamer when the texture is destroyed.
 */
package com.drararel.lahzenegar.stream2;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;

import com.drararel.lahzenegar.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class MainActivityCamera2 extends MainActivityBase {
    private final String TAG = "MainActivityCamera2";

    @Override
    public void onPicModeSelected(String item) {

    }

    /**
     * Builds a fresh matrix on each call, so repeated size changes replace the transform rather
     * than stack on it. The view rect is mapped onto a rect with width and height swapped, centred
     * on the view, and the result is rotated -90 degrees about the centre. For a 1920x1080 view
     * the swapped rect spans x 420..1500 and y -420..1500, so FILL scales x by 1080/1920 = 0.5625
     * and y by 1920/1080 ≈ 1.78 before the rotation.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        TextureView mTextureView = (TextureView) findViewById(R.id.texture_view);
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF textureRect = new RectF(0, 0, viewHeight, viewWidth);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // textureRect centered on viewRect.
        textureRect.offset(centerX - textureRect.centerX(), centerY - textureRect.centerY());
        matrix.setRectToRect(viewRect, textureRect, Matrix.ScaleToFit.FILL);

        // Scale textureRect (swapped) to be at least as large as viewRect.
        float scaleX = (float) viewHeight / viewHeight;
        float scaleY = (float) viewWidth / viewWidth;
        float scaleFactor = Math.max(scaleX, scaleY);

        // Scale about center.
        matrix.postScale(scaleFactor, scaleFactor, centerX, centerY);

        matrix.postRotate(-90, centerX, centerY);

        mTextureView.setTransform(matrix);
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView
            .SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Log.d(TAG, "onSurfaceTextureAvailable");
            configureTransform(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            Log.d(TAG, "onSurfaceTextureSizeChanged");
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            Log.d(TAG, "onSurfaceTextureDestroyed");
            releaseStreamer();
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // callback returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            //nothing.
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Configuration conf = this.getResources().getConfiguration();
        if (conf.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Configuration conf = this.getResources().getConfiguration();
        // The landscape request from onCreate may not have applied yet; nothing is set up until
        // the configuration reports landscape.
        if (conf.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        setContentView(R.layout.activity_stream_main_2);
        setupCaptureButton();
        setupEndStreamButton();
        setupEndVideoButton();

        TextureView mTextureView = (TextureView) findViewById(R.id.texture_view);
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }
}
