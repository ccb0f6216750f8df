/*
 * Holds one stream's identifiers and URLs, read by Gson through the JSON keys in @SerializedName,
 * and can be handed between Android components as a Parcelable. writeToParcel writes seven strings
 * in a fixed order and the Parcel constructor reads them back in that same order, so both lists
 * must change together. socketPayload sits outside that pair and comes only from JSON or the
 * setters.
 */
package com.drararel.lahzenegar.webservice.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream implements Parcelable {

    @Expose
    @SerializedName(value = "id")
    private String id;

    /**
     * It is held as Object, so callers of getSocketPayload must cast.
     */
    @Expose
    @SerializedName(value = "socket_payload")
    private Object socketPayload;

    @Expose
    @SerializedName(value = "socket_url")
    private String socketUrl;

    @Expose
    @SerializedName(value = "stream_url")
    private String streamUrl;

    @Expose
    @SerializedName(value = "share_url")
    private String shareUrl;

    @Expose
    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "video_source")
    private String videoSource;

    public Stream() {
    }

    // socketPayload is not part of the parcel
    protected Stream(Parcel in) {
        // Reads must follow writeToParcel's order (id, socketUrl, streamUrl, shareUrl, status,
        // type, videoSource); inserting or swapping one read shifts every later value into the
        // wrong field.
        id = in.readString();
        socketUrl = in.readString();
        streamUrl = in.readString();
        shareUrl = in.readString();
        status = in.readString();
        type = in.readString();
        videoSource = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel hands the Parcel
     * to the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Stream> CREATOR = new Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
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

    public String getStatus() {
        return status;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getType() {
        return type;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Both overloads store into the same Object field, so which one the compiler picks never
     * changes the stored value.
     */
    public void setSocketPayload(SocketPayload socketPayload) {
        this.socketPayload = socketPayload;
    }

    public void setSocketPayload(Object socketPayload) {
        this.socketPayload = socketPayload;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public String toString() {
        // socketPayload is printed through its own toString, and any null field prints as null.
        return "Stream{" +
                "id='" + id + '\'' +
                ", socketPayload=" + socketPayload +
                ", socketUrl='" + socketUrl + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", videoSource='" + videoSource + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's read order.
        dest.writeString(id);
        dest.writeString(socketUrl);
        dest.writeString(streamUrl);
        dest.writeString(shareUrl);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(videoSource);
    }
}
