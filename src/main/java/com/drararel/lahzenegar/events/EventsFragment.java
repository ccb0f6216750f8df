/*
 * Shows a user's events in a list that refreshes on swipe, and links three parts.
 * EventsPresenterImpl does the loading and the actions. This fragment implements EventsView so the
 * presenter can push lists, progress and messages to it, and EventItemListener so EventsAdapter
 * can report card, share and delete taps. The list is requested with the username from the
 * arguments on every resume and every swipe refresh. A separate path picks a cover image from the
 * camera or the gallery, routed by request codes 0 and 1, and previews it.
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
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;

public class EventsFragment extends Fragment implements EventsView, EventItemListener {
    /**
     * Set in onAttach from the host activity. It receives picked covers through onValuePicked.
     */
    public EventCallback listener;
    /**
     * Built once when the class loads: the public pictures directory plus cover.jpg. The camera
     * writes its photo here, and useCapturedImage reads the same path.
     */
    private static final String coverFilePath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + File.separator + "cover.jpg";
    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;
    @BindView(R.id.eventsSwipeRefreshLayout)
    SwipeRefreshLayout mEventsLayout;
    @BindView(R.id.eventsRecyclerView)
    RecyclerView mEventsRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView mEmptyTextView;
    private EventsListener presenter;
    private EventsAdapter adapter;
    private ImageView imagePreview;
    /**
     * Null unless the arguments carry a username. It is passed to presenter.onSearch as it is.
     */
    private String username = null;
    /**
     * The image most recently accepted by uploadImage.
     */
    private File imageFile;
    private Animation fadeInAnimation, fadeOutAnimation;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from openGallery and 0 from openCamera. A cancelled or failed
        // result is only logged.
        if (resultCode == Activity.RESULT_OK) {
            Log.d("EventFragment", "resultCode is OK");
            if (requestCode == 1) {
                EventsFragment.this.handleImageResult(data);
            } else if (requestCode == 0) {
                // The camera returns no path in data, because the photo was written to the fixed
                // path given as its output.
                EventsFragment.this.useCapturedImage();
            }
        } else {
            Log.d("EventFragment", "resultCode is NOT OK");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement EventCallback. Otherwise attaching fails with a
        // ClassCastException naming the activity.
        try {
            listener = (EventCallback) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_events, container, false);
        ButterKnife.bind(this, view);

        // Lets' get tracker and set screen name
        com.google.android.gms.analytics.Tracker globalTracker = ((LahzenegarApplication) getContext().getApplicationContext()).getGlobalTracker();
        globalTracker.setScreenName("EventsFragment");
        globalTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            username = arguments.getString("username");
        }
        // Passes this fragment for both of the presenter's first two parameters.
        presenter = new EventsPresenterImpl(this, this, getContext());
        mEventsLayout.setColorSchemeResources(R.color.colorPrimary);
        mEventsLayout.setOnRefreshListener(() -> EventsFragment.this.refreshEvents());
        // Starts with the progress wheel and the refresh spinner turned off.
        hideProgress();
        mEventsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no list, so it shows zero rows until showEvents supplies one.
        adapter = new EventsAdapter(null, getActivity(), this);
        mEventsRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onRefresh();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 results open the camera and code 2 results open the gallery. Only a non-empty
        // result whose first entry is granted goes ahead, so a cancelled request with no results
        // counts as denied.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EventFragment", "Camera permission is GRANTED");
                    EventsFragment.this.openCamera();
                } else {
                    Log.d("EventFragment", "Camera permission is DENIED");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("EventFragment", "READ_EXTERNAL_STORAGE permission is GRANTED");
                    EventsFragment.this.openGallery();
                } else {
                    Log.d("EventFragment", "READ_EXTERNAL_STORAGE permission is DENIED");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the list again and empties the current one in place. Because the
        // adapter keeps the object it was given, clear empties that same object.
        presenter.onSearch(username);
        adapter.clear();
    }

    private void handleImageResult(final Intent data) {
        // Needs both the intent and its content URI. A URI that AppHelper cannot map to a file
        // path is dropped with a log entry.
        if (data != null && data.getData() != null) {
            final String filePath = AppHelper.getFilePath(data.getData());
            if (filePath != null) {
                EventsFragment.this.uploadImage(new File(filePath));
            } else {
                Log.d("EventFragment", "filePath is NULL");
            }
        } else {
            Log.d("EventFragment", "Either data or data.getData() is NULL");
        }
    }

    private void uploadImage(final File file) {
        // Check if we have Internet connection.
        if (!AppHelper.isNetworkAvailable()) {
            Log.d("EventFragment", "No Internet connection");
            AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet, -1, -1);
            return;
        }

        if (file == null) {
            Log.d("EventFragment", "Image file is NULL");
            return;
        }
        // Keep a reference to the previous image file.
        final File previousImageFile = imageFile;

        // Set the current image to be uploaded and previewed.
        imageFile = file;
        EventsFragment.this.showImagePreview(file);
    }

    private void showImagePreview(final File imageFile) {
        // Without a preview view there is nothing to load into, so the file is only stored.
        if (imagePreview == null) {
            return;
        }
        if (imageFile != null) {
            Glide.with(getContext())
                    .load(imageFile)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.mipmap.placeholder)
                    .into(imagePreview);
        } else {
            // A null file shows the placeholder resource on its own.
            Glide.with(getContext())
                    .load(Integer.valueOf(R.mipmap.placeholder))
                    .dontAnimate()
                    .dontTransform()
                    .into(imagePreview);
        }
    }

    @Override
    public void hideProgress() {
        // Also stops the swipe refresh spinner, so one call clears both indicators.
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        mEventsLayout.setRefreshing(false);
    }

    @Override
    public void onItemLoaded(int position) {
        // The adapter's delete menu row calls this with the row's position at tap time. The
        // presenter acts only after the dialog's confirm button is pressed.
        showDeleteConfirmation(position);
    }


    @Override
    public void addLoadingItem(Event event) {
        // Adds one event to the adapter's current list, so a list must already have been set.
        adapter.addEvent(event);
    }

    @Override
    public void showEvents(ListEventV3 events, boolean append) {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();

        // A fresh result replaces the adapter's list object. A later page is appended to the list
        // already held.
        if (!append)

            adapter.setEvents(events);
        else
            adapter.appendEvents(events);

    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(getActivity(), message, null, -1);
    }

    @Override
    public void showEventCover(String eventCover, String name) {
        // Hands the cover and the name to the host activity.
        listener.onValuePicked(eventCover, name);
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
    public void onItemShareRequest(int position) {
        presenter.onItemShare(position);
    }

    @Override
    public void onEventShareRequest(Event event) {

        // Events that do not allow replay never reach the presenter; the user sees a snackbar
        // instead.
        if (event.isAllowReplay()) {
            presenter.onEventClick(event);

        } else {

            AppHelper.showSnackbar(getActivity(), R.string.disabled_replay, -1, -1);

        }


    }

    @Override
    public void showEmpty() {
        // Swaps the list out for the empty message.
        mEmptyTextView.setVisibility(View.VISIBLE);
        mEventsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        // Drops the adapter's last row, so at least one row must exist.
        adapter.removeLastItem();
    }

    private void confirmDelete(int position, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Closes the dialog, then runs the presenter's action for the confirmed position.
        presenter.onItemClick(position);


    }

    private static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();

    }

    private void showDeleteConfirmation(int position) {

        // The delete button confirms through confirmDelete; the return button only closes the
        // dialog.
        AppHelper.createDialog(getContext(),
                R.string.text_button_delete,
                R.string.text_dialog_delete_stream,
                R.string.text_button_delete,
                R.string.text_button_return,
                (dialog, which) -> EventsFragment.this.confirmDelete(position, dialog, which),
                EventsFragment::dismissDialog)
                .show();

    }

    private void useCapturedImage() {
        // Reads the photo back from the fixed path that openCamera gave the camera app.
        final File file = new File(coverFilePath);
        EventsFragment.this.uploadImage(file);
    }

    private void openCamera() {

        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the method does nothing.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = EventsFragment.this.createImageFile();
                Log.d("EventFragment", "Image file created.");
            } catch (IOException ignored) {
                Log.d("EventFragment", "Creation of image file FAILED");
            }

            // The intent is launched only when a fresh empty file exists at the shared path. The
            // camera writes its photo to that file's URI.
            if (imageFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(takePictureIntent, 0);
            }
        }
    }

    /**
     * Ensures a new empty file at the shared path. An existing file is deleted first, and a failed
     * delete or create throws IOException, which openCamera logs before skipping the camera.
     */
    private File createImageFile() throws IOException {
        final File imageFile = new File(coverFilePath);
        // A missing file needs no deletion.
        boolean deleted;
        if (imageFile.exists()) {
            deleted = imageFile.delete();
        } else {
            deleted = true;
        }

        if (!deleted) {
            throw new IOException();
        }

        boolean created = imageFile.createNewFile();

        if (!created) {
            throw new IOException();
        }
        return imageFile;
    }

    private void openGallery() {
        // Asks for JPEG content through a chooser. Results come back to onActivityResult with
        // request code 1.
        final Intent intent = new Intent();
        intent.setType("image/jpeg");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        } else {
            // No app can supply the content, so a snackbar is shown instead.
            AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_chooser_intent, -1, -1);
        }
    }

    private void refreshEvents() {
        // Sends the same request as onResume but does not clear the adapter. The swipe spinner
        // stays on until hideProgress or setLoading(false) runs.
        presenter.onSearch(username);
    }
}
