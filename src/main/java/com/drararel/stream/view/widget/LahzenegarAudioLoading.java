/*
 * Draws an endless pulse: an inner circle from the circle_loading layout changes size while fading
 * in, then reverses its size change while fading out. The constructor builds two AnimationSets,
 * each pairing a size animation with an alpha animation. Each set's listener starts the other set
 * when it ends, so the cycle runs with no outside driver once construction finishes.
 */
package com.drararel.stream.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.drararel.stream.R;
import com.drararel.stream.animation.ViewAlphaAnimation;
import com.drararel.stream.animation.ViewSizeAnimation;

public class LahzenegarAudioLoading extends FrameLayout {

    /**
     * Every animation targets this view. If circle_loading has no innerCircle, findViewById
     * returns null and the startAnimation call below throws a NullPointerException.
     */
    private View innerCircle;

    public LahzenegarAudioLoading(Context context) {
        this(context, null);
    }

    public LahzenegarAudioLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LahzenegarAudioLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.circle_loading, this);
        this.innerCircle = findViewById(R.id.innerCircle);

        // First Animation
        final ViewSizeAnimation sizeAnimation1 = new ViewSizeAnimation(
                innerCircle,
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize)
        );
        // The size and alpha animations of each set all last 500 ms, so one half of the pulse
        // takes 500 ms and a full out-and-back cycle takes 1000 ms.
        sizeAnimation1.setDuration(500);
        sizeAnimation1.setInterpolator(context, android.R.interpolator.accelerate_decelerate);

        ViewAlphaAnimation alphaAnimation1 = new ViewAlphaAnimation(0, 1, innerCircle);
        alphaAnimation1.setDuration(500);
        alphaAnimation1.setInterpolator(context, android.R.interpolator.accelerate_decelerate);

        // Second Animation
        final ViewSizeAnimation sizeAnimation2 = new ViewSizeAnimation(
                innerCircle,
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize),
                (int) getResources().getDimension(R.dimen.innerCircleStartSize),
                (int) getResources().getDimension(R.dimen.innerCircleTargetSize)
        );
        sizeAnimation2.setDuration(500);
        sizeAnimation2.setInterpolator(context, android.R.interpolator.accelerate_decelerate);

        ViewAlphaAnimation alphaAnimation2 = new ViewAlphaAnimation(1, 0, innerCircle);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setInterpolator(context, android.R.interpolator.accelerate_decelerate);

        // Set 1 runs the size change with a fade from 0 to 1. Set 2 runs the same two dimension
        // resources in swapped order with a fade from 1 to 0, so the circle appears one way and
        // vanishes the other.
        final AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.addAnimation(sizeAnimation1);
        animationSet1.addAnimation(alphaAnimation1);

        final AnimationSet animationSet2 = new AnimationSet(true);
        animationSet2.addAnimation(sizeAnimation2);
        animationSet2.addAnimation(alphaAnimation2);

        // Only set 1 is started here. Both listeners are attached before the constructor returns,
        // so they are in place by the time set 1 ends and hands off to set 2.
        innerCircle.startAnimation(animationSet1);

        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting set 1 closes the loop, and nothing in this class stops the cycle.
                innerCircle.startAnimation(animationSet1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                innerCircle.startAnimation(animationSet2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
