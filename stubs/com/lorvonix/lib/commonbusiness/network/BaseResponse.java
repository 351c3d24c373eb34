/*
 * Stand-in for the host library's business reply: result 1 is success, errorMsg tells why not,
 * ext may carry a dynamic action from the server.
 */
package com.lorvonix.lib.commonbusiness.network;

import com.lorvonix.lib.muppet.rest.Action;
import com.mb.lib.network.response.IGsonBean;

public class BaseResponse implements IResponse, IGsonBean {

    public int result;
    public String errorMsg;
    public Ext ext;

    @Override
    public boolean isSuccess() {
        return result == 1;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public Ext getExt() {
        return ext;
    }

    public static class Ext implements IGsonBean {
        public Action dynamicAction;

        public Action getDynamicAction() {
            return dynamicAction;
        }
    }
}
