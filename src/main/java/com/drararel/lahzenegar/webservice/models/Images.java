package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "images" block of an event; original is the URL of the full-size cover.
 */
public class Images {

    @Expose
    @SerializedName(value = "original")
    private String original;

    public String getOriginal() {
        return original;
    }
}
