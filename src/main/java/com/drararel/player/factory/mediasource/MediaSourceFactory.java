package com.drararel.player.factory.mediasource;

import android.net.Uri;

import com.google.android.exoplayer2.i.k;

public interface MediaSourceFactory {

  /**
   * Maps uri to a k. The implementation dereferences uri, so null is not accepted.
   */
  k provideMediaSource(Uri uri);
}
