/*
 * Stand-in for the host library's callback base: an HTTP success goes to onSuccess, an HTTP or
 * network failure to onError (handed to the error handler), and onComplete follows either.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.YmmErrorHandler;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    private final YmmErrorHandler errorHandler;

    public BaseCallback(YmmErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(call, ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_HTTP));
        }
        onComplete(call);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onError(call, ErrorInfo.create(ErrorInfo.TYPE_NETWORK));
        onComplete(call);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public void onError(Call<T> call, ErrorInfo errorInfo) {
        if (errorHandler != null) {
            errorHandler.handle(errorInfo);
        }
    }

    public void onComplete(Call<T> call) {
    }
}
