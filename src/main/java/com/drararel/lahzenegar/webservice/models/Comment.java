/*
 * Maps one comment from JSON: its id, its text, its author as a User, and two integer time values,
 * each with a getter and a setter.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    /**
     * date, id and relativeTime are boxed Integers, so a missing or null key leaves null rather
     * than zero. Callers that unbox them must check first, or they get a NullPointerException.
     */
    @SerializedName(value = "date")
    @Expose
    private Integer date;
    @SerializedName(value = "id")
    @Expose
    private Integer id;
    @SerializedName(value = "message")
    @Expose
    private String message;
    /**
     * relative_time is kept as a separate integer beside date, and nothing here converts between
     * the two.
     */
    @SerializedName(value = "relative_time")
    @Expose
    private Integer relativeTime;
    @SerializedName(value = "user")
    @Expose
    private User user;

    public Integer getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getRelativeTime() {
        return relativeTime;
    }

    public User getUser() {
        return user;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRelativeTime(Integer relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
