/*
 * A radio button that applies one of the shared Fonts typefaces chosen by the fontType attribute.
 * Every constructor funnels into readFontAttributes, which reads the CustomFont styleable and
 * hands the integer to setFont.
 */
package com.drararel.fontlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.drararel.lahzenegar.R;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
        // With a null attribute set, the default 0 selects bold unless the theme supplies
        // fontType.
        readFontAttributes(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFontAttributes(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readFontAttributes(context, attrs);
    }

    private void readFontAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFont,
                0, 0);

        // The finally block recycles the TypedArray even when setFont throws.
        try {
            setFont(a.getInteger(R.styleable.CustomFont_fontType, 0));
        } finally {
            a.recycle();
        }
    }

    /**
     * Code 0 is bold, 2 medium, 3 regular, 4 number, and anything else is light.
     */
    private void setFont(int typeFaceCode) {
        Typeface typeface;
        switch (typeFaceCode) {
            case 0:
                typeface = Fonts.boldTypeface;
                break;
            case 2:
                typeface = Fonts.mediumTypeface;
                break;
            case 3:
                typeface = Fonts.regularTypeface;
                break;
            case 4:
                typeface = Fonts.numberTypeface;
                break;
            case 1:
            default:
                typeface = Fonts.lightTypeface;
                break;
        }
        this.setTypeface(typeface);
    }
}
