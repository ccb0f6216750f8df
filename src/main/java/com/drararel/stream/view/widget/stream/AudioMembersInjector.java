/*
 * Dagger members injector for Audio. injectMembers takes one recorder from the provider on each
 * call and stores it, through injectRecorder, in Audio's package-private recorder field.
 */
package com.drararel.stream.view.widget.stream;

import com.pedro.rtplibrary.rtmp.RtmpOnlyAudio;

import javax.inject.Provider;

public final class AudioMembersInjector implements dagger.MembersInjector<Audio> {
    private final Provider<RtmpOnlyAudio> recorderProvider;

    public AudioMembersInjector(Provider<RtmpOnlyAudio> recorderProvider) {
        this.recorderProvider = recorderProvider;
    }

    @Override
    public void injectMembers(Audio instance) {
        injectRecorder(instance, recorderProvider.get());
    }

    public static void injectRecorder(
            Audio instance, RtmpOnlyAudio recorder) {
        instance.recorder = recorder;
    }
}
