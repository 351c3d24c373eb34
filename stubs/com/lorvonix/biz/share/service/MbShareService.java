/*
 * Stand-in for the host's share service "MbShareService", which opens the share panel. There is
 * no panel here: each call is written to the Android log with what it would share, and the last
 * call is kept for the host, which plays the panel (the user's channel click goes to the
 * ShareParams' interceptor).
 */
package com.lorvonix.biz.share.service;

import android.util.Log;
import android.view.View;

import com.lorvonix.biz.share.bean.ShareInfoBean;
import com.solnorix.phantom.communication.IService;

import java.util.List;

public class MbShareService implements IService {

    private static final String TAG = "MbShareService";

    private String lastMethod;
    private Object[] lastArgs;

    @Override
    public String getServiceName() {
        return TAG;
    }

    /**
     * "share" takes the ShareParams; "shareWithInfoList" takes context, beans, callback, scene and
     * business id; "shareWithScreenshot" adds the header view and the panel title.
     */
    @Override
    public Object call(String method, Object[] args) {
        if ("share".equals(method)) {
            ShareParams params = (ShareParams) args[0];
            Log.i(TAG, "share " + params.getBusinessId() + " scene " + params.getShareScene()
                    + " header " + name(params.getHeaderView()) + " bottom " + name(params.getBottomView()));
            log(params.getShareInfoBeanList());
        } else if ("shareWithInfoList".equals(method) || "shareWithScreenshot".equals(method)) {
            Log.i(TAG, method + " " + args[4] + " scene " + args[3]
                    + (args.length > 6 ? " header " + name((View) args[5]) + " title " + args[6] : ""));
            log((List<?>) args[1]);
        } else {
            throw new IllegalArgumentException("no method " + method);
        }
        synchronized (this) {
            lastMethod = method;
            lastArgs = args;
        }
        return null;
    }

    /** Takes the arguments of the last call if it was of this method; else gives null. */
    public synchronized Object[] takeCall(String method) {
        if (!method.equals(lastMethod)) {
            return null;
        }
        lastMethod = null;
        return lastArgs;
    }

    private static void log(List<?> beans) {
        for (Object o : beans) {
            ShareInfoBean bean = (ShareInfoBean) o;
            Log.i(TAG, "  channel " + bean.getChannelCode() + " title " + bean.getTitle()
                    + " content " + bean.getContent() + " link " + bean.getLink()
                    + " picture " + bean.getImagePath() + " route " + bean.getRouteScheme()
                    + " mini program " + bean.getMiniProgramOption() + " track " + bean.getTrackParams());
        }
    }

    private static String name(View view) {
        return view == null ? "none" : view.getClass().getSimpleName();
    }
}
