package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.util.List;

public class TimeLineType extends BaseResponse<List<TimeLineType.TimeLine>> {

    /**
     * The field names differ from the string values, e.g. category holds "TAG".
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

        @a_2
        @c_2(a = "type")
        public String type;

        @a_2
        @c_2(a = "url")
        public String url;

        /**
         * Neither flag has a key annotation; both start false and change only through their
         * setters.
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

        /**
         * Reads isTextPagination; the getter name reverses the field's word order.
         */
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
