/*
 * Immutable value object built through a fluent Builder. Each setter returns the builder so calls
 * chain, and build copies the builder's current fields into the private constructor. Changing the
 * builder after build does not alter an already built model, and the same builder can build
 * further models.
 */
package com.drararel.lahzenegar.stream2.settings;

import java.util.List;

/**
 * Settings to save for an event. Tags stay null when they are not set.
 */
public class StreamSettingsModel {
    private final String title;
    private final String description;
    private final boolean publicMode;
    private final List<String> tags;

    private StreamSettingsModel(Builder builder) {
        title = builder.title;
        description = builder.description;
        publicMode = builder.publicMode;
        // Only the list reference is copied, so later changes to the caller's list show through
        // getTags.
        tags = builder.tags;
    }

    public static Builder builder() {return new Builder();}

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPublicMode() {
        return publicMode;
    }

    public List<String> getTags() {
        return tags;
    }

    public static class Builder {
        private String title;
        private String description;
        /**
         * Left at false when publicMode is never called, while title and description stay null.
         */
        private boolean publicMode;
        private List<String> tags;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder publicMode(boolean publicMode) {
            this.publicMode = publicMode;
            return this;
        }

        public Builder tags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public StreamSettingsModel build() {
            return new StreamSettingsModel(this);
        }
    }
}
