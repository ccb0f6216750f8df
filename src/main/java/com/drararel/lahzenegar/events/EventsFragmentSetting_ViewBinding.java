/*
 * Attaches EventsFragmentSetting's four bound views: the constructor, reached through
 * ButterKnife.bind in onCreateView, looks up each id in the inflated root and sets the matching
 * field, and unbind clears them.
 */
package com.drararel.lahzenegar.events;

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

public class EventsFragmentSetting_ViewBinding implements Unbinder {
  private EventsFragmentSetting target;

  @UiThread
  public EventsFragmentSetting_ViewBinding(EventsFragmentSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only feeds that error message.
    target.mEventsLayout = Utils.findRequiredViewAsType(source, R.id.eventsSwipeRefreshLayout, "field 'mEventsLayout'", SwipeRefreshLayout.class);
    target.mEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.eventsRecyclerView, "field 'mEventsRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'mEmptyTextView'", TextView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragmentSetting target = this.target;
    // A second unbind throws; target is cleared before the fields so this binding cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventsLayout = null;
    target.mEventsRecyclerView = null;
    target.mEmptyTextView = null;
    target.mProgressWheel = null;
  }
}
