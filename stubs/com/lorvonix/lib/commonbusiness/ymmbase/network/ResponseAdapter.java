/*
 * Stand-in for the host library's adapter from a reply body to IResponse. A body that is no
 * business reply, or none at all, counts as failed.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.network.IResponse;

public enum ResponseAdapter {
    INSTANCE;

    public IResponse adapt(Object body) {
        return body instanceof IResponse ? (IResponse) body : new BaseResponse();
    }
}
