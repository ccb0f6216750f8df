/*
 * Text view that sets only the medium Farsi typeface from Utils. Each constructor calls its
 * matching super constructor first, so that constructor's default style handling is kept before
 * the typeface is set.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drararel.player.util.Utils;

public class LahzenegarMediumTextView extends AppCompatTextView {

    public LahzenegarMediumTextView(Context context) {
        super(context);
        init(context, null);
    }

    public LahzenegarMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LahzenegarMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attrs parameter is not read, so XML attributes cannot change the typeface chosen
        // here.
        setTypeface(Utils.getIranSansFarsiMediumFont(context));
    }

}
