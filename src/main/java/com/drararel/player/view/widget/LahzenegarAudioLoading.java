/*
 * Pulses the inner circle of a ring without end. One animation set grows it while fading it in,
 * and another shrinks it back while fading it out. When either set ends, its listener starts the
 * other set. The constructor attaches both listeners before it starts the grow set, so the loop
 * begins as soon as the view is built.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.drararel.lahzenegar.player.R;
import com.drararel.player.animation.AlphaAnimation;
import com.drararel.player.animation.ResizeAnimation;

/**
 * This view animates circle-border view and it's subview.
 * First scale up the inner circle and after, animation scale down the inner circle view.
 */
public class LahzenegarAudioLoading extends FrameLayout {

    /**
     * Length of each half of the pulse. With both halves at 500 ms, one full grow-and-shrink cycle
     * takes 1000 ms.
     */
    public static final int DURATION_MILLIS = 500;
    /**
     * Looked up from the inflated layout, so the circle_loading layout must contain an innerCircle
     * view, or the animations below get a null target.
     */
    private View innerCircle;

    public LahzenegarAudioLoading(@NonNull Context context) {
        this(context, null);
    }

    public LahzenegarAudioLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LahzenegarAudioLoading(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate layout
        inflate(context, R.layout.circle_loading, LahzenegarAudioLoading.this);
        // Size arguments are pixel values from dimension resources, truncated to int. The shrink
        // phase passes the same two sizes in swapped positions, so it plays the grow phase in
        // reverse.
        innerCircle = findViewById(R.id.innerCircle);
        // target view to scale up
        ResizeAnimation scaleUpResizeAnimation = new ResizeAnimation(
                innerCircle,
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize));
        scaleUpResizeAnimation.setDuration(DURATION_MILLIS);
        scaleUpResizeAnimation.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
        // target view to fade up
        AlphaAnimation scaleUpAlphaAnimation = new AlphaAnimation(0f, 1f, innerCircle);
        scaleUpAlphaAnimation.setDuration(DURATION_MILLIS);
        scaleUpAlphaAnimation.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
        // target view to scale down
        ResizeAnimation scaleDownResizeAnimation = new ResizeAnimation(
                innerCircle,
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize));
        scaleDownResizeAnimation.setDuration(DURATION_MILLIS);
        scaleDownResizeAnimation.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
        // target view to fade down
        AlphaAnimation scaleDownAlphaAnimation = new AlphaAnimation(1f, 0f, innerCircle);
        scaleDownAlphaAnimation.setDuration(DURATION_MILLIS);
        scaleDownAlphaAnimation.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
        // add animations to set
        final AnimationSet innerCircleScaleUpAnimationSet = new AnimationSet(true);
        innerCircleScaleUpAnimationSet.addAnimation(scaleUpResizeAnimation);
        innerCircleScaleUpAnimationSet.addAnimation(scaleUpAlphaAnimation);
        final AnimationSet innerCircleScaleDownAnimationSet = new AnimationSet(true);
        innerCircleScaleDownAnimationSet.addAnimation(scaleDownResizeAnimation);
        innerCircleScaleDownAnimationSet.addAnimation(scaleDownAlphaAnimation);
        // listener of down animation set
        innerCircleScaleDownAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // End of the shrink phase hands control back to the grow phase. Together with the
                // other listener this forms the loop, and this class contains no end condition for
                // it.
                innerCircle.startAnimation(innerCircleScaleUpAnimationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // listener of up animation set
        innerCircleScaleUpAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // End of the grow phase starts the shrink phase on the same view.
                innerCircle.startAnimation(innerCircleScaleDownAnimationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // start scale up animation set
        innerCircle.startAnimation(innerCircleScaleUpAnimationSet);
    }
}
