/*
 * Assigns the presenter's package-private endpoint field. injectMembers reads the provider once
 * per call, and the static injectStreamEndPoint lets callers pass an endpoint directly, as
 * StreamPresenter_Factory does.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class StreamPresenter_MembersInjector
    implements MembersInjector<StreamPresenter> {
  private final Provider<StreamEndpoint> streamEndPointProvider;

  public StreamPresenter_MembersInjector(Provider<StreamEndpoint> streamEndPointProvider) {
    this.streamEndPointProvider = streamEndPointProvider;
  }

  public static MembersInjector<StreamPresenter> create(
      Provider<StreamEndpoint> streamEndPointProvider) {
    return new StreamPresenter_MembersInjector(streamEndPointProvider);
  }

  public static void injectStreamEndPoint(
      StreamPresenter instance, StreamEndpoint streamEndPoint) {
    // Overwrites any earlier endpoint, and a null argument is stored as given.
    instance.streamEndPoint = streamEndPoint;
  }

  @Override
  public void injectMembers(StreamPresenter instance) {
    injectStreamEndPoint(instance, streamEndPointProvider.get());
  }
}
