/*
 * Compares the host's client type, read from AppInfoService through ApiManager, with an expected
 * value to tell which app hosts the plug-in.
 */
package com.mb.biz.cargo.common.utils;

import android.content.Context;

import com.lorvonix.lib.common_service.AppInfoService;
import com.lorvonix.lib.componentcore.ApiManager;

public class AppClientUtil {

    /**
     * Whether the host app is of the given client type.
     */
    public static boolean checkCurrentApp(Context context, int clientType) {
        return ApiManager.getImpl(AppInfoService.class).getAppClientType() == clientType;
    }
}
