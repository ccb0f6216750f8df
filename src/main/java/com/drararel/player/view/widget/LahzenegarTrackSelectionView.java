/*
 * Shows one renderer's tracks from a DefaultTrackSelector as a vertical single-choice list, with
 * an automatic row first, and turns clicks into a pending renderer-disabled flag and selection
 * override. The factories find the view inside an inflated dialog layout, set the listener, the
 * audio-only flag and optionally the player widget, then call init. init rebuilds every row in
 * updateViews and marks the current choice in updateViewStates. ComponentListener handles each
 * click by unchecking the previous row and checking the new one before onClick changes the pending
 * state. Nothing reaches the selector until applySelection runs, which the dialog's OK button
 * triggers; cancel drops the pending state.
 */
package com.drararel.player.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.drararel.lahzenegar.player.R;
import com.drararel.player.service.LahzenegarTrackNameProvider;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.Utils;


/**
 * Every row and divider is a direct child of this LinearLayout, which is why updateViews can clear
 * all children before rebuilding.
 */
public class LahzenegarTrackSelectionView extends LinearLayout {

    private final String TAG = getClass().getSimpleName();
    /**
     * When true, applySelection only calls onAudioOnly and leaves the selector parameters as they
     * are; clicking the automatic row or any track row sets it back to false.
     */
    private boolean isAudioOnly = false;

