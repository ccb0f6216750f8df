/*
 * Holds a token read from the token key, makes it Parcelable so it can travel in a Bundle or
 * Intent, and prints itself as JSON.
 */
package com.drararel.lahzenegar.webservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class SocketPayload implements Parcelable {

    @Expose
    @SerializedName(value = "token")
    private String token;

    public SocketPayload() {
    }

    /**
     * Reads the token back with readString, matching the single writeString in writeToParcel;
     * adding a field means changing both in the same order.
     */
    protected SocketPayload(Parcel in) {
        token = in.readString();
    }

    public static final Creator<SocketPayload> CREATOR = new Creator<SocketPayload>() {
        @Override
        public SocketPayload createFromParcel(Parcel in) {
            return new SocketPayload(in);
        }

        @Override
        public SocketPayload[] newArray(int size) {
            return new SocketPayload[size];
        }
    };

    /**
     * Token.
     */
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Builds a new default Gson on each call and serializes this object, giving JSON with the
        // token key.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(token);
    }
}
