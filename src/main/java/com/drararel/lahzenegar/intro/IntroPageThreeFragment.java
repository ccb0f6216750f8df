package com.drararel.lahzenegar.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;

public class IntroPageThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the application object to be LahzenegarApplication. getContext() is
        // non-null while the fragment is attached, as it is during onCreateView.
        h mTracker = ((LahzenegarApplication) this.getContext().getApplicationContext()).getGlobalTracker();
        // The label is unique to this page: "IntroFragment3".
        mTracker.a("IntroFragment3");
        // Google Analytics
        mTracker.a(new e.a_2().a());
        // Not attached to the container, because the pager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_intro_3, container, false);
    }
}