    /**
     * Factory method for creating a {@link AlertDialog} that contains a
     * {@link LahzenegarTrackSelectionView}.
     *
     * @param context           The context of the dialog, which is typically the player's context.
     * @param title             The title for the dialog.
     * @param trackSelector     A {@link DefaultTrackSelector} which created.
     * @param rendererIndex     The index of the renderer.
     * @return The dialog.
     */
    public static AlertDialog getDialog(Activity context, CharSequence title, DefaultTrackSelector trackSelector, TrackSelectionListener trackSelectionListener,
                                        boolean isAudioOnly, int rendererIndex) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Inflating with the builder's context gives the view the dialog's theme; the root is null
        // because the dialog supplies the parent later.
        View dialogView = LayoutInflater.from(dialogBuilder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);
        // init runs here, so the rows show the selector's mapped track info as it is when the
        // dialog is created, not when it is shown.
        LahzenegarTrackSelectionView trackSelectionView = getSelectionView(dialogView, trackSelector, trackSelectionListener, isAudioOnly, rendererIndex);
        dialogBuilder.setTitle(title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    trackSelectionView.applySelection();
                })
                .setNegativeButton(android.R.string.cancel, null);
        // The negative button has a null listener, so cancel dismisses the dialog and throws away
        // whatever the user clicked.
        return dialogBuilder.create();
    }

    /**
     * Factory method to get TrackSelectionView
     *
     * @param dialogView        dialog view which wrapped TrackSelectionView
     * @param trackSelector     A {@link DefaultTrackSelector} which created.
     * @param rendererIndex     The index of the renderer.
     * @return trackSelectionView.
     */
    public static LahzenegarTrackSelectionView getSelectionView(View dialogView, DefaultTrackSelector trackSelector, TrackSelectionListener trackSelectionListener,
                                                                boolean isAudioOnly, int rendererIndex) {
        // findViewById returns null if the layout has no view with this id, and the next call
        // would then throw a NullPointerException.
        LahzenegarTrackSelectionView trackSelectionView = (LahzenegarTrackSelectionView) dialogView.findViewById(R.id.exo_track_selection_view);
        trackSelectionView.setTrackSelectionListener(trackSelectionListener);
        trackSelectionView.setAudioOnly(isAudioOnly);
        // init must come last, because updateViewStates reads the audio-only flag that was just
        // set.
        trackSelectionView.init(trackSelector, rendererIndex);
        return trackSelectionView;
    }

    /**
     * Factory method to get TrackSelectionView
     *
     * @param dialogView        dialog view which wrapped TrackSelectionView
     * @return trackSelectionView.
     */
    public static LahzenegarTrackSelectionView getSelectionView(View dialogView, LahzenegarPlayerWidget lahzenegarPlayerWidget, View.OnClickListener trackListener) {
        LahzenegarTrackSelectionView trackSelectionView = (LahzenegarTrackSelectionView) dialogView.findViewById(R.id.exo_track_selection_view);
        trackSelectionView.setTrackSelectionListener(lahzenegarPlayerWidget.getTrackListener());
        trackSelectionView.setAudioOnly(lahzenegarPlayerWidget.isAudioOnly());
        trackSelectionView.setTrackListener(trackListener);
        // The widget is set before init, so the automatic label built during init has the
        // quality text.
        trackSelectionView.setLahzenegarPlayerWidget(lahzenegarPlayerWidget);
        // Always renderer index 0 of the widget's selector.
        trackSelectionView.init(lahzenegarPlayerWidget.getTrackSelector(), 0);
        return trackSelectionView;
    }

    /**
     * Precondition: removedTrack occurs exactly once in tracks, because the result is one element
     * shorter. For example, tracks {0,2,3} with removedTrack 2 gives {0,3}; trackView calls it
     * only after containsTrack has returned true.
     */
    private static int[] getTracksRemoving(int[] tracks, int removedTrack) {
        int[] newTrackIndices = new int[tracks.length - 1];
        int trackCount = 0;
        for (int track : tracks) {
            if (track != removedTrack) {
                newTrackIndices[trackCount++] = track;
            }
        }
        return newTrackIndices;
    }

    /**
     * Resolved once from the theme in the constructor; it is 0 when the theme has no such
     * attribute.
     */
    private final int selectableItemBackgroundResourceId;

    private LahzenegarCheckedTextView defaultView;
    private LahzenegarCheckedTextView automaticChecked;
    /**
     * Indexed [groupIndex][trackIndex]. An entry stays null when its track has an empty name, so
     * readers must skip nulls.
     */
    private LahzenegarCheckedTextView[][] trackViews;
    private View.OnClickListener componentListener;
    private View.OnClickListener trackListener;

    private DefaultTrackSelector trackSelector;
    private int rendererIndex;
    private TrackSelectionListener trackSelectionListener;

    private LayoutInflater inflater;
    private TrackNameProvider trackNameProvider;
    private TrackGroupArray trackGroups;
    /**
     * isDisabled and override hold the pending choice. updateViews loads them from the selector
     * parameters, clicks change them, and applySelection writes them back.
     */
    private boolean isDisabled;
    private DefaultTrackSelector.SelectionOverride override;

    private Object tag;
    private LahzenegarPlayerWidget lahzenegarPlayerWidget;
    /**
     * The row currently shown as checked. ComponentListener toggles it before checking the clicked
     * row, which keeps the list single-choice.
     */
    private LahzenegarCheckedTextView prevChecked;

    /**
     * @param context The context.
     */
    public LahzenegarTrackSelectionView(Context context) {
        this(context, null);
    }

    /**
     * @param context The context.
     * @param attrs   The attributes in the XML tag that is inflating the view.
     */
    public LahzenegarTrackSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context The context.
     * @param attrs   The attributes in the XML tag that is inflating the view.
     * @param style   An attribute in the current theme that supplies default values for the view.
     */
    @SuppressWarnings("ResourceType")
    public LahzenegarTrackSelectionView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // A one-element attribute array, so index 0 in the next lines refers to
        // selectableItemBackground; the TypedArray is recycled right after it is read.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr
                .selectableItemBackground});
        inflater = LayoutInflater.from(context);
        selectableItemBackgroundResourceId = attributes.getResourceId(0, 0);
        attributes.recycle();
        componentListener = new ComponentListener();
        trackNameProvider = new LahzenegarTrackNameProvider();
    }

    /**
     * Disable audio renderer then audio player mode has been switched
     */
    private void audioOnlyView() {
        isAudioOnly = true;
    }

    private LahzenegarCheckedTextView createCheckedTextView(String title, Object tag) {
        return createCheckedTextView(title, tag, 0, 0, 0, 0);
    }

    private LahzenegarCheckedTextView createCheckedTextView(String title, Object tag, int topOffset, int bottomOffset, int topMargin, int bottomMargin) {
        // attachToRoot is false, so the row gets LinearLayout params from this parent, which makes
        // the cast on the layout params valid.
        LahzenegarCheckedTextView lahzenegarCheckedTextView = (LahzenegarCheckedTextView) inflater.inflate(
                R.layout.simple_list_item_single_choice, this, false);
        lahzenegarCheckedTextView.setBackgroundResource(selectableItemBackgroundResourceId);
        lahzenegarCheckedTextView.setText(title);
        lahzenegarCheckedTextView.setFocusable(true);
        lahzenegarCheckedTextView.setTag(tag);
        lahzenegarCheckedTextView.setOnClickListener(componentListener);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) lahzenegarCheckedTextView.getLayoutParams();
        // A bottom or top margin of zero or less falls back to 8dp or 12dp. updateViews passes 0
        // for every row except a group's last, so those rows get 8dp and the last row gets 16dp.
        layoutParams.bottomMargin = bottomMargin <= 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, getContext().getResources().getDisplayMetrics()) : bottomMargin;
        layoutParams.topMargin = topMargin <= 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, getContext().getResources().getDisplayMetrics()) : topMargin;
        // The right margin is always 16dp, whatever the caller passes.
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getContext().getResources().getDisplayMetrics());
        lahzenegarCheckedTextView.setLayoutParams(layoutParams);
        lahzenegarCheckedTextView.invalidate();
        return lahzenegarCheckedTextView;
    }

    /**
     * Called when a {@link LahzenegarCheckedTextView} is clicked.
     */
    private void onClick(LahzenegarCheckedTextView view) {
        // Rows are matched by identity against the stored instances; any other row is a track row
        // tagged with a Pair.
        if (view == defaultView) {
            audioOnlyView();
        } else if (view == automaticChecked) {
            // Choosing automatic clears both the disabled flag and the override, so applySelection
            // will enable the renderer and clear its overrides.
            isAudioOnly = false;
            isDisabled = false;
            override = null;
        } else {
            trackView(view);
        }
    }

    private void trackView(LahzenegarCheckedTextView view) {
        isAudioOnly = false;
        isDisabled = false;
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
        int groupIndex = tag.first;
        int trackIndex = tag.second;
        // Without an override, or when the override is on a different group, the click starts a
        // fresh single-track override. For example, an override on group 1 with tracks {2}, then a
        // click on (0,3), gives group 0 with track 3.
        if (override == null || override.groupIndex != groupIndex) {
            override = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
        } else {
            // The group being modified is currently overridden.
            int overrideType = override.length;
            int[] tracks = override.tracks;
            DefaultTrackSelector.SelectionOverride newOverride;
            if (override.containsTrack(trackIndex)) {
                // Remove the track from the override.
                if (overrideType == 1) {
                    // This is the last enabled track for this group, so disable the renderer.
                    override = null;
                    isDisabled = true;
                } else {
                    // The override contains other tracks from the group.
                    tracks = getTracksRemoving(tracks, trackIndex);
                    newOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
                    override = newOverride;
                }
            } else {
                // The list is single-choice, so another track of the group replaces the override.
                override = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            }
        }
    }

    // Internal methods.

    private void updateViewStates() {
        // In audio-only mode only defaultView is marked; if it was never set, no row is checked.
        if (isAudioOnly) {
            if (defaultView == null) return;
            defaultView.setChecked(true);
            prevChecked = defaultView;
        } else {

            // Automatic is checked only when the renderer is enabled and there is no override.
            automaticChecked.setChecked(!isDisabled && override == null);
            if (automaticChecked.isChecked()) {
                prevChecked = automaticChecked;
            } else {
                for (int i = 0; i < trackViews.length; i++) {
                    LahzenegarCheckedTextView[] lahzenegarCheckedTextViews = trackViews[i];
                    int qualCount = lahzenegarCheckedTextViews.length;
                    for (int j = 0; j < qualCount; j++) {
                        // Tracks without a name have no view
                        if (lahzenegarCheckedTextViews[j] == null) {
                            continue;
                        }
                        // j is the track index inside group i, the same index stored in the row's
                        // Pair tag.
                        lahzenegarCheckedTextViews[j].setChecked(override != null && override.groupIndex == i
                                && override.containsTrack(j));
                        if (lahzenegarCheckedTextViews[j].isChecked()) {
                            prevChecked = lahzenegarCheckedTextViews[j];
                            // Pushing i and j to their bounds ends both loops at the first checked
                            // row, so prevChecked points to that row.
                            i = trackViews.length;
                            j = qualCount;
                        }
                    }
                }
            }

        }

    }

    private void addDefaultView(int topMargin) {
        String quality="";
        // With a widget, the automatic label shows the widget's current video quality in
        // parentheses; without one it shows only the plain word. Three spaces are added in front
        // of either label.
        if (lahzenegarPlayerWidget != null) {
            quality = String.format("اتوماتیک (%s)", lahzenegarPlayerWidget.getVideoQuality());
        }else {
            quality="اتوماتیک";
        }
        LogUtils.logMessage(TAG,"quality= "+quality);
        automaticChecked =
                createCheckedTextView("   "+quality, "AUTOMATIC",0,0,topMargin,0);
        // Added before any track row, so the automatic row is always the first child.
        addView(automaticChecked);
    }

    private void updateViews() {
        // Remove previous tracks views
        for (int i = getChildCount() - 1; i >= 0; i--) {
            removeViewAt(i);
        }

        // getCurrentMappedTrackInfo is null until the selector has made a selection. In that case
        // the view stays empty and trackViews keeps its previous contents.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();

        if (trackSelector!=null&&trackInfo!=null) {

            trackGroups = trackInfo.getTrackGroups(rendererIndex);
            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
            // Loading the pending state from the live parameters makes the list open on the
            // current choice and makes OK with no clicks leave it unchanged.
            isDisabled = parameters.getRendererDisabled(rendererIndex);
            override = parameters.getSelectionOverride(rendererIndex, trackGroups);
            trackViews = new LahzenegarCheckedTextView[trackGroups.length][];

            // The same 16dp value is the top margin of the automatic row and the bottom margin of
            // each group's last row.
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getContext().getResources().getDisplayMetrics());
            addDefaultView(bottomMargin);
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                TrackGroup group = trackGroups.get(groupIndex);
                trackViews[groupIndex] = new LahzenegarCheckedTextView[group.length];
                for (int j = 0; j < group.length; j++) {
                    // One divider goes before each group that has tracks; a group of length 0 gets
                    // no divider and an empty row array.
                    if (j == 0) {
                        addView(inflater.inflate(com.google.android.exoplayer2.ui.R.layout.exo_list_divider, this, false));
                    }
                    CharSequence trackName = trackNameProvider.getTrackName(group.getFormat(j));
                    if (!TextUtils.isEmpty(trackName)) {
                        // The Pair(groupIndex, j) tag is what trackView reads back to build the
                        // override.
                        LahzenegarCheckedTextView trackView = createCheckedTextView(trackName.toString(), Pair.create(groupIndex, j), 0, 0, 0, j == group.length - 1 ? bottomMargin : 0);
                        trackViews[groupIndex][j] = trackView;
                        addView(trackView);
                        Utils.setRippleBackground(trackView);
                    }
                }
            }
            // Runs only after every row exists, because it walks trackViews.
            updateViewStates();

        }
    }

    /**
     * Notifies the listener first, then updates the selector unless in audio-only mode. That
     * update needs init to have been called with a non-null selector.
     */
    public void applySelection() {
        if (trackSelectionListener != null) {
            if (isAudioOnly) {
                trackSelectionListener.onAudioOnly();
            } else {
                trackSelectionListener.onTrackChanged();
            }
        }
        if (!isAudioOnly) {
            DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
            // The disabled flag is always written, so a renderer disabled by removing its last
            // track stays disabled, and picking automatic or a track enables it again.
            builder.setRendererDisabled(rendererIndex, isDisabled);
            if (override != null) {
                builder.setSelectionOverride(rendererIndex, trackGroups, override);
            } else {
                builder.clearSelectionOverrides(rendererIndex);
            }
            trackSelector.setParameters(builder);
        }
    }

    // Public API.

    /**
     * Shows the selection views for the specified renderer.
     *
     * @param trackSelector A {@link DefaultTrackSelector} which created.
     * @param rendererIndex The index of the renderer.
     */
    public void init(DefaultTrackSelector trackSelector, int rendererIndex) {
        this.rendererIndex = rendererIndex;
        this.trackSelector = trackSelector;
        updateViews();
    }

    public boolean isTracksAvailable() {
        boolean isTracksAvailable = false;
        if (trackViews!=null&&trackViews.length>0) {
            // True only when the first group has more than one slot. Slots for nameless tracks
            // count as well, because the array length includes the null entries.
            isTracksAvailable=trackViews[0].length > 1;
        }
        return isTracksAvailable;
    }

    public int numberOfTracks() {
        // Counts the slots of the first group, nameless ones included; it throws if updateViews
        // has not filled trackViews or there are no groups.
        return trackViews[0].length;
    }

    /**
     * Set true if audio only mode selected
     * @param audioOnly
     */
    public void setAudioOnly(boolean audioOnly) {
        isAudioOnly = audioOnly;
    }

    public void setLahzenegarPlayerWidget(LahzenegarPlayerWidget lahzenegarPlayerWidget) {
        this.lahzenegarPlayerWidget = lahzenegarPlayerWidget;
    }

    public void setTrackListener(View.OnClickListener trackListener) {
        this.trackListener = trackListener;
    }

    public void setTrackNameProvider(TrackNameProvider trackNameProvider) {
        this.trackNameProvider = trackNameProvider;
        // Rebuilds at once, which reloads isDisabled and override from the selector and discards
        // pending clicks, but keeps the audio-only flag.
        updateViews();
    }

    public void setTrackSelectionListener(TrackSelectionListener trackSelectionListener) {
        this.trackSelectionListener = trackSelectionListener;
    }

    private class ComponentListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // The previous row is unchecked before the clicked row is toggled, so the view's check
            // state is updated before onClick changes the pending selection.
            if (prevChecked != null) {
                prevChecked.toggle();
            }
            prevChecked=  (LahzenegarCheckedTextView) view;
            ((CheckedTextView) view).toggle();
            LahzenegarTrackSelectionView.this.onClick((LahzenegarCheckedTextView) view);
            // The external listener runs last, after the pending state already reflects the click.
            if (trackListener!=null) {
                trackListener.onClick(view);
            }
        }
    }

    /**
     * applySelection calls exactly one of these methods each time it runs, as long as a listener
     * is set.
     */
    public interface TrackSelectionListener {
        void onAudioOnly();

        void onTrackChanged();
    }

}
