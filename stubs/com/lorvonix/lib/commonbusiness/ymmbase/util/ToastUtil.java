/*
 * Stand-in for the host library's toast helper.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
