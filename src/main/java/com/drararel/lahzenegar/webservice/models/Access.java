/*
 * Holds a Gson-mapped reply made of two strings, leave and message. It has getters only, so Gson
 * is what fills both fields.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Access {
    @SerializedName(value = "leave")
    @Expose
    private String leave;
    @SerializedName(value = "message")
    @Expose
    private String message;

    public String getLeave() {
        return leave;
    }

    public String getMessage() {
        return message;
    }



}
