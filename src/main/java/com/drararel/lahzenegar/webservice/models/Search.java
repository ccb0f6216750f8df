package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * isVerified is a boxed Integer that can be null, while islive is a primitive boolean that
 * defaults to false.
 */
public class Search {
    @a_2
    @c_2(a = "id")
    private String id;
    @a_2
    @c_2(a = "name")
    private String name;
    @a_2
    @c_2(a = "username")
    private String username;
    @a_2
    @c_2(a = "image_url")
    private String imageUrl;
    @a_2
    @c_2(a = "share_url")
    private String shareUrl;
    @a_2
    @c_2(a = "is_verified")
    private Integer isVerified;
    @a_2
    @c_2(a = "isLive")
    private boolean islive;
    @a_2
    @c_2(a = "relationship")
    private String relationship;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsLive() {
        return islive;
    }

    /**
     * May return null; assigning it to an int without a check throws NullPointerException.
     */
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
