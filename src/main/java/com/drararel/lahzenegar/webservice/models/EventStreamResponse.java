/*
 * An envelope whose data object gives a stream's id, player URL, stream URL and token, all read
 * through getters only.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

public class EventStreamResponse extends BaseResponse<EventStreamResponse.Data>{

    @Parcel
    public static class Data {

        @SerializedName(value = "id")
        String mId;


        @SerializedName(value = "player_url")
        String mPlayerUrl;


        @SerializedName(value = "stream_url")
        String mStreamUrl;

        @SerializedName(value = "token")
        String mToken;

        public String getId() {
            return mId;
        }

        public String getPlayerUrl() {
            return mPlayerUrl;
        }

        public String getStreamUrl() {
            return mStreamUrl;
        }

        public String getToken() {
            return mToken;
        }
    }


}
