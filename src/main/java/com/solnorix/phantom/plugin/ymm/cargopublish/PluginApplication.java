/*
 * Starts the cargo plugin: after super.onCreate it attaches this application to PluginContext,
 * then initialises CargoCommon, CargoPublish, Blackboard and CargoDetail in that fixed order. Each
 * step is preceded by a Ymmlog info line under the plugin name.
 */
package com.solnorix.phantom.plugin.ymm.cargopublish;

import com.mb.biz.cargo.blackboard.Blackboard;
import com.mb.biz.cargo.common.CargoCommon;
import com.mb.biz.cargo.common.PluginConstant;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.detail.CargoDetail;
import com.mb.biz.cargo.publish.CargoPublish;
import com.solnorix.phantom.library.proxy.PluginInterceptApplication;
import com.lorvonix.lib.common_service.AppInfoService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.log.statistics.Ymmlog;

/**
 * PluginApplication only responsible for initializing and pre-process for biz plugin
 */
public class PluginApplication extends PluginInterceptApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        Ymmlog.i(PluginConstant.PLUGIN_NAME, "PluginApplication onCreate.");
        //attach context then context can be used
        PluginContext.attach(this);

        Ymmlog.i(PluginConstant.PLUGIN_NAME, "CargoCommon init.");
        // The module inits run after PluginContext.attach, so any module that reads the plugin
        // context during init finds it already set.
        CargoCommon.init();
        Ymmlog.i(PluginConstant.PLUGIN_NAME, "CargoPublish init.");
        CargoPublish.init();
        Ymmlog.i(PluginConstant.PLUGIN_NAME, "Blackboard init.");
        Blackboard.init();
        Ymmlog.i(PluginConstant.PLUGIN_NAME, "CargoDetail init.");
        CargoDetail.init();
        Ymmlog.i(PluginConstant.PLUGIN_NAME, "PluginApplication onCreate end.");
    }

    /**
     * Returns true only when AppInfoService reports user type 2; it is not called anywhere in this
     * class.
     */
    private boolean isShipper() {
        AppInfoService appInfoService = ApiManager.getImpl(AppInfoService.class);
        return 2 == appInfoService.getAppUserType();
    }
}
