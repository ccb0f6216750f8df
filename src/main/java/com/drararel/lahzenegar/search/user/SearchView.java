/*
 * Screen operations the search presenter drives: clearing and showing results, loading state,
 * per-row follow feedback, login prompts and error text.
 */
package com.drararel.lahzenegar.search.user;

import com.drararel.lahzenegar.webservice.models.SearchV3;

// Interface for view
interface SearchView {
    void clearResults();
    void showFollowing(int position);
    void showUnfollowing(int position);
    void showLoading();
    void hideLoading();
    void showLoginRequired();
    void showEmptyResults();
    void showResults(SearchV3 searchResults);
    void showError(String error);
}
