/*
 * A loading indicator built as a FrameLayout that inflates lahze_loading_main into itself. It
 * tints its minute, hour and circle images with colors from the loading styleable and starts
 * rotation animations on the minute and hour images, all from the constructors.
 */
package com.drararel.lahzenegar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LahzeLoading extends FrameLayout {
    private ImageView hoursView;
    private ImageView circleView;
    private ImageView minuteView;

    public LahzeLoading(Context context) {
        // This only inflates the layout: nothing is looked up, tinted or animated, so the three
        // image fields remain null.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lahze_loading_main,
                this);
    }

    public LahzeLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public LahzeLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.loading,
                0, 0);

        // Inflation must come before the findViewById calls below, since the images exist only
        // once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.lahze_loading_main,
                this);

        minuteView = findViewById(R.id.minute);
        hoursView = findViewById(R.id.hours);
        circleView = findViewById(R.id.circle);

        // Each color falls back to white when its attribute is unset. All colors are read before
        // the array is recycled.
        minuteView.setColorFilter(typedArray.getColor(R.styleable.loading_minColor, Color.WHITE));
        hoursView.setColorFilter(typedArray.getColor(R.styleable.loading_hourColor, Color.WHITE));
        circleView.setColorFilter(typedArray.getColor(R.styleable.loading_circleColor, Color.WHITE));
        typedArray.recycle();

        // Only the minute and hour images rotate; the circle stays still.
        Animation animationMinute = AnimationUtils.loadAnimation(getContext(), R.anim.minute_rotation);
        minuteView.startAnimation(animationMinute);
        Animation animationHours = AnimationUtils.loadAnimation(getContext(), R.anim.hours_rotation);
        hoursView.startAnimation(animationHours);

    }

}
