/*
 * Holds a single mutable show flag, set by the constructor and changed later through setShow.
 */
package com.drararel.lahzenegar.webservice.models;

public class LoadingModel {
    private boolean mShow = false;

    public LoadingModel(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }
}
