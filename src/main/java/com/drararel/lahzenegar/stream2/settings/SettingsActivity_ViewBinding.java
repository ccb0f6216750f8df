/*
 * Binds SettingsActivity's view fields and its two click handlers from a root view, and undoes
 * that in unbind. The constructor looks up each view by id and assigns it to the activity, then
 * wires the back and submit buttons to settingsBack and submitSettings. unbind nulls the same
 * fields and detaches the listeners so the binding no longer references the activity's views. Each
 * binding instance can be unbound only once.
 */
package com.drararel.lahzenegar.stream2.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararel.lahzenegar.R;
import com.pchmn.materialchips.ChipsInput;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View settingsBackView;
    private View submitSettingsView;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the window's decor view as root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout, naming the field or method in
        // the message.
        target.streamingTitle = Utils.findRequiredViewAsType(source, R.id.streamingTitle, "field 'streamingTitle'", EditText.class);
        target.streamDescription = Utils.findRequiredViewAsType(source, R.id.streamDescription, "field 'streamDescription'", EditText.class);
        target.streamTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.streamTypeRadioGroup, "field 'streamTypeRadioGroup'", RadioGroup.class);
        target.streamTags = Utils.findRequiredViewAsType(source, R.id.streamTags, "field 'streamTags'", ChipsInput.class);
        target.eventSettingsProgressBar = Utils.findRequiredView(source, R.id.eventSettingsProgressBar, "field 'eventSettingsProgressBar'");
        target.eventSettingsContainer = Utils.findRequiredView(source, R.id.eventSettingsContainer, "field 'eventSettingsContainer'");
        view = Utils.findRequiredView(source, R.id.settingsBack, "method 'settingsBack'");
        settingsBackView = view;
        // The debouncing listener ignores further clicks on debounced views until the re-enable it
        // posts to the main thread has run, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingsBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.submitSettings, "method 'submitSettings'");
        submitSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitSettings();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.streamingTitle = null;
        target.streamDescription = null;
        target.streamTypeRadioGroup = null;
        target.streamTags = null;
        target.eventSettingsProgressBar = null;
        target.eventSettingsContainer = null;

        settingsBackView.setOnClickListener(null);
        settingsBackView = null;
        submitSettingsView.setOnClickListener(null);
        submitSettingsView = null;
    }
}
