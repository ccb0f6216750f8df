package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

public class Notification {


    @c_2(a = "link")
    private String mLink;

    @c_2(a = "user")
    private User mUser;

    @c_2(a = "id")
    private String mId;

    /**
     * mDate is an int, so it cannot hold values above 2,147,483,647.
     */
    @c_2(a = "date")
    private int mDate;

    @c_2(a = "event")
    private Event mEvent;

    @c_2(a = "type")
    private String mType;

    @c_2(a = "is_unread")
    private int mUnread;

    /**
     * EndOfList and isTextPagination carry no annotations, start as false and change only through
     * their setters.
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
     * Only exactly 1 counts as unread; 0, 2 or -1 all give false.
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
     * Compare these against getType() with equals(), not ==, because received strings are separate
     * instances.
     */
    public static class Type {
        public static final String EVENT = "EVENT.STARTED";
        public static final String FOLLOW = "USER.FOLLOWED";
    }

    static public class Event {

        @c_2(a = "id")
        private String mId;

        @c_2(a = "type")
        private String mType;

        @c_2(a = "user")
        private User mUser;

        @c_2(a = "title")
        private String mTitle;

        @c_2(a = "cover_url")
        private String mCoverUrl;

        @c_2(a = "start_date")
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
        @c_2(a = "id")
        private String mId;

        @c_2(a = "name")
        private String mName;

        @c_2(a = "image_url")
        private String mImageUrl;

        @c_2(a = "username")
        private String mUsername;

        /**
         * Stays 0 until set, and isVerified() returns this int as is rather than a boolean.
         */
        @c_2(a = "is_verified")
        private int mVerified = 0;

        @c_2(a = "relationship")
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

        public void setRelationShip(String relationShip) {
            mRelationShip = relationShip;
        }

        /**
         * Values to compare against getRelationShip(); setRelationShip() accepts any string,
         * including ones outside this list.
         */
        public static class Relationship {
            public static final String BLOCK = "BLOCK";
            public static final String FOLLOWED = "FOLLOWED";
            public static final String NONE = "NONE";
        }
    }
}
