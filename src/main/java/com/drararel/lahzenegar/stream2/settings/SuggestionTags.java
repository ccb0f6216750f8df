package com.drararel.lahzenegar.stream2.settings;

/**
 * Gson reads the JSON key title of each suggested tag.
 */
public class SuggestionTags {
    private String title;

    public String getTitle() {
        return title;
    }
}
