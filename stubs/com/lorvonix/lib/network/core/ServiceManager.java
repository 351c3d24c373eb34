/*
 * Stand-in for the host network library's service factory: Retrofit + Gson + OkHttp against the
 * base URL in the setting "cargo.backend.url" (the host points it at its server), replies handed
 * on the main thread.
 */
package com.lorvonix.lib.network.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager {

    public static final String BASE_URL_SETTING = "cargo.backend.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public static <T> T getService(Class<T> service) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
                .client(CLIENT)
                .callbackExecutor(main::post)
                .addCallAdapterFactory(new CallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build()
                .create(service);
    }

    /** Adapts Retrofit's call of the raw body to Call of the declared type. */
    private static class CallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            final Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<ResponseBody, Call<?>>() {
                @Override
                public Type responseType() {
                    return ResponseBody.class;
                }

                @Override
                public Call<?> adapt(retrofit2.Call<ResponseBody> call) {
                    return new Call<>(call, GSON, type, retrofit.callbackExecutor());
                }
            };
        }
    }
}
