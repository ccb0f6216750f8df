package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

public class TagSingle  {
    
        /**
         * The count is kept as text, not a number.
         */
        @a_2
        @c_2(a = "events_count")
        private String eventsCount;
        @a_2
        @c_2(a = "id")
        private Integer id;
        @a_2
        @c_2(a = "name")
        private String name;
    
        /**
         * Has no key annotation like the fields above; starts false and changes only through
         * setBold.
         */
        private boolean isBold = false;


        public String getEventsCount() {
            return eventsCount;
        }

        public void setEventsCount(String eventsCount) {
            this.eventsCount = eventsCount;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    public boolean getIsBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
}
