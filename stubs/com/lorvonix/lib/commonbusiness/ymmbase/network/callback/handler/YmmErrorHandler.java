/*
 * Stand-in for the host library's error handler: toasts the error's message.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;

public class YmmErrorHandler {

    private final Context context;

    public YmmErrorHandler(Context context) {
        this.context = context;
    }

    public void handle(ErrorInfo errorInfo) {
        if (!TextUtils.isEmpty(errorInfo.getMessage())) {
            Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
