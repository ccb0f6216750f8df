/*
 * Fills the thirteen view fields of an event search row holder from views in the row layout,
 * looked up by id, and nulls them again on unbind. Every lookup is required, so if the row layout
 * lacks one of these ids, or holds a view of another type, the constructor fails and the holder
 * cannot be built. unbind may run only once per binding, because it clears its target before
 * releasing the fields.
 */
package com.drararel.lahzenegar.search.event;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drararel.lahzenegar.R;

public class EventSearchAdapter$EventSearchViewHolder_ViewBinding implements Unbinder {
  private EventSearchAdapter.EventSearchViewHolder target;

  public EventSearchAdapter$EventSearchViewHolder_ViewBinding(
      EventSearchAdapter.EventSearchViewHolder target, View view) {
    this.target = target;

    // Lookups run in field order, and the string argument names the field that a failure message
    // reports.
    target.verifiedImage = Utils.findRequiredViewAsType(view, R.id.verifiedImageView, "field 'verifiedImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.viewersCountTextView = Utils.findRequiredViewAsType(view, R.id.viewersCountTextView, "field 'viewersCountTextView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    // The cover must be a RoundedImageView; a plain ImageView at this id fails the type check.
    target.cover_image = Utils.findRequiredViewAsType(view, R.id.cover_image, "field 'cover_image'", RoundedImageView.class);
    target.status = Utils.findRequiredViewAsType(view, R.id.status, "field 'status'", FrameLayout.class);
    target.eventLayout = Utils.findRequiredViewAsType(view, R.id.eventLayout, "field 'eventLayout'", FrameLayout.class);
    // Some field names differ from their ids: dropMenu comes from report_btn, allow_replay from
    // allowReplayTag and isPro from ispro.
    target.dropMenu = Utils.findRequiredViewAsType(view, R.id.report_btn, "field 'dropMenu'", ImageView.class);
    target.rippleLayout = Utils.findRequiredViewAsType(view, R.id.rippleLayout, "field 'rippleLayout'", FrameLayout.class);
    target.allow_replay = Utils.findRequiredViewAsType(view, R.id.allowReplayTag, "field 'allow_replay'", FrameLayout.class);
    target.isPro = Utils.findRequiredViewAsType(view, R.id.ispro, "field 'isPro'", LinearLayout.class);
    target.text_video_audio = Utils.findRequiredViewAsType(view, R.id.text_video_audio, "field 'text_video_audio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSearchAdapter.EventSearchViewHolder target = this.target;
    // The guard and the reset of target mean a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each field drops the holder's references to the row's views.
    target.verifiedImage = null;
    target.name = null;
    target.tvDescription = null;
    target.viewersCountTextView = null;
    target.time = null;
    target.cover_image = null;
    target.status = null;
    target.eventLayout = null;
    target.dropMenu = null;
    target.rippleLayout = null;
    target.allow_replay = null;
    target.isPro = null;
    target.text_video_audio = null;
  }
}
