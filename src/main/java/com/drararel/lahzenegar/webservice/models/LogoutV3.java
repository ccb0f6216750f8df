package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

/**
 * Holds only a Meta; getMeta() returns null until a value is set.
 */
public class LogoutV3 {

    @c_2(a = "meta")
    private Meta mMeta;

    public Meta getMeta() {
        return mMeta;
    }

    public void setMeta(Meta meta) {
        mMeta = meta;
    }
}
