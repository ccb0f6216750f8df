/*
 * Holds the server's answer to a stream-creation request: the stream name, the socket URL, a
 * socket payload and the stream event. Gson fills the fields from JSON using the SerializedName
 * keys. Android rebuilds the object through CREATOR and the private Parcel constructor. That
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.drararel.lahzenegar.stream2.stream.create;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drararel.lahzenegar.webservice.models.SocketPayload;
import com.drararel.lahzenegar.webservice.models.Stream;

/**
 * Stream data
 */
public class CreateStreamResponseData implements Parcelable {

    /**
     * Android calls this when unparcelling a single object or an array of this type, for example
     * from an Intent extra or a saved Bundle.
     */
    public final static Creator<CreateStreamResponseData> CREATOR = new Creator<CreateStreamResponseData>() {

        @SuppressWarnings({
                "unchecked"
        })
        public CreateStreamResponseData createFromParcel(Parcel in) {
            return new CreateStreamResponseData(in);
        }

        public CreateStreamResponseData[] newArray(int size) {
            return (new CreateStreamResponseData[size]);
        }

    }
            ;
    @SerializedName("stream_name")
    private String streamName;
    @SerializedName("socket_url")
    private String socketUrl;
    @SerializedName("socket_payload")
    private SocketPayload socketPayload;
    /**
     * Has no SerializedName, so Gson matches it to the JSON key "event", taken from the field
     * name.
     */
    private Stream event;

    /**
     * Default constructor
     */
    public CreateStreamResponseData() {
    }

    /**
     * Used when objects are parcelled back in instant states
     *
     * @param in parcel
     */
    private CreateStreamResponseData(Parcel in) {
        // The order here (name, URL, payload, event) must match writeToParcel. Reordering only one
        // side would load each value into the wrong field.
        streamName = in.readString();
        socketUrl = in.readString();
        // The nested type's class loader is passed so readParcelable can find that type's CREATOR.
        socketPayload = in.readParcelable(SocketPayload.class.getClassLoader());
        event = in.readParcelable(Stream.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Get event info
     *
     * @return event
     */
    public Stream getEvent() {
        return event;
    }

    /**
     * Get socket payload
     *
     * @return payload as {@link SocketPayload}
     */
    public SocketPayload getSocketPayload() {
        return socketPayload;
    }

    /**
     * Get socket URL
     *
     * @return url of socket
     */
    public String getSocketUrl() {
        return socketUrl;
    }

    /**
     * Get stream name
     *
     * @return name of stream
     */
    public String getStreamName() {
        return streamName;
    }

    @Override
    public String toString() {
        return "CreateStreamResponseData{" + "streamName='" + streamName + '\'' + ", socketUrl='" + socketUrl + '\''
                + ", socketPayload=" + socketPayload + ", event=" + event + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamName);
        dest.writeString(socketUrl);
        // Nested objects are written together with their class names, and the caller's flags are
        // passed through unchanged.
        dest.writeParcelable(socketPayload, flags);
        dest.writeParcelable(event, flags);
    }


}
