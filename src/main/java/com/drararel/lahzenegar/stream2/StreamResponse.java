/*
 * Maps the stream server's JSON reply with Gson: a status flag plus a nested Data block holding
 * the stream salt, player and stream URLs, and viewer counts. toString prints the status and
 * appends the data only when it is present.
 */
package com.drararel.lahzenegar.stream2;

import com.google.gson.annotations.SerializedName;

class StreamResponse {
    @SerializedName("status")
    private boolean mStatus;

    public StreamResponse(boolean status, Data data) {
        mStatus = status;
        mData = data;
    }

    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public boolean getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        String result =  "status = " + getStatus() + "\n";
        // Data does not override toString, so the appended text is Object's default class name and
        // hash.
        if(getData() != null) result += getData().toString();
        return result;
    }


    /**
     * A non-static inner class, so building one by hand needs an enclosing StreamResponse instance
     * (outer.new Data(...)).
     */
    public class Data {

        @SerializedName("salt")
        private String mSalt;
        @SerializedName("concorrent_peak")
        private int mConcurrentPeak;
        @SerializedName("player_url")
        private String mPlayerUrl;

        /**
         * The parameter order (salt, playerUrl, liveViewers, concurrentPeak, streamUrl) differs
         * from the field order, so callers must follow the signature.
         */
        public Data(String salt, String playerUrl, int liveViewers, int concurrentPeak, String streamUrl) {
            mSalt = salt;
            mPlayerUrl = playerUrl;
            mLiveViewers = liveViewers;
            mConcurrentPeak = concurrentPeak;
            mStreamUrl = streamUrl;
        }

        @SerializedName("live_viewers")
        private int mLiveViewers;
        @SerializedName("stream_url")
        private String mStreamUrl;


        public int getConcurrentPeak() {
            return mConcurrentPeak;
        }

        public int getLiveViewers() {
            return mLiveViewers;
        }

        public String getPlayerUrl() {
            return mPlayerUrl;
        }

        public String getSalt() {
            return mSalt;
        }

        public String getStreamUrl() {
            return mStreamUrl;
        }

    }
}
