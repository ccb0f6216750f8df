/*
 * Shows the player widget either fullscreen or in portrait, following the device orientation.
 * initDependencies injects dependencies and passes the activity itself as both the view and the
 * context. onCreate reads the event id from the launch extras, starts the widget and registers the
 * activity as the widget's fullscreen listener. Fullscreen requests only change the requested
 * orientation. onConfigurationChanged then reacts to the actual orientation by updating
 * isOnFullscreen, the widget layout and the system bar flags. Back presses check that flag to
 * leave fullscreen before leaving the activity.
 */
package com.drararel.player.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.lahzenegar.player.R;
import com.drararel.player.di.AppModule;
import com.drararel.player.model.Metric;
import com.drararel.player.service.LahzenegarMetric;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.util.LogUtils;
import com.drararel.player.view.base.LahzenegarPlayerBaseActivity;
import com.drararel.player.view.widget.LahzenegarPlayerWidget;

import javax.inject.Inject;

public class LahzenegarPlayerActivity extends LahzenegarPlayerBaseActivity<LahzenegarPlayerContract.Presenter>
    implements LahzenegarMetric,
        LahzenegarPlayerStateListener,
        LahzenegarPlayerContract.View<LahzenegarPlayerContract.Presenter>,
        LahzenegarPlayerWidget.Fullscreen {

  private LahzenegarPlayerWidget lahzenegarPlayerWidget;
  private String eventId;
  private LahzenegarMetric lahzenegarMetric;
  /**
   * Written only in onConfigurationChanged, so it follows the orientation that was applied, not
   * the last one requested.
   */
  private boolean isOnFullscreen;
  @Inject LahzenegarPlayerPresenter presenter;

  @Override
  public void onMetric(Metric metric) {

  }

  @Override
  public int getContentView() {
    return R.layout.lahzenegar_player_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // Without extras there is no event id, so the activity finishes at once and the widget is
    // never started.
    if (extras == null) {
      finish();
      return;
    }
    // getString returns null when the key is absent, and that null is passed to the widget
    // unchanged.
    eventId = extras.getString("BUNDLE_EVENT_ID_KEY");
    if (extras.containsKey("BUNDLE_METRIC_IMPL")) {
      lahzenegarMetric = (LahzenegarMetric) extras.getSerializable("BUNDLE_METRIC_IMPL");
    }
    lahzenegarPlayerWidget.setEventId(eventId);
    lahzenegarPlayerWidget.initPlayer();
    lahzenegarPlayerWidget.setFullscreenListener(this);
  }

  @Override
  public void onBackPressed() {
    // In fullscreen the first back press only requests portrait. A later press, once the flag is
    // false, leaves the activity and stops the player.
    if (isOnFullscreen) {
      exitFullscreenMode();
    } else {
      super.onBackPressed();
      lahzenegarPlayerWidget.stopPlayer();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onPlayerState(LahzenegarPlayerState state) {
    LogUtils.logMessage(TAG, state.toString());
  }

  @Override
  public void onPlayerType(LahzenegarPlayerType type) {}

  @Override
  public void enterFullscreenMode() {
    // Only the orientation is requested here. The fullscreen flag and system UI flags are changed
    // in onConfigurationChanged, not in this method.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  @Override
  public void exitFullscreenMode() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

    int currentOrientation = newConfig.orientation;
    int newUIOptions;
    View decorView = getWindow().getDecorView();
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      isOnFullscreen = true;
      lahzenegarPlayerWidget.onFullscreen();
      newUIOptions =
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
      decorView.setSystemUiVisibility(newUIOptions);

      // SYSTEM_UI_FLAG_IMMERSIVE exists only from API 19, so older devices keep just the hide and
      // fullscreen flags set above.
      if (Build.VERSION.SDK_INT < 19) { // 19 or above api
        return;
      }
      // Reads back the current flags and adds immersive mode, so the hidden navigation bar is not
      // brought back by a plain touch.
      newUIOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE;
      decorView.setSystemUiVisibility(newUIOptions);

    } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

      // Portrait clears every system UI flag, so the status and navigation bars return. Any
      // orientation other than landscape or portrait leaves the flag and UI unchanged.
      newUIOptions = View.SYSTEM_UI_FLAG_VISIBLE;
      isOnFullscreen = false;
      lahzenegarPlayerWidget.onPortrait();
      decorView.setSystemUiVisibility(newUIOptions);
    }
  }


  @Override
  public LahzenegarPlayerContract.Presenter getPresenterContract() {
    return presenter;
  }

  @Override
  public void initView() {
    lahzenegarPlayerWidget = findViewById(R.id.lahzenegarPlayerWidget);
  }

  @Override
  public void initPlayerControllerView() {}

  @Override
  public void initDependencies() {
    // Builds a new component on each call and fills presenter and trackNameProvider on this
    // activity. The component builder throws if either module is missing.
    DaggerLahzenegarPlayerComponent.builder()
        .lahzenegarPlayerModule(
            new LahzenegarPlayerModule.Builder()
                .view(this)
                .build())
        .appModule(
            new AppModule.Builder()
                .context(this)
                .build())
        .build()
        .inject(this);
  }

  @Inject TrackNameProvider trackNameProvider;
}
