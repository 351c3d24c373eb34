/*
 * Exposes the build's application ID as the plug-in name.
 */
package com.mb.biz.cargo.common;

import com.solnorix.phantom.plugin.ymm.cargopublish.BuildConfig;

public class PluginConstant {
    public static final String PLUGIN_NAME = BuildConfig.APPLICATION_ID;
}
