/*
 * Lets the user edit their profile fields and avatar, with a presenter doing the loading and
 * saving. onCreate binds the views, creates the presenter and asks it to load the profile; the
 * presenter then drives the screen through the EditProfileView callbacks such as showProgress,
 * showProfile and showError. Tapping the avatar opens a source dialog, and the choice starts
 * ImageCropActivity with request code 1, whose result path becomes selectedBitmap and the
 * displayed image. The done button sends the text fields to the presenter, and also sends
 * selectedBitmap when an image was picked. While selectedBitmap is null, onStart keeps showing the
 * image URL passed in the intent.
 */
package com.drararel.lahzenegar.editprofile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.cropimage.ImageCropActivity;
import com.drararel.lahzenegar.cropimage.PicModeSelectorDialog;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.User;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class EditProfileActivity extends BaseActivity implements PicModeSelectorDialog.PicModeListener,EditProfileView {
    /**
     * Fixed file in the public Pictures directory. createImageFile deletes and recreates it, so
     * each camera capture overwrites the previous one.
     */
    private static final String avatarPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString() + File.separator + "avatar.jpg";;

    @BindView(R.id.nameEditText) EditText mNameEditText;

    @BindView(R.id.usernameEditText) TextView mUsernameEditText;

    /**
     * Bound to the mobileNumberTextView id. It is filled from stored settings, not from the User,
     * and saveProfile never reads it.
     */
    @BindView(R.id.mobileNumberTextView) EditText mMobileNumberEditText;

    @BindView(R.id.emailEditText) EditText mEmailEditText;

    @BindView(R.id.linkEditText) EditText mLinkEditText;

    @BindView(R.id.descriptionEditText) EditText mDescriptionEditText;

    @BindView(R.id.profileImageView) CircleImageView mProfileImageView;

    @BindView(R.id.progressWheel) ProgressWheel mProgressWheel;

    @BindView(R.id.doneImageView) ImageView mDoneImageView;

    private EditProfilePresenter presenter;

    /**
     * Null until setProfileImage decodes a picked image. Once set, saving also uploads it, and
     * onStart stops reloading the intent's URL over it.
     */
    private Bitmap selectedBitmap = null;

    /**
     * Comes from the BUNDLE_PROFILE_IMAGE extra. It stays null when the intent has no extras.
     */
    private String profileImageUrl;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Binding has to come before the presenter is created, because loadProfile may call
        // showProfile, which writes into the bound fields.
        ButterKnife.bind(this);

        presenter = new EditProfilePresenterImpl(this, this);
        presenter.loadProfile();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            profileImageUrl = extras.getString("BUNDLE_PROFILE_IMAGE");
        }



        // These icons are not bound fields, so they are looked up here. They are final so the
        // focus lambdas below can capture them.
        final ImageView mNameImageView = (ImageView) findViewById(R.id.nameImageView);
        final ImageView mUsernameImageView = (ImageView) findViewById(R.id.usernameImageView);
        final ImageView mEmailImageView = (ImageView) findViewById(R.id.emailImageView);
        final ImageView mLinkImageView = (ImageView) findViewById(R.id.linkImageView);
        final ImageView mDescriptionImageView = (ImageView) findViewById(R.id.descriptionImageView);

        AppHelper.setSelectableBackground(mDoneImageView, this);
        mDoneImageView.setOnClickListener(this::saveProfile);

        LinearLayout mProfileLayout = (LinearLayout) findViewById(R.id.profileLayout);
        // Tapping the empty background only dismisses the keyboard.
        mProfileLayout.setOnClickListener(this::hideKeyboard);

        ImageView mBackImageView = (ImageView) findViewById(R.id.backImageView);
        AppHelper.setSelectableBackground(mBackImageView, this);
        mBackImageView.setOnClickListener(this::onBackClick);

        mProfileImageView.setOnClickListener(this::onProfileImageClick);

        // Each focus listener swaps its icon between a focused and an unfocused drawable (see the
        // update*Icon helpers at the end).
        mNameEditText.setOnFocusChangeListener((view, state) -> updateNameIcon(mNameImageView, view, state));
        mUsernameEditText.setOnFocusChangeListener((view, state) -> updateUsernameIcon(mUsernameImageView, view, state));
        mEmailEditText.setOnFocusChangeListener((view, state) -> updateEmailIcon(mEmailImageView, view, state));
        mLinkEditText.setOnFocusChangeListener((view, state) -> updateLinkIcon(mLinkImageView, view, state));
        mDescriptionEditText.setOnFocusChangeListener((view, state) -> updateDescriptionIcon(mDescriptionImageView, view, state));

    }

    @Override
    protected void onDestroy() {
        // detachView is called before super.onDestroy, while the views are still bound.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        // The done button is hidden while the spinner shows, so it cannot be tapped again until
        // hideProgress restores it.
        mProgressWheel.setVisibility(View.VISIBLE);
        mDoneImageView.setVisibility(View.GONE);
    }

    @Override
    public void showProfile(User profile) {
        // Null email, site and bio are replaced with "" so the equals checks below cannot throw.
        // This changes the User object that was passed in.
        if (profile.getEmail() == null) profile.setEmail("");
        if (profile.getSite() == null) profile.setSite("");
        if (profile.getBio() == null) profile.setBio("");

        // skipMemoryCache(true) keeps Glide from taking this image from its in-memory cache. The
        // avatar icon is shown both while loading and on error.
        Glide.with(this).load(profile.getImageUrl())
                .asBitmap()
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_lahze_avatar)
                .error(R.mipmap.ic_lahze_avatar)
                .into(mProfileImageView);

        // A name for which containsRtlText is true is right-aligned; any other name is
        // left-aligned.
        if (AppHelper.containsRtlText(profile.getName()))
            mNameEditText.setGravity(Gravity.RIGHT);
        else
            mNameEditText.setGravity(Gravity.LEFT);

        mNameEditText.setText(profile.getName());
        mUsernameEditText.setText(profile.getUsername());
        // The mobile number is not part of User. It is read from the "mobile_number" setting and
        // defaults to "".
        String mobileNumber = AppHelper.getString2("mobile_number","");
        mMobileNumberEditText.setText(mobileNumber);

        // Empty values skip setText, so those fields keep whatever they showed before.
        if (!profile.getEmail().equals(""))
            mEmailEditText.setText(profile.getEmail());
        if (!profile.getSite().equals(""))
            mLinkEditText.setText(profile.getSite());
        // The bio uses the same right-to-left alignment rule as the name, but only when the bio is
        // not empty.
        if (!profile.getBio().equals("")) {
            if (AppHelper.containsRtlText(profile.getBio()))
                mDescriptionEditText.setGravity(Gravity.RIGHT);
            else
                mDescriptionEditText.setGravity(Gravity.LEFT);

            mDescriptionEditText.setText(profile.getBio());
        }
    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(this, message, null, -1);
    }

    @Override
    public void hideProgress() {
        mProgressWheel.setVisibility(View.GONE);
        mDoneImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoConnection() {
        AppHelper.showSnackbar(this, R.string.no_app_installed_text, -1, -1);
    }

    @Override
    public void showSaveSuccess() {
        AppHelper.showSnackbar(this, R.string.text_snackbar_profile_update_successful, -1, -1);
    }

    /**
     * Handles the result of ImageCropActivity. On success the path of the cropped image
     * is returned and shown as the profile image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one startImageCrop uses. RESULT_OK carries "image-path", a cancel
        // is ignored, and any other result code shows the "error_msg" extra.
        if(requestCode == 1) {
            if(resultCode == RESULT_OK) {
                String path = data.getStringExtra("image-path");
                setProfileImage(path);
            } else if (resultCode == RESULT_CANCELED) {
                // no op
            } else {
                String error = data.getStringExtra("error_msg");
                AppHelper.showSnackbar(this, error, null, -1);
            }
        }
    }

    @Override
    public void onPicModeSelected(String mode) {
        String action = "action-gallery"; // By default it is selecting from gallery
        // The mode is compared, ignoring case, with a fixed string. A match selects the camera,
        // and any other mode falls back to the gallery.
        if(mode.equalsIgnoreCase("\u062f\u0648\u0631\u0628\u06cc\u0646")){
            action = "action-camera"; // open camera
        }
        // start crop image activity for specified action.
        startImageCrop(action);
    }


    private void startImageCrop(String action) {
        Intent i = new Intent(this, ImageCropActivity.class);
        // We pass the action to open for cropping.
        i.putExtra("ACTION",action);
        // Request code 1 routes the crop result back to onActivityResult.
        startActivityForResult(i,1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 leads to the camera and code 2 to the gallery; other codes are ignored. An empty
        // grantResults array means the request was cancelled, and it is handled like a denial.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EditProfile", "Camera permission is GRANTED");
                    dispatchCameraIntent();
                } else {
                    Log.d("EditProfile", "Camera permission is DENIED");
                }
                return;
            }
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EditProfile", "READ_EXTERNAL_STORAGE permission is GRANTED");
                    pickImageFromGallery();
                } else {
                    Log.d("EditProfile", "READ_EXTERNAL_STORAGE permission is DENIED");
                }
                return;
            }
        }
    }

    private void dispatchCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle. In that case a snackbar is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
                Log.d("EditProfile", "Image file created.");
            } catch (IOException ex) {
                Log.d("EditProfile", "Creation of image file FAILED");
            }

            // If the file could not be created, the capture is silently skipped; the failure is
            // only logged.
            if (imageFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(intent, 0);
            }

        } else {
            AppHelper.showSnackbar(this, R.string.text_snackbar_no_camera_intent, -1, -1);
        }
    }

    /**
     * Deletes any existing avatar file and then creates an empty one. If either step fails it
     * throws IOException, and dispatchCameraIntent then gets no file and does not launch the
     * camera.
     */
    private File createImageFile() throws IOException {
        File file = new File(avatarPath);
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException();
            }
        }

        if (!file.createNewFile()) {
            throw new IOException();
        }
        return file;
    }

    private void pickImageFromGallery() {
        Intent photoPicker = new Intent();
        // Only the image/jpeg MIME type is requested, and the chooser asks the user to pick an app
        // each time.
        photoPicker.setType("image/jpeg");
        photoPicker.setAction(Intent.ACTION_GET_CONTENT);
        PackageManager packageManager = getPackageManager();
        if (photoPicker.resolveActivity(packageManager) != null)
            startActivityForResult(Intent.createChooser(photoPicker,"Select File"),1);
        else
            AppHelper.showSnackbar(this, R.string.text_snackbar_no_chooser_intent, -1, -1);
    }

    /**
     * A null path does nothing. Otherwise the whole file is decoded into selectedBitmap, inserted
     * into MediaStore with the title "any_Title", and the returned URI string is loaded into the
     * avatar with Picasso.
     */
    private void setProfileImage(String imagePath) {
        if (imagePath != null) {
            selectedBitmap = BitmapFactory.decodeFile(imagePath);
            String imgurl = MediaStore.Images.Media.insertImage(getContentResolver(),selectedBitmap,"any_Title",null);
            Picasso.get().load(imgurl).into(mProfileImageView);
        }
    }

    private void onBackClick(View view) {
        finish();
        // overridePendingTransition is called right after finish so the slide animations apply to
        // this exit.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    private void onProfileImageClick(View view) {
        showImageSourceDialog();

    }

    private void showImageSourceDialog() {
        PicModeSelectorDialog dialog = new PicModeSelectorDialog();
        Bundle bundle = new Bundle();
        // The dialog gets a fixed message through the "MESSAGE" argument. Setting this activity as
        // its listener makes the choice arrive in onPicModeSelected.
        bundle.putString("MESSAGE","\u062a\u0635\u0648\u06cc\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644");
        dialog.setArguments(bundle);
        dialog.setListener(this);
        dialog.show(getFragmentManager(),"picModeSelector");
    }



    private void saveProfile(View view) {

        // The keyboard is hidden first, so a focused field does not stay open during the save.
        if (getCurrentFocus() != null) {
                AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
            }

        String passedName = mNameEditText.getText().toString();
        String passedUserName = mUsernameEditText.getText().toString();
        String passedEmail = mEmailEditText.getText().toString();
        String passedLink = mLinkEditText.getText().toString();
        String passedDescription = mDescriptionEditText.getText().toString();


        Log.d("imageURLEditProfile",AppHelper.getString2("image_url","error"));
        // updateProfile is always called; uploadAvatar follows only when a new image was picked.
        // Both calls are made one after the other, without waiting for the first to finish.
        presenter.updateProfile(passedName, passedUserName, passedEmail, passedLink, passedDescription);

        if (selectedBitmap != null) {
            presenter.uploadAvatar(selectedBitmap);
        }

    }


    private void hideKeyboard(View view) {
        if (getCurrentFocus() != null) {
            AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so an image URL passed in the intent is loaded again each time the
        // activity becomes visible, unless a new image has been picked.
        if (selectedBitmap == null && !TextUtils.isEmpty(profileImageUrl)) {
            Glide.with(this)
                    .load(profileImageUrl)
                    .into(mProfileImageView);
        }
    }

    /**
     * A true state (focused) selects the "_r" drawable, and false selects the other variant. The
     * same pattern holds for all five icon helpers.
     */
    private static void updateNameIcon(ImageView mNameImageView, View view, boolean state) {
        mNameImageView.setImageResource(state ? R.drawable.ic_user_r : R.drawable.ic_user_b);
    }

    private static void updateUsernameIcon(ImageView mUsernameImageView, View view, boolean state) {
        mUsernameImageView.setImageResource(state ? R.drawable.ic_id_r : R.drawable.ic_id_b);
    }

    private static void updateEmailIcon(ImageView mEmailImageView, View view, boolean state) {
        mEmailImageView.setImageResource(state ? R.drawable.ic_mail_r : R.drawable.ic_mail_b);
    }

    private static void updateLinkIcon(ImageView mLinkImageView, View view, boolean state) {
        mLinkImageView.setImageResource(state ? R.drawable.ic_link_r : R.drawable.ic_link_b);
    }

    private static void updateDescriptionIcon(ImageView mDescriptionImageView, View view, boolean state) {
        mDescriptionImageView.setImageResource(state ? R.drawable.ic_plus_r : R.drawable.ic_plus);
    }
}
