/*
 * Holds a stream's title, description and public mode as parsed by Gson, with a toString for
 * logging.
 */
package com.drararel.lahzenegar.stream2.settings;

import com.google.gson.annotations.SerializedName;

class StreamSettingsResponse {
    private String title;

    private String desc;

    /**
     * Maps the JSON key public_mode; title and desc are matched by their field names.
     */
    @SerializedName("public_mode")
    private boolean publicMode;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    /**
     * False when the key is absent, since that is the primitive default.
     */
    public boolean isPublicMode() {
        return publicMode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPublicMode(boolean publicMode) {
        this.publicMode = publicMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "StreamSettingsResponse{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", publicMode=" + publicMode +
                '}';
    }
}
