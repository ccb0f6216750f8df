/*
 * Loading widget that inflates a layout with three images and tints each from styled attributes,
 * using white when an attribute is unset. It then starts rotation animations on the minute and
 * hour images. The one-argument constructor only inflates, so with it the fields stay null and no
 * tint or animation is applied.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drararel.lahzenegar.player.R;

public class LahzeLoading extends FrameLayout {

    private ImageView min;
    private ImageView hour;
    private ImageView circle;

    public LahzeLoading(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lahze_loading_main, this);
    }

    public LahzeLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public LahzeLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.lahze_loading_main, this);

        // Called with default style values of 0, so the defStyleAttr passed to the three-argument
        // constructor plays no part in these colours.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.loading,
                0, 0);

        min = (ImageView) findViewById(R.id.minute);
        hour = (ImageView) findViewById(R.id.hours);
        circle = (ImageView) findViewById(R.id.circle);

        min.setColorFilter(a.getColor(R.styleable.loading_minColor, Color.WHITE));
        hour.setColorFilter(a.getColor(R.styleable.loading_hourColor, Color.WHITE));
        circle.setColorFilter(a.getColor(R.styleable.loading_circleColor, Color.WHITE));
        // Recycled only after every colour has been read, since the array must not be used
        // afterwards.
        a.recycle();

        // Only the minute and hour images rotate. The circle is tinted but never animated.
        min.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.minute_rotation));
        hour.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hours_rotation));

    }

}
