/*
 * Fills a StreamActivity's presenter and stream-view fields, either from two stored providers via
 * injectMembers or through the static setters that DaggerStreamComponent calls directly.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.MembersInjector;

import com.drararel.stream.view.widget.stream.StreamView;

import javax.inject.Provider;

public final class StreamActivity_MembersInjector implements MembersInjector<StreamActivity> {
  private final Provider<StreamPresenter> streamPresenterProvider;

  private final Provider<StreamView> streamViewProvider;

  public StreamActivity_MembersInjector(
      Provider<StreamPresenter> streamPresenterProvider, Provider<StreamView> streamViewProvider) {
    this.streamPresenterProvider = streamPresenterProvider;
    this.streamViewProvider = streamViewProvider;
  }

  public static MembersInjector<StreamActivity> create(
      Provider<StreamPresenter> streamPresenterProvider, Provider<StreamView> streamViewProvider) {
    return new StreamActivity_MembersInjector(streamPresenterProvider, streamViewProvider);
  }

  @Override
  public void injectMembers(StreamActivity instance) {
    // Each provider is asked for a value on every call, and the presenter is assigned before the
    // stream view.
    injectStreamPresenter(instance, streamPresenterProvider.get());
    injectStreamView(instance, streamViewProvider.get());
  }

  public static void injectStreamPresenter(
      StreamActivity instance, StreamPresenter streamPresenter) {
    // The fields are written directly, so they must be accessible from this package.
    instance.streamPresenter = streamPresenter;
  }

  public static void injectStreamView(
      StreamActivity instance, StreamView streamView) {
    instance.streamView = streamView;
  }
}
