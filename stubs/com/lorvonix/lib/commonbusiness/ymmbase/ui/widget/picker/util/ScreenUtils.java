/*
 * Stand-in for the host library's screen size helper.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.picker.util;

import android.content.Context;

public class ScreenUtils {

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
