/*
 * Runs one crop session from source to result. onCreate launches the camera or the gallery picker,
 * onActivityResult decodes the reply into a bitmap for CropView, and the save button writes
 * CropView's square to a file before finishing. The camera path needs the CAMERA permission, so a
 * missing grant detours through onRequestPermissionsResult and back into startCamera. outputUri is
 * the state carried across these steps: it is kept in the instance state, and its MediaStore row
 * is deleted once read, cancelled or left unused. On a configuration change the decoded bitmap
 * goes to the new instance through the non-configuration instance, so the image is not decoded
 * again.
 */
package com.drararel.lahzenegar.cropimage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drararel.lahzenegar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera ("ACTION" = "action-camera") or picks one from the gallery
 * (any other action), lets the user move a square over it and returns the square as a JPEG file
 * in "image-path". Failures return RESULT_FIRST_USER with the text in "error_msg".
 */
public class ImageCropActivity extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult tell which request is
     * answering.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /**
     * Limit in pixels for the longer side of a decoded image. For example, a 5000x3000 photo gets
     * sample size 4 and decodes to 1250x750.
     */
    private static final int MAX_IMAGE_SIZE = 2048;

    private CropView cropView;
    /**
     * Enabled once a bitmap is shown, so getCroppedBitmap is never reached without one.
     */
    private Button saveButton;
    /**
     * Where the camera writes the full picture; null when it only returns a thumbnail.
     */
    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        // CropView is built in code and has no size until layout, so a bitmap set earlier is
        // placed later by onSizeChanged.
        cropView = new CropView(this);
        ((FrameLayout) findViewById(R.id.imageCropContainer)).addView(cropView);
        saveButton = (Button) findViewById(R.id.imageCropSaveButton);
        saveButton.setOnClickListener(view -> saveCroppedImage());
        findViewById(R.id.imageCropCancelButton).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // A recreated activity must not launch the camera or picker again. It restores the pending
        // camera Uri for a reply still to come, and any bitmap that was already decoded.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("output_uri");
            // Null when the earlier instance had no bitmap yet, for example while the camera or
            // picker was still open.
            Bitmap bitmap = (Bitmap) getLastCustomNonConfigurationInstance();
            if (bitmap != null) {
                cropView.setBitmap(bitmap);
                saveButton.setEnabled(true);
            }
        } else if ("action-camera".equals(getIntent().getStringExtra("ACTION"))) {
            startCamera();
        } else {
            pickFromGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityResult in a recreated instance still find where the camera wrote the
        // picture.
        outState.putParcelable("output_uri", outputUri);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands the decoded bitmap straight to the next instance. It is null before any image is
        // loaded.
        return cropView.getBitmap();
    }

    private void startCamera() {
        // Without the grant this method asks for it and returns; onRequestPermissionsResult calls
        // it again once the grant is given.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // An empty MediaStore row gives the camera a Uri to write the full-size picture into.
            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            // No access to shared storage: the camera then returns a thumbnail in "data".
            outputUri = null;
        }
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // The MediaStore row that no camera will fill is removed before finishing.
            deleteOutput();
            finishWithError(getString(R.string.text_snackbar_no_camera_intent));
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            finishWithError(getString(R.string.text_snackbar_no_chooser_intent));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finishWithError(getString(R.string.image_crop_permission_denied));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera or picker cancels the whole crop, and removes a camera row that
        // never got a picture.
        if (resultCode != RESULT_OK) {
            deleteOutput();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = null;
        // A gallery reply carries the chosen image's Uri. Without one, bitmap stays null and the
        // session ends with the error below.
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            bitmap = decodeImage(data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            // The picture is decoded before its MediaStore row is deleted, because decodeImage
            // reads through that Uri.
            if (outputUri != null) {
                bitmap = decodeImage(outputUri);
                deleteOutput();
            } else if (data != null && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
        }
        // Also reached for any request code other than the two above.
        if (bitmap == null) {
            finishWithError(getString(R.string.image_crop_error));
            return;
        }
        cropView.setBitmap(bitmap);
        saveButton.setEnabled(true);
    }

    /**
     * Decodes the image scaled down by powers of two until its longer side is at most
     * MAX_IMAGE_SIZE; null when it cannot be read.
     */
    private Bitmap decodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream input = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            options.inSampleSize = 1;
            // Doubling keeps the sample size a power of two. For example, a 3000-pixel side gives
            // 3000 > 2048, so 2, and 1500 stops the loop. If the bounds could not be read,
            // outWidth is -1, the loop does not run and the second decode returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first pass has consumed it.
            input = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            // The failure is logged and reported as null, which onActivityResult turns into the
            // error result.
            CropLog.logError(e);
            return null;
        }
    }

    private void deleteOutput() {
        if (outputUri != null) {
            getContentResolver().delete(outputUri, null, null);
            // Clearing the field makes a second call do nothing.
            outputUri = null;
        }
    }

    private void saveCroppedImage() {
        // A fixed name in app storage, so each save overwrites the previous crop.
        File file = new File(getFilesDir(), "cropped_image.jpg");
        try (FileOutputStream output = new FileOutputStream(file)) {
            // The crop is cut from the full decoded bitmap, not from its scaled size on screen,
            // and written as JPEG at quality 90.
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            CropLog.logError(e);
            finishWithError(getString(R.string.image_crop_error));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
        finish();
    }

    private void finishWithError(String message) {
        setResult(RESULT_FIRST_USER, new Intent().putExtra("error_msg", message));
        finish();
    }

    /**
     * Shows the bitmap fitted into the view with a square, as large as the image's shorter side,
     * that the user drags along the longer side.
     */
    static class CropView extends View {

        /**
         * Filtering smooths the bitmap when it is scaled into imageRect.
         */
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * imageRect is where the bitmap is drawn, in view coordinates. square is the crop frame,
         * kept inside imageRect by layoutImage and by every drag.
         */
        private final RectF imageRect = new RectF();
        private final RectF square = new RectF();
        private Bitmap bitmap;
        /**
         * Pointer position at the previous touch event; each move offsets the square by the
         * difference.
         */
        private float lastX;
        private float lastY;

        CropView(Context context) {
            super(context);
            shadePaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            // A 2 dp frame stroke converted to pixels.
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Recomputes imageRect and puts the square back in the centre for the new bitmap.
            layoutImage();
            invalidate();
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            layoutImage();
        }

        private void layoutImage() {
            // There is nothing to place until there is both a bitmap and a measured size;
            // onSizeChanged repeats the call once the view has a size.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // The smaller ratio fits the whole image inside the view. For example, a 1080x1500
            // view and a 2000x1000 bitmap give min(0.54, 1.5) = 0.54, so the image is drawn at
            // 1080x540, centred with 480 px above and below.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                    (getWidth() + width) / 2, (getHeight() + height) / 2);
            // The side equals the shorter drawn side, so the square fills the image across that
            // side and can move only along the other. In the example it is 540 px, with 270 px of
            // room to each side.
            float side = Math.min(width, height);
            square.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            // Four shade bands: full width above and below the square, and beside it only at the
            // square's height, so the bands do not overlap.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, square.top, shadePaint);
            canvas.drawRect(imageRect.left, square.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, square.top, square.left, square.bottom, shadePaint);
            canvas.drawRect(square.right, square.top, imageRect.right, square.bottom, shadePaint);
            canvas.drawRect(square, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Each step is clamped between the room on the left (zero or negative) and the
                    // room on the right. For example, with 30 px of room on the right, a 50 px
                    // move gives dx = 30.
                    float dx = Math.max(imageRect.left - square.left,
                            Math.min(imageRect.right - square.right, event.getX() - lastX));
                    float dy = Math.max(imageRect.top - square.top,
                            Math.min(imageRect.bottom - square.bottom, event.getY() - lastY));
                    square.offset(dx, dy);
                    // Updated even when the step was clamped, so the next step is measured from
                    // the finger, not from where the square stopped.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /**
         * The part of the bitmap under the square, at the bitmap's own resolution.
         */
        Bitmap getCroppedBitmap() {
            // Bitmap pixels per view pixel. It is the same on both axes because layoutImage keeps
            // the aspect ratio; in the example it is 2000 / 1080, about 1.85.
            float scale = bitmap.getWidth() / imageRect.width();
            // Rounding can push the side a pixel past the bitmap, so it is capped at the shorter
            // side. In the example, 540 * 1.85 gives 1000, the bitmap's height.
            int side = Math.min(Math.round(square.width() * scale), Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // The offsets are clamped to [0, size - side], so createBitmap always gets a region
            // inside the bitmap.
            int left = Math.max(0, Math.min(bitmap.getWidth() - side, Math.round((square.left - imageRect.left) * scale)));
            int top = Math.max(0, Math.min(bitmap.getHeight() - side, Math.round((square.top - imageRect.top) * scale)));
            return Bitmap.createBitmap(bitmap, left, top, side, side);
        }
    }
}
