/*
 * Gson model of one search result: id, name, username, image and share URLs, a verification value,
 * a live flag and a relationship string, each with a getter and setter.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Search {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "image_url")
    private String imageUrl;
    @Expose
    @SerializedName(value = "share_url")
    private String shareUrl;
    /**
     * Boxed, so null when is_verified is absent; callers unboxing it to int must handle null.
     */
    @Expose
    @SerializedName(value = "is_verified")
    private Integer isVerified;
    /**
     * Unlike the snake_case keys around it, this one is read from the camelCase key isLive; a
     * missing key leaves false.
     */
    @Expose
    @SerializedName(value = "isLive")
    private boolean islive;
    /**
     * Free string; nothing here restricts it to a set of values.
     */
    @Expose
    @SerializedName(value = "relationship")
    private String relationship;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The getter is named getIsLive while the setter is setIslive; both touch the same islive
     * field.
     */
    public boolean getIsLive() {
        return islive;
    }

    public Integer getIsVerified() {
        return isVerified;
    }

    public String getName() {
        return name;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    public void setIslive(boolean islive) {
        this.islive = islive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
