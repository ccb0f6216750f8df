package com.drararel.lahzenegar.webservice.models;

import com.google.a.a.c_2;

import java.util.List;

public class TagsHighlightsResponse extends BaseResponse<List<TagsHighlightsResponse.Tag>> {

    /**
     * Inner and non-static, so each Tag needs an enclosing TagsHighlightsResponse instance.
     */
    public class Tag {

        @c_2(a = "id")
        private Integer id;

        @c_2(a = "name")
        private String name;

        @c_2(a = "stream_count")
        private Integer streamCount;


        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        /**
         * Boxed Integer: unboxing an unset value throws NullPointerException.
         */
        public Integer getStreamCount() {
            return streamCount;
        }

    }
}
