package com.drararel.lahzenegar.stream2.stream.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stream settings data returned by the server
 */
public class StreamSettingsResponseData implements Parcelable {

    public final static Parcelable.Creator<StreamSettingsResponseData> CREATOR = new Parcelable
            .Creator<StreamSettingsResponseData>() {
        @SuppressWarnings({
                "unchecked"
        })
        public StreamSettingsResponseData createFromParcel(Parcel in) {
            return new StreamSettingsResponseData(in);
        }

        public StreamSettingsResponseData[] newArray(int size) {
            return (new StreamSettingsResponseData[size]);
        }

    }
            ;
    @SerializedName("stream_key")
    private String streamKey;
    @SerializedName("suggested_rtmp")
    private String suggestedRtmp;
    @SerializedName("rtmp_list")
    private List<String> rtmpList;
    @SerializedName("video_bitrate")
    private long videoBitrate;
    @SerializedName("audio_bitrate")
    private long audioBitrate;
    @SerializedName("iframe_interval")
    private int iframeInterval;
    private int fps;
    private int width;
    private int height;

    /**
     * Default constructor
     */
    public StreamSettingsResponseData() {
    }

    /**
     * Used when objects are parcelled back in instant states
     *
     * @param in parcel
     */
    protected StreamSettingsResponseData(Parcel in) {
        // The read order must match writeToParcel exactly: key, suggested server, server list,
        // video bitrate, audio bitrate, i-frame interval, fps, width, height. A Parcel carries no
        // names, so a swap silently puts values into the wrong fields. The two bitrates are longs
        // and take 8 bytes each; reading either as an int would shift every field after it.
        streamKey = in.readString();
        suggestedRtmp = in.readString();
        // This returns null when writeStringList was given a null list. A missing server list
        // therefore stays null after unparcelling and does not become an empty list.
        rtmpList = in.createStringArrayList();
        videoBitrate = in.readLong();
        audioBitrate = in.readLong();
        iframeInterval = in.readInt();
        fps = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get audio streaming bitrate
     *
     * @return rate in form of {@link Long}
     */
    public long getAudioBitrate() {
        return audioBitrate;
    }

    /**
     * Get recommended FPS
     *
     * @return fps in form of {@link Integer}
     */
    public int getFps() {
        return fps;
    }

    /**
     * Get recommended video height
     *
     * @return height in form of {@link Integer}
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get interval rate of i-frame
     *
     * @return iframe rate in form of {@link Integer}
     */
    public int getIframeInterval() {
        return iframeInterval;
    }

    /**
     * Get list of supported rtmp servers
     *
     * @return servers in form of {@link String} {@link List}
     */
    public List<String> getRtmpList() {
        return rtmpList;
    }

    /**
     * Get key of stream
     *
     * @return stream key in form of {@link String}
     */
    public String getStreamKey() {
        return streamKey;
    }

    /**
     * Get recommended rtmp server
     *
     * @return server in form of {@link String}
     */
    public String getSuggestedRtmp() {
        return suggestedRtmp;
    }

    /**
     * Get video streaming bitrate
     *
     * @return rate in form of {@link Long}
     */
    public long getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * Get recommended video width
     *
     * @return width in form of {@link Integer}
     */
    public int getWidth() {
        return width;
    }

    /**
     * Set audio streaming bitrate
     *
     * @param audioBitrate rate in form of {@link Long}
     */
    public void setAudioBitrate(long audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    /**
     * Set recommended FPS
     *
     * @param fps fps in form of {@link Integer}
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Set recommended video height
     *
     * @param height height in form of {@link Integer}
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Set interval rate of i-frame
     *
     * @param iframeInterval iframe rate in form of {@link Integer}
     */
    public void setIframeInterval(int iframeInterval) {
        this.iframeInterval = iframeInterval;
    }

    /**
     * Set list of supported rtmp servers
     *
     * @param rtmpList servers in form of {@link String} {@link List}
     */
    public void setRtmpList(List<String> rtmpList) {
        this.rtmpList = rtmpList;
    }

    /**
     * Set key of stream
     *
     * @param streamKey stream key in form of {@link String}
     */
    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    /**
     * Set recommended rtmp server
     *
     * @param suggestedRtmp server in form of {@link String}
     */
    public void setSuggestedRtmp(String suggestedRtmp) {
        this.suggestedRtmp = suggestedRtmp;
    }

    /**
     * Set video streaming bitrate
     *
     * @param videoBitrate rate in form of {@link Long}
     */
    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    /**
     * Set recommended video width
     *
     * @param width width in form of {@link Integer}
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "StreamSettingsResponseData{" + "streamKey='" + streamKey + '\'' + ", suggestedRtmp='"
                + suggestedRtmp + '\'' + ", rtmpList=" + rtmpList + ", videoBitrate=" + videoBitrate
                + ", audioBitrate=" + audioBitrate + ", iframeInterval=" + iframeInterval + ", fps=" + fps
                + ", width=" + width + ", height=" + height + '}';
    }

    /**
     * Keep this in step with the Parcel constructor. A new field must be written here and read
     * there at the same position, using the same type.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamKey);
        dest.writeString(suggestedRtmp);
        // A null list is written as a length of -1, which createStringArrayList turns back into
        // null.
        dest.writeStringList(rtmpList);
        dest.writeLong(videoBitrate);
        dest.writeLong(audioBitrate);
        dest.writeInt(iframeInterval);
        dest.writeInt(fps);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
