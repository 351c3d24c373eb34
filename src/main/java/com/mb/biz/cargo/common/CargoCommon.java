/*
 * Sets up the common module by attaching a new CargoCoreContext to PluginContext for later
 * modules.
 */
package com.mb.biz.cargo.common;

/**
 * The common module: set up first, before the modules that use it.
 */
public class CargoCommon {

    public static void init() {
        PluginContext.attachCargoCoreContext(new CargoCoreContext());
    }
}
