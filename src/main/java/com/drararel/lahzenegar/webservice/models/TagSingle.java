/*
 * Holds one tag read by Gson from the keys events_count, id and name, plus an isBold flag that no
 * JSON key fills. eventsCount stays a String, so code showing or comparing counts formats or
 * parses it itself.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagSingle  {
    
        @Expose
        @SerializedName(value = "events_count")
        private String eventsCount;
        @Expose
        @SerializedName(value = "id")
        private Integer id;
        @Expose
        @SerializedName(value = "name")
        private String name;
    
        /**
         * Local display state only; it starts false and changes only through setBold.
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

    /**
     * The getter is getIsBold while the setter is setBold, so code pairing accessors by name must
     * use these exact names.
     */
    public boolean getIsBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
}
