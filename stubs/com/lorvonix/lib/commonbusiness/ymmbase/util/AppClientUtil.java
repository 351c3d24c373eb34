/*
 * Stand-in for the host library's app identity: the setting "host.app" names the host app, "ymm"
 * (the default) or "hcb".
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

public class AppClientUtil {

    public static boolean isYMMApp() {
        return "ymm".equals(System.getProperty("host.app", "ymm"));
    }

    public static boolean isHCBApp() {
        return "hcb".equals(System.getProperty("host.app", "ymm"));
    }
}
