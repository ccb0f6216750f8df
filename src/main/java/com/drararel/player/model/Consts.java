/*
 * Fixed status strings in two groups, ST_ and VOD_, all sharing the "STATUS." prefix and compared
 * as plain string values.
 */
package com.drararel.player.model;

public class Consts {
    public static final String ST_PREPARING = "STATUS.PREPARING";
    public static final String ST_STANDBY = "STATUS.STANDBY";
    public static final String ST_LIVE = "STATUS.LIVE";
    public static final String ST_UPCOMING = "STATUS.UPCOMING";
    public static final String ST_ENDED = "STATUS.ENDED";
    public static final String ST_PAUSED = "STATUS.PAUSED";
    public static final String ST_CANCEL = "STATUS.CANCEL";
    public static final String ST_NOT_FOUND = "STATUS.NOT_FOUND";

    /**
     * The VOD_ values use the same prefix as the ST_ group, but no value repeats across the two
     * groups.
     */
    public static final String VOD_UNSET = "STATUS.UNSET";
    public static final String VOD_FAILED = "STATUS.FAILED";
    public static final String VOD_PENDING = "STATUS.PENDING";
    public static final String VOD_READY = "STATUS.READY";
}
