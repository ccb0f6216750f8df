/*
 * Contract for deleting a stream by id and reporting back through the two outcomes of
 * DeleteCallback.
 */
package com.drararel.lahzenegar.endstream;

public interface StreamDeleter {

    void deleteStream(String contentId, DeleteCallback callback);

    interface DeleteCallback {
        void onNotLoggedIn();
        void onDeleted();
    }

}
