/*
 * Wraps an ExoPlayer PlayerView as the view side of a view/presenter contract. Almost every public
 * method forwards to the injected presenter, which owns the player, track selector and listeners.
 * Each constructor calls initDependency, which builds a Dagger component from an app module
 * holding the context and a player module holding this view, then injects the presenter field.
 * Showing errors and messages stays in the view: they appear as toasts and are logged under the
 * class's simple name.
 */
package com.drararel.player.view.widget.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.drararel.player.di.AppModule;
import com.drararel.player.model.ErrorModel;
import com.drararel.player.service.EventDetailListener;
import com.drararel.player.service.LahzenegarMetric;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.StringUtils;

public class LahzenegarPlayerView extends PlayerView implements LahzenegarPlayerContract.View<LahzenegarPlayerPresenter> {

    public final String TAG = getClass().getSimpleName();
    /**
     * Package-private so the generated members injector can assign it directly; it is null until
     * initDependency has run.
     */
    LahzenegarPlayerPresenter presenter;
    /**
     * Kept from initDependency so toasts have a context and reinitialize can rebuild the component
     * with the same context.
     */
    private Context context;

    public LahzenegarPlayerView(Context context) {
        super(context);
        initDependency(context);
    }

    public LahzenegarPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDependency(context);
    }

    public LahzenegarPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDependency(context);
    }

    @Override
    public void audioOnly() {
        presenter.audioOnly();
    }

    @Override
    public LahzenegarPlayerPresenter getPresenterContract() {
        return presenter;
    }

    @Override
    public Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity context) {
        return presenter.getQualityDialog(context);
    }

    @Override
    public DefaultTrackSelector getTrackSelector() {
        return presenter.getTrackSelector();
    }

    @Override
    public String getVideoQuality() {
        return presenter.getVideoQuality();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void handleError(ErrorModel player_error) {
        if (player_error != null) {
            String message = String.format("{%d}: %s", player_error.getErrorCode(), player_error.getErrorMessage());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            logMessage(message);
        }
    }

    /**
     * Every forwarding method dereferences presenter, so injection must happen first; each
     * constructor calls this, so the field is set before any caller can reach the view.
     */
    public void initDependency(Context context) {
        this.context = context;
        DaggerLahzenegarPlayerComponent.builder()
                .appModule(new AppModule.Builder().context(context).build())
                .lahzenegarPlayerModule(new LahzenegarPlayerModule.Builder().view(this).build())
                .build()
                .inject(this);
    }

    @Override
    public boolean isAudioAvailable() {
        return presenter.isAudioAvailable();
    }

    @Override
    public boolean isDvrEnabled() {
        return presenter.isDvrEnabled();
    }

    @Override
    public boolean isItPortrait() {
        return presenter.isItPortrait();
    }

    @Override
    public boolean isVideoBehind() {
        return presenter.isVideoBehind();
    }

    @Override
    public void logMessage(String message) {
        LogUtils.logMessage(TAG, message);
    }

    @Override
    public void pausePlayer() {
        presenter.pausePlayer();
    }

    @Override
    public void reinitialize() {
        // Listeners are cleared on the current presenter before the component is rebuilt, so it
        // stops reporting to them; callers must set listeners again on the newly injected
        // presenter.
        presenter.setEventListener(null);
        presenter.setMetricListener(null);
        initDependency(context);
    }

    @Override
    public void releasePlayer() {
        presenter.releasePlayer();
    }

    @Override
    public void resumePlayer() {
        presenter.resumePlayer();
    }

    @Override
    public void seekToEnd() {
        presenter.seekToEnd();
    }

    @Override
    public void seekToFirst(boolean seekFirstToZero) {
        presenter.seekToFirst(seekFirstToZero);
    }

    @Override
    public void setBlurBackgroundView(ImageView imageView) {
        presenter.setBlurBackgroundView(imageView);
    }

    @Override
    public void setEventDetailListener(EventDetailListener eventlistener) {
        presenter.setEventDetailListener(eventlistener);
    }

    @Override
    public void setEventListener(LahzenegarPlayerStateListener listener) {
        presenter.setEventListener(listener);
    }

    @Override
    public void setMetricListener(LahzenegarMetric metricListener) {
        presenter.setMetricListener(metricListener);
    }

    @Override
    public void setPlayerWith(Uri uri) {
        presenter.initPlayerWith(uri);
    }

    @Override
    public void setPlayerWith(String url) {
        presenter.initPlayerWith(url);
    }

    @Override
    public void setToken(String token) {
        presenter.setToken(token);
    }

    @Override
    public void showMessage(String message) {
        // Messages that StringUtils.isStringEmpty rejects are neither shown nor logged; others
        // appear as a short toast.
        if (!StringUtils.isStringEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            logMessage(message);
        }
    }

    @Override
    public void videoOnly() {
        presenter.videoOnly();
    }

}
