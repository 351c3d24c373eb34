/*
 * Stand-in for the host library's shared preference helper.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;

public class SharedPreferenceUtil {

    public static String get(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
