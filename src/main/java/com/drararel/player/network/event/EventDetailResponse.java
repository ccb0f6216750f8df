package com.drararel.player.network.event;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.drararel.player.network.base.BaseResponseModel;

/**
 * Passes itself as the type argument of BaseResponseModel, which matches the
 * BaseResponseModel<EventDetailResponse> that both event services return.
 */
public class EventDetailResponse extends BaseResponseModel<EventDetailResponse>
{
	/**
	 * These are package-private and unannotated, unlike the fields below. Both stay false until
	 * setOptionsDisplayed or setOptionsOtherDisplayed is called.
	 */
	boolean mIsOptionsDisplayed;
	boolean mIsOptionsOtherDisplayed;

	@a_2
	@c_2(a = "id")
	private String id;
	@a_2
	@c_2(a = "title")
	private String title;
	@a_2
	@c_2(a = "user")
	private User user;
	@a_2
	@c_2(a = "allow_replay")
	private boolean allowReplay;
	@c_2(a = "has_ticketing")
	private boolean hasTicketing;
	/**
	 * Boxed, so it stays null until set, and getIsPro can then return null. Unboxing that result
	 * into a boolean throws NullPointerException.
	 */
	@c_2(a = "is_pro")
	private Boolean isPro;
	@c_2(a = "user_has_ticket")
	private boolean userHasTicket;
	@c_2(a = "ticket_purchase_link")
	private String ticketPurchaseLink;
	@a_2
	@c_2(a = "images")
	private Images images;
	/**
	 * Unlike its neighbours, this field has no annotation. It stays false until setAds is called.
	 */
	private boolean ads;
	@a_2
	@c_2(a = "allow_comments")
	private boolean allowComments;
	@c_2(a = "cover_url")
	private String coverUrl;
	@a_2
	@c_2(a = "start_date")
	private long startDate;
	@a_2
	@c_2(a = "end_date")
	private long endDate;
	@a_2
	@c_2(a = "current_viewers_count")
	private int currentViewersCount;
	@a_2
	@c_2(a = "live_viewers_count")
	private int liveViewersCount;
	/**
	 * Kept as a String even though an int getter exists; see getTotalViewersCount.
	 */
	@a_2
	@c_2(a = "total_viewers_count")
	private String totalViewersCount;
	@a_2
	@c_2(a = "player_url")
	private String playerUrl;
	@c_2(a = "player_audio_url")
	private String playerAudioUrl;
	@c_2(a = "vod_status")
	private String vodStatus;
	@a_2
	@c_2(a = "vod_viewers_count")
	private String vodViewersCount;
	@a_2
	@c_2(a = "socket_payload")
	private Object socketPayload;
	@a_2
	@c_2(a = "socket_url")
	private String socketUrl;
	@a_2
	@c_2(a = "share_url")
	private String shareUrl;
	@a_2
	@c_2(a = "type")
	private String type;
	@a_2
	@c_2(a = "status")
	private String status;
	@a_2
	@c_2(a = "token")
	String mToken;
	/**
	 * Unannotated flags that stay false until their setters are called.
	 */
	private boolean EndOfList = false;
	private boolean isTextPagination = false;

	/**
	 * Alias of getCoverUrl; both return the same field.
	 */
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
	 * Parses on every call, so "12" gives 12. Null, "" or anything that is not a plain decimal
	 * int, such as "1.2k", throws NumberFormatException. Use getTotalViewersCountString when the
	 * raw value is enough.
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
	 * The match ignores case, so "status.ended" also counts. Throws NullPointerException when
	 * status is null.
	 */
	public boolean isEnded() {
		return getStatus().equalsIgnoreCase(Status.ENDED);
	}

	public boolean isHasTicketing() {
		return hasTicketing;
	}

	/**
	 * Same rule as isEnded: a case-insensitive match against Status.LIVE, with
	 * NullPointerException on a null status.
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
	 * The values isLive and isEnded compare against, matched ignoring case.
	 */
	public static class Status
	{
		public static final String LIVE = "STATUS.LIVE";
		public static final String ENDED = "STATUS.ENDED";
	}
}
