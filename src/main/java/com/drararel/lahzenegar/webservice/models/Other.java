/*
 * Gson model of device and client details: each field has @Expose and a snake_case JSON key, with
 * a plain getter and setter pair and no other logic.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Other {
    private static final long serialVersionUID = 6070357885878417754L;

    /**
     * App version of user.
     */
    @Expose
    @SerializedName(value = "app_version")
    private Integer appVersion;

    /**
     * City of user.
     */
    @Expose
    @SerializedName(value = "city")
    private String city;

    /**
     * Country of user.
     */
    @Expose
    @SerializedName(value = "country")
    private String country;

    /**
     * Device ID of user.
     */
    @Expose
    @SerializedName(value = "device_id")
    private String deviceId;

    /**
     * Device language of user.
     */
    @Expose
    @SerializedName(value = "device_language")
    private String deviceLanguage;

    /**
     * Device Model of user.
     */
    @Expose
    @SerializedName(value = "device_model")
    private String deviceModel;

    /**
     * Device Vendor of user.
     */
    @Expose
    @SerializedName(value = "device_vendor")
    private String deviceVendor;

    /**
     * First hit date of user.
     */
    @Expose
    @SerializedName(value = "first_hit_date")
    private String firstHitDate;

    /**
     * IP of user.
     */
    @Expose
    @SerializedName(value = "ip")
    private String ip;

    /**
     * Last Hit Date of user
     */
    @Expose
    @SerializedName(value = "last_hit_date")
    private String lastHitDate;

    /**
     * OS of user.
     */
    @Expose
    @SerializedName(value = "os")
    private String os;

    /**
     * OS version of user.
     */
    @Expose
    @SerializedName(value = "os_version")
    private Integer osVersion;

    @Expose
    @SerializedName(value = "push_token")
    private String pushToken;

    /**
     * app(current app) version
     */
    public Integer getAppVersion() {
        // Boxed Integer: null until set or read, and unboxing a null into an int throws
        // NullPointerException; osVersion behaves the same.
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

    /**
     * Dates are kept as plain strings with no parsing or format check, so whatever text the caller
     * sets is what goes out under first_hit_date; last_hit_date works the same way.
     */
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

    /**
     * Setters store values as given with no validation; null is allowed, and a default Gson omits
     * null fields when serializing.
     */
    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * deviceId is stored as passed; nothing in this class generates or normalizes it.
     */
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

    /**
     * ip is a free string; the model does not check it for IPv4 or IPv6 form.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastHitDate(String lastHitDate) {
        this.lastHitDate = lastHitDate;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Integer, unlike the string os field, so a version such as 30 is sent as a JSON number, not
     * text.
     */
    public void setOsVersion(Integer osVersion) {
        this.osVersion = osVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
