/*
 * Fixes BaseResponse's type argument to a list of TimeLine entries, each a type string and a url
 * read by Gson. Type gathers string values that type can hold, which callers compare with equals.
 * TimeLine also keeps two local flags, end of list and text pagination, that no JSON key fills and
 * that start false.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeLineType extends BaseResponse<List<TimeLineType.TimeLine>> {

    /**
     * Each value is a String, so compare a TimeLine's type against them with equals, not ==.
     */
    public static class Type {
        public static String user = "USER";
        public static String TICKETING = "TICKETING";
        public static String UPCOMING = "UPCOMING";
        public static String live = "LIVE";
        public static String category = "TAG";
        public static String heroCover = "HERO_COVER";
    }

    public class TimeLine {

        /**
         * type and url are public and also have getters, so either route reads the same value.
         */
        @Expose
        @SerializedName(value = "type")
        public String type;

        @Expose
        @SerializedName(value = "url")
        public String url;

        /**
         * EndOfList and isTextPagination are set only through their setters, never from the
         * response.
         */
        private boolean EndOfList = false;

        private boolean isTextPagination = false;

        public TimeLine() {
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isPaginationText() {
            return isTextPagination;
        }

        public void setPaginationText(boolean textPagination) {
            isTextPagination = textPagination;
        }
        public boolean isEndOfList() {
            return EndOfList;
        }

        public void setEndOfList(boolean endOfList) {
            EndOfList = endOfList;
        }

    }

}
