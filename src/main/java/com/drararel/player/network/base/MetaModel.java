/*
 * Response metadata whose code, message and userMessage map to the JSON keys "code", "message" and
 * "user_message" through @SerializedName. The email and hash fields carry no annotations, and
 * userMessage has no setter.
 */
package com.drararel.player.network.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaModel {
    @SerializedName(value = "code")
    @Expose
    private int code;
    private String email;
    private String hash;
    @SerializedName(value = "message")
    @Expose
    private String message;
    @SerializedName(value = "user_message")
    @Expose
    private String userMessage;

    public int getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getHash() {
        return hash;
    }

    public String getMessage() {
        return message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
