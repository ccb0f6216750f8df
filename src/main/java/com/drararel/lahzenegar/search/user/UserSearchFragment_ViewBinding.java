/*
 * Connects the user search fragment's refresh layout, result list, progress wheel and empty-state
 * text to views looked up by id in the inflated layout, and nulls them on unbind. A missing id or
 * a view of the wrong type throws during construction, naming the field.
 */
package com.drararel.lahzenegar.search.user;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
    this.target = target;

    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchSwipeRefreshLayout, "field 'searchlayout'", SwipeRefreshLayout.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFragment target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are cleared, so
    // the object cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchlayout = null;
    target.searchRecyclerView = null;
    target.mProgressWheel = null;
    target.mEmptyTextView = null;
  }
}
