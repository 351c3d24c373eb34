/*
 * Dispatches calls by method name to the ShareHelper singleton, unpacking the positional arguments
 * by cast.
 */
package com.mb.biz.cargo.detail.service;

import android.content.Context;

import com.lorvonix.biz.share.callback.ShareResultCallback;
import com.mb.biz.cargo.detail.service.share.ShareHelper;
import com.solnorix.phantom.communication.IService;

import org.json.JSONObject;

/**
 * The cargo detail service that other plug-ins and the RN container call through the
 * communication manager. "share" takes the arguments of ShareHelper's longest share, and
 * "shareScreenShot" those of shareScreenShot, in their order.
 */
public class CargoDetailService implements IService {

    public static final String SERVICE_NAME = "CargoDetailService";

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public Object call(String method, Object[] args) {
        // args must match the expected order and types exactly: 11 entries for share and 7 for
        // shareScreenShot. A wrong type throws ClassCastException, and a short array throws
        // ArrayIndexOutOfBoundsException.
        if ("share".equals(method)) {
            ShareHelper.getInstance().share((Context) args[0], (Long) args[1], (Integer) args[2], (Integer) args[3],
                    (Boolean) args[4], (Integer) args[5], (String) args[6], (String) args[7],
                    (ShareResultCallback) args[8], (ShareHelper.RequestCallback) args[9], (String) args[10]);
        } else if ("shareScreenShot".equals(method)) {
            ShareHelper.getInstance().shareScreenShot((Context) args[0], (Long) args[1], (Integer) args[2],
                    (String) args[3], (Integer) args[4], (JSONObject) args[5], (ShareResultCallback) args[6]);
        }
        // Any other method name does nothing, and every call returns null, so results can reach
        // callers only through the callbacks among args.
        return null;
    }
}
