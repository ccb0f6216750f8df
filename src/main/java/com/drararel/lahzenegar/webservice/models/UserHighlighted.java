package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

public class UserHighlighted {
    /**
     * relationship must be non-null before this call; the match against FOLLOWED is exact, case
     * included.
     */
    public boolean isFollowed() {
        return getRelationship().equals(User.Relationship.FOLLOWED);
    }

    @c_2(a = "id")
    private String id;

    @c_2(a = "username")
    private String username;

    @c_2(a = "name")
    private String name;

    /**
     * Boxed Integer here, unlike User's int; it can be null and has no boolean helper.
     */
    @c_2(a = "is_verified")
    private Integer isVerified;

    @c_2(a = "relationship")
    private String relationship;

    @c_2(a = "image_url")
    private String imageUrl;

    @c_2(a = "share_url")
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public String getUsername() {
        return username;
    }

    /**
     * Capital S in the name; it writes the field that getRelationship reads.
     */
    public void setRelationShip(String relationShip) {
        this.relationship = relationShip;
    }
}
