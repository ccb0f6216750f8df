/*
 * Connects FollowersFragment's four annotated view fields to views in an inflated layout and
 * clears them again. The constructor looks up each view by id and casts it to the field's type,
 * failing when a required view is missing or of another type; unbind nulls the fields so the
 * fragment stops holding views.
 */
package com.drararel.lahzenegar.followers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FollowersFragment_ViewBinding implements Unbinder {
  private FollowersFragment target;

  @UiThread
  public FollowersFragment_ViewBinding(FollowersFragment target, View source) {
    this.target = target;

    target.mFollowersLayout =
        Utils.findRequiredViewAsType(source, R.id.followersSwipeRefreshLayout, "field 'mFollowersLayout'",
            SwipeRefreshLayout.class);
    target.mFollowersRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.followersRecyclerView, "field 'mFollowersRecyclerView'",
            RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'mEmptyTextView'", TextView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersFragment target = this.target;
    // A second unbind throws because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowersLayout = null;
    target.mFollowersRecyclerView = null;
    target.mEmptyTextView = null;
    target.mProgressWheel = null;
  }
}
