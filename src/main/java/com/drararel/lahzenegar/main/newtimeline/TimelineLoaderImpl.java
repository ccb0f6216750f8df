/*
 * Fetches the timeline through the EventsApi getVitrin call on a new thread and delivers the
 * result, or the error's toString text, to the callback on the main thread; errors are also
 * logged.
 */
package com.drararel.lahzenegar.main.newtimeline;

import android.util.Log;

import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.webservice.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimelineLoaderImpl implements TimelineLoader {

    @Override
    public void load(LoadCallback callback) {
        ApiClient.createRxService(EventsApi.class)
                .getVitrin()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> reportError(callback, e));
    }

    private static void reportError(LoadCallback callback, Throwable e) {
        callback.onError(e.toString());
        Log.d("timelinefragmentliveerr",e.toString());
    }
}
