/*
 * Gson model of the pagination links in a response: last_url and next_url, each null when the
 * server omits it.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {

    /**
     * Last url of pagination.
     */
    @Expose
    @SerializedName(value = "last_url")
    private String lastUrl;

    /**
     * Next url of pagination.
     */
    @Expose
    @SerializedName(value = "next_url")
    private String nextUrl;

    public String getLastUrl() {
        return lastUrl;
    }

    /**
     * Returns the string exactly as received; this class builds no URLs itself.
     */
    public String getNextUrl() {
        return nextUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
