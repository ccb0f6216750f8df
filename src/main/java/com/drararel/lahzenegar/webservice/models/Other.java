package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * The numeric fields are boxed Integer, so an unset value reads as null rather than 0; check for
 * null before unboxing.
 */
public class Other {
    private static final long serialVersionUID = 6070357885878417754L;

    /**
     * App version of user.
     */
    @a_2
    @c_2(a = "app_version")
    private Integer appVersion;

    /**
     * City of user.
     */
    @a_2
    @c_2(a = "city")
    private String city;

    /**
     * Country of user.
     */
    @a_2
    @c_2(a = "country")
    private String country;

    /**
     * Device ID of user.
     */
    @a_2
    @c_2(a = "device_id")
    private String deviceId;

    /**
     * Device language of user.
     */
    @a_2
    @c_2(a = "device_language")
    private String deviceLanguage;

    /**
     * Device Model of user.
     */
    @a_2
    @c_2(a = "device_model")
    private String deviceModel;

    /**
     * Device Vendor of user.
     */
    @a_2
    @c_2(a = "device_vendor")
    private String deviceVendor;

    /**
     * First hit date of user.
     */
    @a_2
    @c_2(a = "first_hit_date")
    private String firstHitDate;

    /**
     * IP of user.
     */
    @a_2
    @c_2(a = "ip")
    private String ip;

    /**
     * Last Hit Date of user
     */
    @a_2
    @c_2(a = "last_hit_date")
    private String lastHitDate;

    /**
     * OS of user.
     */
    @a_2
    @c_2(a = "os")
    private String os;

    /**
     * OS version of user.
     */
    @a_2
    @c_2(a = "os_version")
    private Integer osVersion;

    @a_2
    @c_2(a = "push_token")
    private String pushToken;

    /**
     * app(current app) version
     */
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

    /**
     * firstHitDate and lastHitDate are plain strings, and this class never parses or orders them.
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
     * Setters do no validation; each one replaces its field with the value given, null included.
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
