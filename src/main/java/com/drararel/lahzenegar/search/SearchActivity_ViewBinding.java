/*
 * Assigns SearchActivity's three annotated view fields from views found by id under the given
 * root, and unbind sets them back to null. Each lookup is required, so a missing id or a wrong
 * view type fails inside the constructor.
 */
package com.drararel.lahzenegar.search;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View view) {
    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(view, R.id.closeImageView, "field 'mCloseButton'", ImageView.class);
    target.mBackButton = Utils.findRequiredViewAsType(view, R.id.backButton, "field 'mBackButton'", ImageView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(view, R.id.InputSearchText, "field 'mSearchInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mBackButton = null;
    target.mSearchInput = null;
  }
}
