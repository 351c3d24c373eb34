/*
 * Stand-in for the share SDK's parameters of a share panel: the business id and scene, the
 * channel beans, header and bottom views, the result callback and the channel click hook.
 */
package com.lorvonix.biz.share.service;

import android.content.Context;
import android.view.View;

import com.lorvonix.biz.share.bean.ShareInfoBean;
import com.lorvonix.biz.share.callback.ShareResultCallback;

import java.util.List;

public class ShareParams {

    private final Context context;
    private String businessId;
    private int shareScene;
    private List<ShareInfoBean> shareInfoBeans;
    private View headerView;
    private View bottomView;
    private ShareResultCallback callback;
    private ShareChannelClickInterceptor interceptor;

    private ShareParams(Context context) {
        this.context = context;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getShareScene() {
        return shareScene;
    }

    public List<ShareInfoBean> getShareInfoBeanList() {
        return shareInfoBeans;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public ShareChannelClickInterceptor getShareChannelClickInterceptor() {
        return interceptor;
    }

    public static class Builder {

        private final ShareParams params;

        public Builder(Context context) {
            params = new ShareParams(context);
        }

        public Builder setBusinessid(String businessId) {
            params.businessId = businessId;
            return this;
        }

        public Builder setShareScene(int shareScene) {
            params.shareScene = shareScene;
            return this;
        }

        public Builder setShareInfoBeanList(List<ShareInfoBean> shareInfoBeans) {
            params.shareInfoBeans = shareInfoBeans;
            return this;
        }

        public Builder setHeaderView(View headerView) {
            params.headerView = headerView;
            return this;
        }

        public Builder setBottomView(View bottomView) {
            params.bottomView = bottomView;
            return this;
        }

        public Builder setCallback(ShareResultCallback callback) {
            params.callback = callback;
            return this;
        }

        public Builder setShareChannelClickInterceptor(ShareChannelClickInterceptor interceptor) {
            params.interceptor = interceptor;
            return this;
        }

        public ShareParams build() {
            return params;
        }
    }
}
