/*
 * Reads the username extra, binds the views, and hands loading and follow toggling to a
 * ProfilePresenter built with this activity as its view. Results come back through the ProfileView
 * methods. showUser fills the name, the follow button, the header pager and the share menu from
 * the loaded user. The user's events come from an EventsFragment given the same username. A tapped
 * event comes back through onValuePicked, which opens PlayerActivity.
 */
package com.drararel.lahzenegar.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararel.fontlibrary.DropDownItem;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.adapters.base.BasePagerAdapter;
import com.drararel.lahzenegar.events.EventCallback;
import com.drararel.lahzenegar.events.EventsFragment;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.User;
import com.drararel.lahzenegar.webservice.models.UsersV3;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.shehabic.droppy.DroppyMenuCustomItem;
import com.shehabic.droppy.DroppyMenuPopup;

/**
 * Profile of the user named by the "username" extra: header pages (avatar, then description and
 * link), follow button and the user's events.
 */
public class ProfileActivity extends BaseActivity implements ProfileView, EventCallback {

  @BindView(R.id.profileNameTextView)
  TextView mProfileNameTextView;

  @BindView(R.id.profileFollowUnfollowButton)
  Button mFollowUnfollowButton;

  @BindView(R.id.drop_menu)
  ImageView dropButton;

  @BindView(R.id.indicat1)
  ImageView indicat1;

  private ProfilePresenter presenter;
  private ViewPager viewPager;
  private ProgressWheel mProgressWheel;
  private String username;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);
    ButterKnife.bind(this);

    // Null when the extra is absent; it is passed as is to the follow toggle, the events fragment
    // and loadProfile.
    username = getIntent().getStringExtra("username");
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    mProgressWheel = (ProgressWheel) findViewById(R.id.progressWheel);

    // The pager opens on page 0, so the indicator starts in its page-0 drawable; the listener
    // below swaps it on each page change.
    indicat1.setImageResource(R.drawable.view_pager_indicator_gray);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        indicat1.setImageResource(position == 0 ? R.drawable.view_pager_indicator_gray : R.drawable.view_pager_indicator_light_gray);
      }
    });

    presenter = new ProfilePresenter(this, this);
    // The lambda reads the username field at click time, not when the listener is set.
    mFollowUnfollowButton.setOnClickListener(view -> presenter.toggleFollow(username));

    // After recreation the fragment manager restores the EventsFragment itself, so adding it again
    // would stack a second one in fragmentContainer1.
    if (savedInstanceState == null) {
      Bundle bundle = new Bundle();
      bundle.putString("username", username);
      EventsFragment eventsFragment = new EventsFragment();
      eventsFragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragmentContainer1, eventsFragment)
          .commit();
    }

    // Unlike the fragment add above, this runs on every onCreate, so the profile is fetched again
    // after recreation.
    presenter.loadProfile(username);
  }

  @Override
  public void showLoginRequired() {
    // The empty message makes the dialog fall back to its default login text.
    AppHelper.showLoginDialog("", this);
  }

  @Override
  public void showFollowed() {
    mFollowUnfollowButton.setText(R.string.profile_text_followed);
  }

  @Override
  public void showUnfollowed() {
    mFollowUnfollowButton.setText(R.string.profile_text_follow);
  }

  @Override
  public void showUser(UsersV3 user) {
    User data = user.getData();
    mProfileNameTextView.setText(data.getName());

    // A null relationship hides the follow button; any value other than "FOLLOWED" shows the
    // follow label.
    if (data.getRelationship() == null) {
      mFollowUnfollowButton.setVisibility(View.GONE);
    } else if (data.getRelationship().equals("FOLLOWED")) {
      showFollowed();
    } else {
      showUnfollowed();
    }

    // A new adapter is set on each showUser call, and it keeps the loaded user for both header
    // pages.
    viewPager.setAdapter(new HeaderPagerAdapter(getSupportFragmentManager(), data));

    // The popup has a single custom item, a text label drawn in the light typeface.
    final DroppyMenuCustomItem share = new DroppyMenuCustomItem(new DropDownItem("\u0627\u0634\u062a\u0631\u0627\u06a9", this).createView(Fonts.lightTypeface));
    final DroppyMenuPopup dropDown = new DroppyMenuPopup.Builder(this, dropButton)
        .addMenuItem(share)
        .build();
    // Each showUser call builds a new popup and replaces this listener, so only the latest popup
    // opens.
    dropButton.setOnClickListener(view -> dropDown.show());
    share.getView().setOnClickListener(view -> {
      // The popup is dismissed before the chooser opens, so it does not stay over the share sheet.
      dropDown.dismiss(false);
      // The share URL goes in as the shared text and the user's name as the subject.
      AppHelper.shareText(this, data.getShare_url(), data.getName());
    });
  }

  @Override
  public void showLoading() {
    mProgressWheel.setVisibility(View.VISIBLE);
    mProgressWheel.spin();
  }

  @Override
  public void hideLoading() {
    mProgressWheel.setVisibility(View.GONE);
    mProgressWheel.stopSpinning();
  }

  /**
   * Called by EventsFragment when an event is tapped, with the event id and its cover.
   */
  @Override
  public void onValuePicked(String key, String value) {
    // Stores "main" under "parent" before opening the player, the same step handleDeepLink takes
    // for event links.
    AppHelper.saveString("parent", "main");
    Intent intent = new Intent(this, PlayerActivity.class);
    intent.putExtra("content_id", key);
    intent.putExtra("cover", value);
    startActivity(intent);
  }

  /**
   * Page 0 is the header (username, avatar, badge), page 1 the description and link.
   */
  private static class HeaderPagerAdapter extends BasePagerAdapter {
    private final User user;

    HeaderPagerAdapter(FragmentManager manager, User user) {
      super(manager);
      this.user = user;
    }

    @Override
    public int getCount() {
      // Fixed at two pages; getItem treats any position other than 0 as the description page.
      return 2;
    }

    @Override
    public Fragment getItem(int position) {
      // Each page gets its data as fragment arguments, which the framework keeps across
      // recreation.
      Bundle bundle = new Bundle();
      Fragment fragment;
      if (position == 0) {
        bundle.putString("username", user.getUsername());
        bundle.putString("avatar_url", user.getAvatarUrl());
        bundle.putBoolean("verified", user.isIsVerified());
        fragment = new ProfileHeaderFragment();
      } else {
        bundle.putString("description", user.getBio());
        bundle.putString("link", user.getSite());
        fragment = new ProfileDescriptionFragment();
      }
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
