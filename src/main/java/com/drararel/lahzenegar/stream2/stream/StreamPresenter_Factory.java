/*
 * Builds StreamPresenter instances for Dagger from two providers. The view goes through the
 * constructor, then the members injector sets the endpoint, so every presenter from get() is ready
 * for requests. Each get() pulls fresh values from both providers and returns a new presenter.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class StreamPresenter_Factory implements Factory<StreamPresenter> {
  private final Provider<StreamContract.View> streamViewProvider;

  private final Provider<StreamEndpoint> streamEndPointProvider;

  public StreamPresenter_Factory(
      Provider<StreamContract.View> streamViewProvider,
      Provider<StreamEndpoint> streamEndPointProvider) {
    this.streamViewProvider = streamViewProvider;
    this.streamEndPointProvider = streamEndPointProvider;
  }

  public static StreamPresenter_Factory create(
      Provider<StreamContract.View> streamViewProvider,
      Provider<StreamEndpoint> streamEndPointProvider) {
    return new StreamPresenter_Factory(streamViewProvider, streamEndPointProvider);
  }

  /**
   * Constructs with the view only, leaving the endpoint null until injectStreamEndPoint runs.
   */
  public static StreamPresenter newStreamPresenter(StreamContract.View view) {
    return new StreamPresenter(view);
  }

  public static StreamPresenter provideInstance(
      Provider<StreamContract.View> streamViewProvider, Provider<StreamEndpoint> streamEndPointProvider) {
    // Construction must come first, because field injection needs an existing instance to write
    // into.
    StreamPresenter instance = new StreamPresenter(streamViewProvider.get());
    StreamPresenter_MembersInjector.injectStreamEndPoint(instance, streamEndPointProvider.get());
    return instance;
  }

  @Override
  public StreamPresenter get() {
    return provideInstance(streamViewProvider, streamEndPointProvider);
  }
}
