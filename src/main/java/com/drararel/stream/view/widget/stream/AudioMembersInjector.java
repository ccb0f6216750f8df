package com.drararel.stream.view.widget.stream;

import com.pedro.rtplibrary.b.c_2;

/**
 * Writes the package-private recorder field directly, so Audio.recorder must stay non-private and
 * in this package.
 */
public final class AudioMembersInjector implements a.a_2<Audio> {

    public static void injectRecorder(
            Audio instance, c_2 recorder) {
        instance.recorder = recorder;
    }
}
