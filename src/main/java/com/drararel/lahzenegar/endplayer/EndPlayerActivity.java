/*
 * Shows the end-of-playback screen: the cover of the content just played, blurred, behind buttons
 * to replay, share or close, plus a horizontal row of suggested content fetched from the server.
 * onCreate binds the views and starts the suggestions request. It then reads the content's extras
 * and wires up the adapter and buttons. The activity and SuggestionAdapter share one suggestions
 * list: the request's main-thread callback appends to it and then notifies the adapter. Picking a
 * suggestion or pressing replay opens PlayerActivity with auto_play false and finishes this
 * screen, and onDestroy cancels a pending request.
 */
package com.drararel.lahzenegar.endplayer;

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
import com.drararel.lahzenegar.endstream.EventApi;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.util.LogUtils2;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the ContentSelectListener handed to SuggestionAdapter, so taps on suggestion covers
 * arrive in onContentSelected.
 */
public class EndPlayerActivity extends AppCompatActivity implements PlayerListeners.ContentSelectListener {

    private String coverUrl;
    private String shareUrl;
    private String title;
    private String contentId;

    private ImageView blurBgView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private LinearLayout playVideoButton;
    private LinearLayout shareButton;
    private LinearLayout suggestVideoContainer;

    private SuggestionAdapter adapter;
    /**
     * Shared by reference with the adapter created in onCreate; only onSuggestionsLoaded adds to
     * it, and the adapter sees new items after notifyDataSetChanged.
     */
    private ArrayList<Event>suggestions = new ArrayList<>();
    /**
     * Held so onDestroy can cancel the request; it is null until loadSuggestions runs.
     */
    private Subscription suggestionsSubscription;

    private void bindViews() {
        blurBgView = (ImageView) findViewById(R.id.blur_bg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        closeButton = (ImageView) findViewById(R.id.close);
        playVideoButton = (LinearLayout) findViewById(R.id.play_video);
        shareButton = (LinearLayout) findViewById(R.id.share);
        suggestVideoContainer = (LinearLayout) findViewById(R.id.suggest_video);
    }

    /**
     * Runs on the main thread. A non-empty page is appended to the shared list and the whole
     * adapter is refreshed. An empty page hides the suggestions block with INVISIBLE, which keeps
     * its layout space.
     */
    private void onSuggestionsLoaded(ListEventV3 listEventV3) {
        LogUtils2.logDebug("EndPlayerActivity","LOAD EVENT SUCCESE");
        if(listEventV3.getData().size()>0) {
            suggestions.addAll(listEventV3.getData());
            adapter.notifyDataSetChanged();
        }else {
            suggestVideoContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any failure of the suggestions request hides the suggestions block in the same way an empty
     * result does.
     */
    private void onSuggestionsError(Throwable throwable) {
        LogUtils2.logDebug("EndPlayerActivity",throwable.toString());
        suggestVideoContainer.setVisibility(View.INVISIBLE);
    }

    private void loadSuggestions() {
        LogUtils2.logDebug("EndPlayerActivity","loadEvent");
        // getSuggestions fetches on a new thread and delivers on the main thread. Delivery is
        // posted to the main looper, so it cannot run before onCreate returns, and the adapter
        // created later in onCreate already exists when onSuggestionsLoaded uses it.
        suggestionsSubscription = ApiClient.createRxService(EventApi.class)
                .getSuggestions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onSuggestionsLoaded(response),
                        error -> onSuggestionsError(error)
                );
    }

    @Override
    public void onContentSelected(String id){
        Intent mActivityContainerIntent = new Intent(this, PlayerActivity.class);
        mActivityContainerIntent.putExtra("content_id",id);
        mActivityContainerIntent.putExtra("auto_play",false);
        startActivity(mActivityContainerIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a request that is still running, so its handlers do not run after the activity
        // is destroyed; the checks skip a subscription that was never created or has already
        // ended.
        if (suggestionsSubscription != null && !suggestionsSubscription.isUnsubscribed()) {
            suggestionsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flags are both set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end_player);

        bindViews();

        loadSuggestions();

        // The launching Intent must carry an extras Bundle; any of these keys that is missing
        // comes back as a null string.
        coverUrl = getIntent().getExtras().getString("cover");
        contentId = getIntent().getExtras().getString("id");
        shareUrl = getIntent().getExtras().getString("shareUrl");
        title = getIntent().getExtras().getString("title");

        // Loads the cover blurred into the background, with a black placeholder until it arrives;
        // dontAnimate skips the fade-in.
        Glide.with(this).load(coverUrl).dontTransform().dontAnimate()
                .bitmapTransform(new Transformation[] { new BlurTransformation(this, Glide.get(this).getBitmapPool()) })
                .placeholder(new ColorDrawable(Color.BLACK)).into(blurBgView);

        // Suggestions scroll horizontally, and the adapter wraps the same list object that the
        // request fills.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SuggestionAdapter(suggestions, this,this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the normal back handling instead of opening another screen.
                onBackPressed();
            }
        }
        );

        playVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the current content without auto-play, then finishes this screen.
                Intent intent = new Intent(EndPlayerActivity.this, PlayerActivity.class);
                intent.putExtra("content_id", contentId);
                intent.putExtra("auto_play", false);
                startActivity(intent);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the share URL together with the title, both as read from the extras.
                AppHelper.shareText(EndPlayerActivity.this,shareUrl,title);
            }
        });
    }
}
