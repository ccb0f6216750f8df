/*
 * Opens a URI in a Custom Tab pinned to the browser package chosen by BrowserPackageResolver. When
 * no package is found, the caller's fallback gets the activity and URI instead, and nothing
 * happens if the fallback is null.
 */
package com.drararel.lahzenegar.util.browser;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

public class CustomTabsHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent,
                                     Uri uri, CustomTabFallback fallback) {
        String packageName = BrowserPackageResolver.resolvePackage(activity);
        if (packageName == null) {
            if (fallback != null) {
                fallback.onCustomTabUnavailable(activity, uri);
            }
        } else {
            // force a single provider
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface CustomTabFallback {
        void onCustomTabUnavailable(Activity activity, Uri uri);
    }
}
