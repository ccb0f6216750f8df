package com.drararel.player.view.widget.player;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.widget.ImageView;

import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.drararel.player.service.EventDetailListener;
import com.drararel.player.service.LahzenegarMetric;
import com.drararel.player.service.LahzenegarPlayerStateListener;
import com.drararel.player.view.base.IBaseContract;

/**
 * Lahzenegar Player Contract.
 */
@SuppressWarnings("WeakerAccess")
public interface LahzenegarPlayerContract extends IBaseContract {
    /**
     * Presenter side of the player contract. The shown implementation forwards every call to
     * LahzenegarPlayerService.
     */
    interface Presenter<V extends View> extends IBaseContract.IPresenter<V> {
        /**
         * release player resource
         */
        void releasePlayer();

        /**
         * initialize player with string url
         * @param url stream url
         */
        void initPlayerWith(String url);

        /**
         * set player state listener
         * @param listener callback
         */
        void setEventListener(LahzenegarPlayerStateListener listener);

        /**
         * set metric for live player
         * @param listener callback
         */
        void setMetricListener(LahzenegarMetric listener);

        /**
         * play audio only
         */
        void audioOnly();

        /**
         * play video only
         */
        void videoOnly();

        /**
         * get video quality
         * @return video quality
         */
        String getVideoQuality();

        /**
         * get TrackSelector
         * @return Track Selector
         */
        TrackSelector getTrackSelector();

        /**
         * set token
         * @param token token
         */
        void setToken(String token);

        /**
         * pause player
         */
        void pausePlayer();

        /**
         * init player with Uri
         * @param uri Stream uri
         */
        void initPlayerWith(Uri uri);

        /**
         * resume player
         */
        void resumePlayer();

        /**
         * get quality dialog
         * @param activity requester activity
         * @return Quality Dialog
         */
        Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity activity);

        /**
         * check is audio available in stream
         * @return audio available
         */
        boolean isAudioAvailable();

        /**
         * set background view
         * @param blurBackgroundView background view to show the blurred image
         */
        void setBlurBackgroundView(ImageView blurBackgroundView);

        /**
         * set event detail listener
         * @param eventDetailListener event listener
         */
        void setEventDetailListener(EventDetailListener eventDetailListener);

        /**
         * Answer comes from the player service.
         */
        boolean isVideoBehind();

        /***
         * Seek player to end
         */
        void seekToEnd();

        /***
         * check is dvr enabled
         *
         * @return isDvrEnable
         */
         boolean isDvrEnabled();

        /***
         * is it portrait video
         *
         * @return is portrait
         */
        boolean isItPortrait();

        /***
         * seek player to first
         */
        void seekToFirst(boolean withNewDash);

    }

    /**
     * View side. It mirrors most presenter calls, and setPlayerWith corresponds to the presenter's
     * initPlayerWith overloads.
     */
    interface View<P extends Presenter> extends IBaseContract.IView<P> {
        void setPlayerWith(String url);

        void setEventListener(LahzenegarPlayerStateListener listener);

        void setMetricListener(LahzenegarMetric listener);

        void audioOnly();

        void videoOnly();

        TrackSelector getTrackSelector();

        String getVideoQuality();

        void releasePlayer();

        void setToken(String token);

        void pausePlayer();

        void resumePlayer();

        void setPlayerWith(Uri uri);

        /**
         * Has no counterpart in Presenter.
         */
        void reinitialize();

        /**
         * Returns the dialog together with its TrackSelectionView, so callers get both the dialog
         * to show and the view holding the track choices.
         */
        Pair<AlertDialog, TrackSelectionView> getQualityDialog(AppCompatActivity activity);

        boolean isAudioAvailable();

        void setBlurBackgroundView(ImageView blurBackgroundView);

        void setEventDetailListener(EventDetailListener eventDetailListener);

        boolean isVideoBehind();

        void seekToEnd();

        boolean isDvrEnabled();

        boolean isItPortrait();

        void seekToFirst(boolean withNewDash);

    }

}
