package com.drararel.lahzenegar.stream2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shrinks one side so the area inside the padding matches the target width /
 * height ratio.
 */
public final class AspectFrameLayout extends FrameLayout {

    private static final String TAG = "AFL";
    private double mTargetAspect = -1.0;        // not set yet

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the desired aspect ratio.  Value is width / height.
     */
    public void setAspectRatio(double aspectRatio) {
        // Zero is accepted here, but onMeasure applies the ratio only when it is above zero, so
        // zero acts like "not set".
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }

        // Relayout happens only on a real change, so repeated calls with the same ratio cost
        // nothing.
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Target aspect ratio will be < 0 if it hasn't been set yet.
        if (mTargetAspect > 0) {
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Space available inside the padding.
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizontalPadding;
            initialHeight -= verticalPadding;

            // Example: 1000x500 inside the padding with a target of 16/9 (1.778) gives a view
            // ratio of 2.0 and a difference of about -0.11, so the width becomes 500 * 1.778 =
            // 888.
            double viewAspectRatio = (double) initialWidth / initialHeight;
            double aspectDifference = mTargetAspect / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) < 0.01) {
                // We're very close already.  We don't want to risk unnecessary
                // change via rounding errors.
            } else {
                if (aspectDifference > 0) {
                    // limited by narrow width; restrict height
                    initialHeight = (int) (initialWidth / mTargetAspect);
                } else {
                    // limited by short height; restrict width
                    initialWidth = (int) (initialHeight * mTargetAspect);
                }
                // Measure specs include padding, so it is added back after fitting the inner area.
                initialWidth += horizontalPadding;
                initialHeight += verticalPadding;
                // EXACTLY forces FrameLayout to use the fitted size rather than the parent's
                // limits.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
