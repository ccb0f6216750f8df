/*
 * Generated provider that assembles the player service from the AppModule plus nine dependencies,
 * each held as its own Provider. get forwards all of the providers to provideInstance, which
 * resolves each one and hands the values to the proxy. The proxy calls
 * AppModule.provideLahzenegarPlayer and rejects a null result. Because the providers are resolved
 * on every get, whether the service shares its player, track selector or other parts with other
 * consumers depends entirely on what those providers return. create is the static entry point a
 * component uses to build this factory.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.media.AudioManager;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.player.factory.mediasource.MediaSourceFactory;
import com.drararel.player.network.event.GetEventDetailService;
import com.drararel.player.network.event.GetEventStatusService;
import com.drararel.player.service.LahzenegarPlayerService;

import javax.inject.Provider;

public final class AppModule_ProvideLahzenegarPlayerFactory implements Factory<LahzenegarPlayerService> {
  private final AppModule module;

  /**
   * Each field holds a Provider rather than a value, so each dependency is fetched afresh on each
   * get.
   */
  private final Provider<SimpleExoPlayer> simpleExoPlayerProvider;

  private final Provider<MediaSourceFactory> mediaSourceFactoryProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  /**
   * Lacks the Provider suffix the other fields carry, yet it is a Provider<TrackNameProvider> like
   * them, and calling get on it yields the track name provider.
   */
  private final Provider<TrackNameProvider> trackNameProvider;

  private final Provider<GetEventStatusService> getEventStatusServiceProvider;

  private final Provider<GetEventDetailService> getEventDetailServiceProvider;

  private final Provider<RequestManager> glideRequestManagerProvider;

  private final Provider<BlurTransformation> blurTransformationProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Each of the nine provider types is distinct, so a reordered argument fails to compile instead
   * of wiring in the wrong dependency.
   */
  public AppModule_ProvideLahzenegarPlayerFactory(
      AppModule module,
      Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<TrackNameProvider> trackNameProvider,
      Provider<GetEventStatusService> getEventStatusServiceProvider,
      Provider<GetEventDetailService> getEventDetailServiceProvider,
      Provider<RequestManager> glideRequestManagerProvider,
      Provider<BlurTransformation> blurTransformationProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.module = module;
    this.simpleExoPlayerProvider = simpleExoPlayerProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.trackNameProvider = trackNameProvider;
    this.getEventStatusServiceProvider = getEventStatusServiceProvider;
    this.getEventDetailServiceProvider = getEventDetailServiceProvider;
    this.glideRequestManagerProvider = glideRequestManagerProvider;
    this.blurTransformationProvider = blurTransformationProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public LahzenegarPlayerService get() {
    // Passes the providers themselves, not their values, so nothing is resolved until
    // provideInstance runs.
    return provideInstance(
        module,
        simpleExoPlayerProvider,
        mediaSourceFactoryProvider,
        trackSelectorProvider,
        trackNameProvider,
        getEventStatusServiceProvider,
        getEventDetailServiceProvider,
        glideRequestManagerProvider,
        blurTransformationProvider,
        audioManagerProvider);
  }

  public static LahzenegarPlayerService provideInstance(
      AppModule module,
      Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<TrackNameProvider> trackNameProvider,
      Provider<GetEventStatusService> getEventStatusServiceProvider,
      Provider<GetEventDetailService> getEventDetailServiceProvider,
      Provider<RequestManager> glideRequestManagerProvider,
      Provider<BlurTransformation> blurTransformationProvider,
      Provider<AudioManager> audioManagerProvider) {
    // Java evaluates these arguments left to right, so the providers are resolved from the player
    // down to the audio manager; one that throws stops the later ones from being asked and keeps
    // the module method from running.
    return proxyProvideLahzenegarPlayer(
        module,
        simpleExoPlayerProvider.get(),
        mediaSourceFactoryProvider.get(),
        trackSelectorProvider.get(),
        trackNameProvider.get(),
        getEventStatusServiceProvider.get(),
        getEventDetailServiceProvider.get(),
        glideRequestManagerProvider.get(),
        blurTransformationProvider.get(),
        audioManagerProvider.get());
  }

  /**
   * Only builds the factory and stores the providers, and no dependency is resolved until get is
   * called.
   */
  public static AppModule_ProvideLahzenegarPlayerFactory create(
      AppModule module,
      Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<TrackNameProvider> trackNameProvider,
      Provider<GetEventStatusService> getEventStatusServiceProvider,
      Provider<GetEventDetailService> getEventDetailServiceProvider,
      Provider<RequestManager> glideRequestManagerProvider,
      Provider<BlurTransformation> blurTransformationProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new AppModule_ProvideLahzenegarPlayerFactory(
        module,
        simpleExoPlayerProvider,
        mediaSourceFactoryProvider,
        trackSelectorProvider,
        trackNameProvider,
        getEventStatusServiceProvider,
        getEventDetailServiceProvider,
        glideRequestManagerProvider,
        blurTransformationProvider,
        audioManagerProvider);
  }

  /**
   * Lets code that already holds resolved values build the service without providers, with
   * arguments in the order AppModule.provideLahzenegarPlayer uses.
   */
  public static LahzenegarPlayerService proxyProvideLahzenegarPlayer(
      AppModule instance,
      SimpleExoPlayer exoPlayer,
      MediaSourceFactory mediaSourceFactory,
      DefaultTrackSelector trackSelector,
      TrackNameProvider trackNameProvider,
      GetEventStatusService getEventStatusService,
      GetEventDetailService getEventDetailService,
      RequestManager glideRequestManager,
      BlurTransformation blurTransformation,
      AudioManager audioManager) {
    // The module passes every value unchanged to LahzenegarPlayerServiceImpl's builder, and only
    // the returned service is null-checked here, throwing NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(
        instance.provideLahzenegarPlayer(
            exoPlayer,
            mediaSourceFactory,
            trackSelector,
            trackNameProvider,
            getEventStatusService,
            getEventDetailService,
            glideRequestManager,
            blurTransformation,
            audioManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
