/*
 * Radio button that sets its typeface from Utils.getIranSansFarsiNumFont in each of its three
 * constructors, so instances built in code or inflated from XML all use that font; init does not
 * read the attribute set it is given.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.drararel.player.util.Utils;

public class LahzenegarRadioButton extends AppCompatRadioButton {
    public LahzenegarRadioButton(Context context) {
        super(context);

        init(context, null);
    }

    public LahzenegarRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public LahzenegarRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTypeface(Utils.getIranSansFarsiNumFont(context));
    }
}
