/*
 * Models an events reply parsed with Gson: a status flag and a list of Event entries, with
 * toString dumping both for logs. Event maps JSON keys onto its fields through @SerializedName,
 * also holds display flags and image URLs that its setters change, and is marked @Parcel so it can
 * be written to a Parcel through EventsResponse$Event$$Parcelable. Its status checks compare the
 * status string against fixed values without regard to case.
 */
package com.drararel.lahzenegar.events;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

public class EventsResponse {

    /**
     * When the JSON has no status key, Gson leaves this false.
     */
    @SerializedName("status")
    private boolean status;

    /**
     * Stays null when the JSON has no data key; toString allows for that.
     */
    @SerializedName("data")
    private List<Event> data;

    public boolean getStatus() {
        return status;
    }

    /**
     * Always starts with the status line and adds one brace-wrapped block per event; with null or
     * empty data only that line is returned, for example status = false followed by a newline.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder("status = " + getStatus() + "\n");

        if (data != null && data.size() > 0) {

            for (Event event : data) {
                builder.append("{\n");
                builder.append(event.toString());
                builder.append("\n}\n");
            }
        }

        return builder.toString();
    }

    /**
     * Fields stay package-private so the Parcel wrapper in this package can read and set them
     * directly.
     */
    @Parcel
    public static class Event {

        boolean mIsOptionsDisplayed;
        boolean mIsOptionsOtherDisplayed;
        String mCoverImageUrl;
        String mProfileImageUrl;

        @SerializedName("userName")
        String mUserId;

        @SerializedName("userName")
        String mUsername;

        @SerializedName("name")
        String mName;

        @SerializedName("salt")
        String mSalt;

        @SerializedName("isVerified")
        int mVerified;

        @SerializedName("isFollow")
        boolean mIsFollowed;

        @SerializedName("title")
        String mTitle;

        @SerializedName("type")
        String mType;

        /**
         * Both times are kept as raw longs; nothing here converts or checks them.
         */
        @SerializedName("start_at")
        long mStart;

        @SerializedName("end_at")
        long mEnd;

        @SerializedName("status")
        String mStatus;

        @SerializedName("viewing")
        int mViewing;

        @SerializedName("viewed")
        int mViewed;

        @SerializedName("allow_replay")
        int mAllowReplay;

        /**
         * player_url fills mPlayerUrlNew while playerUrl fills mPlayerUrl; the two are separate
         * values with separate getters.
         */
        @SerializedName("player_url")
        String mPlayerUrlNew;

        @SerializedName("playerUrl")
        String mPlayerUrl;

        @SerializedName("token")
        String mToken;

        // Empty constructor for Parceler
        public Event() {

        }

        /**
         * start comes first and end near the end of the argument list. playerUrl is stored in
         * mPlayerUrlNew, while mPlayerUrl, mProfileImageUrl and both options flags keep their
         * defaults of null and false.
         */
        public Event(long start, String userId, @Nullable String username, @Nullable String name,
                     @Nullable String salt, int verified, boolean isFollowed, String title, String type, long end, String status, int viewing, int viewed,
                     int allowReplay, String playerUrl, String token, String coverImageUrl) {

            mUserId = userId;
            mUsername = username;
            mName = name;
            mSalt = salt;
            mVerified = verified;
            mIsFollowed = isFollowed;
            mTitle = title;
            mType = type;
            mStart = start;
            mEnd = end;
            mStatus = status;
            mViewing = viewing;
            mViewed = viewed;
            mAllowReplay = allowReplay;
            mPlayerUrlNew = playerUrl;
            mToken = token;
            mCoverImageUrl = coverImageUrl;
        }

        public int getAllowReplay() {
            return mAllowReplay;
        }

        public String getCoverImageUrl() {
            return mCoverImageUrl;
        }

        public long getEnd() {
            return mEnd;
        }

        public String getName() {
            return mName;
        }

        public String getPlayerUrl() {
            return mPlayerUrl;
        }

        public String getPlayerUrlNew() {
            return mPlayerUrlNew;
        }

        public String getProfileImageUrl() {
            return mProfileImageUrl;
        }

        public String getSalt() {
            return mSalt;
        }

        public long getStart() {
            return mStart;
        }

        public String getStatus() {
            return mStatus;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getToken() {
            return mToken;
        }

        public String getType() {
            return mType;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getUsername() {
            return mUsername;
        }

        public int getVerified() {
            return mVerified;
        }

        public int getViewed() {
            return mViewed;
        }

        public int getViewing() {
            return mViewing;
        }

        /**
         * Needs a non-null mStatus or this throws a NullPointerException; the match ignores case,
         * so status.ended counts as ended.
         */
        public boolean isEnded() {
            return mStatus.equalsIgnoreCase("STATUS.ENDED");
        }

        public boolean isFollowed() {
            return mIsFollowed;
        }

        /**
         * Same non-null rule as isEnded; STATUS.LIVE in any case counts as live.
         */
        public boolean isLive() {
            return mStatus.equalsIgnoreCase("STATUS.LIVE");
        }

        public boolean isOptionsDisplayed() {
            return mIsOptionsDisplayed;
        }

        public boolean isOptionsOtherDisplayed() {
            return mIsOptionsOtherDisplayed;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            mCoverImageUrl = coverImageUrl;
        }

        public void setFollowed(boolean followed) {
            mIsFollowed = followed;
        }

        public void setOptionsDisplayed(boolean optionsDisplayed) {
            mIsOptionsDisplayed = optionsDisplayed;
        }

        public void setOptionsOtherDisplayed(boolean optionsOtherDisplayed) {
            mIsOptionsOtherDisplayed = optionsOtherDisplayed;
        }

        public void setPlayerUrlNew(String playerUrl){
            mPlayerUrlNew = playerUrl;
        }

        public void setProfileImageUrl(String profileImageUrl) {
            mProfileImageUrl = profileImageUrl;
        }

        /**
         * Lists only a subset of fields, one per line, with no newline after the token line; name,
         * verification, follow state, image URLs and player_url are left out.
         */
        @Override
        public String toString() {

            StringBuilder builder = new StringBuilder();
            builder.append("userName").append(" = ").append(mUserId).append("\n");
            builder.append("username").append(" = ").append(mUsername).append("\n");
            builder.append("salt").append(" = ").append(mSalt).append("\n");
            builder.append("title").append(" = ").append(mTitle).append("\n");
            builder.append("type").append(" = ").append(mType).append("\n");
            builder.append("start").append(" = ").append(mStart).append("\n");
            builder.append("end").append(" = ").append(mEnd).append("\n");
            builder.append("status").append(" = ").append(mStatus).append("\n");
            builder.append("viewing").append(" = ").append(mViewing).append("\n");
            builder.append("viewed").append(" = ").append(mViewed).append("\n");
            builder.append("allow_replay").append(mAllowReplay).append("\n");
            builder.append("playerUrl").append(" = ").append(mPlayerUrl).append("\n");
            builder.append("token").append(" =").append(mToken);

            return builder.toString();
        }
    }
}
