/*
 * Intro page at pager position 2. When its view is created, it reports a screen view named
 * IntroFragment1 to the application's global analytics tracker. It then inflates fragment_intro_1
 * without attaching it, leaving the pager to attach it.
 */
package com.drararel.lahzenegar.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;

public class IntroPageOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setScreenName comes before send so the hit carries this name; the tracker keeps the name
        // for later hits too.
        Tracker mTracker = ((LahzenegarApplication) this.getContext().getApplicationContext()).getGlobalTracker();
        mTracker.setScreenName("IntroFragment1");
        // Google Analytics
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        return inflater.inflate(R.layout.fragment_intro_1, container, false);
    }
}
