/*
 * Maps one user entry for an ended stream: id, username, display name, image and share links, a
 * verification value and a relationship string. None of its fields carry @Expose, so a Gson
 * instance configured to require @Expose would skip all of them and leave every field at its
 * default.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class EndStream {

    @SerializedName(value = "id")
    private String mId;
    @SerializedName(value = "username")
    private String mUsername;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "image_url")
    private String mImageUrl;
    @SerializedName(value = "share_url")
    private String mShareUrl;
    /**
     * Stored as an int, not a boolean, with 0 as the default when is_verified is absent.
     * isVerified returns this int unchanged, so callers compare it against a number rather than
     * testing it as a flag.
     */
    @SerializedName(value = "is_verified")
    private int mVerified=0;
    /**
     * The relationship is kept as a free-form string; no allowed values are defined or checked
     * here.
     */
    @SerializedName(value = "relationship")
    private String mRelationShip;

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getName() {
        return mName;
    }

    public String getRelationShip() {
        return mRelationShip;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public int isVerified() {
        return mVerified;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setRelationShip(String mRelationShip) {
        this.mRelationShip = mRelationShip;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmVerified(int mVerified) {
        this.mVerified = mVerified;
    }
}
