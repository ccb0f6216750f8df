/*
 * Builds the player's object graph through provider methods that generated factories call and
 * null-check. Networking flows from the two interceptors into an OkHttpClient, and then, with
 * Gson, into Retrofit, which backs both event services. The Context set through Builder feeds
 * Glide, the blur transformation, the audio manager and ExoPlayer's data source factory. Track
 * selection runs from the selection factory into the track selector and the SimpleExoPlayer. All
 * of these finally go into the builder of LahzenegarPlayerServiceImpl.
 */
package com.drararel.player.di;

import android.content.Context;
import android.media.AudioManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararel.player.factory.mediasource.MediaSourceFactory;
import com.drararel.player.factory.mediasource.MediaSourceFactoryImpl;
import com.drararel.player.network.event.GetEventDetailService;
import com.drararel.player.network.event.GetEventStatusService;
import com.drararel.player.service.LahzenegarPlayerService;
import com.drararel.player.service.LahzenegarPlayerServiceImpl;
import com.drararel.player.service.LahzenegarTrackNameProvider;
import com.drararel.player.util.ConfigUtils;
import com.drararel.player.util.GeneralHeaderInterceptor;
import com.drararel.player.util.LoggingInterceptor;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {
    /** The player's backend, like LahzenegarApplication.API_URL: a setting, so a run can point it elsewhere. */
    public static String BASE_URL = "https://api.videoplatform.example/v3/";

    /**
     * Set only from Builder, and left null when Builder.context is never called, in which case the
     * generated context factory throws NullPointerException on first use.
     */
    private Context context;

    /**
     * Private, so a module can only be made through Builder, which carries the context.
     */
    private AppModule(Builder builder) {
        context = builder.context;
    }

    public GeneralHeaderInterceptor provideGeneralHeaderInterceptor() {
        return new GeneralHeaderInterceptor();
    }

    public LoggingInterceptor provideLoggingInterceptor() {
        return new LoggingInterceptor();
    }

    public OkHttpClient provideOkHttpClient(LoggingInterceptor loggingInterceptor,
                                            GeneralHeaderInterceptor generalHeaderInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Logging interceptor only available in debug mode.
        if (ConfigUtils.isDebugMode()) {
            builder.addInterceptor(loggingInterceptor);
        }

        builder.addInterceptor(generalHeaderInterceptor);
        return builder.build();
    }

    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    /**
     * Reads BASE_URL at call time, so the static field must be changed before Retrofit is built;
     * Retrofit rejects a base URL that does not end in a slash with IllegalArgumentException.
     */
    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .build();
    }

    public GetEventStatusService provideGetEventStatusService(Retrofit retrofit) {
        return new GetEventStatusService.Builder(retrofit).build();
    }

    public GetEventDetailService provideGetEventDetailService(Retrofit retrofit) {
        return new GetEventDetailService.Builder(retrofit).build();
    }

    public Context provideContext() {
        return context;
    }

    public RequestManager provideGlideRequestManager(Context context) {
        // Glide.with picks the request manager by the kind of context: an Activity context ties
        // image loads to that activity's lifecycle, and an application context ties them to the
        // whole app.
        return Glide.with(context);
    }

    public BandwidthMeter provideBandwidthMeter() {
        return new DefaultBandwidthMeter();
    }

    public DataSource.Factory provideDataSourceFactory(Context context) {
        // ExoPlayer builds the user agent from the given name plus the app's version name and the
        // device's Android version.
        return new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "LahzenegarPlayerContract"));
    }

    /**
     * Adaptive selection switches between track variants using the player's bandwidth estimate.
     */
    public ExoTrackSelection.Factory provideTrackSelectionFactory(BandwidthMeter bandwidthMeter) {
        return new AdaptiveTrackSelection.Factory();
    }

    public DefaultTrackSelector provideTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        // The selector uses the given factory to decide which variant of each track group is
        // played.
        return new DefaultTrackSelector(trackSelectionFactory);
    }

    public TrackNameProvider provideTrackNameProvider() {
        return new LahzenegarTrackNameProvider();
    }

    public SimpleExoPlayer provideSimpleExoPlayer(Context context, DefaultTrackSelector trackSelector) {
        // The player is built with this track selector, so choices made through the selector
        // change what the player renders, and its other components are the builder's defaults.
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    public LahzenegarPlayerService provideLahzenegarPlayer(SimpleExoPlayer exoPlayer,
                                                           MediaSourceFactory mediaSourceFactory,
                                                           DefaultTrackSelector trackSelector,
                                                           TrackNameProvider trackNameProvider,
                                                           GetEventStatusService getEventStatusService,
                                                           GetEventDetailService getEventDetailService,
                                                           RequestManager glideRequestManager,
                                                           BlurTransformation blurTransformation,
                                                           AudioManager audioManager) {
        // Every argument is passed straight to the service builder, and this method adds no checks
        // or defaults of its own.
        return new LahzenegarPlayerServiceImpl.Builder()
                .simpleExoPlayer(exoPlayer)
                .mediaSourceFactory(mediaSourceFactory)
                .trackSelector(trackSelector)
                .trackNameProvider(trackNameProvider)
                .getEventStatusService(getEventStatusService)
                .getEventDetailService(getEventDetailService)
                .glideRequestManager(glideRequestManager)
                .blurTransformation(blurTransformation)
                .audioManager(audioManager)
                .build();
    }

    public MediaSourceFactory provideMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        // Wraps the given data source factory, and MediaSourceFactory can also receive further
        // dependencies through AppComponent.inject.
        return new MediaSourceFactoryImpl(dataSourceFactory);
    }

    public BlurTransformation provideBlurTransformation(Context context) {
        // Shares Glide's bitmap pool so the blur can reuse bitmaps instead of allocating new ones
        // each time.
        return new BlurTransformation(context, Glide.get(context).getBitmapPool());
    }

    public AudioManager provideAudioManager(Context context) {
        // getSystemService returns Object, hence the cast to AudioManager.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Fluent builder whose only setting is the context, and build may be called without it, which
     * leaves the module's context null.
     */
    public static final class Builder {
        private Context context;

        public AppModule build() {
            return new AppModule(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }
    }
}
