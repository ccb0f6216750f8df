/*
 * Gson model that reads only the meta object of its response, from the meta key, and exposes it
 * through a getter and setter.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class LogoutV3 {

    @SerializedName(value = "meta")
    private Meta mMeta;

    public Meta getMeta() {
        return mMeta;
    }

    public void setMeta(Meta meta) {
        mMeta = meta;
    }
}
