/*
 * Holds one event decoded by Gson from a JSON response, filled through the @SerializedName keys,
 * plus a few flags the app sets itself for list and options display. The nested User and Images
 * objects are decoded from their own JSON objects. Most members are plain accessors. The few with
 * logic derive values: the total viewer count is parsed from text, and live or ended state comes
 * from comparing the status string with the Status constants, ignoring case.
 */
package com.drararel.player.network.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drararel.player.network.base.BaseResponseModel;

public class EventDetailResponse extends BaseResponseModel<EventDetailResponse>
{
	/**
	 * Display flags with no JSON annotations, read and written through
	 * isOptionsDisplayed/setOptionsDisplayed and isOptionsOtherDisplayed/setOptionsOtherDisplayed;
	 * they start false.
	 */
	boolean mIsOptionsDisplayed;
	boolean mIsOptionsOtherDisplayed;

	@Expose
	@SerializedName(value = "id")
	private String id;
	@Expose
	@SerializedName(value = "title")
	private String title;
	@Expose
	@SerializedName(value = "user")
	private User user;
	@Expose
	@SerializedName(value = "allow_replay")
	private boolean allowReplay;
	@SerializedName(value = "has_ticketing")
	private boolean hasTicketing;
	/**
	 * Boxed Boolean, so it stays null when the key is absent; callers unboxing getIsPro() must
	 * handle null.
	 */
	@SerializedName(value = "is_pro")
	private Boolean isPro;
	@SerializedName(value = "user_has_ticket")
	private boolean userHasTicket;
	@SerializedName(value = "ticket_purchase_link")
	private String ticketPurchaseLink;
	@Expose
	@SerializedName(value = "images")
	private Images images;
	private boolean ads;
	@Expose
	@SerializedName(value = "allow_comments")
	private boolean allowComments;
	@SerializedName(value = "cover_url")
	private String coverUrl;
	@Expose
	@SerializedName(value = "start_date")
	private long startDate;
	@Expose
	@SerializedName(value = "end_date")
	private long endDate;
	@Expose
	@SerializedName(value = "current_viewers_count")
	private int currentViewersCount;
	@Expose
	@SerializedName(value = "live_viewers_count")
	private int liveViewersCount;
	/**
	 * Arrives as text, unlike the int viewer counts above it.
	 */
	@Expose
	@SerializedName(value = "total_viewers_count")
	private String totalViewersCount;
	@Expose
	@SerializedName(value = "player_url")
	private String playerUrl;
	@SerializedName(value = "player_audio_url")
	private String playerAudioUrl;
	@SerializedName(value = "vod_status")
	private String vodStatus;
	@Expose
	@SerializedName(value = "vod_viewers_count")
	private String vodViewersCount;
	/**
	 * Declared as Object, so Gson fills it with generic structures (maps, lists, strings, numbers
	 * or booleans) that follow the JSON shape rather than a typed class.
	 */
	@Expose
	@SerializedName(value = "socket_payload")
	private Object socketPayload;
	@Expose
	@SerializedName(value = "socket_url")
	private String socketUrl;
	@Expose
	@SerializedName(value = "share_url")
	private String shareUrl;
	@Expose
	@SerializedName(value = "type")
	private String type;
	@Expose
	@SerializedName(value = "status")
	private String status;
	/**
	 * Package-private yet exposed and mapped to the "token" key; read and written through
	 * getToken/setToken.
	 */
	@Expose
	@SerializedName(value = "token")
	String mToken;
	private boolean EndOfList = false;
	private boolean isTextPagination = false;

	public String getCover() {
		return getCoverUrl();
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public int getCurrentViewersCount() {
		return currentViewersCount;
	}

	public long getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public Images getImages() {
		return images;
	}

	public Boolean getIsPro() {
		return isPro;
	}

	public int getLiveViewersCount() {
		return liveViewersCount;
	}

	public String getPlayerAudioUrl() {
		return playerAudioUrl;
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

	public String getToken() {
		return mToken;
	}

	/**
	 * Parses the text count on each call, so "42" gives 42, while a null or non-numeric value such
	 * as "1,200" throws NumberFormatException; getTotalViewersCountString returns the raw text
	 * without parsing.
	 */
	public int getTotalViewersCount() {
		return Integer.parseInt(totalViewersCount);
	}

	public String getTotalViewersCountString() {
		return totalViewersCount;
	}

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	public String getVodStatus() {
		return vodStatus;
	}

	public String getVodViewersCount() {
		return vodViewersCount;
	}

	public boolean isAds() {
		return ads;
	}

	public boolean isAllowComments() {
		return allowComments;
	}

	public boolean isAllowReplay() {
		return allowReplay;
	}

	public boolean isEndOfList() {
		return EndOfList;
	}

	/**
	 * Compares status with Status.ENDED ignoring case, so "status.ended" counts as ended; a null
	 * status throws NullPointerException.
	 */
	public boolean isEnded() {
		return getStatus().equalsIgnoreCase(Status.ENDED);
	}

	public boolean isHasTicketing() {
		return hasTicketing;
	}

	/**
	 * Same case-insensitive test against Status.LIVE; an event whose status matches neither
	 * constant is neither live nor ended.
	 */
	public boolean isLive() {
		return getStatus().equalsIgnoreCase(Status.LIVE);
	}

	public boolean isOptionsDisplayed() {
		return mIsOptionsDisplayed;
	}

	public boolean isOptionsOtherDisplayed() {
		return mIsOptionsOtherDisplayed;
	}

	public boolean isPaginationText() {
		return isTextPagination;
	}

	public boolean isUserHasTicket() {
		return userHasTicket;
	}

	public void setAds(boolean ads) {
		this.ads = ads;
	}

	public void setAllowComments(boolean allowComments) {
		this.allowComments = allowComments;
	}

	public void setAllowReplay(boolean allowReplay) {
		this.allowReplay = allowReplay;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setCurrentViewersCount(int currentViewersCount) {
		this.currentViewersCount = currentViewersCount;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setEndOfList(boolean endOfList) {
		EndOfList = endOfList;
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

	public void setOptionsDisplayed(boolean mIsOptionsDisplayed) {
		this.mIsOptionsDisplayed = mIsOptionsDisplayed;
	}

	public void setOptionsOtherDisplayed(boolean mIsOptionsOtherDisplayed) {
		this.mIsOptionsOtherDisplayed = mIsOptionsOtherDisplayed;
	}

	public void setPaginationText(boolean isTextPagination) {
		this.isTextPagination = isTextPagination;
	}

	public void setPlayerAudioUrl(String playerAudioUrl) {
		this.playerAudioUrl = playerAudioUrl;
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

	public void setToken(String mToken) {
		this.mToken = mToken;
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

	public void setVodStatus(String vodStatus) {
		this.vodStatus = vodStatus;
	}

	public void setVodViewersCount(String vodViewersCount) {
		this.vodViewersCount = vodViewersCount;
	}

	/**
	 * Expected status strings; since the comparison ignores case, only their spelling matters.
	 */
	public static class Status
	{
		public static final String LIVE = "STATUS.LIVE";
		public static final String ENDED = "STATUS.ENDED";
	}
}
