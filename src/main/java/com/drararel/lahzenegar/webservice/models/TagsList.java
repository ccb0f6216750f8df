/*
 * Fixes BaseResponse's type argument to one Tag object that groups two lists, featured and
 * general. Both list types hold events_count, id and name under the same JSON keys, yet Featured
 * and General are distinct types, so code handling both lists must treat each separately or copy
 * between them. All three are inner classes of TagsList, so creating one in code needs an
 * enclosing instance.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagsList extends BaseResponse<TagsList.Tag> {

    public class Featured {

        @Expose
        @SerializedName(value = "events_count")
        private String eventsCount;
        @Expose
        @SerializedName(value = "id")
        private Integer id;
        @Expose
        @SerializedName(value = "name")
        private String name;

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

    }

    /**
     * featured and general start null and stay null when the JSON lacks that key, so callers check
     * for null before iterating.
     */
    public class Tag {

        @Expose
        @SerializedName(value = "featured")
        private List<Featured> featured = null;
        @Expose
        @SerializedName(value = "general")
        private List<General> general = null;

        public List<Featured> getFeatured() {
            return featured;
        }

        public void setFeatured(List<Featured> featured) {
            this.featured = featured;
        }

        public List<General> getGeneral() {
            return general;
        }

        public void setGeneral(List<General> general) {
            this.general = general;
        }

    }

    /**
     * General mirrors Featured field for field; a change to one JSON mapping usually belongs in
     * both classes.
     */
    public class General {

        @Expose
        @SerializedName(value = "events_count")
        private String eventsCount;
        @Expose
        @SerializedName(value = "id")
        private Integer id;
        @Expose
        @SerializedName(value = "name")
        private String name;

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

    }

}
