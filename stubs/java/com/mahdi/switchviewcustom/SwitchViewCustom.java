// Stand-in for the SwitchViewCustom library (com.mahdi.switchviewcustom, not served by any
// registry): a switch drawn as a rounded track with a round thumb that stops at one of three
// positions (0, 1, 2; the stream screens use 0 back camera, 1 front camera, 2 audio). Each tap
// moves the thumb to the next position (after 2 back to 0) and reports the new state.
package com.mahdi.switchviewcustom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchViewCustom extends View {

    public interface OnStateChangeListener {
        void onStatechange(int state);
    }

    private static final int STATES = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnStateChangeListener listener;
    private int state;
    private float thumbPosition;

    public SwitchViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66000000);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnStateChangeLisener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        float step = (getWidth() - 2 * radius) / (STATES - 1);
        canvas.drawCircle(radius + step * thumbPosition, radius, radius * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        int newState = (state + 1) % STATES;
        ValueAnimator animator = ValueAnimator.ofFloat(state, newState).setDuration(200);
        animator.addUpdateListener(a -> {
            thumbPosition = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        state = newState;
        if (listener != null) {
            listener.onStatechange(state);
        }
        return true;
    }
}
