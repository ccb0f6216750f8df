/*
 * Shows user search results in a list and relays follow-button taps to the presenter, which calls
 * back into the view methods here to update the screen. The adapter is replaced wholesale for each
 * result set, while a follow change flips the selected state of a single visible row. Loading
 * feedback is split between the progress wheel and the swipe-refresh spinner, and hideLoading
 * stops both.
 */
package com.drararel.lahzenegar.search.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararel.lahzenegar.IndexedCallback;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Search;
import com.drararel.lahzenegar.webservice.models.SearchV3;
import com.pnikosis.materialishprogress.ProgressWheel;

public class UserSearchFragment extends Fragment implements IndexedCallback, SearchView {

    public SearchPresenter presenter;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.searchSwipeRefreshLayout)
    SwipeRefreshLayout searchlayout;
    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;
    @BindView(R.id.emptyTextView)
    TextView mEmptyTextView;
    private UsersAdapter adapter;

    @Override
    public void clearResults() {
        // An adapter built with null results reports zero items, so this empties the list; the
        // refresh spinner stays on until hideLoading.
        searchRecyclerView.setAdapter(new UsersAdapter(null, getActivity(), this));
        searchlayout.setRefreshing(true);
    }

    @Override
    public void showFollowing( int position) {
        // Only a row currently laid out has a holder here, and the button's selected state is set
        // directly without rebinding the row.
        UsersAdapter.UserViewHolder holder = (UsersAdapter.UserViewHolder)
          searchRecyclerView.findViewHolderForLayoutPosition(position);
        holder.followUnfollowButton.setSelected(true);
    }

    @Override
    public void showResults( SearchV3 results) {
        mEmptyTextView.setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        searchRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter per result set; it reads the login flag and user id as it is built.
        searchRecyclerView.setAdapter(new UsersAdapter(results, getActivity(), this));
    }

    @Override
    public void onResult( Object item, int index) {
        // Items come from the adapter's follow button, which passes a Search and its adapter
        // position.
        Search currentItem = (Search) item;
        presenter.toggleFollow(index, currentItem);
    }

    @Override
    public void showError( final String message) {
        AppHelper.showSnackbar(getActivity(), message, null, -1);
    }

    @Override
    public void hideLoading() {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        searchlayout.setRefreshing(false);
    }

    @Override
    public void showUnfollowing( int position) {
        UsersAdapter.UserViewHolder holder = (UsersAdapter.UserViewHolder)
          searchRecyclerView.findViewHolderForLayoutPosition(position);
        holder.followUnfollowButton.setSelected(false);
    }

    @Override
    public void showLoading() {
        AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void showLoginRequired() {

    }

    @Override
    public void showEmptyResults() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_serch, container, false);
        // Binding must come before the recycler view and refresh layout are configured, since
        // those fields are null until then.
        ButterKnife.bind(this, view);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UsersAdapter(null, getActivity(), this);
        searchRecyclerView.setAdapter(adapter);
        presenter = new SearchPresenter(this);
        searchlayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling to refresh only stops the spinner; no new search is started.
        searchlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserSearchFragment.this.hideLoading();
            }
        });
        // Starts with every loading indicator off.
        hideLoading();
        return view;
    }

}
