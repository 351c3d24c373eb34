/*
 * Stand-in for the host network library's call: a Retrofit call whose reply body is read as
 * bytes, parsed with Gson into the declared type and handed to the callback on the main thread.
 */
package com.lorvonix.lib.network.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

public class Call<T> {

    private final retrofit2.Call<ResponseBody> call;
    private final Gson gson;
    private final Type type;
    private final Executor callbackExecutor;

    Call(retrofit2.Call<ResponseBody> call, Gson gson, Type type, Executor callbackExecutor) {
        this.call = call;
        this.gson = gson;
        this.type = type;
        this.callbackExecutor = callbackExecutor;
    }

    public Request request() {
        return new Request(call.request());
    }

    /** The context is the caller's screen; the reply is delivered whatever its state. */
    public void enqueue(Context context, Callback<T> callback) {
        enqueue(callback);
    }

    public void enqueue(final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> c, retrofit2.Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    okhttp3.Response raw = response.raw().newBuilder()
                            .body(ResponseBody.create(bytes, body == null ? null : body.contentType())).build();
                    T parsed = response.isSuccessful() ? gson.<T>fromJson(new String(bytes, "UTF-8"), type) : null;
                    deliver(() -> callback.onResponse(Call.this, new Response<>(parsed, raw)));
                } catch (IOException | RuntimeException e) {
                    onFailure(c, e);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> c, Throwable t) {
                deliver(() -> callback.onFailure(Call.this, t));
            }

            private void deliver(Runnable runnable) {
                if (callback != null) {
                    callbackExecutor.execute(runnable);
                }
            }
        });
    }
}
