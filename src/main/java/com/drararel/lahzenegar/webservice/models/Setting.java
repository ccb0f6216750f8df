package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

public class Setting {

    @a_2
    @c_2(a = "is_depricated")
    private Boolean isDepricated;
    /**
     * Version fields are strings, and compareTo orders "10" before "9", so compare them number by
     * number, not as text.
     */
    @a_2
    @c_2(a = "ios_latest_version")
    private String iosLatestVersion;
    @a_2
    @c_2(a = "ios_stable_version")
    private String iosStableVersion;
    @a_2
    @c_2(a = "android_latest_version")
    private String androidLatestVersion;
    @a_2
    @c_2(a = "android_stable_version")
    private String androidStableVersion;
    @a_2
    @c_2(a = "stream_default_resolution")
    private Integer streamDefaultResolution;
    @a_2
    @c_2(a = "stream_default_fps")
    private Integer streamDefaultFps;
    @a_2
    @c_2(a = "stream_default_samplerate")
    private Integer streamDefaultSamplerate;
    @a_2
    @c_2(a = "android_stream_default_bitrate")
    private Integer streamDefaultBitrate;
    /**
     * Nothing here checks that min <= default <= max for bitrate; the setters store any value,
     * null included.
     */
    @a_2
    @c_2(a = "android_stream_min_bitrate")
    private Integer streamMinBitrate;
    @a_2
    @c_2(a = "android_stream_max_bitrate")
    private Integer streamMaxBitrate;
    /**
     * width and height are primitive ints with no annotations and stay 0 until their setters run.
     */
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

    /**
     * Boxed Boolean that may be null; using it directly as an if condition then throws
     * NullPointerException.
     */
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
