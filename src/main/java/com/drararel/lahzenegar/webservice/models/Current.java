/*
 * Maps a JSON record about one device and app install: app and OS versions, language, model and
 * vendor, city and country, IP, push token, and first and last hit dates. Every field is a plain
 * Gson-mapped value with a matching getter and setter. The class does no parsing, validation or
 * conversion of its own, so callers get exactly what the JSON held, including null for any missing
 * key.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Current {

    /**
     * appVersion and osVersion are boxed Integers, so they read as null, not zero, when the JSON
     * omits them. Unboxing either one without a null check throws NullPointerException. A
     * fractional or out-of-range number makes the Gson parse fail rather than being truncated.
     */
    @SerializedName(value = "app_version")
    @Expose
    private Integer appVersion;
    @SerializedName(value = "city")
    @Expose
    private String city;
    @SerializedName(value = "country")
    @Expose
    private String country;
    /**
     * The device id is kept as a string exactly as sent; no format or length is checked here.
     */
    @SerializedName(value = "device_id")
    @Expose
    private String deviceId;
    @SerializedName(value = "device_language")
    @Expose
    private String deviceLanguage;
    @SerializedName(value = "device_model")
    @Expose
    private String deviceModel;
    @SerializedName(value = "device_vendor")
    @Expose
    private String deviceVendor;
    /**
     * Both hit dates are kept as raw strings. Nothing in this class parses them, so any code that
     * compares or displays them must handle whatever format the JSON used.
     */
    @SerializedName(value = "first_hit_date")
    @Expose
    private String firstHitDate;
    @SerializedName(value = "ip")
    @Expose
    private String ip;
    @SerializedName(value = "last_hit_date")
    @Expose
    private String lastHitDate;
    @SerializedName(value = "os")
    @Expose
    private String os;
    @SerializedName(value = "os_version")
    @Expose
    private Integer osVersion;
    /**
     * The push token is stored as given. An empty or null value passes through unchanged, because
     * the setter performs no check.
     */
    @SerializedName(value = "push_token")
    @Expose
    private String pushToken;

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public String getFirstHitDate() {
        return firstHitDate;
    }

    public String getIp() {
        return ip;
    }

    public String getLastHitDate() {
        return lastHitDate;
    }

    public String getOs() {
        return os;
    }

    public Integer getOsVersion() {
        return osVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public void setFirstHitDate(String firstHitDate) {
        this.firstHitDate = firstHitDate;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastHitDate(String lastHitDate) {
        this.lastHitDate = lastHitDate;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(Integer osVersion) {
        this.osVersion = osVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
