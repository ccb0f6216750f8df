/*
 * Loads and saves a stream's settings, tags and suggested tags through the injected endpoint, and
 * reports the results to the view. Each request runs on a new thread and is observed on the
 * Android main thread. A running flag for the request's kind is set before it is subscribed, and
 * each completion clears its flag through isAllJobFinished. Loading issues three requests and
 * calls showData once the last one ends. Saving issues one or two requests, then either reports
 * success or sends the view back to showData via handleSetSettingsThread. The flags and the
 * saved-error flag are shared by both operations, so overlapping loads and saves wait on each
 * other's requests.
 */
package com.drararel.lahzenegar.stream2.settings;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;
import com.drararel.player.util.LogUtils;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsPresenter implements SettingsContract.Presenter {


    /**
     * Set by the members injector after construction, not by the constructor, so it stays null
     * until injection; both public methods need it set before they are called.
     */
    SettingsEndpoint settingsEndPojnt;

    private SettingsContract.View view;
    private String TAG = getClass().getSimpleName();
    /**
     * One flag per request kind. Each is set true just before a request is subscribed and cleared
     * when that request completes, whether it succeeded or failed, so together the three flags
     * tell whether anything is still outstanding.
     */
    private boolean isSettingThreadRunning = false;
    private boolean isSuggestionThreadRunning = false;
    private boolean isTagThreadRunning = false;
    /**
     * Remembers that a save request in the current batch failed; it is read and reset only when
     * the last request of the batch completes.
     */
    private boolean isErrorOccured = false;

    SettingsPresenter(SettingsContract.View view) {
        this.view = view;
    }

    /**
     * Turns a failure into a user-facing message. The default is the throwable's own message; for
     * an HTTP error with a body, the message comes from that body parsed as an ErrorResponse. If
     * reading or parsing the body throws IOException, the default message is kept.
     */
    private synchronized void error(Throwable e) {
        String message = e.getMessage();
        if (e instanceof HttpException) {
            try {

                ResponseBody errorBody = ((HttpException) e).response().errorBody();

                TypeAdapter<ErrorResponse> adapter = new Gson().getAdapter(ErrorResponse.class);
                ErrorResponse errorResponse;
                if (errorBody != null) {
                    errorResponse = adapter.fromJson(errorBody.string());
                    message = errorResponse.getMeta().getMessage();
                }
            } catch (IOException ignored) {
            }
        }
        // The view gets the server's message when one was parsed, while the log always records the
        // throwable's own message.
        view.onError(message);
        LogUtils.logMessage(TAG, e.getMessage());

    }

    /**
     * Records the outcome of one save request and, when it was the last outstanding one, picks the
     * view callback. A non-200 code marks the batch as failed. Once nothing is running, a failed
     * batch resets the flag and calls showData; otherwise onSettingsSetSuccessful() is called.
     * Example: settings returns 200 and tags returns 500, so the tags call sets the error flag and
     * whichever call finishes last sees it and calls showData.
     */
    private synchronized void handleSetSettingsThread(JobType type, int code) {
        if (code != 200) {
            isErrorOccured = true;
        }
        if (isAllJobFinished(type, true)) {
            if (isErrorOccured) {
                isErrorOccured = false;
                view.showData();
            } else {
                view.onSettingsSetSuccessful();
            }
        }

    }

    /**
     * The load and save of the same kind share one running flag in isAllJobFinished, so
     * GET_SETTINGS and SET_SETTINGS clear the same flag.
     */
    enum JobType {
        GET_SETTINGS,
        SET_SETTINGS,
        GET_TAGS,
        SET_TAGS,
        GET_SUGGESTION_TAGS
    }

    // Marks the given job's request as done and reports whether no request is still running.
    private synchronized boolean isAllJobFinished(JobType type, boolean isFinished) {
        LogUtils.logMessage(TAG, "jobType= " + type.toString() + " -> " + isFinished);
        boolean isAllJobFinished = false;
        switch (type) {
            case GET_TAGS:
            case SET_TAGS:
                isTagThreadRunning = false;
                break;
            case GET_SETTINGS:
            case SET_SETTINGS:
                isSettingThreadRunning = false;
                break;
            case GET_SUGGESTION_TAGS:
                isSuggestionThreadRunning = false;
                break;
        }
        // All three flags are checked no matter which operation raised them, so a save completes
        // only after any suggestion fetch still running from a load has also ended.
        if (!isSettingThreadRunning && !isTagThreadRunning && !isSuggestionThreadRunning)
            isAllJobFinished = true;
        return isAllJobFinished;
    }


    @Override
    public void getStreamSettings(String streamId) {
        // Progress is shown once for all three requests, and showData is called only after the
        // last of them ends.
        view.showProgress();
        // Each flag is set before its subscribe call. When this method runs on the main thread,
        // the callbacks observed there cannot run until it returns, so all three flags are set
        // before any completion is counted.
        isSettingThreadRunning = true;
        settingsEndPojnt.getStreamSettings(streamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    // A response with a non-200 code in its meta still counts as a completed
                    // request: the view gets the meta message and the job is marked finished
                    // below.
                    if (settings.getMeta().getCode() == 200) {
                        view.onSettingsRecieved(settings.getData());
                    } else {
                        view.onError(settings.getMeta().getMessage());
                    }
                    if (isAllJobFinished(JobType.GET_SETTINGS, true))
                        view.showData();
                }, (t) -> {
                    // On failure the job is counted first, so the last request to end still
                    // triggers showData even if it failed; only then is the error message sent to
                    // the view.
                    if (isAllJobFinished(JobType.GET_SETTINGS, true))
                        view.showData();
                    error(t);
                });
        isTagThreadRunning = true;
        settingsEndPojnt.getStreamTags(streamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    LogUtils.logMessage(TAG, "Tags: " + tags.getData().size());
                    if (tags.getMeta().getCode() == 200) {
                        view.onTagsRecieved(tags.getData());
                    } else
                        view.onError(tags.getMeta().getMessage());
                    if (isAllJobFinished(JobType.GET_TAGS, true))
                        view.showData();
                }, t -> {
                    if (isAllJobFinished(JobType.GET_TAGS, true))
                        view.showData();
                    error(t);
                });
        isSuggestionThreadRunning = true;
        settingsEndPojnt.getSuggestionTags()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suggestionTags -> {
                    if (suggestionTags.getMeta().getCode() == 200)
                        view.onSuggestionTagsReceived(suggestionTags.getData());
                    else
                        view.onError(suggestionTags.getMeta().getMessage());
                    if (isAllJobFinished(JobType.GET_SUGGESTION_TAGS, true))
                        view.showData();
                }, t -> {
                    if (isAllJobFinished(JobType.GET_SUGGESTION_TAGS, true))
                        view.showData();
                    error(t);
                });

    }

    @Override
    public void setStreamSettings(String streamId, StreamSettingsModel model) {
        view.showProgress();
        isSettingThreadRunning = true;
        // Title, description and public mode are sent as separate arguments. The settings request
        // is always issued, while tags are sent only when present.
        settingsEndPojnt.changeStreamSettings(streamId, model.getTitle(), model.getDescription(), model.isPublicMode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getMeta().getCode() == 200) {
                        // This per-request callback, which carries the returned data, fires before
                        // handleSetSettingsThread may also call the no-argument
                        // onSettingsSetSuccessful() if this was the last job.
                        view.onSettingsSetSuccessful(data.getData());
                    }
                    handleSetSettingsThread(JobType.SET_SETTINGS, data.getMeta().getCode());
                }, (t) -> {
                    // A thrown error is passed on as code 400 so that it counts as a failure; the
                    // throwable itself is not passed to error().
                    handleSetSettingsThread(JobType.SET_SETTINGS, 400);
                });
        // With null tags only the settings flag is raised, so the batch ends as soon as the
        // settings request does; an empty list is still sent.
        if (model.getTags() != null) {
            isTagThreadRunning = true;
            TagRequestModel data = TagRequestModel.builder().tags(model.getTags()).build();
            // The tag list is wrapped in a TagRequestModel and serialized with Gson into a JSON
            // body sent as application/json.
            RequestBody tagRequestBody = RequestBody.create(
                    MediaType.parse("application/json"), new Gson().toJson(data));
            settingsEndPojnt.changeStreamTags(streamId, tagRequestBody)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tags -> {
                        handleSetSettingsThread(JobType.SET_TAGS, tags.getMeta().getCode());

                    }, t -> {
                        handleSetSettingsThread(JobType.SET_TAGS, 400);
                    });
        }
    }
}
