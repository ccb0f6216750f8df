/*
 * Looks up the fragment's refresh layout, list, empty-state text and progress wheel by id and
 * stores them into its fields, then clears those fields on unbind.
 */
package com.drararel.lahzenegar.followings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FollowingsFragment_ViewBinding implements Unbinder {
  private FollowingsFragment target;

  /**
   * Each lookup throws, naming the field, when the id is missing from source or the view is not of
   * the expected class.
   */
  public FollowingsFragment_ViewBinding(FollowingsFragment target, View source) {
    this.target = target;

    target.mFollowingsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followingsSwipeRefreshLayout, "field 'mFollowingsLayout'", SwipeRefreshLayout.class);
    target.mFollowingsRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followingsRecyclerView, "field 'mFollowingsRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'mEmptyTextView'", TextView.class);
    target.mProgressWheel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    FollowingsFragment target = this.target;
    // unbind may run only once; the target reference is dropped before the fields, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowingsLayout = null;
    target.mFollowingsRecyclerView = null;
    target.mEmptyTextView = null;
    target.mProgressWheel = null;
  }
}
