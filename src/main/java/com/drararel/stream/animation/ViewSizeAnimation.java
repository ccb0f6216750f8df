/*
 * Each frame writes interpolated sizes into the view's existing layout params and requests a
 * layout so the parent measures the view again. The constructor takes the end value before the
 * start value for each dimension.
 */
package com.drararel.stream.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the layout height and width of a view from start to end values.
 * A dimension whose start and end values are equal is left untouched.
 */

public class ViewSizeAnimation extends Animation {
    private final String tag = getClass().getSimpleName();

    private View view;
    private int startHeight, endHeight;
    private int startWidth, endWidth;


    /**
     * Argument order is end before start: (view, 400, 100, 200, 200) grows the height from 100 to
     * 400 and leaves the width alone, because its start and end are both 200.
     */
    public ViewSizeAnimation(View view, int endHeight, int startHeight, int endWidth, int startWidth) {
        this.view = view;
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.startWidth = startWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The int cast truncates toward zero, e.g. halfway from 100 to 401 is 250.5, which is
        // stored as 250. getLayoutParams must be non-null whenever a dimension changes.
        int buff = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        int buff2 = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
        if (startHeight != endHeight)
            view.getLayoutParams().height = buff;
        if (startWidth != endWidth)
            view.getLayoutParams().width = buff2;
        view.requestLayout();
    }


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }


}
