/*
 * Has no getters; its one field is filled only through the Builder chain, tags(...) then build().
 */
package com.drararel.lahzenegar.stream2.settings;

import java.util.List;

/**
 * Request body of changeStreamTags; Gson writes it as {"tags": [...]}.
 */
public class TagRequestModel {
    private final List<String> tags;

    private TagRequestModel(Builder builder) {
        // The reference is kept as given; if tags was never called it stays null, which Gson
        // leaves out by default.
        tags = builder.tags;
    }

    public static Builder builder() {return new Builder();}

    public static class Builder {
        private List<String> tags;

        public Builder tags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public TagRequestModel build() {
            return new TagRequestModel(this);
        }
    }
}
