/*
 * Wraps the share-report POST. wechatShareReport gets the annotated Service implementation from
 * ServiceManager and returns its Call, with the map as the request body.
 */
package com.mb.biz.cargo.detail.service.share;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Share requests other than the share detail.
 */
public class ShareApi {

    /**
     * Reports a channel the user picked in the share panel: cargoId, shareEntrance and
     * shareChannel.
     */
    public static Call<BaseResponse> wechatShareReport(Map<String, Object> requestBody) {
        return ServiceManager.getService(Service.class).wechatShareReport(requestBody);
    }

    /**
     * Package-private; its path and body binding come from the Retrofit annotations.
     */
    interface Service {
        @POST("/cargo-detail/wechatShare/shareReport")
        Call<BaseResponse> wechatShareReport(@Body Map<String, Object> requestBody);
    }
}
