/*
 * These are the base names of the five font files; Fonts.loadFonts opens each as fonts/<name>.ttf
 * in the assets.
 */
package com.drararel.fontlibrary;

class FontNames {
    static String fontBoldName = "IranSansBold";
    static String fontMediumName = "IranSansMedium";
    static String fontLightName = "IranSansLight";
    static String fontRegularName = "IranSansRegular";
    static String fontNumberName = "IranSansNumber";
}
