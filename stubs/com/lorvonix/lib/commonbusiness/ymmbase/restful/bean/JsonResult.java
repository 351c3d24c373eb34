/*
 * Stand-in for the host library's base of REST reply beans.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.restful.bean;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class JsonResult extends BaseResponse {
}
