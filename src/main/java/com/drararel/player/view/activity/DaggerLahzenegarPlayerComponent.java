/*
 * Wires a LahzenegarPlayerActivity's injected fields from two modules supplied through the
 * builder. The builder needs both modules before it builds. initialize keeps the player module and
 * wraps the app module's track name factory in a double-checked provider. As a result, inject
 * gives each activity a new presenter built around the module's view, while one TrackNameProvider
 * is reused for the component's lifetime.
 */
package com.drararel.player.view.activity;

import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.player.di.AppModule;
import com.drararel.player.di.AppModule_ProvideTrackNameProviderFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLahzenegarPlayerComponent implements LahzenegarPlayerComponent {
  private LahzenegarPlayerModule lahzenegarPlayerModule;

  private Provider<TrackNameProvider> provideTrackNameProvider;

  private DaggerLahzenegarPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call. proxyProvideView throws if the module's view is null, so
   * the module must have been built with a view.
   */
  private LahzenegarPlayerPresenter getLahzenegarPlayerPresenter() {
    return new LahzenegarPlayerPresenter(LahzenegarPlayerModule_ProvideViewFactory.proxyProvideView(lahzenegarPlayerModule));
  }

  private void initialize(final Builder builder) {
    this.lahzenegarPlayerModule = builder.lahzenegarPlayerModule;
    // Scoped wrapper so the track name provider is created once per component
    this.provideTrackNameProvider =
        dagger.internal.DoubleCheck.provider(
            AppModule_ProvideTrackNameProviderFactory.create(builder.appModule));
  }

  /**
   * The presenter is set first and then the cached track name provider. The same instance that was
   * passed in is returned.
   */
  private LahzenegarPlayerActivity injectLahzenegarPlayerActivity(LahzenegarPlayerActivity instance) {
    LahzenegarPlayerActivity_MembersInjector.injectPresenter(instance, getLahzenegarPlayerPresenter());
    LahzenegarPlayerActivity_MembersInjector.injectTrackNameProvider(instance, provideTrackNameProvider.get());
    return instance;
  }

  @Override
  public void inject(LahzenegarPlayerActivity activity) {
    injectLahzenegarPlayerActivity(activity);
  }

  public static final class Builder {
    private LahzenegarPlayerModule lahzenegarPlayerModule;

    private AppModule appModule;

    private Builder() {
    }

    /**
     * Both checks run before construction, so a component never exists with a module missing. The
     * setters already reject null, so these checks only catch a setter that was never called.
     */
    public LahzenegarPlayerComponent build() {
      if (lahzenegarPlayerModule == null) {
        throw new IllegalStateException(LahzenegarPlayerModule.class.getCanonicalName() + " must be set");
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
