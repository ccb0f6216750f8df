package com.drararel.lahzenegar.keyboard;

/**
 * Interface to receive keyboard height notifications.
 */
public interface KeyboardHeightListener {
    /**
     * Called when the keyboard height has changed.
     *
     * @param height keyboard height.
     * @param orientation {@link android.content.res.Configuration#ORIENTATION_PORTRAIT} or {@link android.content.res.Configuration#ORIENTATION_LANDSCAPE}.
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
