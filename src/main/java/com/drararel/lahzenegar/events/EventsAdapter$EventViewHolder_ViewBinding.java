/*
 * Fills the view fields of an EventsAdapter.EventViewHolder from its item layout, and clears them
 * again later. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus the _ViewBinding suffix and runs its constructor. unbind reverses that
 * work, and it can do so only once.
 */
package com.drararel.lahzenegar.events;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drararel.lahzenegar.R;

public class EventsAdapter$EventViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null and uses that null to detect a
   * second call.
   */
  private EventsAdapter.EventViewHolder target;

  public EventsAdapter$EventViewHolder_ViewBinding(EventsAdapter.EventViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the found view to the given class. If an id
    // is absent, ButterKnife throws an IllegalStateException whose message includes the quoted
    // field description, so a layout lacking any of these ids fails when the holder is created.
    target.verifiedImage = Utils.findRequiredViewAsType(source, R.id.verifiedImageView, "field 'verifiedImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.viewersCountTextView = Utils.findRequiredViewAsType(source, R.id.viewersCountTextView, "field 'viewersCountTextView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cover_image = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'cover_image'", RoundedImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", FrameLayout.class);
    target.eventLayout = Utils.findRequiredViewAsType(source, R.id.eventLayout, "field 'eventLayout'", FrameLayout.class);
    target.rippleLayout = Utils.findRequiredViewAsType(source, R.id.rippleLayout, "field 'rippleLayout'", FrameLayout.class);
    // The field name and the id differ here. The adapter anchors its per-row popup menu on this
    // view and opens it from this view.
    target.dropMenu = Utils.findRequiredViewAsType(source, R.id.report_btn, "field 'dropMenu'", ImageView.class);
    target.allow_replay = Utils.findRequiredViewAsType(source, R.id.allowReplayTag, "field 'allow_replay'", FrameLayout.class);
    target.isPro = Utils.findRequiredViewAsType(source, R.id.ispro, "field 'isPro'", LinearLayout.class);
    target.text_video_audio = Utils.findRequiredViewAsType(source, R.id.text_video_audio, "field 'text_video_audio'", TextView.class);
    target.liveTxt = Utils.findRequiredViewAsType(source, R.id.live_txt, "field 'liveTxt'", TextView.class);
    // These four fields are typed as plain View, so no cast is made.
    target.liveTag = Utils.findRequiredView(source, R.id.live_tag, "field 'liveTag'");
    target.upcomingTag = Utils.findRequiredView(source, R.id.upcomingTag, "field 'upcomingTag'");
    target.eventSeperator = Utils.findRequiredView(source, R.id.eventSeperator, "field 'eventSeperator'");
    target.dateItemVod = Utils.findRequiredView(source, R.id.dateItemVod, "field 'dateItemVod'");
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the holder's fields can still be nulled
    // after this binding drops its own reference.
    EventsAdapter.EventViewHolder target = this.target;
    // A second unbind finds null here and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the inflated views be garbage collected even if the holder object
    // lives on.
    target.verifiedImage = null;
    target.name = null;
    target.tvDescription = null;
    target.viewersCountTextView = null;
    target.time = null;
    target.cover_image = null;
    target.status = null;
    target.eventLayout = null;
    target.rippleLayout = null;
    target.dropMenu = null;
    target.allow_replay = null;
    target.isPro = null;
    target.text_video_audio = null;
    target.liveTxt = null;
    target.liveTag = null;
    target.upcomingTag = null;
    target.eventSeperator = null;
    target.dateItemVod = null;
  }
}
