/*
 * Animates a view's layout height and width from start sizes to target sizes by rewriting its
 * layout params on each frame and then requesting a new layout.
 */
package com.drararel.player.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private final String TAG = getClass().getSimpleName();

    private View view;
    private int startWidth;
    private int startHeight;
    private int targetWidth;
    private int targetHeight;

    /**
     * Arguments come target before start for each dimension, height pair first and width pair
     * second, so swapping a pair runs that dimension backwards.
     */
    public ResizeAnimation(View view, int targetHeight, int startHeight, int targetWidth, int startWidth) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.startHeight = startHeight;
        this.startWidth = startWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation truncated by the int cast: a height going from 100 to 301 at time
        // 0.5 gives 250.5, which is stored as 250.
        int newHeight = (int) ((startHeight + (targetHeight - startHeight) * interpolatedTime));
        int newWidth = (int) ((startWidth + (targetWidth - startWidth) * interpolatedTime));

        // Only a dimension whose start and target differ is written, so an unchanged one keeps
        // whatever layout param value the view already had.
        if (startHeight != targetHeight) view.getLayoutParams().height = newHeight;
        if (startWidth != targetWidth) view.getLayoutParams().width = newWidth;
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
