/*
 * Supplies the RtmpOnlyAudio encoder to Dagger: get and newEncoder both go through the static
 * provideEncoder, which asks the module for an encoder and rejects a null result. Used unwrapped,
 * each get() yields a new instance from the module; DaggerStreamInjector wraps it so one encoder
 * is shared.
 */
package com.drararel.stream.inject;

import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncoderFactory implements Factory<RtmpOnlyAudio> {
    private final StreamModule module;

    public EncoderFactory(StreamModule module) {
        this.module = module;
    }

    public static RtmpOnlyAudio provideEncoder(StreamModule instance) {
        return provideEncoderChecked(instance);
    }

    public static EncoderFactory create(StreamModule module) {
        return new EncoderFactory(module);
    }

    public static RtmpOnlyAudio provideEncoderChecked(StreamModule instance) {
        return Preconditions.checkNotNull(instance.provideEncoder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public RtmpOnlyAudio newEncoder() {
        return provideEncoder(module);
    }

    @Override
    public RtmpOnlyAudio get() {
        return newEncoder();
    }
}
