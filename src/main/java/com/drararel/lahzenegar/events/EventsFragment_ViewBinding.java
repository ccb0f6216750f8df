/*
 * Sets and clears the four view fields of an EventsFragment: the constructor resolves each id in
 * the given root view to its typed field, and unbind drops the target link and then nulls the
 * fields.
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

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    // Each lookup throws at once when the layout lacks the id or the view has another type, so a
    // layout change fails here rather than at a later view access.
    target.mEventsLayout = Utils.findRequiredViewAsType(source, R.id.eventsSwipeRefreshLayout, "field 'mEventsLayout'", SwipeRefreshLayout.class);
    target.mEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.eventsRecyclerView, "field 'mEventsRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'mEmptyTextView'", TextView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'mProgressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventsLayout = null;
    target.mEventsRecyclerView = null;
    target.mEmptyTextView = null;
    target.mProgressWheel = null;
  }
}
