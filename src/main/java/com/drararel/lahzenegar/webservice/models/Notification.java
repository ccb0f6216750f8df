/*
 * Gson model of one notification item, with nested Event and User models and string constants
 * matching its type and relationship values. The annotated fields are filled by Gson from their
 * snake_case keys. EndOfList and isTextPagination start false and change only through their
 * setters or a JSON key spelled exactly like the field.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

public class Notification {


    @SerializedName(value = "link")
    private String mLink;

    @SerializedName(value = "user")
    private User mUser;

    @SerializedName(value = "id")
    private String mId;

    /**
     * Held as an int, so the value must fit in 32 bits; a missing date reads as 0.
     */
    @SerializedName(value = "date")
    private int mDate;

    @SerializedName(value = "event")
    private Event mEvent;

    @SerializedName(value = "type")
    private String mType;

    /**
     * Kept as the raw int from is_unread; isUnread() turns it into a boolean.
     */
    @SerializedName(value = "is_unread")
    private int mUnread;

    /**
     * Without SerializedName these bind only to JSON keys spelled exactly EndOfList or
     * isTextPagination; otherwise they keep false until a setter runs.
     */
    private boolean EndOfList = false;
    private boolean isTextPagination = false;

    public int getDate() {
        return mDate;
    }

    public Event getEvent() {
        return mEvent;
    }

    public String getId() {
        return mId;
    }

    public String getLink() {
        return mLink;
    }

    public String getType() {
        return mType;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isEndOfList() {
        return EndOfList;
    }

    public boolean isTextPagination() {
        return isTextPagination;
    }

    /**
     * Only exactly 1 counts as unread: 0, a missing field, or any other number such as 2 gives
     * false.
     */
    public boolean isUnread() {
        return mUnread == 1;
    }

    public void setEndOfList(boolean endOfList) {
        EndOfList = endOfList;
    }

    public void setTextPagination(boolean textPagination) {
        isTextPagination = textPagination;
    }

    /**
     * Constants to compare against getType() with equals, since mType holds a string read from
     * JSON.
     */
    public static class Type {
        public static final String EVENT = "EVENT.STARTED";
        public static final String FOLLOW = "USER.FOLLOWED";
    }

    /**
     * Inside Notification the simple name User resolves to the nested Notification.User, so mUser
     * here and in the outer class uses that model, not the package-level User type.
     */
    static public class Event {

        @SerializedName(value = "id")
        private String mId;

        @SerializedName(value = "type")
        private String mType;

        @SerializedName(value = "user")
        private User mUser;

        @SerializedName(value = "title")
        private String mTitle;

        @SerializedName(value = "cover_url")
        private String mCoverUrl;

        /**
         * Also an int, read from start_date; it is 0 when the key is absent.
         */
        @SerializedName(value = "start_date")
        private int mStartDate;

        public String getCoverUrl() {
            return mCoverUrl;
        }

        public String getId() {
            return mId;
        }

        public int getStartDate() {
            return mStartDate;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getType() {
            return mType;
        }

        public User getUser() {
            return mUser;
        }
    }

    static public class User {
        @SerializedName(value = "id")
        private String mId;

        @SerializedName(value = "name")
        private String mName;

        @SerializedName(value = "image_url")
        private String mImageUrl;

        @SerializedName(value = "username")
        private String mUsername;

        /**
         * Starts at 0 so a missing is_verified reads as 0; isVerified() returns this int unchanged
         * rather than a boolean.
         */
        @SerializedName(value = "is_verified")
        private int mVerified = 0;

        @SerializedName(value = "relationship")
        private String mRelationShip;

        public String getId() {
            return mId;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getName() {
            return mName;
        }

        public String getRelationShip() {
            return mRelationShip;
        }

        public String getUsername() {
            return mUsername;
        }

        public int isVerified() {
            return mVerified;
        }

        /**
         * The only setter on User, letting the relationship be updated in place, for example to
         * one of the Relationship constants.
         */
        public void setRelationShip(String relationShip) {
            mRelationShip = relationShip;
        }

        /**
         * Constants to compare with getRelationShip() using equals.
         */
        public static class Relationship {
            public static final String BLOCK = "BLOCK";
            public static final String FOLLOWED = "FOLLOWED";
            public static final String NONE = "NONE";
        }
    }
}
