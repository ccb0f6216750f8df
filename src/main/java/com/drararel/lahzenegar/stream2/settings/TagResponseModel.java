/*
 * A single tag whose text is stored under the JSON key title.
 */
package com.drararel.lahzenegar.stream2.settings;

public class TagResponseModel {
    private String title;

    public String getTag() {
        return title;
    }

    public void setTag(String tag) {
        title = tag;
    }
}
