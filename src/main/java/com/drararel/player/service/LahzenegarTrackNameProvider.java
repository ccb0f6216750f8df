package com.drararel.player.service;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.player.view.widget.LahzenegarPlayerWidget;

public class LahzenegarTrackNameProvider implements TrackNameProvider {

    LahzenegarPlayerWidget lahzenegarPlayerWidget;

    public LahzenegarTrackNameProvider() {

    }

    public LahzenegarTrackNameProvider(LahzenegarPlayerWidget lahzenegarPlayerWidget) {
        this.lahzenegarPlayerWidget = lahzenegarPlayerWidget;
    }

    @Override
    public String getTrackName(Format format) {
        // Tracks are named by their height, e.g. "720p"
        if (format.height > 0) {
            // The label is padded with spaces, so format.height of 720 gives "   720p    ". Zero or
            // negative values give an empty name instead.
            return String.format("   %sp    ", format.height);
        }
        return "";
    }
}
