package com.drararel.lahzenegar.webservice.models.tmp;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an error body, {"meta": {"code": ..., "message": ...}}.
 */
public class ErrorResponse {

    @SerializedName(value = "meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
