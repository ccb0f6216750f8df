/*
 * Fades a view by setting its alpha on each animation frame, moving linearly between the two alpha
 * values given to the constructor.
 */
package com.drararel.player.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AlphaAnimation extends Animation {
    private float        startAlpha;
    private float        endAlpha;
    private View         view;

    public AlphaAnimation(float startAlpha, float endAlpha, View view) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Despite its name this holds the current alpha, not a difference: with startAlpha 0,
        // endAlpha 1 and interpolatedTime 0.25 it is 0 + 1 × 0.25 = 0.25.
        float alphaDifference = startAlpha + ((endAlpha- startAlpha) * interpolatedTime);
        view.setAlpha(alphaDifference);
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
