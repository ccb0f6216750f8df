package com.drararel.player.factory.mediasource;

import android.net.Uri;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.drararel.player.util.LogUtils;

public class MediaSourceFactoryImpl implements MediaSourceFactory {

  private final String TAG = getClass().getSimpleName();
  /**
   * Shared by every builder in provideMediaSource. It is set only in the constructor.
   */
  private DataSource.Factory dataSourceFactory;

  public MediaSourceFactoryImpl(DataSource.Factory dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
  }

  @Override
  public MediaSource provideMediaSource(Uri uri) {
    // uri.toString() throws NullPointerException on a null uri, before any type check runs.
    LogUtils.logMessage(TAG, "URI: " + uri.toString());

    // Choose the media source builder by the content type detected for the URI
    int type = Util.inferContentType(uri);
    // Only types 0 to 2 and 4 (a plain file: ExoPlayer 2.14 numbers RTSP 3) are handled. Any other
    // value goes to default and throws IllegalStateException; null is never returned.
    switch (type) {
      case 0:
        return new DashMediaSource.Factory(new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(uri);
      case 1:
        return new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory).createMediaSource(uri);
      case 2:
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      case 4:
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      default: {
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }
}
