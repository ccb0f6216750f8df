package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a single event in a second JSON shape alongside Event. Here the dates are strings instead
 * of longs, every viewer count is a boxed Integer, and the socket payload parses into a
 * SocketPayload object. Three Boolean flags cover featured, for-home and highlighted. It holds no
 * client-side list state and no status helpers, so callers compare the status themselves. Every
 * field has a getter and a setter except isPro, which can only be read.
 */
public class EventResponse {

    @SerializedName(value = "id")
    @Expose
    private String id;
    @SerializedName(value = "user")
    @Expose
    private User user;
    @SerializedName(value = "type")
    @Expose
    private String type;
    @SerializedName(value = "status")
    @Expose
    private String status;
    /**
     * The three flags are boxed Booleans, so an absent key gives null, and a check such as if
     * (r.getIsFeatured()) then throws NullPointerException.
     */
    @SerializedName(value = "is_featured")
    @Expose
    private Boolean isFeatured;
    @SerializedName(value = "is_for_home")
    @Expose
    private Boolean isForHome;
    @SerializedName(value = "is_highlighted")
    @Expose
    private Boolean isHighlighted;
    @SerializedName(value = "title")
    @Expose
    private String title;
    /**
     * Dates stay as strings here, while Event reads the same keys into longs. Moving a value from
     * one class to the other therefore needs an explicit conversion.
     */
    @SerializedName(value = "start_date")
    @Expose
    private String startDate;
    @SerializedName(value = "end_date")
    @Expose
    private String endDate;
    /**
     * All four counts are boxed Integers, so each may be null. For a JSON value with a fraction,
     * or one too large for an int, the Gson parse fails rather than truncating the number.
     */
    @SerializedName(value = "live_viewers_count")
    @Expose
    private Integer liveViewersCount;
    @SerializedName(value = "vod_viewers_count")
    @Expose
    private Integer vodViewersCount;
    @SerializedName(value = "total_viewers_count")
    @Expose
    private Integer totalViewersCount;
    @SerializedName(value = "current_viewers_count")
    @Expose
    private Integer currentViewersCount;
    @SerializedName(value = "cover_url")
    @Expose
    private String coverUrl;
    @SerializedName(value = "player_url")
    @Expose
    private String playerUrl;
    @SerializedName(value = "socket_url")
    @Expose
    private String socketUrl;
    /**
     * Typed as SocketPayload, so Gson maps the socket_payload object onto that class's fields;
     * Event reads the same key as a plain Object instead.
     */
    @SerializedName(value = "socket_payload")
    @Expose
    private SocketPayload socketPayload;
    @SerializedName(value = "share_url")
    @Expose
    private String shareUrl;

    @SerializedName(value = "is_pro")
    private Boolean isPro;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCurrentViewersCount() {
        return currentViewersCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsFeatured() {
        return isFeatured;
    }

    public Boolean getIsForHome() {
        return isForHome;
    }

    public Boolean getIsHighlighted() {
        return isHighlighted;
    }

    public Integer getLiveViewersCount() {
        return liveViewersCount;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public SocketPayload getSocketPayload() {
        return socketPayload;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalViewersCount() {
        return totalViewersCount;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public Integer getVodViewersCount() {
        return vodViewersCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCurrentViewersCount(Integer currentViewersCount) {
        this.currentViewersCount = currentViewersCount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFeatured(Boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsForHome(Boolean isForHome) {
        this.isForHome = isForHome;
    }

    public void setIsHighlighted(Boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    public void setLiveViewersCount(Integer liveViewersCount) {
        this.liveViewersCount = liveViewersCount;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSocketPayload(SocketPayload socketPayload) {
        this.socketPayload = socketPayload;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalViewersCount(Integer totalViewersCount) {
        this.totalViewersCount = totalViewersCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVodViewersCount(Integer vodViewersCount) {
        this.vodViewersCount = vodViewersCount;
    }

    public Boolean getIsPro() {
        return isPro;
    }
}
