/*
 * Gson model of the data record inside SocketInfo: id, type, owner, title and cover, status,
 * viewer counts, start and end values, and the player and socket connection details. Each field
 * maps from a snake_case key and has a getter and setter with no logic.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class SocketInfoResponse {
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "type")
    private String type;

    /**
     * User here is the package-level User type, not Notification.User.
     */
    @SerializedName(value = "user")
    private User user;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "cover_url")
    private String coverUrl;

    @SerializedName(value = "status")
    private String status;

    /**
     * The three counts are plain ints, 0 when absent; nothing here checks that total equals live
     * plus vod.
     */
    @SerializedName(value = "live_viewers_count")
    private int liveViewersCount;

    @SerializedName(value = "vod_viewers_count")
    private int vodViewersCount;

    @SerializedName(value = "total_viewers_count")
    private int totalViewersCount;

    /**
     * Long rather than int, so these values are not limited to 32 bits; both default to 0 when
     * missing.
     */
    @SerializedName(value = "start_date")
    private long startDate;

    @SerializedName(value = "end_date")
    private long endDate;

    @SerializedName(value = "player_url")
    private String playerUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
    public long getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public int getLiveViewersCount() {
        return liveViewersCount;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    /**
     * Returns the raw Object; since socketPayload is declared Object, Gson builds an untyped
     * map-like structure from a JSON object rather than a SocketPayload, so a cast to
     * SocketPayload only holds for a value set through setSocketPayload.
     */
    public Object getSocketPayload() {
        return socketPayload;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public long getStartDate() {
        return startDate;
    }
    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalViewersCount() {
        return totalViewersCount;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns the int boxed as an Integer, typed as Object.
     */
    public Object getVodViewersCount() {
        return vodViewersCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveViewersCount(int liveViewersCount) {
        this.liveViewersCount = liveViewersCount;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public void setSocketPayload(SocketPayload socketPayload) {
        this.socketPayload = socketPayload;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalViewersCount(int totalViewersCount) {
        this.totalViewersCount = totalViewersCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVodViewersCount(int vodViewersCount) {
        this.vodViewersCount = vodViewersCount;
    }

    /**
     * Declared after the accessors but mapped like the others, from socket_url and socket_payload.
     */
    @SerializedName(value = "socket_url")
    private String socketUrl;
    @SerializedName(value = "socket_payload")
    private Object socketPayload;
}
