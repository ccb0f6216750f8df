package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * Both URLs are plain strings that stay null until set; the setters accept any value without
 * checking its form.
 */
public class Pagination {

    /**
     * Last url of pagination.
     */
    @a_2
    @c_2(a = "last_url")
    private String lastUrl;

    /**
     * Next url of pagination.
     */
    @a_2
    @c_2(a = "next_url")
    private String nextUrl;

    public String getLastUrl() {
        return lastUrl;
    }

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
