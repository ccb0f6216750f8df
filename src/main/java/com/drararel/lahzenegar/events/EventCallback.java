/*
 * Callback that hands back a picked value along with its key.
 */
package com.drararel.lahzenegar.events;

public interface EventCallback {
    void onValuePicked(String key, String value);
}
