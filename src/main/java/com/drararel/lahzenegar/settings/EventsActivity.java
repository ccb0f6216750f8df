/*
 * Hosts the settings events list. It records a screen view with the app's analytics tracker. On
 * first creation it adds an EventsFragmentSetting, which receives the saved user id as its user_id
 * argument. The back button leaves through goUp with the slide animations.
 */
package com.drararel.lahzenegar.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.events.EventsFragmentSetting;
import com.drararel.lahzenegar.util.AppHelper;

public class EventsActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        Tracker tracker = ((LahzenegarApplication) getApplication()).getGlobalTracker();
        tracker.setScreenName("EventsActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // An empty string is passed when no user id is saved.
        String userId = AppHelper.getString2("user_id", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            EventsFragmentSetting fragment = new EventsFragmentSetting();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer1, fragment, null);
            fragmentTransaction.commit();
        }

        View backButton = findViewById(R.id.backButton);
        AppHelper.setSelectableBackground(backButton,this);
        backButton.setOnClickListener(view1 -> onBackClicked(view1));
    }

    private void onBackClicked(View view) {
        // The system back key goes through onBackPressed instead; this button routes through goUp.
        goUp(R.anim.slide_in,R.anim.slide_out);
    }
}
