package com.drararel.lahzenegar.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer, like the framework SlidingDrawer, that opens from any edge: android:gravity picks
 * the edge it hangs from (top, the default, bottom, left or right). Its two children are named by
 * android:handle and android:content (without them, the first child is the handle and the second
 * the content). Closed, only the handle shows, at that edge; a tap on the handle slides the
 * content out from the edge with the handle riding on its far side, and a second tap slides it
 * back.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int ANIMATION_DURATION = 300;

    private int handleId;
    private int contentId;
    private boolean vertical;
    private boolean fromEnd;
    private View handle;
    private View content;
    private float openFraction;
    private ValueAnimator animator;

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = attrs.getAttributeIntValue(ANDROID_NS, "gravity", Gravity.TOP);
        vertical = (gravity & Gravity.VERTICAL_GRAVITY_MASK) != 0;
        fromEnd = vertical ? (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        handleId = attrs.getAttributeResourceValue(ANDROID_NS, "handle", 0);
        contentId = attrs.getAttributeResourceValue(ANDROID_NS, "content", 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handle = handleId != 0 ? findViewById(handleId) : getChildAt(0);
        content = contentId != 0 ? findViewById(contentId) : getChildAt(1);
        handle.setOnClickListener(v -> animateTo(openFraction < 1 ? 1 : 0));
    }

    public void close() {
        if (animator != null) {
            animator.cancel();
        }
        openFraction = 0;
        requestLayout();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(openFraction, target).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> {
            openFraction = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        // The content takes the drawer's whole size less the handle's side.
        if (vertical) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - handle.getMeasuredHeight(), MeasureSpec.EXACTLY));
        } else {
            content.measure(MeasureSpec.makeMeasureSpec(width - handle.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();
        if (vertical) {
            int contentHeight = content.getMeasuredHeight();
            int shown = (int) (contentHeight * openFraction);
            // shown: how far the content has slid out from the drawer's edge.
            int contentBottom = fromEnd ? height - shown + contentHeight : shown;
            int handleTop = fromEnd ? height - shown - handleHeight : shown;
            content.layout(0, contentBottom - contentHeight, width, contentBottom);
            int handleLeft = (width - handleWidth) / 2;
            handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
        } else {
            int contentWidth = content.getMeasuredWidth();
            int shown = (int) (contentWidth * openFraction);
            int contentRight = fromEnd ? width - shown + contentWidth : shown;
            int handleLeft = fromEnd ? width - shown - handleWidth : shown;
            content.layout(contentRight - contentWidth, 0, contentRight, height);
            int handleTop = (height - handleHeight) / 2;
            handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
        }
    }
}
