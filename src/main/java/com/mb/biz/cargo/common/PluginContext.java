package com.mb.biz.cargo.common;

import android.content.Context;

/**
 * The plug-in's own context, attached by the plug-in application before any module starts.
 */
public class PluginContext {

    private static Context sContext;

    public static void attach(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }
}
