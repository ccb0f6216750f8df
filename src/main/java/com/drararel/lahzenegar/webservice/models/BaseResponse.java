/*
 * A generic envelope that Gson fills from a JSON object with meta, pagination and data keys. Each
 * subclass fixes DATA_TYPE, so the data key is parsed into that concrete type.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponse<DATA_TYPE> {

    @SerializedName(value = "meta")
    private Meta mMeta;

    @SerializedName(value = "pagination")
    private Pagination pagination;

    /**
     * This is the only field whose type depends on the subclass's type argument. Meta and
     * pagination have setters, but this field has none, so Gson deserialization is what fills it.
     */
    @SerializedName(value = "data")
    private DATA_TYPE mData;


    public DATA_TYPE getData() {
        return mData;
    }

    public Meta getMeta() {
        return mMeta;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setMeta(Meta mMeta) {
        this.mMeta = mMeta;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
