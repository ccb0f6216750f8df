/*
 * An edit text that takes its typeface from the fontType attribute, mapped through setFont onto
 * the shared Fonts typefaces, and that drops focus when Back reaches it before the input method.
 * Fonts.loadFonts must have run before inflation, or the typeface fields it reads are still unset.
 */
package com.drararel.fontlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.drararel.lahzenegar.R;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        // Without attributes no typeface is applied, so the platform default remains.
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomFont,
                0, 0);

        // A missing fontType gives 0, which selects bold.
        int typefaceInt = a.getInteger(R.styleable.CustomFont_fontType, 0);
        a.recycle();
        setFont(typefaceInt);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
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
     * Codes 0, 2, 3 and 4 pick bold, medium, regular and number; 1 and every other value fall
     * through to light.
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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event action is not checked, so both the press and the release of Back clear focus;
        // super still runs, leaving the usual pre-IME handling of the key in place.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            this.clearFocus();

        return super.onKeyPreIme(keyCode, event);
    }
}
