/*
 * A text view whose typeface is picked by the fontType attribute: the attribute-set constructors
 * read it from the CustomFont styleable and setFont maps it onto a shared Fonts typeface. The
 * Fonts fields must be loaded before inflation.
 */
package com.drararel.fontlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.drararel.lahzenegar.R;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        // No attributes here, so the view keeps the platform typeface.
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Default style arguments are 0, so defStyle affects only the superclass, not fontType.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFont,
                0, 0);

        // An unset attribute gives 0, mapped to bold.
        int typefaceInt = a.getInteger(R.styleable.CustomFont_fontType, 0);
        a.recycle();
        setFont(typefaceInt);

    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFont,
                0, 0);

        int typefaceInt = a.getInteger(R.styleable.CustomFont_fontType, 0);
        a.recycle();
        setFont(typefaceInt);
    }

    /**
     * Codes 0, 2, 3 and 4 choose bold, medium, regular and number; 1 and all other values choose
     * light.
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
