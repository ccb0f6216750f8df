// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): the served 8.4.0
// cannot run beside play-services-basement 16.0.1. This tracker sends nothing; it keeps each hit,
// merged with the screen name as the real tracker does ("&cd"), in a list readable by code.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker() {
    }

    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sentHits.add(sent);
    }

    /**
     * The hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
