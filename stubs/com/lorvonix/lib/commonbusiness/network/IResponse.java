/*
 * Stand-in for the host library's view of a business reply: its result and its extension.
 */
package com.lorvonix.lib.commonbusiness.network;

public interface IResponse {

    boolean isSuccess();

    String getErrorMsg();

    BaseResponse.Ext getExt();
}
