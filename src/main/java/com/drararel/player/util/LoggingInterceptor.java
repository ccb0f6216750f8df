/*
 * OkHttp interceptor that logs each request's URL, connection and headers before passing it down
 * the chain. It then logs the response URL, its headers and the elapsed time once the chain
 * returns.
 */
package com.drararel.player.util;

import android.annotation.SuppressLint;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    @SuppressLint("DefaultLocale")
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        LogUtils.logMessage(TAG, String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // The nanosecond difference divided by 1e6 gives milliseconds to one decimal, so a gap of
        // 12,345,678 ns prints as 12.3ms.
        LogUtils.logMessage(TAG, String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));
        return response;
    }
}
