/*
 * Fixes BaseResponse's type argument to a list of Tag entries, each with id, name and stream_count
 * read by Gson; Tag has getters only, so its values stay as parsed.
 */
package com.drararel.lahzenegar.webservice.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagsHighlightsResponse extends BaseResponse<List<TagsHighlightsResponse.Tag>> {

    /**
     * Tag is a non-static inner class, so creating one in code needs an enclosing
     * TagsHighlightsResponse instance.
     */
    public class Tag {

        @SerializedName(value = "id")
        private Integer id;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "stream_count")
        private Integer streamCount;


        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public Integer getStreamCount() {
            return streamCount;
        }

    }
}
