package com.drararel.lahzenegar;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import com.drararel.player.di.AppModule;

/**
 * Robolectric creates this in place of the manifest's LahzenegarApplication (its "Test" prefix
 * convention), so the app and its player are pointed at the backend stand-in before it starts. Android creates the
 * manifest's content providers (Firebase's and Picasso's initialisers) before Application.onCreate;
 * Robolectric only on their first use, so this does it here. A device has an ANDROID_ID; Robolectric's
 * has none until one is set.
 */
public class TestLahzenegarApplication extends LahzenegarApplication {
    @Override
    public void onCreate() {
        API_URL = AppDriver.backend().url();
        AppModule.BASE_URL = API_URL;
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        try {
            for (ProviderInfo info : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
