/*
 * Checks under Robolectric that loading fonts from the application's assets fills each of the five
 * static typefaces of Fonts.
 */
package com.drararel.fontlibrary;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontsTest {

    @Test
    public void loadsEveryTypefaceFromTheAppAssets() {
        // Uses the test application's asset manager, so the font files must be present among its
        // assets.
        Fonts.loadFonts(RuntimeEnvironment.getApplication().getAssets());

        assertNotNull(Fonts.boldTypeface);
        assertNotNull(Fonts.mediumTypeface);
        assertNotNull(Fonts.lightTypeface);
        assertNotNull(Fonts.regularTypeface);
        assertNotNull(Fonts.numberTypeface);
    }
}
