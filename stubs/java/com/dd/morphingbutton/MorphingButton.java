// Stand-in for the android-morphing-button library (com.dd.morphingbutton, not served by any
// registry): a Button whose morph(Params) animates its size, corner radius and colour to the
// params' values and then shows the params' text or icon. Sizes and radius are pixels, colours
// ARGB ints, duration milliseconds (0 applies them at once).
package com.dd.morphingbutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable pressedDrawable = new GradientDrawable();
    private int color;
    private float cornerRadius;
    private ValueAnimator animator;

    public MorphingButton(Context context) {
        super(context);
        initBackground();
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[]{}, normalDrawable);
        setBackground(background);
    }

    public void morph(final Params params) {
        // A morph that arrives while another is still running cancels it and starts again from the
        // current colour, corner radius and size, so the cancelled morph's text and icon never
        // appear. The library's MorphingButton instead ignores morph calls while an animation is
        // in progress.
        if (animator != null) {
            animator.cancel();
        }
        final int fromWidth = getWidth();
        final int fromHeight = getHeight();
        final int fromColor = color;
        final float fromRadius = cornerRadius;
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        pressedDrawable.setColor(params.colorPressed);
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            color = (Integer) argbEvaluator.evaluate(fraction, fromColor, params.color);
            cornerRadius = fromRadius + (params.cornerRadius - fromRadius) * fraction;
            normalDrawable.setColor(color);
            normalDrawable.setCornerRadius(cornerRadius);
            pressedDrawable.setCornerRadius(cornerRadius);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null && params.width > 0 && params.height > 0) {
                layoutParams.width = (int) (fromWidth + (params.width - fromWidth) * fraction);
                layoutParams.height = (int) (fromHeight + (params.height - fromHeight) * fraction);
                setLayoutParams(layoutParams);
            }
            if (fraction == 1f) {
                if (params.icon != 0) {
                    Drawable icon = getContext().getResources().getDrawable(params.icon);
                    setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    setPadding(getWidth() / 2 - icon.getIntrinsicWidth() / 2, 0, 0, 0);
                } else {
                    setPadding(0, 0, 0, 0);
                }
                setText(params.text);
            }
        });
        animator.start();
    }

    public static class Params {
        private int duration;
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int colorPressed;
        private String text;
        private int icon;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }
    }
}
