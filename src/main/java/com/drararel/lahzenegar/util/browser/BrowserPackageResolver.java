/*
 * Picks a browser package that exposes a Custom Tabs service, preferring the system default
 * browser. The default's package is looked up first; then every activity that opens a web link is
 * checked for that service in the order the package manager lists them, and the first supporting
 * one is kept as the fallback.
 */
package com.drararel.lahzenegar.util.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

public class BrowserPackageResolver {

    /**
     * The default browser when it supports Custom Tabs, else the first browser that does, else
     * null.
     */
    public static String resolvePackage(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        // Any plain web address serves here; it only finds the apps that handle web links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = packageManager.resolveActivity(browserIntent, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;

        String firstPackage = null;
        for (ResolveInfo info : packageManager.queryIntentActivities(browserIntent, 0)) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A null from resolveService means the package has no Custom Tabs connection service,
            // so it is skipped.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                if (info.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (firstPackage == null) {
                    firstPackage = info.activityInfo.packageName;
                }
            }
        }
        return firstPackage;
    }
}
