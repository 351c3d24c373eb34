/*
 * Keeps the plug-in's Context and CargoCoreContext in static fields, written by attach and by
 * CargoCommon.init and read from anywhere. Both stay null until set, and getPackageName needs
 * attach to have run first.
 */
package com.mb.biz.cargo.common;

import android.content.Context;

/**
 * The plug-in's own context, attached by the plug-in application before any module starts.
 */
public class PluginContext {

    private static Context sContext;
    private static CargoCoreContext sCargoCoreContext;

    public static void attach(Context context) {
        sContext = context;
    }

    static void attachCargoCoreContext(CargoCoreContext cargoCoreContext) {
        sCargoCoreContext = cargoCoreContext;
    }

    public static CargoCoreContext getCargoCoreContext() {
        return sCargoCoreContext;
    }

    public static Context get() {
        return sContext;
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }
}
