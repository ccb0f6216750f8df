/*
 * Models one event as Gson reads it from JSON, together with fields that only the client sets for
 * list display: an ads marker, end-of-list and pagination-text markers, and two options-shown
 * flags. isLive and isEnded compare the status string, ignoring case, with the constants in the
 * nested Status class. Viewer counts come in mixed types: the live and current counts are ints,
 * while the vod and total counts stay strings. getTotalViewersCount parses the total on each call.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event{

    @SerializedName(value = "id")
    @Expose
    private String id;
    @SerializedName(value = "user")
    @Expose
    private User user;
    @SerializedName(value = "cover_url")
    @Expose
    private String cover;
    @SerializedName(value = "type")
    @Expose
    private String type;
    @SerializedName(value = "status")
    @Expose
    private String status;
    @SerializedName(value = "title")
    @Expose
    private String title;
    /**
     * start_date and end_date are primitive longs, so missing keys read as 0. The code neither
     * converts them nor states their unit.
     */
    @SerializedName(value = "start_date")
    @Expose
    private long startDate;
    @SerializedName(value = "end_date")
    @Expose
    private long endDate;
    @SerializedName(value = "live_viewers_count")
    @Expose
    private int liveViewersCount;
    @SerializedName(value = "vod_viewers_count")
    @Expose
    private String vodViewersCount;
    @SerializedName(value = "total_viewers_count")
    @Expose
    private String totalViewersCount;
    @SerializedName(value = "current_viewers_count")
    @Expose
    private int currentViewersCount;

    @SerializedName(value = "player_url")
    @Expose
    private String playerUrl;
    /**
     * allow_replay and allow_comments are primitive booleans, so they read as false when their
     * keys are missing.
     */
    @SerializedName(value = "allow_replay")
    @Expose
    private boolean allowReplay;
    @SerializedName(value = "images")
    @Expose
    private Images images;

    @SerializedName(value = "allow_comments")
    @Expose
    private boolean allowComments;
    @SerializedName(value = "socket_url")
    @Expose
    private String socketUrl;
    /**
     * socket_payload is typed as Object, so Gson fills it with a generic structure that matches
     * the JSON: a Map for an object, a List for an array, or a Double for a number. Callers must
     * check and cast the result.
     */
    @SerializedName(value = "socket_payload")
    @Expose
    private Object socketPayload;
    @SerializedName(value = "share_url")
    @Expose
    private String shareUrl;


    @SerializedName(value = "ticket_purchase_link")
    private String ticketPurchaseLink;

    @SerializedName(value = "has_ticketing")
    private boolean hasTicketing;

    @SerializedName(value = "user_has_ticket")
    private boolean userHasTicket;

    /**
     * mToken is package-private rather than private, so other classes in this package can read and
     * write it directly, not only through getToken and setToken.
     */
    @Expose
    @SerializedName(value = "token")
    String mToken;

    /**
     * isPro is a boxed Boolean, so getIsPro returns null when is_pro is absent, and unboxing that
     * null throws NullPointerException.
     */
    @SerializedName(value = "is_pro")
    private Boolean isPro;
    // client-side state, not part of the JSON payload
    private boolean ads;
    private boolean EndOfList=false;
    private boolean isTextPagination=false;
    /**
     * These two flags are package-private and default to false; isOptionsDisplayed and
     * isOptionsOtherDisplayed return them unchanged.
     */
    boolean mIsOptionsDisplayed;
    boolean mIsOptionsOtherDisplayed;

    public Images getImages() {
        return images;
    }

    public boolean isAds() {
        return ads;
    }

    public boolean isEndOfList() {
        return EndOfList;
    }
    public boolean isPaginationText() { return isTextPagination; }

    public int getCurrentViewersCount() {
        return currentViewersCount;
    }

    /**
     * Parses the raw string on every call, so "1500" gives 1500. A null field, text such as
     * "1.5K", or a value above Integer.MAX_VALUE throws NumberFormatException.
     * getTotalViewersCountString returns the raw text without parsing.
     */
    public int getTotalViewersCount() {
        return Integer.parseInt(totalViewersCount);
    }

    public String getTotalViewersCountString() {
        return totalViewersCount;
    }


    public String getToken() {
        return mToken;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    public void setEndOfList(boolean endOfList) {
        EndOfList = endOfList;
    }

    public void setPaginationText(boolean t) {
        isTextPagination=t;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getCover() {
        return cover;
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


    public String getShareUrl() {
        return shareUrl;
    }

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

    public String getTicketPurchaseLink() {
        return ticketPurchaseLink;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getVodViewersCount() {
        return vodViewersCount;
    }

    public boolean isAllowComments() {
        return allowComments;
    }

    public boolean isAllowReplay() {
        return allowReplay;
    }

    /**
     * Calls equalsIgnoreCase on the status itself, so a null status throws NullPointerException.
     * Because case is ignored, a status of "status.live" also counts as live.
     */
    public boolean isLive(){

        return getStatus().equalsIgnoreCase(Status.LIVE);

    }
    /**
     * Follows the same null rule as isLive. A status that matches neither constant makes both
     * isLive and isEnded return false.
     */
    public boolean isEnded(){

        return getStatus().equalsIgnoreCase(Status.ENDED);

    }

    public boolean isHasTicketing() {
        return hasTicketing;
    }

    public boolean isUserHasTicket() {
        return userHasTicket;
    }

    public void setAllowComments(boolean allowComments) {
        this.allowComments = allowComments;
    }

    public void setAllowReplay(boolean allowReplay) {
        this.allowReplay = allowReplay;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentViewersCount(int currentViewersCount) {
        this.currentViewersCount = currentViewersCount;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setHasTicketing(boolean hasTicketing) {
        this.hasTicketing = hasTicketing;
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





    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketPurchaseLink(String ticketPurchaseLink) {
        this.ticketPurchaseLink = ticketPurchaseLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalViewersCount(String totalViewersCount) {
        this.totalViewersCount = totalViewersCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserHasTicket(boolean userHasTicket) {
        this.userHasTicket = userHasTicket;
    }

    public void setVodViewersCount(String vodViewersCount) {
        this.vodViewersCount = vodViewersCount;
    }



    public boolean isOptionsDisplayed() {
        return mIsOptionsDisplayed;
    }

    public boolean isOptionsOtherDisplayed() {
        return mIsOptionsOtherDisplayed;
    }

    public void setOptionsDisplayed(boolean mIsOptionsDisplayed) {
        this.mIsOptionsDisplayed = mIsOptionsDisplayed;
    }

    public void setOptionsOtherDisplayed(boolean mIsOptionsOtherDisplayed) {
        this.mIsOptionsOtherDisplayed = mIsOptionsOtherDisplayed;
    }

    public Boolean getIsPro() {
        return isPro;
    }

    /**
     * Holds the only status values the helper methods recognise. Changing either string changes
     * which events isLive and isEnded report.
     */
    public static class Status {
        public static final String LIVE = "STATUS.LIVE";
        public static final String ENDED = "STATUS.ENDED";
    }


}
