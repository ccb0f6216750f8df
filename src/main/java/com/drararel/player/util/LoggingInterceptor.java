package com.drararel.player.util;

import android.annotation.SuppressLint;

import c.aa;
import c.ac;
import c.u;

import java.io.IOException;

public class LoggingInterceptor implements u {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    @SuppressLint("DefaultLocale")
    public ac intercept(u.a_2 chain) throws IOException {
        aa request = chain.a();

        // nanoTime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        long t1 = System.nanoTime();
        LogUtils.logMessage(TAG, String.format("Sending request %s on %s%n%s",
                request.a(), chain.b(), request.c()));

        ac response = chain.a(request);
        long t2 = System.nanoTime();
        // Nanoseconds are divided by 1e6 to get milliseconds, so 12,345,678 ns logs as "12.3ms".
        LogUtils.logMessage(TAG, String.format("Received response for %s in %.1fms%n%s",
                response.a().a(), (t2 - t1) / 1e6d, response.g()));
        return response;
    }
}
