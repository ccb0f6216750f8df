/*
 * Shows a three-page intro in a ViewPager with page indicators and buttons whose visibility
 * depends on the simple_finish extra. With simple_finish set, only a back button is shown, and
 * both back and skip just close the screen. Otherwise, skip or the send button (shown on page 0)
 * opens the main screen when user_logged_in is true and the login screen when it is not. Skipping
 * in that mode also stores display_intro as false. The adapter serves pages in reverse order, so
 * the pager starts on the highest position and the user swipes back toward position 0.
 */
package com.drararel.lahzenegar.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.main.MainActivity;
import com.drararel.lahzenegar.util.AppHelper;

import java.util.ArrayList;

public class IntroActivity extends BaseActivity {
    private ArrayList<ImageView> indicators;
    private LinearLayout indicatorLayout;
    private LinearLayout backButton;
    private LinearLayout skipButton;
    private LinearLayout sendButton;
    /**
     * True when the launching intent carries simple_finish; the intro is then only closed, never
     * followed by main or login.
     */
    private boolean simpleFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);

        // Get finish status
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            simpleFinish = extras.getBoolean("simple_finish");
        indicators = new ArrayList<>();
        // Add the view pager indicators to indicator array
        indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        // Each child of indicatorLayout must be an ImageView in page order, because onPageSelected
        // matches them to pager positions by index.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++)
            indicators.add((ImageView) indicatorLayout.getChildAt(i));

        // Setup the view pager
        ViewPager viewPager = (ViewPager) findViewById(R.id.introViewPager);
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Index 3 is past the last of the three pages, and ViewPager clamps it to 2, the
        // IntroPageOneFragment page.
        viewPager.setCurrentItem(3);

        backButton = (LinearLayout) findViewById(R.id.backIntroButton);
        sendButton = (LinearLayout) findViewById(R.id.sendButton);
        skipButton = (LinearLayout) findViewById(R.id.skipIntroButton);

        // In simple mode the send button stays hidden for good, since onPageSelected changes
        // button visibility only when simpleFinish is false.
        if (simpleFinish) {
            backButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        } else {
            // The send button keeps its layout visibility here until position 0 is selected.
            backButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        }

        skipButton.setOnClickListener(new SkipClickListener());

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Goes to main or login depending on the stored login flag; finish removes the
                // intro from the back stack.
                if (AppHelper.getBoolean("user_logged_in", false)) {
                    intent = new Intent(IntroActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(IntroActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Private class for handling onPageChangeListener of view pager
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // Indicator child i gets the darker drawable when position i is selected, and every
            // other child gets the lighter one.
            for (int index = 0; index < indicators.size(); index++)
                indicators.get(index).setImageResource(i == index ? R.drawable.view_pager_indicator_gray : R.drawable.view_pager_indicator_light_gray);
            if (!simpleFinish) {
                // Position 0 is the last page reached when swiping from the start, so it replaces
                // skip and the indicators with the send button.
                if (i == 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    indicatorLayout.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                } else {
                    // Looks up the same views by id as the fields. The send button is hidden only
                    // when it is visible, that is, after leaving position 0.
                    if (findViewById(R.id.sendButton).getVisibility() == View.VISIBLE) {
                        Log.d("dev_user", "bayad pakshe" + i);
                        findViewById(R.id.sendButton).setVisibility(View.GONE);
                    }
                    findViewById(R.id.skipIntroButton).setVisibility(View.VISIBLE);
                    findViewById(R.id.indicatorLayout).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

    }

    /**
     * Private class handling intro screen skip logic
     */
    private class SkipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (simpleFinish) {
                finish();
            } else {
                // Only this skip path writes display_intro; the send button moves on without
                // changing it.
                AppHelper.saveBoolean("display_intro", false);
                Intent intent;
                if (AppHelper.getBoolean("user_logged_in", false)) {
                    intent = new Intent(IntroActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(IntroActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                // Called right after startActivity and finish so these animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        }
    }

    /**
     * Private class for view pager adapter
     */
    private class IntroPagerAdapter extends FragmentPagerAdapter {

        IntroPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int i) {
            // Positions map in reverse: 0 is page three and 2 is page one. Out-of-range positions
            // fall back to page three.
            switch (i) {
                case 0:
                    return new IntroPageThreeFragment();
                case 1:
                    return new IntroPageTwoFragment();
                case 2:
                    return new IntroPageOneFragment();
                default:
                    return new IntroPageThreeFragment();
            }
        }
    }

}
