/*
 * Holds a highlighted user read by Gson with the same JSON keys as the matching fields of User.
 * isFollowed compares the relationship string to User.Relationship.FOLLOWED, and setRelationShip
 * is the only setter, so relationship is the one field code changes after parsing.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class UserHighlighted {
    public boolean isFollowed() {
        // The comparison is exact and case-sensitive: FOLLOWED gives true, while followed or
        // UNFOLLOWED give false.
        return getRelationship().equals(User.Relationship.FOLLOWED);
    }

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "username")
    private String username;

    @SerializedName(value = "name")
    private String name;

    /**
     * Integer, unlike User's int, so a missing is_verified key leaves null here rather than 0.
     */
    @SerializedName(value = "is_verified")
    private Integer isVerified;

    @SerializedName(value = "relationship")
    private String relationship;

    @SerializedName(value = "image_url")
    private String imageUrl;

    @SerializedName(value = "share_url")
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

    public void setRelationShip(String relationShip) {
        this.relationship = relationShip;
    }
}
