/*
 * Stand-in for the host library's lifecycle checks.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.app.Activity;
import android.content.Context;

public class LifecycleUtils {

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** A context that is no activity has no lifecycle and counts as active. */
    public static boolean isActivate(Context context) {
        return !(context instanceof Activity) || isActive((Activity) context);
    }
}
