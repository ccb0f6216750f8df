/*
 * A text span that applies a given Typeface object, not a family name, both when measuring and
 * when drawing, so widths match what is painted.
 */
package com.drararel.fontlibrary;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null)
            oldStyle = 0;
        else
            oldStyle = old.getStyle();

        // These are style bits the old face had and the new one lacks, which get faked. For
        // example, old BOLD_ITALIC (3) over a NORMAL face (0) gives 3, so both fake bold and skew
        // apply.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0)
            paint.setFakeBoldText(true);

        if ((fakeStyle & Typeface.ITALIC) != 0)
            paint.setTextSkewX(-0.25f);

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
