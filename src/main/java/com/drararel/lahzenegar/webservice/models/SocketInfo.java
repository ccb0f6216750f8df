package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

/**
 * Holds meta and data separately; each getter returns null until its part is set.
 */
public class SocketInfo {
    @c_2(a = "meta")
    private Meta meta;
    @c_2(a = "data")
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
