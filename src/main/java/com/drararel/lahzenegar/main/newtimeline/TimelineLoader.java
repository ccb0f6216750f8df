package com.drararel.lahzenegar.main.newtimeline;

import com.drararel.lahzenegar.webservice.models.TimeLineType;

/**
 * Abstraction over the backend that supplies timeline data.
 */
public interface TimelineLoader {
    public void load(LoadCallback callback);
    /**
     * Results of a single load. TimelineLoaderImpl delivers both of them on the main thread.
     */
    public interface LoadCallback {
        void onSuccess(TimeLineType data);
        void onError(String message);

}

}
