/*
 * Shows a swipe-to-refresh list of events for a username and lets the user delete or share items.
 * An EventsPresenterImpl does the work and calls back through the EventsView methods. onCreateView
 * binds the views, builds the presenter and an EventsAdapter that takes this fragment as its item
 * listener, and hands the RecyclerView to the presenter. Each onResume starts a new search and
 * empties the adapter. A second path picks a cover image from the camera or gallery, with request
 * codes 0 and 1 linking openCamera and openGallery to onActivityResult, and previews it with
 * Glide.
 */
package com.drararel.lahzenegar.events;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;

public class EventsFragmentSetting extends Fragment implements EventsView, EventItemListener {

    @BindView(R.id.eventsSwipeRefreshLayout)
    SwipeRefreshLayout mEventsLayout;

    @BindView(R.id.eventsRecyclerView)
    RecyclerView mEventsRecyclerView;

    @BindView(R.id.emptyTextView)
    TextView mEmptyTextView;

    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;

    private EventsListener presenter;
    private EventsAdapter adapter;
    private ImageView coverImageView;
    /**
     * Last image accepted by selectCoverImage; it changes only when the device is online and the
     * file is non-null.
     */
    private File imageFile;
    /**
     * Fixed cover.jpg path in the public Pictures directory, computed once when the class loads;
     * openCamera hands it to the camera as the output file and handleCapturedImage reads the photo
     * back from it.
     */
    private final static String coverPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "cover.jpg";
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Username from the fragment arguments, or null when no arguments were given; every search
     * passes it to the presenter.
     */
    private String username = null;

    /**
     * Hides the spinner and empty text and shows the list, then replaces the adapter contents when
     * append is false or adds to them when it is true.
     */
    @Override
    public void showEvents(ListEventV3 events, boolean append) {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        mEmptyTextView.setVisibility(View.GONE);
        mEventsRecyclerView.setVisibility(View.VISIBLE);

        if (!append) {
            adapter.setEvents(events);
        }
        else {
            adapter.appendEvents(events);
        }
    }

    /**
     * Stops both the progress wheel and the swipe-refresh indicator, so either kind of load ends
     * here.
     */
    @Override
    public void hideProgress() {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        mEventsLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(getActivity(), message, null, -1);
    }

    /**
     * Records settings as the player's parent through AppHelper, then opens PlayerActivity with
     * the live key as content_id and the event name as cover.
     */
    @Override
    public void showEventCover(String liveKey, String eventName) {
        AppHelper.saveString("parent", "settings");
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("content_id", liveKey);
        intent.putExtra("cover", eventName);
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean loading) {
        mEventsLayout.setRefreshing(loading);
    }

    @Override
    public void showNoInternet() {
        AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void addLoadingItem(Event event) {
        adapter.addEvent(event);
    }

    /**
     * Swaps the list for the empty text and leaves the progress wheel and refresh indicator as
     * they are.
     */
    @Override
    public void showEmpty() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        mEventsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Only drops the adapter's last item; no other refresh is requested.
     */
    @Override
    public void notifyDataChanged() {
        adapter.removeLastItem();
    }

    /**
     * An item at this position asks for deletion; nothing is removed until the user confirms the
     * dialog.
     */
    @Override
    public void onItemLoaded(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void onEventShareRequest(Event event) {
        presenter.onEventClick(event);
    }

    @Override
    public void onItemShareRequest(int position) {
        presenter.onItemShare(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_events, container, false);

        // Fills the @BindView fields through EventsFragmentSetting_ViewBinding; every later view
        // access in this method depends on this running first.
        ButterKnife.bind(this, rootView);
        // Reports a screen view to the application's global Analytics tracker under the name
        // EventsFragment.
        Tracker t = ((LahzenegarApplication) getContext().getApplicationContext()).getGlobalTracker();
        t.setScreenName("EventsFragment");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        Bundle data = getArguments();
        if (data != null)
            username = data.getString("username");

        // The presenter is built before the refresh listener is set, so a pull can call onSearch
        // right away; this fragment is passed as both of its first two arguments.
        presenter = new EventsPresenterImpl(this, this, getContext());
        mEventsLayout.setColorSchemeResources(R.color.colorPrimary);
        mEventsLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onSearch(username);
            }
        });

        // Starts with the spinner and refresh indicator off; the first search is started from
        // onResume.
        hideProgress();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mEventsRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter starts with no events; setEvents or appendEvents fills it later.
        adapter = new EventsAdapter(null, getActivity(), this, true);
        mEventsRecyclerView.setAdapter(adapter);

