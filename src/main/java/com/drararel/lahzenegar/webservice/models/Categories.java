/*
 * Maps a response whose data object carries two event lists and a tag, reusing the shared meta and
 * pagination envelope from BaseResponse.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories extends BaseResponse<Categories.Category> {



    /**
     * Category is declared as a non-static inner class, so code that creates one directly needs an
     * enclosing Categories instance.
     */
    public class Category {

        /**
         * The JSON key events lands in a field named highlights, and getHighlights and
         * setHighlights use that name. Both lists stay null when their keys are absent.
         */
        @SerializedName(value = "events")
        @Expose
        private List<Event> highlights = null;
        @SerializedName(value = "suggestions")
        @Expose
        private List<Event> suggestions = null;
        @SerializedName(value = "tag")
        @Expose
        private String tag;

        public List<Event> getHighlights() {
            return highlights;
        }

        public List<Event> getSuggestions() {
            return suggestions;
        }

        public String getTag() {
            return tag;
        }

        public void setHighlights(List<Event> highlights) {
            this.highlights = highlights;
        }

        public void setSuggestions(List<Event> suggestions) {
            this.suggestions = suggestions;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }




}
