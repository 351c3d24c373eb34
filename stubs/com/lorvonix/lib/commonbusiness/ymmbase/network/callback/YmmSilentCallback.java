/*
 * Stand-in for the host library's callback that shows no error: a successful business reply goes
 * to onBizSuccess, anything else to onError.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback;

import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

public abstract class YmmSilentCallback<T> extends BaseCallback<T> {

    public YmmSilentCallback() {
        super(null);
    }

    @Override
    public void onSuccess(Call<T> call, Response<T> response) {
        if (ResponseAdapter.INSTANCE.adapt(response.body()).isSuccess()) {
            onBizSuccess(response.body());
        } else {
            onError(call, ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_BIZ));
        }
    }

    public abstract void onBizSuccess(T response);
}
