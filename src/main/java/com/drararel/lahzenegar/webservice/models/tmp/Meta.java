package com.drararel.lahzenegar.webservice.models.tmp;

import com.google.gson.annotations.SerializedName;

/**
 * The "meta" block of a reply: a status code (200 on success) and a message.
 */
public class Meta {

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
