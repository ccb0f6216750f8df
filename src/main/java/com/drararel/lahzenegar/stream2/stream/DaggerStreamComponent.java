/*
 * Wires a StreamActivity from a StreamModule. The builder requires the module, initialize prepares
 * a cached StreamView provider, and inject fills the activity's presenter and stream view. The
 * presenter is created with the module's view and then given the module's endpoint. Every inject
 * call therefore makes a fresh presenter, while the StreamView comes from the cached provider.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.drararel.stream.view.widget.stream.StreamView;

import javax.inject.Provider;

public final class DaggerStreamComponent implements StreamComponent {
  private StreamModule streamModule;

  private Provider<StreamView> provideStreamViewProvider;

  private DaggerStreamComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.streamModule = builder.streamModule;
    // DoubleCheck keeps the first StreamView created, so all injections through this component
    // share one instance.
    this.provideStreamViewProvider =
        DoubleCheck.provider(
            StreamModule_ProvideStreamViewFactory.create(builder.streamModule));
  }

  @Override
  public void inject(StreamActivity activity) {
    injectStreamActivity(activity);
  }

  private StreamActivity injectStreamActivity(StreamActivity instance) {
    StreamActivity_MembersInjector.injectStreamPresenter(instance, getStreamPresenter());
    StreamActivity_MembersInjector.injectStreamView(instance, provideStreamViewProvider.get());
    return instance;
  }

  private StreamPresenter getStreamPresenter() {
    return injectStreamPresenter(
        StreamPresenter_Factory.newStreamPresenter(
            StreamModule_ProvideViewFactory.proxyProvideView(streamModule)));
  }

  private StreamPresenter injectStreamPresenter(StreamPresenter instance) {
    StreamPresenter_MembersInjector.injectStreamEndPoint(
        instance,
        StreamModule_ProvideStreamEndpointFactory.proxyProvideStreamEndpoint(streamModule));
    return instance;
  }

  public static final class Builder {
    private StreamModule streamModule;

    private Builder() {}

    public StreamComponent build() {
      // Building without a module fails here rather than at injection time; the setter also
      // rejects null.
      if (streamModule == null) {
        throw new IllegalStateException(StreamModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStreamComponent(this);
    }

    public Builder streamModule(StreamModule streamModule) {
      this.streamModule = Preconditions.checkNotNull(streamModule);
      return this;
    }
  }
}
