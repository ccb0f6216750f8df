package com.drararel.player.factory.mediasource;

import android.net.Uri;

import com.google.android.exoplayer2.i.c.d_2;
import com.google.android.exoplayer2.i.d.j;
import com.google.android.exoplayer2.i.e.a_2;
import com.google.android.exoplayer2.i.i;
import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.l.g;
import com.google.android.exoplayer2.m.aa;
import com.drararel.player.util.LogUtils;

public class MediaSourceFactoryImpl implements MediaSourceFactory {

  private final String TAG = getClass().getSimpleName();
  /**
   * Shared by every builder in provideMediaSource. It is set only in the constructor.
   */
  private g.a_2 dataSourceFactory;

  public MediaSourceFactoryImpl(g.a_2 dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
  }

  @Override
  public k provideMediaSource(Uri uri) {
    // uri.toString() throws NullPointerException on a null uri, before any type check runs.
    LogUtils.logMessage(TAG, "URI: " + uri.toString());

    // Choose the media source builder by the content type detected for the URI
    int type = aa.b(uri);
    // Only types 0 to 3 are handled. Any other value goes to default and throws
    // IllegalStateException; null is never returned.
    switch (type) {
      case 0:
        return new d_2.c_2(new com.google.android.exoplayer2.i.c.g.a_2(dataSourceFactory), dataSourceFactory).a(uri);
      case 1:
        return new com.google.android.exoplayer2.i.e.d_2.a_2(new a_2.a_3(dataSourceFactory), dataSourceFactory).a(uri);
      case 2:
        return new j.a_2(dataSourceFactory).a(uri);
      case 3:
        return new i.a_2(dataSourceFactory).a(uri);
      default: {
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }
}
