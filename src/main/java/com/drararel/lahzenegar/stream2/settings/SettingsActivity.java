/*
 * Screen for editing a stream event's title, description, public or private mode and tags, driven
 * by SettingsPresenter through the SettingsContract.View callbacks. onCreate injects the presenter
 * and asks it to load settings for the event id in the intent extras, and the View callbacks then
 * fill the form. The last received or saved response and tag list form the baseline that back
 * navigation compares with the form to decide whether to warn about unsaved edits. Submitting
 * hands the form to the presenter, and onSettingsSetSuccessful() closes the screen.
 */
package com.drararel.lahzenegar.stream2.settings;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.player.util.LogUtils;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsContract.View,
        View.OnFocusChangeListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Event id from the BUNDLE_EVENT_ID extra; onCreate finishes the screen before any request if
     * it is absent or empty.
     */
    String eventId;
    /**
     * Tags last received from the server, in order; tagsChanged compares the chips against this
     * list.
     */
    private List<TagResponseModel> tagRequestModels = new ArrayList<>();
    private List<SuggestionTags> suggestTags = new ArrayList<>();
    /**
     * Null until settings arrive, which keeps isThereAnyChanges false so back simply finishes.
     */
    private StreamSettingsResponse streamSettingsResponse;

    @BindView(R.id.streamingTitle)
    EditText streamingTitle;

    @BindView(R.id.streamDescription)
    EditText streamDescription;

    @BindView(R.id.streamTypeRadioGroup)
    RadioGroup streamTypeRadioGroup;

    @BindView(R.id.streamTags)
    ChipsInput streamTags;

    @BindView(R.id.eventSettingsProgressBar)
    View eventSettingsProgressBar;

    @BindView(R.id.eventSettingsContainer)
    View eventSettingsContainer;

    /**
     * Filled by DaggerSettingsComponent during onCreate; package-private so the injector can
     * assign it directly.
     */
    SettingsPresenter settingsPresenter;

    @Override
    public void onBackPressed() {
        settingsBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_settings);
        ButterKnife.bind(this);
        // Injection runs before the extras check, so the presenter exists even when the screen
        // finishes right after.
        DaggerSettingsComponent.builder()
                .settingsModule(SettingsModule.builder()
                        .context(this)
                        .view(this)
                        .build())
                .build()
                .inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        eventId = bundle.getString("BUNDLE_EVENT_ID");
        if (TextUtils.isEmpty(eventId)) {
            finish();
            return;
        }
        settingsPresenter.getStreamSettings(eventId);
    }

    @OnClick(R.id.settingsBack)
    public void settingsBack() {
        if (isThereAnyChanges()) {
            showUnsavedDialog();
        } else {
            finish();
        }
    }

    @OnClick(R.id.submitSettings)
    public void submitSettings() {

        ArrayList<String> tags = getTags();
        StreamSettingsModel.Builder builder = StreamSettingsModel.builder()
                .title(streamingTitle.getText().toString())
                .description(streamDescription.getText().toString())
                .publicMode(streamTypeRadioGroup.getCheckedRadioButtonId() == R.id.publicStream);

        // An empty chip list leaves tags unset on the builder instead of sending an empty list.
        if (tags.size() > 0)
            builder.tags(tags);

        settingsPresenter.setStreamSettings(eventId, builder.build());
    }

    private boolean isThereAnyChanges() {
        // The mode check looks at the opposite button, so when the server says public it counts as
        // changed only if private is checked; with no button checked no mode change is reported.
        return streamSettingsResponse != null && (
                !TextUtils.equals(streamingTitle.getText().toString(), streamSettingsResponse.getTitle())
                        || !TextUtils.equals(streamDescription.getText().toString(), streamSettingsResponse.getDesc())
                        || (streamSettingsResponse.isPublicMode() ? streamTypeRadioGroup.getCheckedRadioButtonId() == R.id.privateStream : streamTypeRadioGroup.getCheckedRadioButtonId() == R.id.publicStream)
                        || tagsChanged()
        );
    }

    private void showUnsavedDialog() {
        AppHelper.createDialog(this
                , R.string.save
                , R.string.unsaved_changed
                , R.string.save
                , R.string.dialog_item_cancel
                , (di, i) -> {
                    // Saving does not close the screen here; it closes only when
                    // onSettingsSetSuccessful() is called.
                    submitSettings();
                    di.dismiss();
                }
                , (di, i) -> {
                    // Discards the edits and closes.
                    di.dismiss();
                    finish();
                }).show();
    }

    private boolean tagsChanged() {
        ArrayList<String> tags = getTags();
        // A null server list matches only an empty chip list.
        if (tagRequestModels == null && tags.size() == 0)
            return false;

        if (tagRequestModels == null)
            return true;

        if (getTags().size() != tagRequestModels.size())
            return true;

        // The comparison is order sensitive: server tags [a, b] against chips [b, a] count as
        // changed.
        for (int i = 0; i < tags.size(); i++) {
            if (!tags.get(i).contentEquals(tagRequestModels.get(i).getTag())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showProgress() {
        eventSettingsContainer.setVisibility(View.GONE);
        eventSettingsProgressBar.setVisibility(View.VISIBLE);
        streamTags.hideSuggestions();
    }

    @Override
    public void showData() {
        eventSettingsProgressBar.setVisibility(View.GONE);
        eventSettingsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSettingsRecieved(StreamSettingsResponse streamSettingsResponse) {
        LogUtils.logMessage(TAG, streamSettingsResponse.toString());
        this.streamSettingsResponse = streamSettingsResponse;
        // Blank server values leave the text fields untouched, while the radio group is always
        // set.
        if (!TextUtils.isEmpty(streamSettingsResponse.getTitle()))
            streamingTitle.setText(streamSettingsResponse.getTitle());
        if (!TextUtils.isEmpty(streamSettingsResponse.getDesc()))
            streamDescription.setText(streamSettingsResponse.getDesc());
        streamTypeRadioGroup.check(streamSettingsResponse.isPublicMode() ? R.id.publicStream : R.id.privateStream);
    }

    @Override
    public void onTagsRecieved(List<TagResponseModel> models) {
        // Stored before the chips are queued and becomes the baseline for tagsChanged.
        tagRequestModels = models;
        // forEach needs API 24 (N); older devices take the loop with the same result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            models.forEach(
                    model -> addChip(model)
            );
        } else {
            for (TagResponseModel model : models) {
                addChip(model);
            }
        }
    }

    private void addChip(TagResponseModel model) {
        // post queues the add on the view's UI thread message queue rather than running it
        // immediately.
        streamTags.post(() -> streamTags.addChip(model.getTag(), model.getTag()));
    }

    @Override
    public void onSuggestionTagsReceived(List<SuggestionTags> suggestionTags) {
        List<String> s = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            suggestionTags.forEach(
                    tags -> s.add(tags.getTitle())
            );
        } else {
            for (SuggestionTags tags : suggestionTags) {
                s.add(tags.getTitle());
            }
        }
        // Suggestions are passed by title only, in the order received.
        streamTags.setSuggestions(s);
    }

    @Override
    public void onSettingsSetSuccessful() {
        finish();
    }

    @Override
    public void onSettingsSetSuccessful(StreamSettingsResponse streamSettingsResponse) {
        // Replaces the baseline with the saved values so a later back press does not report them
        // as unsaved.
        this.streamSettingsResponse = streamSettingsResponse;
    }

    @Override
    public void onTagsSetSuccessful() {

    }

    @Override
    public void onError(String errorMessage) {

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onToggleSoftKeyboard(hasFocus);
    }

    public void onToggleSoftKeyboard(boolean focus) {
        // Gaining focus lifts the container by 108 dp; losing focus resets the margin to 0.
        changeMarginOfEditText(focus ? 108 : 0);
    }

    // margin is given in dp
    private void changeMarginOfEditText(int margin) {
        // The cast requires the container's layout params to be RelativeLayout params. The dp
        // value is converted with the display density, so 108 dp at density 2.0 gives 216 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) eventSettingsContainer.getLayoutParams();
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        eventSettingsContainer.setLayoutParams(layoutParams);
        eventSettingsContainer.invalidate();
    }

    private ArrayList<String> getTags() {
        // Labels of the chips in the input, in chip order; empty when there are no chips.
        ArrayList<String> strings = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            streamTags.getSelectedChipList().forEach(
                    chip -> strings.add(chip.getLabel())
            );
        } else {
            for (ChipInterface chip : streamTags.getSelectedChipList()) {
                strings.add(chip.getLabel());
            }
        }
        return strings;
    }

}
