package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.io.Serializable;

/**
 * Holds the token pair with its user. There is no no-argument constructor, only the four-value
 * one.
 */
public class Verify implements Serializable {

    @a_2
    @c_2(a = "access_token")
    private String accessToken;
    @a_2
    @c_2(a = "refresh_token")
    private String refreshToken;
    @a_2
    @c_2(a = "id")
    private String id;
    @a_2
    @c_2(a = "user")
    private User user;

    /**
     * Assigns every argument as given, with no checks; any of them may be null.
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
