/*
 * Shows the screen after a live stream ends: a blurred event cover, a horizontal row of viewers,
 * and buttons to close, play the recording, share or delete. onCreate reads share_url, event_title
 * and content_id from the Intent and builds a StreamPresenter for deletion. It then starts two
 * requests, one for the live viewers list and one for the event itself. Responses arrive on the
 * main thread: viewers go into a list shared with ViewerAdapter, and the event supplies the cover.
 * Deletion passes from the dialog to the presenter and then to StreamDeleterImpl, and on success
 * the presenter finishes this activity. onDestroy cancels both subscriptions.
 */
package com.drararel.lahzenegar.endstream;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.util.LogUtils2;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.EndStreamV3;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.User;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the ViewerSelectListener handed to ViewerAdapter, so a tap on a viewer opens that user's
 * profile.
 */
public class EndStreamActivity extends AppCompatActivity implements ViewerCallbacks.ViewerSelectListener {

    private String coverUrl;
    private String shareUrl;
    private String eventTitle;
    private String contentId;

    private Activity hostActivity;
    private boolean dataLoaded;

    private StreamPresenter presenter;

    /**
     * Shared by reference with ViewerAdapter; onViewersLoaded appends to it.
     */
    private ArrayList<User>viewers = new ArrayList<>();
    /**
     * Subscription for the getEvent request started in loadViewers.
     */
    private Subscription eventSubscription;
    /**
     * Subscription for the getLiveViewers request started in loadEvent.
     */
    private Subscription viewersSubscription;

    private ImageView blurBgView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private LinearLayout playVideoButton;
    private LinearLayout deleteButton;
    private LinearLayout shareButton;
    private LinearLayout onlineViewerContainer;

    private int liveViewersCount;

    private ImageView shareImage;
    private ImageView deleteImage;

    private void bindViews() {
        blurBgView = (ImageView) findViewById(R.id.blur_bg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        closeButton = (ImageView) findViewById(R.id.close);
        playVideoButton = (LinearLayout) findViewById(R.id.play_video);
        deleteButton = (LinearLayout) findViewById(R.id.deleteButton);
        shareButton = (LinearLayout) findViewById(R.id.share);
        onlineViewerContainer = (LinearLayout) findViewById(R.id.online_viewer);
        shareImage = (ImageView) findViewById(R.id.shareImg);
        deleteImage = (ImageView) findViewById(R.id.deleteImg);
    }

    /**
     * Handler for the dialog button that only closes the dialog; it is static because it uses no
     * activity state.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs on the main thread. Each returned entry becomes a new User holding only its image URL
     * and name, and is appended to the shared list. For example, three entries add three Users
     * followed by one notifyDataSetChanged call. With zero entries, the viewer block keeps
     * whatever visibility the layout gives it.
     */
    private void onViewersLoaded(EndStreamV3 listEndStreamV3) {
        LogUtils2.logDebug("EndStreamActivity","LOAD VIEWER STREAM SUCCESE");
        if (listEndStreamV3.getData().size()>0)
        {
            onlineViewerContainer.setVisibility(View.VISIBLE);

            for(int i = 0; i<listEndStreamV3.getData().size(); i++){
                User user = new User();
                user.setAvatarUrl(listEndStreamV3.getData().get(i).getImageUrl());
                user.setName(listEndStreamV3.getData().get(i).getName());

                viewers.add(user);

            }
            // The adapter is set at the end of onCreate. This callback is posted to the main
            // looper and so runs after onCreate returns, when getAdapter is no longer null.
            recyclerView.getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Stores the live viewer count and cover URL from the event, then loads the cover blurred into
     * the background with a black placeholder.
     */
    private void onEventLoaded(EventV3 eventV3) {
        LogUtils2.logDebug("EndStreamActivity","LOAD EVENT SUCCESE");
        liveViewersCount = eventV3.getData().getLiveViewersCount();
        coverUrl = eventV3.getData().getCover();
        LogUtils2.logDebug("EndStreamActivity",coverUrl);

        Glide.with(this).load(coverUrl).dontTransform().dontAnimate()
                .bitmapTransform(new Transformation[] { new BlurTransformation(this, Glide.get(this).getBitmapPool()) })
                .placeholder(new ColorDrawable(Color.BLACK)).into(blurBgView);
    }

    /**
     * Error handler for the live viewers request; it only logs.
     */
    private static void onEventError(Throwable throwable) {
        LogUtils2.logDebug("EndStreamActivityt",throwable.toString());
    }

    /**
     * Builds and shows the delete confirmation. The two listeners follow the same order as the
     * delete and return labels, and only the first goes on to delete.
     */
    private void showDeleteDialog() {
        AppHelper.createDialog(this, R.string.text_button_delete,
                R.string.text_dialog_delete_stream, R.string.text_button_delete,
                R.string.text_button_return,
                (dialog1, which) -> onDeleteConfirmed(dialog1, which),
                EndStreamActivity::dismissDialog).show();
    }

    /**
     * Closes the dialog first, then hands deletion to the presenter, which finishes this activity
     * once the server confirms.
     */
    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        presenter.deleteStream();
    }

    private static void onDeleteError(Throwable throwable) {
        LogUtils2.logDebug("EndStreamActivityt",throwable.toString());
    }

    /**
     * Requests the event by contentId and shows its cover through onEventLoaded; failures are
     * logged through onDeleteError.
     */
    private void loadViewers() {

        eventSubscription = ApiClient.createRxService(EventApi.class)
                .getEvent(contentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onEventLoaded(response),
                        error -> onDeleteError(error)
                );
    }

    /**
     * Logs contentId, then requests the live viewers of that event, handled by onViewersLoaded,
     * with failures logged through onEventError.
     */
    private void loadEvent() {
        LogUtils2.logDebug("EndStreamActivity",contentId);

        viewersSubscription = ApiClient.createRxService(EventApi.class)
                .getLiveViewers(contentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onViewersLoaded(response),
                        error -> onEventError(error)
                );


    }

    @Override
    public void onViewerSelected(String username){
        // Opens the tapped viewer's profile by username.
        AppHelper.openProfileWithSlide(this, username);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end_stream);

        // The extras Bundle must be present. Without the Intent, contentId stays null and reaches
        // the presenter and both requests as null.
        if (getIntent() != null) {
            shareUrl = getIntent().getExtras().getString("share_url");
            eventTitle = getIntent().getExtras().getString("event_title");
            contentId = getIntent().getExtras().getString("content_id");
        }

        dataLoaded = false;
        hostActivity = this;
        // The presenter holds contentId and this activity, so a successful delete can finish it.
        presenter = new StreamPresenter(contentId, hostActivity);

        bindViews();

        // Both requests start before the adapter exists. Their results are delivered on the main
        // thread after onCreate returns, by which time the adapter has been set below.
        loadEvent();
        loadViewers();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen directly with finish.
                finish();
            }
        }
        );

        playVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the player for this event without auto-play. This activity is not
                // finished, so back returns here.
                Intent intent = new Intent(EndStreamActivity.this, PlayerActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("auto_play", false);
                startActivity(intent);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.shareText(EndStreamActivity.this,shareUrl,eventTitle);
            }
        });

        // A horizontal list bound to the same viewers list that the viewers request fills.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ViewerAdapter(viewers, this,this));

    }

    @Override
    protected void onDestroy() {
        // Cancels whichever request is still running, so neither handler runs after destruction.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        if (viewersSubscription != null && !viewersSubscription.isUnsubscribed()) {
            viewersSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
