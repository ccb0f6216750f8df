package com.drararel.player.util;

import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class GeneralHeaderInterceptor implements Interceptor {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * "Lahzenegar/3.0 (<manufacturer> <model>; Android <release> )", with characters outside
     * printable ASCII replaced by '?'. The app's own clients send the same value.
     */
    public static String userAgent() {
        return String.format("Lahzenegar/3.0 (%s %s; Android %s )", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
                .replaceAll("[^\\x20-\\x7E]", "?");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The user agent is rebuilt on every request from Build fields.
        String userAgent = userAgent();
        // This is recomputed per request from device fields, so it stays the same on a given
        // device.
        String deviceId = Utils.getPsuedoUniqueID();
        String platform = "Android";
        Request original = chain.request();
        Request request = original.newBuilder()
                .header("User-Agent", userAgent)
                .header("Device-ID", deviceId)
                .header("Platform", platform)
                .build();
        // This logs the device id on every request.
        LogUtils.logMessage(TAG, String.format("User-Agent= %s, deviceId= %s, platform= %s", userAgent, deviceId, platform));
        return chain.proceed(request);
    }
}
