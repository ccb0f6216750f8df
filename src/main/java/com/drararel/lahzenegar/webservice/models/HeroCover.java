package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the timeline's hero cover slider. Tapping it opens linkUrl as a deep link.
 */
public class HeroCover {

    @Expose
    @SerializedName(value = "image")
    private String image;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "description")
    private String description;
    @Expose
    @SerializedName(value = "link_url")
    private String linkUrl;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
