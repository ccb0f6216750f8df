package com.drararel.player.util;

import android.os.Build;

import c.aa;
import c.ac;
import c.u;

import java.io.IOException;

public class GeneralHeaderInterceptor implements u {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public ac intercept(u.a_2 chain) throws IOException {
        // The user agent is rebuilt on every request from Build fields, giving "Lahzenegar/3.0
        // (<manufacturer> <model>; Android <release> )".
        String userAgent = String.format("Lahzenegar/3.0 (%s %s; Android %s )", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
        // This is recomputed per request from device fields, so it stays the same on a given
        // device.
        String deviceId = Utils.getPsuedoUniqueID();
        String platform = "Android";
        aa original = chain.a();
        aa request = original.e()
                .a("User-Agent", userAgent)
                .a("Device-ID", deviceId)
                .a("Platform", platform)
                .a();
        // This logs the device id on every request.
        LogUtils.logMessage(TAG, String.format("User-Agent= %s, deviceId= %s, platform= %s", userAgent, deviceId, platform));
        return chain.a(request);
    }
}
