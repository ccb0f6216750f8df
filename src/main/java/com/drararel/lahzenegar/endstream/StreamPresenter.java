/*
 * Connects the end stream screen to StreamDeleterImpl: deleteStream passes the stored content id,
 * a confirmed deletion finishes the activity, and onNotLoggedIn does nothing.
 */
package com.drararel.lahzenegar.endstream;

import android.app.Activity;

public class StreamPresenter implements StreamDeleter.DeleteCallback{
    private StreamDeleter deleter;
    private final String contentId;
    private Activity activity;

    StreamPresenter(String contentId, Activity activity) {
        this.deleter = new StreamDeleterImpl();
        this.contentId = contentId;
        this.activity = activity;
    }

    @Override
    public void onNotLoggedIn() {
    }

    @Override
    public void onDeleted() {activity.finish();}

    public void deleteStream() {
        deleter.deleteStream(contentId, this);
    }

}
