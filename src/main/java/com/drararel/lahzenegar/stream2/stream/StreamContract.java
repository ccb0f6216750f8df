/*
 * Pairs the stream screen's view callbacks with the presenter actions that load settings, create
 * an event, and start or stop streaming.
 */
package com.drararel.lahzenegar.stream2.stream;

import com.drararel.lahzenegar.stream2.stream.create.CreateStreamResponseData;
import com.drararel.lahzenegar.stream2.stream.settings.StreamSettingsResponseData;
import com.drararel.lahzenegar.webservice.models.EventResponse;
import com.drararel.lahzenegar.webservice.models.Stream;
import com.drararel.stream.view.widget.stream.StreamView;

public interface StreamContract {

    interface View {
        void onError(String error);

        void onStreamSettingsRecieved(StreamSettingsResponseData response);

        void onEnterStreamSuccessfully(CreateStreamResponseData response);


        void onStreamStarted(EventResponse mEvent);

        void onStreamStopped(EventResponse responseData);

        /**
         * Overload without a response, alongside the one that carries the stop event.
         */
        void onStreamStopped();
    }

    interface Presenter {
        void getStreamSettings();

        void enterStream();

        void startStream(String eventId);

        /**
         * Overload that also names the capture source, in addition to the form that takes only an
         * event id.
         */
        void startStream(String eventId, StreamView.CaptureSource source);

        void stopStream(Stream stream);
    }
}
