/*
 * Envelope of a socket info response: Gson fills meta from the meta key and data, a
 * SocketInfoResponse, from the data key.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class SocketInfo {
    @SerializedName(value = "meta")
    private Meta meta;
    @SerializedName(value = "data")
    private SocketInfoResponse data;

    public SocketInfoResponse getData() {
        return data;
    }
    public Meta getMeta() {
        return meta;
    }

    public void setData(SocketInfoResponse data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

}
