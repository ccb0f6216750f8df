/*
 * Hosts a two-page search screen: a text field above a tab strip and a ViewPager whose pages list
 * users and events. Typed text is sent to both pages' presenters when the keyboard's search action
 * fires, or 3 seconds after the last edit if it is longer than 3 characters. The activity keeps
 * references to the live page fragments, refreshed in the pager adapter's instantiateItem, and
 * calls presenter.search on each. Those fields and presenters must exist before any search runs,
 * so the first search from the intent's "key_query" extra is posted 100 ms after the pager is set
 * up.
 */
package com.drararel.lahzenegar.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararel.fontlibrary.CustomTypefaceSpan;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.adapters.base.BasePagerAdapter;
import com.drararel.lahzenegar.search.event.EventSearchFragment;
import com.drararel.lahzenegar.search.user.UserSearchFragment;
import com.drararel.lahzenegar.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Nothing in this class puts values in this bundle, so fragments built through getItem receive
     * no query argument.
     */
    Bundle arguments = new Bundle();
    @BindView(R.id.closeImageView)
    ImageView mCloseButton;
    @BindView(R.id.backButton)
    ImageView mBackButton;
    @BindView(R.id.InputSearchText)
    EditText mSearchInput;
    /**
     * Starts as a single space and is replaced by the intent extra or the text field's contents.
     */
    private String query = " ";
    /**
     * These two fields are null until the pager creates its pages, and are then reassigned by
     * getItem and instantiateItem; performSearch, resetSearch and restoreQuery dereference both.
     */
    private UserSearchFragment userSearchFragment;
    private EventSearchFragment eventSearchFragment;


    /**
     * The extra is always put, even for a null query, so onCreate always takes its extras branch:
     * start(ctx, "abc") restores and searches "abc", while start(ctx, "") posts nothing.
     */
    public static void start(Context context , String query) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("key_query" , query));
    }

    /**
     * Must run after setupWithViewPager, which creates the tabs from the adapter's page titles.
     * Each title is replaced by a SpannableString carrying a light typeface span from index 0 to
     * its length.
     */
    private void styleTabs(TabLayout tabs) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            SpannableString title = new SpannableString(tab.getText());
            title.setSpan(new CustomTypefaceSpan("", Fonts.lightTypeface), 0, tab.getText().length(), 0); // set custom font for tabs
            tab.setText(title);
        }
    }

    /**
     * The two fragments added here give the adapter its page count of 2 and its titles. The
     * instances the pager shows are the ones getItem returns.
     */
    private void setupViewPager(ViewPager viewPager) {
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putString("key_query" , query);
        UserSearchFragment userFragment = new UserSearchFragment();
        userFragment.setArguments(bundle);
        EventSearchFragment eventFragment = new EventSearchFragment();
        eventFragment.setArguments(bundle);
        adapter.addFragment(userFragment, getString(R.string.title_fragment_search_user));
        adapter.addFragment(eventFragment, getString(R.string.title_fragment_search_event));
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        // Cancels a pending delayed search so it cannot run after the activity is gone and reach
        // views or fragments.
        mSearchInput.removeCallbacks(searchRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // These two views are not annotated for binding, so they are looked up by id directly.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mSearchInput.setHintTextColor(getResources().getColor(R.color.colorTabHighlight));

        // The adapter is set immediately, while tab setup is posted to the pager and runs after
        // onCreate returns.
        setupPager();

        // Traced: a non-empty extra such as "jazz" calls restoreQuery after 100 ms, an empty or
        // null extra posts nothing, and a launch without extras calls resetSearch after 100 ms.
        if (getIntent().getExtras() != null ) {
            query = getIntent().getExtras().getString("key_query" , "");
            if (query != null && !query.equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> restoreQuery(), 100);
            }
        } else {
            Handler handler = new Handler();
            handler.postDelayed(() -> resetSearch(), 100);
        }

        // Initial hint; the page change listener below keeps it in step with the selected page.
        mSearchInput.setHint(tabLayout.getSelectedTabPosition() == 0 ? R.string.usersearch : R.string.eventsearch);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSearchInput.setHint(position == 0 ? R.string.usersearch : R.string.eventsearch);
            }
        });
        AppHelper.setSelectableBackground(mBackButton, this);

        mBackButton.setOnClickListener(v -> onBackClicked(v));
        mCloseButton.setOnClickListener(v -> clearSearch(v));
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The close button is shown for any non-empty text and hidden again when the
                // length drops to 0.
                mCloseButton.setVisibility(View.VISIBLE);
                AppHelper.setSelectableBackground(mCloseButton, SearchActivity.this);
                if (s.length() == 0)
                    mCloseButton.setVisibility(View.GONE);
                // restart the delayed search on every change
                mSearchInput.removeCallbacks(searchRunnable);
                // Each edit cancels the pending runnable and reposts it, so typing "music" quickly
                // runs a single check 3000 ms after the last key.
                mSearchInput.postDelayed(searchRunnable,3000);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Search is driven by the IME action, not by a button.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));


    }








    /**
     * An inner, non-static class, so getItem and instantiateItem can write the activity's fragment
     * fields.
     */
    public class SearchPagerAdapter extends BasePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        SearchPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Keeps the two lists in step: the title at index i belongs to page i, and getPageTitle
         * reads it by position.
         */
        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Each call builds a new fragment and stores it in the matching activity field. Any
         * position other than 0 or 1 falls back to a user page.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position)
            {
                case 0:
                    return createUserFragment();
                case 1:
                    return createEventFragment();

                default: return createUserFragment();
            }
        }

        /**
         * The fields are refreshed from whatever instance the base class returns, so they point at
         * the fragments actually attached to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof UserSearchFragment) {
                userSearchFragment = (UserSearchFragment) item;
            } else if (item instanceof EventSearchFragment) {
                eventSearchFragment = (EventSearchFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * setText("") fires onTextChanged, which hides the button and schedules a delayed search that
     * then does nothing, because the length is 0.
     */
    private void clearSearch(View view) {
        mSearchInput.setText("");
        mCloseButton.setVisibility(View.GONE);
    }

    /**
     * Returning true consumes the search action. Other actions return false and keep their default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }


    /**
     * Unlike searchDelayed, this path applies no length check, so pressing search on one character
     * or on empty text still queries both pages. The keyboard is hidden only if a view has focus,
     * using that view's window token.
     */
    private void performSearch() {
            query = mSearchInput.getText().toString();
            eventSearchFragment.presenter.search(query);
            userSearchFragment.presenter.search(query);

        if (getCurrentFocus() != null) {
            AppHelper.hideKeyboard(getCurrentFocus().getWindowToken());
        }
    }

    private void onBackClicked(View v) {
        // The transition is applied after finish so that it animates the exit.
        finish();
        AppHelper.slideInTransition(this);
    }

    private Fragment createEventFragment() {
        eventSearchFragment = new EventSearchFragment();
        eventSearchFragment.setArguments(arguments);
        return  eventSearchFragment;
    }

    private Fragment createUserFragment() {
        userSearchFragment = new UserSearchFragment();
        userSearchFragment.setArguments(arguments);
        return  userSearchFragment;

    }

    private void initTabs() {
        // Page 1, the event page, is selected without animation before the tabs are attached, so
        // it is the page shown first.
        viewPager.setCurrentItem(1, false);
        tabLayout.setupWithViewPager(viewPager);
        styleTabs(tabLayout);
    }

    /**
     * Sends the single-space query to both presenters. It is used when the activity is opened
     * without extras.
     */
    private void resetSearch() {
        eventSearchFragment.presenter.search(" ");
        userSearchFragment.presenter.search(" ");
    }

    /**
     * setText fires the TextWatcher, which schedules a second, delayed search 3 s later; that
     * search runs only if the query is longer than 3 characters.
     */
    private void restoreQuery() {
                mSearchInput.setText(query);
                eventSearchFragment.presenter.search(query);
                userSearchFragment.presenter.search(query);
    }

    /**
     * A single shared instance, so removeCallbacks can cancel exactly what postDelayed queued.
     */
    private Runnable searchRunnable = () -> searchDelayed();

    private void searchDelayed() {
        query = mSearchInput.getText().toString();
        // Length must exceed 3: "abc" is skipped and "abcd" is searched.
        if (query.length() > 3) {
            performSearch();
        }
    }

    /**
     * setupViewPager runs synchronously, while initTabs is posted to the pager's queue.
     */
    public void setupPager() {
        setupViewPager(viewPager);
        viewPager.post(() -> initTabs());
    }
}
