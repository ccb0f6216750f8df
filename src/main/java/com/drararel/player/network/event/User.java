/*
 * Holds a user profile decoded by Gson from the @SerializedName keys, mostly through plain getters
 * and setters, plus a local image file and paging flags that carry no JSON annotations. The
 * verified flag is stored as the int from the JSON, and a boolean view and a boolean setter
 * translate it to and from 1 and 0. Relationship holds string constants for relationship states.
 */
package com.drararel.player.network.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class User
{
	/**
	 * Local fields with no JSON annotations; the two flags start false and are read through
	 * isEndOfList and isPaginationText.
	 */
	private File imageFile;
	private boolean EndOfList = false;
	private boolean isTextPagination = false;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	@Expose
	@SerializedName(value = "avatar_url")
	private String avatarUrl;
	@Expose
	@SerializedName(value = "username")
	private String username;
	@Expose
	@SerializedName(value = "name")
	private String name;
	@Expose
	@SerializedName(value = "bio")
	private String bio;
	@Expose
	@SerializedName(value = "is_live")
	private boolean isLive;
	@Expose
	@SerializedName(value = "email")
	private String email;
	@Expose
	@SerializedName(value = "followers_count")
	private int followersCount;
	/**
	 * The JSON key is following_count, while the field and its accessors say followings.
	 */
	@Expose
	@SerializedName(value = "following_count")
	private int followingsCount;
	@Expose
	@SerializedName(value = "events_count")
	private int eventsCount;
	@Expose
	@SerializedName(value = "relationship")
	private String relationship;
	@Expose
	@SerializedName(value = "image_url")
	private String imageUrl;
	/**
	 * Filled from the JSON "id" key and read through getUserId.
	 */
	@Expose
	@SerializedName(value = "id")
	private String userId;
	@Expose
	@SerializedName(value = "site")
	private String site;
	/**
	 * Raw integer from the JSON; isIsVerified treats only exactly 1 as verified.
	 */
	@Expose
	@SerializedName(value = "is_verified")
	private int isVerified;
	@Expose
	@SerializedName(value = "profile_score")
	private int profileScore;
	/**
	 * A string, unrelated in type to the User class itself; accessed through getUser/setUser.
	 */
	@Expose
	@SerializedName(value = "user")
	private String user;
	@Expose
	@SerializedName(value = "share_url")
	private String share_url;

	public String getBio() {
		return bio;
	}

	public String getEmail() {
		return email;
	}

	public int getEventsCount() {
		return eventsCount;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	public int getFollowingsCount() {
		return followingsCount;
	}

	public File getImageFile() {
		return imageFile;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIsVerified() {
		return isVerified;
	}

	public String getName() {
		return name;
	}

	public int getProfileScore() {
		return profileScore;
	}

	public String getRelationship() {
		return relationship;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getSite() {
		return site;
	}

	public String getUser() {
		return user;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public boolean isEndOfList() {
		return EndOfList;
	}

	public boolean isIsLive() {
		return isLive;
	}

	/**
	 * True only for 1: a value of 0, 2 or -1 gives false, so any other nonzero number from the
	 * server reads as unverified.
	 */
	public boolean isIsVerified() {
		return isVerified == 1;
	}

	public boolean isPaginationText() {
		return isTextPagination;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEndOfList(boolean endOfList) {
		EndOfList = endOfList;
	}

	public void setEventsCount(int eventsCount) {
		this.eventsCount = eventsCount;
	}

	public void setFollowersCount(int followersCount) {
		this.followersCount = followersCount;
	}

	public void setFollowingsCount(int followingsCount) {
		this.followingsCount = followingsCount;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}

	/**
	 * Stores true as 1 and false as 0, so isIsVerified round-trips it; the int overload below
	 * stores any value unchanged.
	 */
	public void setIsVerified(boolean isVerified) {
		this.isVerified = isVerified ? 1 : 0;
	}

	public void setIsVerified(int isVerified) {
		this.isVerified = isVerified;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaginationText(boolean isTextPagination) {
		this.isTextPagination = isTextPagination;
	}

	public void setProfileScore(int profileScore) {
		this.profileScore = profileScore;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Plain string constants for relationship states; the relationship field is a free String, and
	 * nothing here restricts it to these values.
	 */
	public static class Relationship
	{
		public static final String NONE = "NONE";
		public static final String SELF = "SELF";
		public static final String FOLLOWED = "FOLLOWED";
		public static final String UNFOLLOWED = "UNFOLLOWED";
		public static final String BLOCK = "BLOCK";
	}

}
