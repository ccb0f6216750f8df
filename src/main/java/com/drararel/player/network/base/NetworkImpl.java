/*
 * Base for wrappers around a single Retrofit Call. initRetrofitCall is left to subclasses. Callers
 * then add headers and run the call synchronously with execute() or asynchronously with enqueue(),
 * or cancel it. Both execute and enqueue dereference the call field, so it must be assigned first.
 * Headers go into a map that is created on first use.
 */
package com.drararel.player.network.base;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract class NetworkImpl<R, T extends BaseResponseModel> implements NetworkInterface<R, T> {

    private final String TAG = this.getClass().getSimpleName();
    protected Call<T> call;

    protected HashMap<String, String> networkHeaders;

    private void initHeader() {
        if (networkHeaders == null) {
            networkHeaders = new HashMap<>();
        }
    }

    @Override
    public void addHeaderItem(String key, String value) {
        initHeader();
        if (networkHeaders.containsKey(key)) {
            networkHeaders.remove(key);
        }
        networkHeaders.put(key, value);
    }

    @Override
    public void addHeaderItem(HashMap map) {
        // Entries from the given map overwrite existing keys, and a null map makes putAll throw
        // NullPointerException.
        initHeader();
        networkHeaders.putAll(map);
    }

    @Override
    public void cancel() {
        // Does nothing when no call has been assigned yet or when it is already cancelled.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // Wraps the caller's callback so that a null callback silently drops the result.
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    @Override
    public Response<T> execute() {
        // Returns null after printing the stack trace when an IOException occurs, so callers must
        // check for null. A Retrofit Call can be executed only once.
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
