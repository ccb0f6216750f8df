/*
 * Hosts the followings list the same way the followers screen hosts its list. A screen view goes
 * to the app's analytics tracker under the name FollowingActivity. On first creation a
 * FollowingsFragment is added, with the saved username as its argument. The back button and the
 * back key both finish through onBackPressed with the slide animations.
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
import com.drararel.lahzenegar.followings.FollowingsFragment;
import com.drararel.lahzenegar.util.AppHelper;

public class FollowingsActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followings);

        Tracker tracker = ((LahzenegarApplication) getApplication()).getGlobalTracker();
        tracker.setScreenName("FollowingActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Defaults to an empty string when nothing is saved.
        String username = AppHelper.getString2("username", "");
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        // Guarded so that recreation, which restores the fragment already added, does not add a
        // second one.
        if (savedInstanceState == null) {
            FollowingsFragment fragment = new FollowingsFragment();
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer1, fragment, null);
            fragmentTransaction.commit();
        }

        View backButton = findViewById(R.id.backButton);

        AppHelper.setSelectableBackground(backButton, this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed for the same slide exit as the back key.
                onBackPressed();
            }
        });
    }
}
