/*
 * Measures the soft keyboard height using an invisible PopupWindow that is zero pixels wide, full
 * height and set to resize for input. On every global layout pass of the popup's content, it
 * subtracts the bottom of the visible display frame from the screen height and reports the
 * difference with the current orientation to the listener. Callers must call show() once the
 * activity's content view is attached and register a listener with setListener. close() drops the
 * listener and dismisses the popup.
 */
package com.drararel.lahzenegar.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.drararel.lahzenegar.R;

public class KeyboardHeightProvider extends PopupWindow {
    private Activity activity;
    private View parentView;
    private View popupView;
    private KeyboardHeightListener listener;

    /**
     * Last non-zero height seen in each orientation; a zero reading is reported without
     * overwriting either field.
     */
    private int portraitHeight;
    private int landscapeHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(this.popupView);

        // ADJUST_RESIZE shrinks the popup when the keyboard opens, which is what moves the visible
        // frame's bottom; INPUT_METHOD_NEEDED makes the popup's window work with the input method.
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from taking horizontal space, and full height lets its
        // visible frame track the whole screen height.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    checkKeyboardHeight();
                }
            }
        });
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(height, orientation);
        }
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void checkKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();
        // Example: a screen height of 1920 with a frame bottom of 1100 reports 820; with the
        // keyboard closed the bottom is 1920 and 0 is reported.
        int keyboardHeight = screenSize.y - (rect.bottom);

        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.portraitHeight = keyboardHeight;
            notifyKeyboardHeightChanged(portraitHeight, orientation);
        } else {
            this.landscapeHeight = keyboardHeight;
            notifyKeyboardHeightChanged(landscapeHeight, orientation);
        }
    }

    public void show() {
        // Does nothing if the popup is already showing or the parent has no window token yet, so a
        // call made before the activity is attached has to be repeated later.
        if (!isShowing() && parentView.getWindowToken() != null){
            // A transparent background drawable (color 0) keeps the popup invisible.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void close() {
        // The listener is cleared before dismissing, so any layout pass during dismissal reports
        // nothing.
        this.listener = null;
        dismiss();
    }
}
