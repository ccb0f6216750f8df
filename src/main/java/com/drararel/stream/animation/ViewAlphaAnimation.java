/*
 * Fades a view by setting its alpha directly on each frame, interpolating linearly between the
 * given from and to values, and requests a layout after each change.
 */
package com.drararel.stream.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAlphaAnimation extends Animation {
    private float from;
    private float to;
    private View view;


    public ViewAlphaAnimation(float from, float to, View view) {
        this.from = from;
        this.to = to;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend, e.g. from 0 to 1 at interpolatedTime 0.25 gives alpha 0.25, and from 1 to
        // 0 at the same time gives 0.75.
        float alpha = from + (to - from) * interpolatedTime;
        view.setAlpha(alpha);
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
