/*
 * Checked text view that applies the medium Farsi typeface from Utils, removes the extra font
 * padding and aligns text to the bottom right. The shorter constructors chain into the
 * three-argument one, so init runs exactly once per instance.
 */
package com.drararel.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.drararel.player.util.Utils;

public class LahzenegarCheckedTextView extends AppCompatCheckedTextView {

    public LahzenegarCheckedTextView(Context context) {
        this(context, null);
    }

    public LahzenegarCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LahzenegarCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setTypeface(Utils.getIranSansFarsiMediumFont(context));
        // Without font padding, the text box hugs the glyphs, so bottom gravity places the text at
        // the view's edge.
        setIncludeFontPadding(false);
        setGravity(Gravity.RIGHT | Gravity.BOTTOM);
    }

}
