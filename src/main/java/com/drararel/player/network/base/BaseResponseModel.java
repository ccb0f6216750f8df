/*
 * Generic response wrapper that pairs a payload of type T with a MetaModel; both stay null until
 * they are set.
 */
package com.drararel.player.network.base;

public class BaseResponseModel<T> {

    private T data;
    private MetaModel meta;

    public BaseResponseModel() {

    }

    public T getData() {
        return data;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }
}
