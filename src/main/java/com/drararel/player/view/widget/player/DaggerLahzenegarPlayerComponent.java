/*
 * Wires a LahzenegarPlayerView to its presenter and player service from two required modules.
 * initialize turns AppModule factories into providers, each added after the providers it depends
 * on, and inject walks from view to presenter to service. Each inject call makes a new presenter
 * and asks AppModule for a service. The ExoPlayer, track selector, media source factory and
 * network services come from DoubleCheck providers, so all services built by one component share
 * those instances. The Glide manager, blur transformation and AudioManager are requested from
 * AppModule again on every service build.
 */
package com.drararel.player.view.widget.player;

import android.media.AudioManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.player.di.AppModule;
import com.drararel.player.di.AppModule_ProvideAudioManagerFactory;
import com.drararel.player.di.AppModule_ProvideBandwidthMeterFactory;
import com.drararel.player.di.AppModule_ProvideBlurTransformationFactory;
import com.drararel.player.di.AppModule_ProvideContextFactory;
import com.drararel.player.di.AppModule_ProvideDataSourceFactoryFactory;
import com.drararel.player.di.AppModule_ProvideGeneralHeaderInterceptorFactory;
import com.drararel.player.di.AppModule_ProvideGetEventDetailServiceFactory;
import com.drararel.player.di.AppModule_ProvideGetEventStatusServiceFactory;
import com.drararel.player.di.AppModule_ProvideGlideRequestManagerFactory;
import com.drararel.player.di.AppModule_ProvideGsonFactory;
import com.drararel.player.di.AppModule_ProvideLahzenegarPlayerFactory;
import com.drararel.player.di.AppModule_ProvideLoggingInterceptorFactory;
import com.drararel.player.di.AppModule_ProvideMediaSourceFactoryFactory;
import com.drararel.player.di.AppModule_ProvideOkHttpClientFactory;
import com.drararel.player.di.AppModule_ProvideRetrofitFactory;
import com.drararel.player.di.AppModule_ProvideSimpleExoPlayerFactory;
import com.drararel.player.di.AppModule_ProvideTrackNameProviderFactory;
import com.drararel.player.di.AppModule_ProvideTrackSelectionFactoryFactory;
import com.drararel.player.di.AppModule_ProvideTrackSelectorFactory;
import com.drararel.player.factory.mediasource.MediaSourceFactory;
import com.drararel.player.network.event.GetEventDetailService;
import com.drararel.player.network.event.GetEventStatusService;
import com.drararel.player.service.LahzenegarPlayerService;
import com.drararel.player.util.GeneralHeaderInterceptor;
import com.drararel.player.util.LoggingInterceptor;

import javax.inject.Provider;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Retrofit;

public final class DaggerLahzenegarPlayerComponent implements LahzenegarPlayerComponent {
  /**
   * Kept for the direct proxy calls in the getters below, which reach AppModule without going
   * through any provider.
   */
  private AppModule appModule;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<GetEventStatusService> provideGetEventStatusServiceProvider;

  private Provider<GetEventDetailService> provideGetEventDetailServiceProvider;

  /**
   * Source of the view given to every presenter this component creates; it is not the target
   * passed to inject.
   */
  private LahzenegarPlayerModule lahzenegarPlayerModule;

  /**
   * Not wrapped in DoubleCheck, so each get asks AppModule for the context again; the player and
   * data source factories both read it.
   */
  private AppModule_ProvideContextFactory provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<LoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<GeneralHeaderInterceptor> provideGeneralHeaderInterceptorProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ExoTrackSelection.Factory> provideTrackSelectionFactoryProvider;

  private Provider<DefaultTrackSelector> provideTrackSelectorProvider;

  private Provider<SimpleExoPlayer> provideSimpleExoPlayerProvider;

  private Provider<DataSource.Factory> provideDataSourceFactoryProvider;

  private Provider<MediaSourceFactory> provideMediaSourceFactoryProvider;

  private Provider<BandwidthMeter> provideBandwidthMeterProvider;

  private Provider<TrackNameProvider> provideTrackNameProvider;

  /**
   * Only Builder.build reaches this, after both modules have been checked for null.
   */
  private DaggerLahzenegarPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Takes the context straight from the module proxy rather than provideContextProvider, and the
   * result is not cached between calls.
   */
  private BlurTransformation getBlurTransformation() {
    return AppModule_ProvideBlurTransformationFactory.proxyProvideBlurTransformation(
        appModule, AppModule_ProvideContextFactory.proxyProvideContext(appModule));
  }

  /**
   * proxyProvideView throws NullPointerException if the module was built without a view, so inject
   * fails before any presenter exists.
   */
  private LahzenegarPlayerPresenter getLahzenegarPlayerPresenter() {
    return injectLahzenegarPlayerPresenter(
        LahzenegarPlayerPresenter_Factory.newLahzenegarPlayerPresenter(
            LahzenegarPlayerModule_ProvideViewFactory.proxyProvideView(
                lahzenegarPlayerModule)));
  }

