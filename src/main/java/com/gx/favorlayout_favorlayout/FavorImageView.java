/*
 * Base view for one floating item: an ObjectAnimator on the property "value" drives setValue with
 * progress from 0 to 1, and animEnded tells the item pool whether this view may be recycled.
 */
package com.gx.favorlayout_favorlayout;

import android.content.Context;
import android.widget.ImageView;

public abstract class FavorImageView extends ImageView {

    private float value;
    private boolean animEnded; //动画是否执行完成

    public FavorImageView(Context context) {
        super(context);
    }

    public abstract void setColor(int color);

    public boolean isAnimEnded() {
        return animEnded;
    }

    public float getValue() {
        return value;
    }

    public void setAnimEnded(boolean animEnded) {
        this.animEnded = animEnded;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
