/*
 * A callback with a single method that asks the implementer to open a track selection view.
 */
package com.drararel.player.view.widget.player;

public interface LahzenegarTrackListener {

    void openTrackSelectionView();
}
