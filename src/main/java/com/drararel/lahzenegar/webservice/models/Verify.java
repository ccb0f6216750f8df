/*
 * Holds the result of verification, which is the access and refresh tokens, an id and the nested
 * User, all read by Gson. Being Serializable, it carries its User along, which is also
 * Serializable.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Verify implements Serializable {

    @Expose
    @SerializedName(value = "access_token")
    private String accessToken;
    @Expose
    @SerializedName(value = "refresh_token")
    private String refreshToken;
    @Expose
    @SerializedName(value = "id")
    private String id;
    /**
     * Gson parses the nested user object with User's own key mappings, so is_verified and the
     * counts follow User's rules.
     */
    @Expose
    @SerializedName(value = "user")
    private User user;

    /**
     * The sole constructor takes all four values; code building one by hand must supply each,
     * possibly as null.
     */
    public Verify(String accessToken, String refreshToken, String id, User user) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.id = id;
        this.user = user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
