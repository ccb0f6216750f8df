package com.drararel.lahzenegar.player.chat;

import android.graphics.Rect;
import android.view.View;

/**
 * Watches the soft keyboard from the layout passes of a root view: the keyboard counts as shown
 * while it covers more than a quarter of the window. When it goes away (for example closed with
 * the back key), the focused view under the root loses its focus, so a chat input drops its
 * editing look.
 */
public class KeyboardVisibilityWatcher {

    private View root;
    private boolean keyboardVisible;

    public KeyboardVisibilityWatcher(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    private void onLayout() {
        Rect visibleFrame = new Rect();
        root.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = root.getRootView().getHeight();
        boolean visible = windowHeight - visibleFrame.bottom > windowHeight / 4;
        if (keyboardVisible && !visible && root.findFocus() != null) {
            root.findFocus().clearFocus();
        }
        keyboardVisible = visible;
    }
}