  /**
   * The first get on the player provider builds the whole chain: bandwidth meter, then track
   * selection factory, then track selector, then SimpleExoPlayer. Because of DoubleCheck, the
   * selector passed here is the same object the player was built with.
   */
  private LahzenegarPlayerService getLahzenegarPlayerService() {
    return AppModule_ProvideLahzenegarPlayerFactory.proxyProvideLahzenegarPlayer(
        appModule,
        provideSimpleExoPlayerProvider.get(),
        provideMediaSourceFactoryProvider.get(),
        provideTrackSelectorProvider.get(),
        provideTrackNameProvider.get(),
        provideGetEventStatusServiceProvider.get(),
        provideGetEventDetailServiceProvider.get(),
        getRequestManager(),
        getBlurTransformation(),
        getAudioManager());
  }

  private RequestManager getRequestManager() {
    return AppModule_ProvideGlideRequestManagerFactory.proxyProvideGlideRequestManager(
        appModule, AppModule_ProvideContextFactory.proxyProvideContext(appModule));
  }

  /**
   * Each create call captures the provider fields assigned before it, so a dependency has to be
   * assigned first or its null would be captured. Nothing is built here; instances appear on the
   * first get.
   */
  private void initialize(final Builder builder) {
    this.lahzenegarPlayerModule = builder.lahzenegarPlayerModule;
    this.appModule = builder.appModule;
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    // Comes first because the track selection factory below takes this provider.
    this.provideBandwidthMeterProvider =
        DoubleCheck.provider(AppModule_ProvideBandwidthMeterFactory.create(builder.appModule));
    this.provideTrackSelectionFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideTrackSelectionFactoryFactory.create(
                builder.appModule, provideBandwidthMeterProvider));
    this.provideTrackSelectorProvider =
        DoubleCheck.provider(
            AppModule_ProvideTrackSelectorFactory.create(
                builder.appModule, provideTrackSelectionFactoryProvider));
    // Depends on both context and the cached track selector, so the player and the service see one
    // selector per component.
    this.provideSimpleExoPlayerProvider =
        DoubleCheck.provider(
            AppModule_ProvideSimpleExoPlayerFactory.create(
                builder.appModule, provideContextProvider, provideTrackSelectorProvider));
    this.provideDataSourceFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataSourceFactoryFactory.create(
                builder.appModule, provideContextProvider));
    this.provideMediaSourceFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideMediaSourceFactoryFactory.create(
                builder.appModule, provideDataSourceFactoryProvider));
    this.provideTrackNameProvider =
        DoubleCheck.provider(AppModule_ProvideTrackNameProviderFactory.create(builder.appModule));
    // Gson and the two interceptors are set before the OkHttpClient and Retrofit that consume
    // them.
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(AppModule_ProvideLoggingInterceptorFactory.create(builder.appModule));
    this.provideGeneralHeaderInterceptorProvider =
        DoubleCheck.provider(
            AppModule_ProvideGeneralHeaderInterceptorFactory.create(builder.appModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule,
                provideLoggingInterceptorProvider,
                provideGeneralHeaderInterceptorProvider));
    // One Retrofit per component, shared by the event status and event detail services.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                builder.appModule, provideGsonProvider, provideOkHttpClientProvider));
    this.provideGetEventStatusServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideGetEventStatusServiceFactory.create(
                builder.appModule, provideRetrofitProvider));
    this.provideGetEventDetailServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideGetEventDetailServiceFactory.create(
                builder.appModule, provideRetrofitProvider));
  }

  /**
   * Fills the view's presenter field and returns the same view instance.
   */
  private LahzenegarPlayerView injectLahzenegarPlayerView(LahzenegarPlayerView instance) {
    LahzenegarPlayerView_MembersInjector.injectPresenter(instance, getLahzenegarPlayerPresenter());
    return instance;
  }

  /**
   * The presenter constructor takes only the view, so the service is assigned afterward; until
   * then the presenter's service field is unset.
   */
  private LahzenegarPlayerPresenter injectLahzenegarPlayerPresenter(
      LahzenegarPlayerPresenter instance) {
    LahzenegarPlayerPresenter_MembersInjector.injectLahzenegarPlayerService(
        instance, getLahzenegarPlayerService());
    return instance;
  }

  /**
   * Every call builds a new presenter and service lookup, so injecting the same view twice
   * replaces its presenter.
   */
  @Override
  public void inject(LahzenegarPlayerView target) {
    injectLahzenegarPlayerView(target);
  }

  private AudioManager getAudioManager() {
    return  AppModule_ProvideAudioManagerFactory.proxyProvideAudioManager(
        appModule , AppModule_ProvideContextFactory.proxyProvideContext  (  appModule  )  )  ;
  }

  /**
   * Both modules must be supplied before build; setters reject null at once with
   * NullPointerException.
   */
  public static final class Builder {
    private LahzenegarPlayerModule lahzenegarPlayerModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * The player module is checked first, so when both are missing the message names
     * LahzenegarPlayerModule.
     */
    public LahzenegarPlayerComponent build() {
      if (lahzenegarPlayerModule == null) {
        throw new IllegalStateException(
            LahzenegarPlayerModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLahzenegarPlayerComponent(this);
    }

    public Builder lahzenegarPlayerModule(LahzenegarPlayerModule lahzenegarPlayerModule) {
      this.lahzenegarPlayerModule = Preconditions.checkNotNull(lahzenegarPlayerModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
