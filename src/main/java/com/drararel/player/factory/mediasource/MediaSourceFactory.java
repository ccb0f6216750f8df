package com.drararel.player.factory.mediasource;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public interface MediaSourceFactory {

  /**
   * Maps uri to a MediaSource. The implementation dereferences uri, so null is not accepted.
   */
  MediaSource provideMediaSource(Uri uri);
}
