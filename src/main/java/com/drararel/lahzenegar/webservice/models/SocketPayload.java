package com.drararel.lahzenegar.webservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.f;

public class SocketPayload implements Parcelable {

    @a_2
    @c_2(a = "token")
    private String token;

    public SocketPayload() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; adding a field means updating
     * both in that order.
     */
    protected SocketPayload(Parcel in) {
        token = in.readString();
    }

    /**
     * Android finds this through a public static field named CREATOR, so keep its name and
     * modifiers.
     */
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
        return new f().a(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(token);
    }
}
