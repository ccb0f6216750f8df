/*
 * Builds Retrofit service proxies for the app's web API on OkHttp clients that check server
 * certificates against the platform trust store. createService and createRxService each build one
 * Retrofit instance on their first call and reuse it afterwards, and both start from the shared
 * builder and base URL. Every request passes a logging interceptor and then a header interceptor.
 * The header interceptor reads the stored access token on each request and adds a bearer
 * Authorization header only when a token is present. The Rx variant also adds RxJava call
 * adapters, longer timeouts and a larger set of device headers.
 */
package com.drararel.lahzenegar.webservice;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.player.util.GeneralHeaderInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // creating a retrofit object

    private static final String baseUrl = LahzenegarApplication.API_URL;
    /**
     * Both Retrofit instances are built from this one mutable builder. A call adapter that
     * createRxService adds here stays on the builder for any later build.
     */
    private static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create());
    /**
     * Each stays null until its factory method first runs, then holds that built instance.
     */
    private static Retrofit retrofitAuth = null, retrofitRx = null;

    /**
     * Header interceptor for the Rx client. The token is read from storage again on every request,
     * so a login or logout takes effect on the next call without rebuilding the client.
     */
    private static Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = null;

        String token = AppHelper.getString2("access_token", null);


        // With no stored token, the request keeps the device and app headers but gets no
        // Authorization header. header() replaces any value of the same name that the caller had
        // set.
        if (token == null) {
            requestBuilder = request.newBuilder()
                    .header("User-Agent", GeneralHeaderInterceptor.userAgent())
                    .header("Device-ID", AppHelper.getDeviceId())
                    .header("Api-Key", "YOUR_API_KEY")
                    .header("Platform", "Android")
                    .header("App-Version", AppHelper.getAppVersion())
                    .header("Display-Density", String.valueOf(AppHelper.getDensity()))
                    .method(request.method(), request.body());
        } else {
            // The token is prefixed with "Bearer ", so a stored token abc is sent as "Bearer abc".
            requestBuilder = request.newBuilder()
                    .header("User-Agent", GeneralHeaderInterceptor.userAgent())
                    .header("Device-ID", AppHelper.getDeviceId())
                    .header("Authorization", "Bearer " + token)
                    .header("Api-Key", "YOUR_API_KEY")
                    .header("Platform", "Android")
                    .header("App-Version", AppHelper.getAppVersion())
                    .header("Display-Density", String.valueOf(AppHelper.getDensity()))
                    .method(request.method(), request.body());
        }


        // Passes the rewritten request down the chain, with its method and body carried over
        // unchanged.
        return chain.proceed(requestBuilder.build());

    }


    /**
     * Returns a proxy for the given Retrofit interface. The first call builds the HTTP client and
     * later calls reuse it.
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (retrofitAuth == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            configureSsl(builder);
            // Application interceptors run in the order they are added. The logger is added before
            // the header interceptor, so it logs the request before the token and API headers are
            // attached.
            builder.addInterceptor(LahzenegarApplication.createHttpLoggingInterceptor());
            builder.addInterceptor(chain -> addHeadersInterceptor(chain));
            OkHttpClient httpClient = builder.build();
            retrofitAuth = retrofitBuilder.client(httpClient).build();
        }

        return retrofitAuth.create(serviceClass);
    }

    static final X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Installs a TLS socket factory backed by the platform's default trust manager. Any failure
     * here, such as an unknown algorithm or a trust manager of the wrong type, is rethrown
     * unchecked, so the calling factory method fails instead of returning a client.
     */
    private static void configureSsl(OkHttpClient.Builder builder) {
        try {
            // Use the platform's default trust store so server certificates are validated
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Only the first trust manager is used. It is cast to X509TrustManager because OkHttp
            // needs one alongside the socket factory.
            final X509TrustManager[] trustManagers = new X509TrustManager[]{
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0]
            };

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered during the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManagers[0]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Header interceptor for the plain client. Unlike addAuthHeaders, it uses the header names
     * "ApiKey" and "Version" and sends no device ID or density.
     */
    private static Response addHeadersInterceptor(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = AppHelper.getString2("access_token", null);

        Request.Builder requestBuilder = null;

        if (token == null) {
            requestBuilder = request.newBuilder()
                    .header("User-Agent", GeneralHeaderInterceptor.userAgent());
        } else {

            requestBuilder = request.newBuilder()
                    .header("User-Agent", GeneralHeaderInterceptor.userAgent())
                    .header("Authorization", "Bearer " + token);
        }

        return chain.proceed(requestBuilder.header("ApiKey", "YOUR_API_KEY")
                .header("Platform", "Android")
                .header("Version", AppHelper.getAppVersion())
                .method(request.method(), request.body())
                .build());
    }


    /**
     * The Rx client gets two 90-second timeout settings.
     */
    public static <S> S createRxService(Class<S> serviceClass) {
        if (retrofitRx == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            configureSsl(builder);
            builder.addInterceptor(LahzenegarApplication.createHttpLoggingInterceptor());
            builder.addInterceptor(chain -> addAuthHeaders(chain));

            // Only the connect and read timeouts are raised; the write timeout stays at OkHttp's
            // default.
            OkHttpClient client = builder.connectTimeout(90L, TimeUnit.SECONDS)
                    .readTimeout(90L, TimeUnit.SECONDS)
                    .build();

            // The RxJava adapter lets service interfaces return Observables instead of Calls.
            retrofitRx = retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build();
        }
        return retrofitRx.create(serviceClass);
    }


}
