/*
 * Drives a live stream's lifecycle against the REST endpoint: entering, fetching settings,
 * starting and stopping. Each request runs on a new thread and is observed on the Android main
 * thread before results reach the view. A response whose meta code is 200 goes to the matching
 * success callback with its data, and any other code sends the meta message to onError. Thrown
 * failures go to error(), which prefers the server's JSON message. The endpoint field must be
 * assigned after construction and before any request, or the call throws NullPointerException.
 */
package com.drararel.lahzenegar.stream2.stream;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.webservice.models.EventV3Response;
import com.drararel.lahzenegar.webservice.models.Stream;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;
import com.drararel.player.util.LogUtils;
import com.drararel.stream.view.widget.stream.StreamView;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StreamPresenter implements StreamContract.Presenter {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private StreamContract.View streamView;

    /**
     * Package-private and non-final so StreamPresenter_MembersInjector can assign it after the
     * constructor runs; it is null until then.
     */
    StreamEndpoint streamEndPoint;


    StreamPresenter(StreamContract.View view) {
        this.streamView = view;
    }

    @Override
    public void enterStream() {
      streamEndPoint.enterStream()
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(enterStreamResponse -> {
                  // Success depends on the meta code in the body, not the HTTP status. For
                  // example, an HTTP 200 carrying meta code 404 is reported through onError with
                  // its message.
                  if (enterStreamResponse.getMeta().getCode() == 200)
                      streamView.onEnterStreamSuccessfully(enterStreamResponse.getData());
                  else
                      streamView.onError(enterStreamResponse.getMeta().getMessage());
              },
                      throwable -> {
                          error(throwable);
                      });

    }

    @Override
    public void getStreamSettings() {
        streamEndPoint.getStreamSettings()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamSettingsResponse -> {
                            if (streamSettingsResponse.getMeta().getCode() == 200)
                                streamView.onStreamSettingsRecieved(streamSettingsResponse.getData());
                            else
                                streamView.onError(streamSettingsResponse.getMeta().getMessage());
                        }, throwable -> {
                            error(throwable);
                        }
                );
    }

    @Override
    public void startStream(String eventId) {
        // Defaults the source to CAMERA, so this overload always requests a VIDEO stream.
        startStream(eventId, StreamView.CaptureSource.CAMERA);
    }

    @Override
    public void startStream(String eventId, StreamView.CaptureSource streamType) {
        Observable<EventV3Response> streamObservable;
        // Only AUDIO maps to "AUDIO"; every other source is sent as "VIDEO".
        String selectedStreamType = (streamType == StreamView.CaptureSource.AUDIO) ?
                "AUDIO" : "VIDEO";

        LogUtils.logMessage(TAG, String.format("eventId= %s streamType= %s", eventId, selectedStreamType));
        // Audio uses the three-argument endpoint call. Other sources add streamType.toString() as
        // a fourth argument.
        if (streamType == StreamView.CaptureSource.AUDIO)
            streamObservable = streamEndPoint.startStream(eventId, "LIVE", selectedStreamType).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        else
            streamObservable = streamEndPoint.startStream(eventId, "LIVE", selectedStreamType, streamType.toString()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());


        // handleResponse applies the same meta-code-200 rule as the other requests, and any thrown
        // failure goes to error().
        streamObservable.subscribe(this::handleResponse, this::error);
    }

    @Override
    public void stopStream(Stream stream) {
        // Only the stream's id is sent, with the status "END", so stream must be non-null.
        streamEndPoint.endStream(stream.getId(), "END")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        endStreamResponse -> {
                            if (endStreamResponse.getMeta().getCode() == 200) {
                                streamView.onStreamStopped(endStreamResponse.getData());
                            } else
                                streamView.onError(endStreamResponse.getMeta().getMessage());
                        }, this::error
                );
    }


    /**
     * For an HTTP error with a body, the meta message from the server's JSON, when present, replaces the
     * exception text. If reading the body throws IOException, the exception text is kept.
     */
    private void error(Throwable t) {
        if (t instanceof HttpException) {
            String errorMessage = t.getMessage();

            try {
                retrofit2.Response<?> response = ((HttpException) t).response();
                Gson gson = new Gson();
                TypeAdapter<ErrorResponse> adapter = gson.getAdapter(ErrorResponse.class);
                ResponseBody errorBody = response.errorBody();
                // With no error body, or with JSON that parses to null or lacks meta, the
                // exception text set above is kept.
                if (errorBody != null) {
                    ErrorResponse error = adapter.fromJson(errorBody.string());
                    if (error != null && error.getMeta() != null)
                        errorMessage = error.getMeta().getMessage();
                }
            } catch (IOException ex) {
                /*Already set default message*/
            }
            streamView.onError(errorMessage);
            // Logs the exception's own message even when the view was given the server's message.
            LogUtils.logMessage(TAG, t.getMessage());
        } else {
            // Failures other than HTTP errors, such as connection problems, give the view no
            // message text. The throwable itself is passed to the log.
            streamView.onError("");
            LogUtils.logMessage(TAG, t.getMessage(), t);
        }
    }

    private void handleThrowableError(Throwable throwable) {

    }

    /**
     * Reports a started stream only for meta code 200; otherwise the meta message goes to onError.
     */
    private void handleResponse(EventV3Response eventresponse) {
        if (eventresponse.getMeta().getCode() == 200)
            streamView.onStreamStarted(eventresponse.getData());
        else
            streamView.onError(eventresponse.getMeta().getMessage());
    }


}
