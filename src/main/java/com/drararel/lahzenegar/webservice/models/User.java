/*
 * Holds a user profile read by Gson from snake_case keys and, as a Serializable, can be passed
 * whole through Java serialization. is_verified arrives as an int: isIsVerified maps 1 to true and
 * anything else to false, and the boolean setIsVerified writes 1 or 0 back. Relationship lists
 * string values for the relationship field. imageFile and the two pagination flags are local state
 * that no JSON key fills.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class User implements Serializable {

    /**
     * These are plain strings compared against getRelationship with equals;
     * UserHighlighted.isFollowed checks against FOLLOWED.
     */
    public static class Relationship {

        public static final String NONE = "NONE";
        public static final String BLOCK = "BLOCK";
        public static final String SELF = "SELF";
        public static final String FOLLOWED = "FOLLOWED";
        public static final String UNFOLLOWED = "UNFOLLOWED";

    }
    @Expose
    @SerializedName(value = "avatar_url")
    private String avatarUrl;
    @Expose
    @SerializedName(value = "bio")
    private String bio;
    @Expose
    @SerializedName(value = "email")
    private String email;
    /**
     * The counts are primitive int, so a key missing from the JSON leaves 0 rather than null.
     */
    @Expose
    @SerializedName(value = "events_count")
    private int eventsCount;
    @Expose
    @SerializedName(value = "followers_count")
    private int followersCount;
    @Expose
    @SerializedName(value = "following_count")
    private int followingsCount;
    @Expose
    @SerializedName(value = "share_url")
    private String share_url;
    /**
     * The JSON key id lands in userId, so getUserId, not a getId, reads it.
     */
    @Expose
    @SerializedName(value = "id")
    private String userId;
    @Expose
    @SerializedName(value = "image_url")
    private String imageUrl;
    /**
     * Kept as the raw int from the JSON; use isIsVerified for a boolean view.
     */
    @Expose
    @SerializedName(value = "is_verified")
    private int isVerified;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "profile_score")
    private int profileScore;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "is_live")
    private boolean isLive;
    @Expose
    @SerializedName(value = "user")
    private String user;
    @Expose
    @SerializedName(value = "site")
    private String site;
    @Expose
    @SerializedName(value = "relationship")
    private String relationship;
    private File imageFile;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean EndOfList = false;
    private boolean isTextPagination = false;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public boolean isIsVerified() {
        // Only exactly 1 counts as verified: 1 gives true, while 0 or 2 give false.
        return isVerified == 1 ? true : false;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        // Writes true as 1 and false as 0, so isIsVerified returns the boolean that was set.
        this.isVerified = isVerified ? 1 : 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProfileScore() {
        return profileScore;
    }

    public void setProfileScore(int profileScore) {
        this.profileScore = profileScore;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isEndOfList() {
        return EndOfList;
    }

    public void setEndOfList(boolean endOfList) {
        EndOfList = endOfList;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setIsLive(boolean live) {
        isLive = live;
    }

    public boolean isPaginationText() {
        return isTextPagination;
    }

    public void setPaginationText(boolean textPagination) {
        isTextPagination = textPagination;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    /**
     * The accessor names keep the field's underscore, as getShare_url and setShare_url.
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

}
