/*
 * Gson model of app and stream settings: version strings per platform, a deprecation flag, stream
 * defaults and bitrate bounds, plus width and height that carry no JSON annotations.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    /**
     * The key is spelled is_depricated, and SerializedName must match the JSON key exactly; a
     * Boolean, so null when absent.
     */
    @Expose
    @SerializedName(value = "is_depricated")
    private Boolean isDepricated;
    /**
     * Version values stay strings, so comparing them as text, for example 1.10 against 1.9, does
     * not give numeric order.
     */
    @Expose
    @SerializedName(value = "ios_latest_version")
    private String iosLatestVersion;
    @Expose
    @SerializedName(value = "ios_stable_version")
    private String iosStableVersion;
    @Expose
    @SerializedName(value = "android_latest_version")
    private String androidLatestVersion;
    @Expose
    @SerializedName(value = "android_stable_version")
    private String androidStableVersion;
    /**
     * All stream values are boxed Integers: a missing key leaves null, and unboxing that into an
     * int throws NullPointerException, so check before use.
     */
    @Expose
    @SerializedName(value = "stream_default_resolution")
    private Integer streamDefaultResolution;
    @Expose
    @SerializedName(value = "stream_default_fps")
    private Integer streamDefaultFps;
    @Expose
    @SerializedName(value = "stream_default_samplerate")
    private Integer streamDefaultSamplerate;
    /**
     * These three keys carry an android_ prefix that the field names drop, so renaming a field
     * leaves the JSON key intact but changing the annotation breaks the mapping.
     */
    @Expose
    @SerializedName(value = "android_stream_default_bitrate")
    private Integer streamDefaultBitrate;
    /**
     * Min and max bitrates are read independently; nothing here checks that min is not above the
     * default or the max.
     */
    @Expose
    @SerializedName(value = "android_stream_min_bitrate")
    private Integer streamMinBitrate;
    @Expose
    @SerializedName(value = "android_stream_max_bitrate")
    private Integer streamMaxBitrate;
    private int width, height;

    public String getAndroidLatestVersion() {
        return androidLatestVersion;
    }

    public String getAndroidStableVersion() {
        return androidStableVersion;
    }

    public int getHeight() {
        return height;
    }

    public String getIosLatestVersion() {
        return iosLatestVersion;
    }

    public String getIosStableVersion() {
        return iosStableVersion;
    }

    public Boolean getIsDepricated() {
        return isDepricated;
    }

    public Integer getStreamDefaultBitrate() {
        return streamDefaultBitrate;
    }

    public Integer getStreamDefaultFps() {
        return streamDefaultFps;
    }

    public Integer getStreamDefaultResolution() {
        return streamDefaultResolution;
    }

    public Integer getStreamDefaultSamplerate() {
        return streamDefaultSamplerate;
    }

    public Integer getStreamMaxBitrate() {
        return streamMaxBitrate;
    }

    public Integer getStreamMinBitrate() {
        return streamMinBitrate;
    }

    public int getWidth() {
        return width;
    }

    public void setAndroidLatestVersion(String androidLatestVersion) {
        this.androidLatestVersion = androidLatestVersion;
    }

    public void setAndroidStableVersion(String androidStableVersion) {
        this.androidStableVersion = androidStableVersion;
    }

    /**
     * setWidth and setHeight let client code fill these after parsing; nothing in this class links
     * them to the stream resolution value.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setIosLatestVersion(String iosLatestVersion) {
        this.iosLatestVersion = iosLatestVersion;
    }

    public void setIosStableVersion(String iosStableVersion) {
        this.iosStableVersion = iosStableVersion;
    }

    public void setIsDepricated(Boolean isDepricated) {
        this.isDepricated = isDepricated;
    }

    public void setStreamDefaultBitrate(Integer streamDefaultBitrate) {
        this.streamDefaultBitrate = streamDefaultBitrate;
    }

    public void setStreamDefaultFps(Integer streamDefaultFps) {
        this.streamDefaultFps = streamDefaultFps;
    }

    public void setStreamDefaultResolution(Integer streamDefaultResolution) {
        this.streamDefaultResolution = streamDefaultResolution;
    }

    public void setStreamDefaultSamplerate(Integer streamDefaultSamplerate) {
        this.streamDefaultSamplerate = streamDefaultSamplerate;
    }

    public void setStreamMaxBitrate(Integer streamMaxBitrate) {
        this.streamMaxBitrate = streamMaxBitrate;
    }

    public void setStreamMinBitrate(Integer streamMinBitrate) {
        this.streamMinBitrate = streamMinBitrate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
