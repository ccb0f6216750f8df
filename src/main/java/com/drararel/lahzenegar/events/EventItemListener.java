/*
 * Listener for list rows: an item finished loading, or a share request by event or by index.
 */
package com.drararel.lahzenegar.events;

import com.drararel.lahzenegar.webservice.models.Event;

interface EventItemListener {
    void onItemLoaded(int index);

    void onEventShareRequest(Event event);

    void onItemShareRequest(int index);
}
