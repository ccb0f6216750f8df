/*
 * Starts a tag search or loads a result page by URL, reporting back through the home screen's
 * callback types.
 */
package com.drararel.lahzenegar.tag;

import com.drararel.lahzenegar.main.home.HomeContract;

public interface TagLoader {
    void searchEvents(HomeContract.EventsCallback callback, String tag);

    void fetchEventPage(HomeContract.SearchCallback callback, String nextPageUrl);
}
