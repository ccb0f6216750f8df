/*
 * Concrete floating item view whose setColor ignores the color, so items show their drawables
 * unchanged.
 */
package com.gx.favorlayout_favorlayout;

import android.content.Context;

public class FavorItemView extends FavorImageView{
    public FavorItemView(Context context) {
        super(context);
    }

    @Override
    public void setColor(int color) {
        // no tint is applied
    }
}
