/*
 * Text view that sets its typeface from Utils.getIranSansFarsiNumFont in each of its three
 * constructors, so instances built in code or inflated from XML all use that font; init ignores
 * the attribute set it receives.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drararel.player.util.Utils;

public class LahzenegarTextView extends AppCompatTextView {
    public LahzenegarTextView(Context context) {
        super(context);

        init(context, null);
    }

    public LahzenegarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public LahzenegarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTypeface(Utils.getIranSansFarsiNumFont(context));
    }
}
