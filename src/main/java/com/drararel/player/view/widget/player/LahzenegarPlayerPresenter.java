/*
 * Forwards each player operation from the view to a LahzenegarPlayerService, adding only the
 * stored view when playback is initialized. The view arrives through the constructor. The service
 * is assigned afterward through the package-private field, so any call made before that assignment
 * would dereference an unset field. start and cancelService do nothing.
 */
package com.drararel.player.view.widget.player;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.widget.ImageView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.drararel.player.service.EventDetailListener;
import com.drararel.player.service.LahzenegarMetric;
import com.drararel.player.service.LahzenegarPlayerService;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.view.base.LahzenegarPlayerBasePresenter;

public class LahzenegarPlayerPresenter
        extends LahzenegarPlayerBasePresenter<LahzenegarPlayerView>
        implements LahzenegarPlayerContract.Presenter<LahzenegarPlayerView> {

    private LahzenegarPlayerView view;
    /**
     * Package-private so the members injector in this package can assign it; no forwarding method
     * checks it for null.
     */
    LahzenegarPlayerService lahzenegarPlayerService;

    /**
     * Package-private; instances come from the component or from
     * LahzenegarPlayerPresenter_Factory.
     */
    LahzenegarPlayerPresenter(LahzenegarPlayerView view) {
        this.view = view;
    }

    /**
     * Left empty, so the base lifecycle calls have no effect on playback from this presenter;
     * stopping goes through pausePlayer or releasePlayer.
     */
    @Override
    public void start() {

    }

    @Override
    public void cancelService() {

    }

    /**
     * Returns the view given at construction, which the component takes from
     * LahzenegarPlayerModule.
     */
    @Override
    public LahzenegarPlayerView getViewContract() {
        return view;
    }

    @Override
    public void releasePlayer() {
        lahzenegarPlayerService.releasePlayer();
    }

    @Override
    public void initPlayerWith(String url) {
        // Passes the view held since construction together with the url; the Uri overload below
        // differs only in argument type.
        lahzenegarPlayerService.initializePlayer(view, url);
    }

    @Override
    public void setEventListener(LahzenegarPlayerStateListener listener) {
        lahzenegarPlayerService.setEventListener(listener);
    }

    @Override
    public void setMetricListener(LahzenegarMetric listener) {
        lahzenegarPlayerService.setMetricListener(listener);
    }

    @Override
    public void audioOnly() {
        lahzenegarPlayerService.audioOnly();
    }

    @Override
    public void videoOnly() {
        lahzenegarPlayerService.videoOnly();
    }

    /**
     * Narrows the contract's TrackSelector return type to DefaultTrackSelector, matching what the
     * service returns.
     */
    @Override
    public DefaultTrackSelector getTrackSelector() {
        return lahzenegarPlayerService.getTrackSelector();
    }

    @Override
    public String getVideoQuality() {
        return lahzenegarPlayerService.getVideoQuality();
    }

    @Override
    public void setToken(String token) {
        lahzenegarPlayerService.setToken(token);
    }

    @Override
    public void pausePlayer() {
        lahzenegarPlayerService.pausePlayer();
    }

    @Override
    public void initPlayerWith(Uri uri) {
        lahzenegarPlayerService.initializePlayer(view, uri);
    }

    @Override
    public void resumePlayer() {
        lahzenegarPlayerService.resumePlayer();
    }

    @Override
    public Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity activity) {
        return lahzenegarPlayerService.getQualityDialog(activity);
    }

    @Override
    public boolean isAudioAvailable() {
        return lahzenegarPlayerService.isAudioAvailable();
    }

    @Override
    public void setBlurBackgroundView(ImageView blurBackgroundView) {
        lahzenegarPlayerService.setBlurBackgroundView(blurBackgroundView);
    }

    @Override
    public void setEventDetailListener(EventDetailListener eventDetailListener) {
        lahzenegarPlayerService.setEventDetailListener(eventDetailListener);
    }

    @Override
    public boolean isVideoBehind() {
        return lahzenegarPlayerService.isVideoBehind();
    }

    @Override
    public void seekToEnd() {
        lahzenegarPlayerService.seekToEnd();
    }

    /**
     * The withNewDash flag reaches the service unchanged; this class gives it no meaning of its
     * own.
     */
    @Override
    public void seekToFirst(boolean withNewDash) {
        lahzenegarPlayerService.seekToFirst(withNewDash);
    }

    @Override
    public boolean isDvrEnabled() {
        return lahzenegarPlayerService.isDvrEnabled();
    }

    @Override
    public boolean isItPortrait() {
        return lahzenegarPlayerService.isItPortrait();
    }
}
