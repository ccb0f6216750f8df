/*
 * Binds StreamActivity's view fields and click handlers to views found by ID under a root view,
 * and undoes all of it in unbind. Five click targets route taps to activity methods through
 * debouncing listeners. A reference to each clicked view is kept so unbind can remove its
 * listener. After unbind the target's fields are null, and a second unbind throws.
 */
package com.drararel.lahzenegar.stream2.stream;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;

public class StreamActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the bindings as already released.
   */
  private StreamActivity target;

  /**
   * Kept so unbind can detach the listeners. The views for startStream through streamShare are
   * also assigned to activity fields, while sendChat's view is held only here.
   */
  private View startStreamClick;
  private View stopStreamClick;
  private View streamSettingsClick;
  private View streamShareClick;
  private View sendChatClick;

  public StreamActivity_ViewBinding(StreamActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public StreamActivity_ViewBinding(final StreamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing under the root, with the description naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.startStream, "field 'startStream' and method 'startStream'");
    target.startStream = view;
    startStreamClick = view;
    // DebouncingOnClickListener drops taps repeated in quick succession, so a fast double tap
    // calls startStream once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startStream();
      }
    });
    view = Utils.findRequiredView(source, R.id.stopStream, "field 'stopStream' and method 'stopStream'");
    target.stopStream = view;
    stopStreamClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopStream();
      }
    });
    // findRequiredViewAsType also casts the found view and throws if it is not of the given class;
    // streamProgressBar is bound as a TextView.
    target.viewerCount = Utils.findRequiredViewAsType(source, R.id.viewerCount, "field 'viewerCount'", TextView.class);
    target.streamingTypeGroup = Utils.findRequiredViewAsType(source, R.id.streamingTypeGroup, "field 'streamingTypeGroup'", RadioGroup.class);
    target.screenStreaming = Utils.findRequiredViewAsType(source, R.id.screenStreaming, "field 'screenStreaming'", RadioButton.class);
    target.cameraStreaming = Utils.findRequiredViewAsType(source, R.id.cameraStreaming, "field 'cameraStreaming'", RadioButton.class);
    target.audioStreaming = Utils.findRequiredViewAsType(source, R.id.audioStreaming, "field 'audioStreaming'", RadioButton.class);
    target.streamProgressBar = Utils.findRequiredViewAsType(source, R.id.streamProgressBar, "field 'streamProgressBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.streamSettings, "field 'streamSettings' and method 'streamSettings'");
    target.streamSettings = view;
    streamSettingsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.streamSettings();
      }
    });
    target.sendView = Utils.findRequiredView(source, R.id.sendView, "field 'sendView'");
    // The streamShare field and the shareEvent handler are bound to the view with ID
    // streamingShare.
    view = Utils.findRequiredView(source, R.id.streamingShare, "field 'streamShare' and method 'shareEvent'");
    target.streamShare = view;
    streamShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareEvent();
      }
    });
    target.streamChat = Utils.findRequiredViewAsType(source, R.id.streamChat, "field 'streamChat'", RecyclerView.class);
    target.streamChatEditText = Utils.findRequiredViewAsType(source, R.id.streamChatEditText, "field 'streamChatEditText'", EditText.class);
    target.streamChatView = Utils.findRequiredView(source, R.id.streamChatView, "field 'streamChatView'");
    target.opaqueView = Utils.findRequiredView(source, R.id.opaqueView, "field 'opaqueView'");
    target.streamContainer = Utils.findRequiredViewAsType(source, R.id.streamContainer, "field 'streamContainer'", FrameLayout.class);
    target.streamLahzenegarAudioLoading = Utils.findRequiredView(source, R.id.streamLahzenegarAudioLoading, "field 'streamLahzenegarAudioLoading'");
    target.streamScreenCastingIndicator = Utils.findRequiredView(source, R.id.streamScreenCastingIndicator, "field 'streamScreenCastingIndicator'");
    // Only a click handler is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.streamChatSend, "method 'sendChat'");
    sendChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendChat();
      }
    });
  }

  @Override
  public void unbind() {
    StreamActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind fail here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to any bound view.
    target.startStream = null;
    target.stopStream = null;
    target.viewerCount = null;
    target.streamingTypeGroup = null;
    target.screenStreaming = null;
    target.cameraStreaming = null;
    target.audioStreaming = null;
    target.streamProgressBar = null;
    target.streamSettings = null;
    target.sendView = null;
    target.streamShare = null;
    target.streamChat = null;
    target.streamChatEditText = null;
    target.streamChatView = null;
    target.opaqueView = null;
    target.streamContainer = null;
    target.streamLahzenegarAudioLoading = null;
    target.streamScreenCastingIndicator = null;

    // Listeners are removed from the saved views, so taps after unbind no longer reach the
    // activity.
    startStreamClick.setOnClickListener(null);
    startStreamClick = null;
    stopStreamClick.setOnClickListener(null);
    stopStreamClick = null;
    streamSettingsClick.setOnClickListener(null);
    streamSettingsClick = null;
    streamShareClick.setOnClickListener(null);
    streamShareClick = null;
    sendChatClick.setOnClickListener(null);
    sendChatClick = null;
  }
}
