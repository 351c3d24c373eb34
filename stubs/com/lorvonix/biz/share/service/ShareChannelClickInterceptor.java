/*
 * Stand-in for the share SDK's channel click hook: the share panel asks it before sharing to the
 * clicked channel; true stops that share.
 */
package com.lorvonix.biz.share.service;

import com.lorvonix.biz.share.bean.ShareInfoBean;

public interface ShareChannelClickInterceptor {

    boolean isNeedIntercept(ShareInfoBean shareInfoBean);
}
