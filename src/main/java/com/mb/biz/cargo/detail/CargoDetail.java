/*
 * Startup wiring for the cargo detail plugin: it registers the cargo scheme parser with the
 * router, a communication service, a long-connection message handler and a screenshot hook, in
 * that order. The screenshot hook applies only when AppClientUtil.isYMMApp returns true. It is
 * installed right away if the account is logged in, or else on the first login. It forwards each
 * new screenshot path to the React Native container as an event.
 */
package com.mb.biz.cargo.detail;

import android.text.TextUtils;

import com.amh.lib.base.util.screenshot.ScreenshotHelper;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.detail.parser.CargoParser;
import com.mb.biz.cargo.detail.push.ContainerMsgNotificationServiceImpl;
import com.mb.biz.cargo.detail.service.CargoDetailService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.account.AccountStateReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.rnservice.IRNService;
import com.lorvonix.lib.rnservice.event.ReactNativeEvent;

import org.json.JSONObject;

public class CargoDetail {

    public static void init() {
        registerSchemeParser();
        registerPhantomService();
        registerLongConnect();
        initScreenShot();
    }

    private static void registerSchemeParser() {
        PluginContext.getCargoCoreContext().router().register("cargo", new CargoParser());
    }

    private static void registerPhantomService() {
        CommunicationServiceManager.registerService(new CargoDetailService());
    }

    private static void registerLongConnect() {
        new ContainerMsgNotificationServiceImpl().init(PluginContext.get());
    }

    private static void initScreenShot() {
        if (AppClientUtil.isYMMApp()) {
            final AccountService accountService = ApiManager.getImpl(AccountService.class);
            if (accountService.isLogin(PluginContext.get())) {
                initScreenShotReal();
            } else {
                // The receiver installs the listener on its first login callback and then
                // unregisters itself, so later logins add no more listeners through it.
                new AccountStateReceiver() {
                    @Override
                    public void onLogin(AccountService accountService, int user) {
                        super.onLogin(accountService, user);
                        initScreenShotReal();
                        unregister();
                    }
                }.register(PluginContext.get());
            }
        }
    }

    /**
     * Shared by every listener call, so a repeated notification for the same file name is dropped.
     */
    private static String lastScreenShotFileName;

    private static void initScreenShotReal() {
        ScreenshotHelper.getInstance().addScreenshotListener(new ScreenshotHelper.ScreenshotListener() {
            @Override
            public void onScreenshot(String filename) {
                // Screenshots are ignored unless ActivityStack reports the app as shown; such
                // ignored names are not remembered.
                if (!ActivityStack.getInstance().isShown()) return;
                if (!TextUtils.isEmpty(lastScreenShotFileName) && lastScreenShotFileName.equals(filename)) {
                    return;
                }
                lastScreenShotFileName = filename;
                try {
                    IRNService rnService = ApiManager.getImpl(IRNService.class);
                    // Without an RN service the event is skipped, but the file name is already
                    // remembered above, so a repeat of it is still dropped.
                    if (rnService != null) {
                        JSONObject data = new JSONObject();
                        // The payload carries the fixed result tag plus the screenshot path under
                        // url, as a JSON string.
                        data.put("result", "ScreenShots_Detail");
                        data.put("url", filename);
                        rnService.sendEventToContainer(
                                new ReactNativeEvent(ReactNativeEvent.Container.ACTIVITY, "ymmcargo", "YMMDetailScreenShotsPostNotiToRN", data.toString())
                        );
                    }
                } catch (Exception e) {
                    // JSONObject.put declares JSONException; it and any failure while sending are
                    // logged, and later screenshots are still handled.
                    e.printStackTrace();
                }
            }
        });
    }
}
