package com.drararel.player.service;

import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.ui.d_2;
import com.drararel.player.view.widget.LahzenegarPlayerWidget;

public class LahzenegarTrackNameProvider implements d_2 {

    LahzenegarPlayerWidget lahzenegarPlayerWidget;

    public LahzenegarTrackNameProvider() {

    }

    public LahzenegarTrackNameProvider(LahzenegarPlayerWidget lahzenegarPlayerWidget) {
        this.lahzenegarPlayerWidget = lahzenegarPlayerWidget;
    }

    @Override
    public String getTrackName(n_2 format) {
        // Tracks are named by their height, e.g. "720p"
        if (format.l > 0) {
            // The label is padded with spaces, so format.l of 720 gives "   720p    ". Zero or
            // negative values give an empty name instead.
            return String.format("   %sp    ", format.l);
        }
        return "";
    }
}
