/*
 * Loads five typefaces from the app's assets into public static fields that the custom widgets
 * read when constructed. The fields stay null until loadFonts runs, which
 * LahzenegarApplication.onCreate does before any activity exists.
 */
package com.drararel.fontlibrary;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class Fonts {

    public static Typeface boldTypeface;
    public static Typeface mediumTypeface;
    public static Typeface lightTypeface;
    public static Typeface regularTypeface;
    public static Typeface numberTypeface;

    public static void loadFonts(AssetManager assetManager) {
        // Each path is fonts/ plus the name plus .ttf, for example fonts/IranSansBold.ttf. Every
        // call replaces all five fields.
        boldTypeface = Typeface.createFromAsset(assetManager, "fonts/" + FontNames.fontBoldName + ".ttf");
        mediumTypeface = Typeface.createFromAsset(assetManager, "fonts/" + FontNames.fontMediumName + ".ttf");
        lightTypeface = Typeface.createFromAsset(assetManager, "fonts/" + FontNames.fontLightName + ".ttf");
        regularTypeface = Typeface.createFromAsset(assetManager, "fonts/" + FontNames.fontRegularName + ".ttf");
        numberTypeface = Typeface.createFromAsset(assetManager, "fonts/" + FontNames.fontNumberName + ".ttf");
    }
}
