/*
 * Injects the Audio and Screen widgets from one StreamModule. The builder refuses to build without
 * a module. initialize wraps the encoder factory in DoubleCheck, so every Audio injected by this
 * component gets the same RtmpOnlyAudio. Screen receives a notification manager looked up from the
 * module's context on each injection, and that lookup throws if the context is null.
 */
package com.drararel.stream.inject;

import android.app.NotificationManager;

import com.drararel.stream.view.widget.stream.AudioMembersInjector;
import com.drararel.stream.view.widget.stream.Audio;
import com.drararel.stream.view.widget.stream.Screen;
import com.drararel.stream.view.widget.stream.ScreenMembersInjector;
import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerStreamInjector implements StreamInjector {
    private StreamModule module;
    private Provider<RtmpOnlyAudio> encoderProvider;

    private DaggerStreamInjector(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck calls the factory only on the first get(), so the encoder is created at the
     * first Audio injection, not at build time.
     */
    private void initialize(final Builder builder) {
        // the encoder provider is wrapped so that a single instance is shared
        this.encoderProvider = DoubleCheck.provider(EncoderFactory.create(builder.module));
        this.module = builder.module;
    }

    private NotificationManager provideNotificationManager() {
        // Nothing is cached here: each Screen injection asks the module for the notification
        // service again.
        return NotificationManagerFactory.provideNotificationManager(module, ContextFactory.provideNonNullContext(module));
    }

    private Audio injectAudio(Audio instance) {
        AudioMembersInjector.injectRecorder(instance, encoderProvider.get());
        return instance;
    }

    private Screen injectScreen(Screen instance) {
        ScreenMembersInjector.injectNotificationManager(instance, provideNotificationManager());
        return instance;
    }

    @Override
    public void inject(Audio audio) {
        injectAudio(audio);
    }

    @Override
    public void inject(Screen screen) {
        injectScreen(screen);
    }

    public static final class Builder {
        private StreamModule module;

        private Builder() {
        }

        public StreamInjector build() {
            // Fails when build is called, rather than at the first injection.
            if (module == null) {
                throw new IllegalStateException(StreamModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerStreamInjector(this);
        }

        public Builder setModule(StreamModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