        // Runs after the layout manager and adapter are set, so the presenter receives a list that
        // is already set up.
        presenter.onListAttached(mEventsRecyclerView, mLinearLayoutManager);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground: requests the username's events, then clears the
        // adapter so old rows are gone until new ones arrive.
        presenter.onSearch(username);
        adapter.clear();
    }

    @Override
    public void onDestroy() {
        // Calls the presenter's onRefresh before the fragment itself is torn down.
        presenter.onRefresh();
        super.onDestroy();
    }

    /**
     * Confirm deletes the item at position; the return button only closes the dialog.
     */
    private void showDeleteDialog(final int position) {

        AppHelper.createDialog(getContext(),
                R.string.text_button_delete,
                R.string.text_dialog_delete_stream,
                R.string.text_button_delete,
                R.string.text_button_return,
                (dialog1, whichButton) -> confirmDelete(position, dialog1, whichButton),
                (dialog12, whichButton) -> dismissDialog(dialog12, whichButton)).show();
    }

    /**
     * Closes the dialog first, then passes the position to presenter.onItemClick.
     */
    private void confirmDelete(int position, DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        presenter.onItemClick(position);
    }

    private static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Only RESULT_OK results are acted on: request code 1 is the gallery chooser and 0 the camera,
     * while other codes and cancelled results are only logged.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            Log.d("EventFragment", "resultCode is OK");

            if (requestCode == 1) {
                handleSelectedImage(data);
            }
            else if (requestCode == 0) {
                handleCapturedImage();
            }
        }
        else {
            Log.d("EventFragment", "resultCode is NOT OK");
        }
    }

    /**
     * Handle selected image from gallery
     *
     * @param data The returned file link from the gallery picker
     */
    private void handleSelectedImage(Intent data) {

        // A cancelled or empty pick carries no URI, so the current cover stays as it is.
        if (data == null || data.getData() == null) {
            Log.d("EventFragment", "Either data or data.getData() is NULL");
            return;
        }

        // AppHelper turns the content URI into a file path; a null path leaves the current cover
        // untouched.
        String filePath = AppHelper.getFilePath(data.getData());
        if (filePath != null) {
            selectCoverImage(new File(filePath));
        }
        else {
            Log.d("EventFragment", "filePath is NULL");
        }
    }

    /**
     * Handle Captured image from camera.
     */
    private void handleCapturedImage() {
        // The camera wrote its photo to coverPath, given as EXTRA_OUTPUT in openCamera, so the
        // file is read back from that same path.
        selectCoverImage(new File(coverPath));
    }

    /**
     * Check network connectivity, then keep the captured or selected image and show it as the
     * cover preview.
     */
    private void selectCoverImage(File file) {

        // When offline the image is dropped and a snackbar is shown, and imageFile keeps its
        // previous value.
        if(!AppHelper.isNetworkAvailable()) {
            Log.d("EventFragment", "No Internet connection");
            AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet,
                    -1, -1);
            return;
        }

        if (file == null) {
            Log.d("EventFragment", "Image file is NULL");
            return;
        }

        File oldFile = imageFile;
        imageFile = file;

        loadCoverPreview(file);
    }

    /**
     * Load images into cover preview.
     *
     * @param file The loaded image file
     */
    private void loadCoverPreview(File file) {

        // Glide shows the placeholder while the file loads and skips animations and transforms; a
        // null file shows only the placeholder.
        if (file != null) {
            Glide.with(getContext()).load(file).dontAnimate().dontTransform().placeholder(R.mipmap.placeholder).into(coverImageView);
        }
        else {
            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.placeholder)).dontAnimate().dontTransform().into(coverImageView);
        }
    }

    /**
     * Check if required permissions were granted.
     *
     * @param requestCode  Code to identify the call
     * @param permissions  Permissions which are asked to be granted
     * @param grantResults Results of user input for the requested permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the camera permission and 2 the storage permission; an empty grantResults, as
        // when the request is interrupted, counts as denied, and other codes are ignored.
        switch (requestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EventFragment", "Camera permission is GRANTED");
                    openCamera();
                }
                else {
                    Log.d("EventFragment", "Camera permission is DENIED");
                }
                break;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EventFragment", "READ_EXTERNAL_STORAGE permission is GRANTED");
                    openGallery();
                }
                else {
                    Log.d("EventFragment", "READ_EXTERNAL_STORAGE permission is DENIED");
                }
                break;
        }
    }

    /**
     * Show camera intent in order to take a photo.
     */
    private void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only when some app can take the picture; otherwise nothing happens.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                Log.d("EventFragment", "Image file created.");
            }
            catch (IOException ex) {
                Log.d("EventFragment", "Creation of image file FAILED");
            }

            // If the file could not be made, photoFile stays null and the camera is not started.
            if (photoFile != null) {
                // The camera writes straight to coverPath, and request code 0 sends the result to
                // handleCapturedImage.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, 0);
            }
        }
    }

    /**
     * Check if photo file can be created and stored in external storage.
     *
     * @return The image file created
     * @throws IOException if an existing file cannot be deleted or the new one cannot be created
     */
    private File createImageFile() throws IOException {

        File image = new File(coverPath);
        // createNewFile returns false for an existing file, so an old cover is removed first; a
        // failed delete or create throws an IOException with no message, and a missing Pictures
        // directory makes createNewFile throw as well.
        if (image.exists()) {
            if (!image.delete()) {
                throw new IOException();
            }
        }

        if (!image.createNewFile()) {
            throw new IOException();
        }

        return image;
    }

    /**
     * Show a file chooser dialog in order to pick an image from gallery.
     */
    private void openGallery() {

        Intent intent = new Intent();
        // Only JPEG images are offered; request code 1 sends the choice to handleSelectedImage,
        // and when no app can handle the request a snackbar says so.
        intent.setType("image/jpeg");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        }
        else {
            AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_chooser_intent,
                    -1, -1);
        }
    }
}
