/*
 * Holds the context set through its builder and creates what the stream injector hands out: a new
 * RtmpOnlyAudio on each provideEncoder call and the system NotificationManager for a given
 * context.
 */
package com.drararel.stream.inject;

import android.app.NotificationManager;
import android.content.Context;

import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio;

public class StreamModule {
    private Context context;

    private StreamModule(Builder builder) {
        this.context = builder.context;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Uses the context passed in rather than the stored one; DaggerStreamInjector passes the
     * module's own context.
     */
    public NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    public RtmpOnlyAudio provideEncoder() {
        return new RtmpOnlyAudio();
    }

    public static final class Builder {
        private Context context;

        private Builder() {
        }

        /**
         * build() does not check this value, so a missing context surfaces only when
         * ContextFactory or the notification lookup runs.
         */
        public Builder setContext(Context val) {
            context = val;
            return this;
        }

        public StreamModule build() {
            return new StreamModule(this);
        }
    }
}
