/*
 * Contract for a request wrapper. initRetrofitCall builds the call from an API service R plus
 * params, paths, a body and path segments, and returns the wrapper for chaining. Callers then add
 * headers and execute, enqueue or cancel.
 */
package com.drararel.player.network.base;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Callback;
import retrofit2.Response;

public interface NetworkInterface<R, T extends BaseResponseModel> {
    NetworkInterface<R, T> initRetrofitCall(R apiService,
                                            HashMap<String, String> params,
                                            HashMap<String, String> paths,
                                            RequestBody reqBody,
                                            String... path);

    void addHeaderItem(String key, String value);

    void addHeaderItem(HashMap<String, String> headers);

    void cancel();

    void enqueue(final Callback<T> callback);

    Response<T> execute();
}
