/*
 * Shares a cargo listing by fetching its share details from one of three endpoints, drawing the
 * result into off-screen views, and handing per-channel share entries to the "MbShareService"
 * communication service. Each flow queries the endpoint picked from a cargoType value and an app
 * check, then either shares at once or first requests an applet QR code URL, loads that view's
 * images, renders it to a PNG on the io scheduler and continues with the saved path. The last
 * startShare overload turns the returned Channel into an ordered ShareInfoBean list and picks a
 * share call by share type and header view. The singleton shares its loadingDialog and uuid fields
 * across calls.
 */
package com.mb.biz.cargo.detail.service.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.common.utils.AppClientUtil;
import com.mb.biz.cargo.common.utils.ConvertUtil;
import com.mb.biz.cargo.detail.service.share.bean.Address;
import com.mb.biz.cargo.detail.service.share.bean.ShortDistanceExpenseItem;
import com.mb.biz.cargo.detail.service.share.view.ScreenShareShowTitlePictureView;
import com.mb.biz.cargo.detail.service.share.view.ShareBottomAgreementView;
import com.mb.biz.cargo.detail.service.share.view.ShareCargoPictureView;
import com.mb.biz.cargo.detail.service.share.view.ShareMomentPictureView;
import com.mb.biz.cargo.detail.service.share.view.SharePictureView;
import com.mb.biz.cargo.detail.service.share.view.ShareScreenShotView;
import com.mb.biz.cargo.detail.service.share.view.ShareShortDistanceView;
import com.mb.biz.cargo.detail.service.share.view.ShareShowTitlePictureView;
import com.mb.biz.cargo.detail.service.share.view.ShareView;
import com.mb.lib.network.response.IGsonBean;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.xiwei.ymm.widget.loading.YmmLoadingDialog;
import com.lorvonix.biz.share.bean.ShareInfoBean;
import com.lorvonix.biz.share.callback.ShareResultCallback;
import com.lorvonix.biz.share.service.ShareChannelClickInterceptor;
import com.lorvonix.biz.share.service.ShareParams;
import com.lorvonix.lib.common_service.AppInfoService;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmSilentCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.JsonResult;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.picker.util.ScreenUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.Numbers;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Lazily created singleton, so the loadingDialog and uuid fields are shared by every caller and
 * every share flow that is running.
 */
public class ShareHelper {
    /**
     * Not final; shareScreenShot writes this value into SharePlatformInfo.shareType, and
     * startShare compares against it to switch from link entries to entries that carry the saved
     * image path.
     */
    public static String SHARE_TYPE_SCREENSHOT = "screenshot";

    private static final String TAG = "ShareHelper";
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a
     * reference to a half-built instance.
     */
    private static volatile ShareHelper sHelper;
    /**
     * Holds at most one dialog; each small-program flow dismisses the previous dialog before
     * replacing it, and createMomentPictureImage dismisses it on every failure path, so it must be
     * set before that method runs.
     */
    private YmmLoadingDialog loadingDialog;

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static ShareHelper getInstance() {
        if (sHelper == null) {
            synchronized (ShareHelper.class) {
                if (sHelper == null) {
                    sHelper = new ShareHelper();
                }
            }
        }
        return sHelper;
    }

    /**
     * Tolerates a null callback, because callers such as shareScreenShot pass null where no result
     * report is wanted.
     */
    private void callbackResult(RequestCallback shareDetailCallback, boolean flag) {
        if (shareDetailCallback != null) {
            shareDetailCallback.result(flag);
        }
    }

    /**
     * Screenshot share: the request always uses shareMode 1, and nothing further happens unless
     * the response's shareMode equals SHARE_MODE_SMALL_PROGRAM. jsonObject supplies "cargoType",
     * the screenshot path under "url" and, through the view tag, "otherParams" for tracking. No
     * onError is overridden here, and a detail that lacks cargoInfo or sharePlatformInfo ends the
     * flow without any callback.
     */
    public void shareScreenShot(Context context,
                                long cargoId,
                                int shareScene,
                                String shareMomentsCode,
                                final int shareEntrance,
                                final JSONObject jsonObject,
                                final ShareResultCallback callback) {
        // -1 survives only when reading jsonObject throws, for example when it is null;
        // JSONObject.optInt returns 0 for a missing key, which leads to the default fetchCargoInfo
        // endpoint.
        int cargoType = -1;

        try {
            cargoType = jsonObject.optInt("cargoType");
        } catch (Exception e) {
            Ymmlog.e(TAG, e.toString());
        }
        Call<CargoInfoResponse> fetchCargoInfoCall = null;
        // Routing: when checkCurrentApp(context, 54) is true or cargoType is 1, the cold endpoint
        // is used; otherwise cargoType 2 goes to the LD endpoint and any other value, such as 0 or
        // -1, goes to fetchCargoInfo.
        if (!AppClientUtil.checkCurrentApp(context, 54) && cargoType != 1) {
            if (cargoType == 2) {
                fetchCargoInfoCall = ServiceManager.getService(Service.class)
                        .fetchLDCargoInfo(new FetchCargoInfoRequest(
                                cargoId, builderShareEntrance(shareScene), 1));
            } else {
                fetchCargoInfoCall = ServiceManager.getService(Service.class)
                        .fetchCargoInfo(new FetchCargoInfoRequest(
                                cargoId, builderShareEntrance(shareScene), 1));
            }
        } else {
            fetchCargoInfoCall = ServiceManager.getService(Service.class)
                    .fetchColdCargoInfo(new FetchCargoInfoRequest(
                            cargoId, builderShareEntrance(shareScene), 1));
        }
        fetchCargoInfoCall.enqueue(context, new YmmSilentCallback<CargoInfoResponse>() {
            @Override
            public void onBizSuccess(CargoInfoResponse resp) {
                if (resp.getDetail() != null) {
                    final CargoInfo cargoInfo = resp.getDetail().getCargoInfo();
                    final SharePlatformInfo sharePlatformInfo = resp.getDetail().getSharePlatformInfo();
                    final View view;
                    if (cargoInfo != null && sharePlatformInfo != null) {
                        // A non-empty shortDistanceTag picks the short-distance layout; otherwise
                        // the standard picture layout built from styleType is used.
                        if (!TextUtils.isEmpty(cargoInfo.shortDistanceTag)) {
                            view = buildShortDistanceView(context, cargoInfo);
                        } else {
                            view = buildShareView(context, cargoInfo);
                        }
                    } else {
                        return;
                    }
                    // Only the small-program mode is handled here; any other shareMode value
                    // leaves the built view unused and shares nothing.
                    if (resp.getDetail().shareMode == SHARE_MODE_SMALL_PROGRAM) {
                        final ShareScreenShotView shareScreenView = new ShareScreenShotView(context);
                        final ShareScreenShotView.Data data = new ShareScreenShotView.Data();
                        // The chained assignment stores the screenshot path in the view data and
                        // keeps a final copy that the load callback below binds into the title
                        // picture view.
                        final String picturePath = data.contentImgPath = jsonObject.optString("url");
                        // titleLogo is the image read for this screenshot layout, whereas
                        // buildMomentShareView reads topImage from the same DTO.
                        if (resp.getDetail().shareCargoTopTitleDTO != null && resp.getDetail().shareCargoTopTitleDTO.titleLogo != null) {
                            data.topImage = resp.getDetail().shareCargoTopTitleDTO.titleLogo.imageUrl;
                        }

                        if (sharePlatformInfo != null && sharePlatformInfo.shareChannels != null
                                && sharePlatformInfo.shareChannels.wechatApplet != null) {
                            // The screenshot tips fields are used here; the moment view built in
                            // share() reads appletTips1 and appletTips2 instead.
                            data.appletTips1 = sharePlatformInfo.shareChannels.wechatApplet.screenshotTips1;
                            data.appletTips2 = sharePlatformInfo.shareChannels.wechatApplet.screenshotTips2;
                        }
                        shareScreenView.bindView(data);
                        // Both dimensions are divided by ShareScreenShotView.inSampleSize, and the
                        // height gets 200dp of extra room before the division, so the view is
                        // measured smaller than the screen and convertBitmap later renders it at
                        // that reduced size.
                        layoutView(shareScreenView, ScreenUtils.widthPixels(context) / ShareScreenShotView.inSampleSize, (ScreenUtils.heightPixels(context) + ConvertUtil.dp2px(200)) / ShareScreenShotView.inSampleSize);

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Replaces any dialog left from an earlier flow, which is dismissed first
                        // so two dialogs never coexist.
                        loadingDialog = new YmmLoadingDialog(context);
                        // shareId from the platform info is sent as the QR request's cargoId, and
                        // a null RequestCallback is passed because this flow reports no request
                        // result.
                        createMomentPictureImage(
                                context,
                                resp.getDetail().sharePlatformInfo.shareId,
                                shareMomentsCode,
                                shareEntrance,
                                shareScreenView,
                                new ShareViewImageLoadHelper.LoadImageCallBack() {
                                    @Override
                                    public void onfinish(ShareViewImageLoadHelper.ImageLoadView imageLoadView) {
                                        // Dismissed before the lifecycle check so the dialog is
                                        // not left up when the host is no longer active and the
                                        // share is abandoned.
                                        loadingDialog.dismiss();
                                        if (!LifecycleUtils.isActivate(context)) {
                                            return;
                                        }
                                        ScreenShareShowTitlePictureView screenShareShowTitlePictureView = new ScreenShareShowTitlePictureView(context);
                                        screenShareShowTitlePictureView.bindView(picturePath);
                                        // Marks this platform info as a screenshot share, which
                                        // makes startShare build image entries from the saved
                                        // screenshot and call shareWithScreenshot.
                                        sharePlatformInfo.shareType = SHARE_TYPE_SCREENSHOT;
                                        // The tag hands jsonObject to startShare, which parses its
                                        // "otherParams" into tracking parameters; share() sets no
                                        // tag here.
                                        view.setTag(jsonObject);
                                        // The loaded QR view is cast to View and rendered to a
                                        // PNG, and the title picture view is passed as the header,
                                        // so shareMode tracking is recorded as 1.
                                        startShare(resp, cargoInfo, sharePlatformInfo, view, (View) imageLoadView, context, callback, shareScene, shareEntrance, cargoId, screenShareShowTitlePictureView);
                                    }
                                },
                                null);
                    }
                }
            }
        });
    }

    /**
     * Shortest form: shareEntrance -1 makes the request derive the entrance from shareScene, and
     * jsonString is null, so cargoType stays -1 unless the app check routes elsewhere.
     */
    public void share(Context context, long cargoId, int shareScene,
                      final ShareResultCallback shareResultCallback) {
        share(context, cargoId, shareScene, -1, false, 0, "", "", shareResultCallback, null);
    }

    /**
     * Same as the shorter overload but with a caller-chosen entrance; -1 still means derive it
     * from shareScene.
     */
    public void share(Context context, long cargoId, int shareScene, int shareEntrance,
                      final ShareResultCallback callback) {
        share(context, cargoId, shareScene, shareEntrance, false, 0, "", "", callback, null);
    }

    /**
     * Passes a null jsonString, so endpoint routing depends only on the app check.
     */
    public void share(Context context, long cargoId, int shareScene, int shareEntrance,
                      boolean assignDriver, int shareChannel, String shareWechatCode, String shareMomentsCode,
                      final ShareResultCallback callback, final RequestCallback shareDetailCallback) {
        share(context, cargoId, shareScene, shareEntrance, assignDriver, shareChannel, shareWechatCode, shareMomentsCode, callback, shareDetailCallback, null);
    }

    /**
     * Main share flow: fetches share details, builds the card view, and either shares at once with
     * link entries or, in small-program mode, requests a QR code and shares after the moment
     * picture loads. shareDetailCallback reports whether the detail and QR requests succeeded, not
     * whether the user finished sharing.
     */
    public void share(Context context, long cargoId, int shareScene, int shareEntrance,
                      boolean assignDriver, int shareChannel, String shareWechatCode, String shareMomentsCode,
                      final ShareResultCallback callback, final RequestCallback shareDetailCallback,
                      String jsonString) {
        int cargoType = -1;

        try {
            // Any exception while parsing, including for the null passed by the shorter overloads,
            // is caught and logged, leaving cargoType at -1.
            JSONObject jsonObject = new JSONObject(jsonString);
            cargoType = jsonObject.optInt("cargoType");
        } catch (Exception e) {
            Ymmlog.e(TAG, e.toString());
        }
        Call<CargoInfoResponse> fetchCargoInfoCall = null;
        // Same endpoint routing as shareScreenShot: the app check or cargoType 1 picks the cold
        // endpoint, cargoType 2 picks LD, anything else picks the default.
        if (!AppClientUtil.checkCurrentApp(context, 54) && cargoType != 1) {
            if (cargoType == 2) {
                fetchCargoInfoCall = ServiceManager.getService(Service.class)
                        .fetchLDCargoInfo(new FetchCargoInfoRequest(
                                cargoId, shareEntrance == -1 ? builderShareEntrance(shareScene) : shareEntrance, assignDriver, shareChannel, shareWechatCode));
            } else {
                fetchCargoInfoCall = ServiceManager.getService(Service.class)
                        .fetchCargoInfo(new FetchCargoInfoRequest(
                                cargoId, shareEntrance == -1 ? builderShareEntrance(shareScene) : shareEntrance, assignDriver, shareChannel, shareWechatCode));
            }
        } else {
            fetchCargoInfoCall = ServiceManager.getService(Service.class)
                    .fetchColdCargoInfo(new FetchCargoInfoRequest(
                            cargoId, shareEntrance == -1 ? builderShareEntrance(shareScene) : shareEntrance, assignDriver, shareChannel, shareWechatCode));
        }

        fetchCargoInfoCall.enqueue(context, new YmmSilentCallback<CargoInfoResponse>() {
            @Override
            public void onBizSuccess(CargoInfoResponse resp) {
                if (resp.getDetail() != null) {
                    final CargoInfo cargoInfo = resp.getDetail().getCargoInfo();
                    final SharePlatformInfo sharePlatformInfo = resp.getDetail().getSharePlatformInfo();
                    final View view;
                    if (cargoInfo != null && sharePlatformInfo != null) {
                        if (!TextUtils.isEmpty(cargoInfo.shortDistanceTag)) {
                            view = buildShortDistanceView(context, cargoInfo);
                        } else {
                            view = buildShareView(context, cargoInfo);
                        }
                    } else {
                        // Missing cargo or platform info ends the flow and reports false to the
                        // detail callback.
                        callbackResult(shareDetailCallback, false);
                        return;
                    }
                    // Small-program mode shows a delayed loading dialog, builds the moment
                    // picture, and waits for the QR request and image loading before sharing.
                    if (resp.getDetail().shareMode == SHARE_MODE_SMALL_PROGRAM) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        loadingDialog = new YmmLoadingDialog(context);
                        loadingDialog.defaultDelayShow();
                        createMomentPictureImage(
                                context,
                                resp.getDetail().sharePlatformInfo.shareId,
                                shareMomentsCode,
                                shareEntrance,
                                buildMomentShareView(context, resp.getDetail()),
                                new ShareViewImageLoadHelper.LoadImageCallBack() {
                                    @Override
                                    public void onfinish(ShareViewImageLoadHelper.ImageLoadView imageLoadView) {
                                        loadingDialog.dismiss();
                                        if (!LifecycleUtils.isActivate(context)) {
                                            return;
                                        }
                                        // If the loader returns nothing usable as a View, the
                                        // share still goes ahead with link entries only, since a
                                        // null shareView skips rendering and saving.
                                        if (imageLoadView == null || !(imageLoadView instanceof View)) {
                                            startShare(resp, cargoInfo, sharePlatformInfo, view, null, context, callback, shareScene, shareEntrance, cargoId);
                                            return;
                                        }
                                        startShare(resp, cargoInfo, sharePlatformInfo, view, (View) imageLoadView, context, callback, shareScene, shareEntrance, cargoId);
                                    }
                                }, new RequestCallback() {
                                    @Override
                                    public void result(boolean flag) {
                                        callbackResult(shareDetailCallback, flag);
                                    }
                                });
                    } else {
                        // Non-small-program mode shares immediately with no rendered picture, so
                        // screenPath is "" and true is reported right away.
                        startShare(resp, cargoInfo, sharePlatformInfo, view, null, context, callback, shareScene, shareEntrance, cargoId);
                        callbackResult(shareDetailCallback, true);
                    }
                } else {
                    // A null detail is treated as a failed request.
                    callbackResult(shareDetailCallback, false);
                }
            }

            @Override
            public void onError(Call<CargoInfoResponse> call, ErrorInfo error) {
                // Network or business errors report false; no toast is shown on this path.
                callbackResult(shareDetailCallback, false);
            }
        });
    }

    /**
     * Overload for flows without a header view; passing null makes startShare record shareMode 0
     * and choose the header-advert path.
     */
    private void startShare(final CargoInfoResponse resp, final CargoInfo cargoInfo,
                            final SharePlatformInfo sharePlatformInfo, final View view, final View shareView,
                            final Context context, final ShareResultCallback callback,
                            final int shareScene, final int shareEntrance, final long cargoId) {
        startShare(resp, cargoInfo, sharePlatformInfo, view,
                shareView,
                context, callback,
                shareScene, shareEntrance, cargoId, null);
    }

    /**
     * When shareView is present it is drawn to a bitmap and saved as a PNG, and the last overload
     * runs inside the action scheduled on MBSchedulers.io() with the saved path. Without it, that
     * overload runs at once on the calling thread with an empty path.
     */
    private void startShare(final CargoInfoResponse resp, final CargoInfo cargoInfo,
                            final SharePlatformInfo sharePlatformInfo, final View view, final View shareView,
                            final Context context, final ShareResultCallback callback,
                            final int shareScene, final int shareEntrance, final long cargoId,
                            View shareScreenShowTitlePictureView) {
        // Created here and filled by the last overload; the save callback captures it, so the list
        // outlives this call.
        List<ShareInfoBean> shareInfoBeans = new ArrayList<>();
        final Channel channel = sharePlatformInfo.getShareChannels();
        if (shareView != null) {
            CallbackSaveBitmap callbackSaveBitmap = new CallbackSaveBitmap() {
                @Override
                public void onSave(String result) {
                    startShare(resp, cargoInfo, sharePlatformInfo,
                            view, context,
                            callback, shareScene, shareEntrance,
                            cargoId,
                            shareScreenShowTitlePictureView, shareInfoBeans,
                            channel, result);
                }
            };
            // Stored in a field that each call overwrites; the random name keeps successive images
            // in the ymm_share cache folder from overwriting one another.
            uuid = UUID.randomUUID();
            // Both flags are false, so the bitmap has the view's own size and a white background,
            // without 5:4 padding or rounded corners.
            saveBitmap(uuid.toString() + ".png", convertBitmap(shareView, false, false), callbackSaveBitmap);
        } else {
            startShare(resp, cargoInfo, sharePlatformInfo,
                    view, context,
                    callback, shareScene, shareEntrance,
                    cargoId,
                    shareScreenShowTitlePictureView, shareInfoBeans,
                    channel, "");
        }
    }

    private UUID uuid;

    /**
     * Builds the share entries in a fixed order (channel codes 1, 2, 4, 8, 11, then 7 for
     * screenshot) and picks the share call. A null channel does nothing at all, not even a
     * callback.
     */
    private void startShare(CargoInfoResponse resp, CargoInfo cargoInfo,
                            SharePlatformInfo sharePlatformInfo, View view,
                            Context context, ShareResultCallback callback,
                            int shareScene, int shareEntrance, long cargoId,
                            View shareScreenShowTitlePictureView, List<ShareInfoBean> shareInfoBeans,
                            Channel channel,
                            String screenPath
    ) {
        if (channel != null) {
            Map map = new HashMap();
            // shareMode records 1 when a header picture view exists, such as in the screenshot
            // flow, and 0 otherwise.
            map.put("shareMode", shareScreenShowTitlePictureView == null ? 0 : 1);
            map.put("cargo_id", cargoId);
            // The tag is the JSONObject set in shareScreenShot; in other flows it is null and no
            // extra tracking keys are added.
            JSONObject jsonObject = (JSONObject) view.getTag();
            if (jsonObject != null) {
                Gson gson = new Gson();
                // The raw HashMap class is passed as the target type so Gson yields a HashMap; a
                // missing "otherParams" gives "" from optString, which Gson parses to null, so
                // nothing is merged.
                Type type = new HashMap<>().getClass();
                HashMap jsonHashMap = gson.fromJson(jsonObject.optString("otherParams"), type);
                if (jsonHashMap != null) {
                    // putAll runs after shareMode and cargo_id are set, so keys of the same name
                    // in otherParams replace them.
                    map.putAll(jsonHashMap);
                }
            }
            if (channel.wechatApplet != null) {
                ShareInfoBean shareInfoBean = new ShareInfoBean(
                        sharePlatformInfo.shareTitle,
                        sharePlatformInfo.shareContent,
                        sharePlatformInfo.shareLogoImage,
                        channel.wechatApplet.shareLink
                );
                shareInfoBean.setChannelCode(1);
                // In a screenshot share with a saved path, the link entry is replaced by an image
                // entry titled shareTitleWx with no link and no mini-program option; with an empty
                // path the link entry is kept.
                if (SHARE_TYPE_SCREENSHOT.equals(sharePlatformInfo.shareType)) {
                    if (!TextUtils.isEmpty(screenPath)) {
                        shareInfoBean = new ShareInfoBean(
                                sharePlatformInfo.shareTitleWx,
                                sharePlatformInfo.shareContent,
                                screenPath,
                                null);
                        shareInfoBean.setChannelCode(1);
                    }
                } else if (!TextUtils.isEmpty(channel.wechatApplet.appletPage)
                        && !TextUtils.isEmpty(channel.wechatApplet.appletDefaultPage)
                        && !TextUtils.isEmpty(channel.wechatApplet.appletAppId)) {
                    shareInfoBean.setMiniProgramOption(
                            new ShareInfoBean.MiniProgramOption(
                                    channel.wechatApplet.appletDefaultPage,
                                    channel.wechatApplet.appletPage,
                                    channel.wechatApplet.appletAppId,
                                    convertBitmap(view, true, false)));
                }
                shareInfoBean.setTrackParams(map);
                shareInfoBeans.add(shareInfoBean);
            }
            // A moment entry needs a non-null shareLink; it always uses shareTitleWx, and a saved
            // image path replaces the link entry with an image entry.
            if (channel.wechatMoment != null && channel.wechatMoment.shareLink != null) {
                ShareInfoBean shareInfoBean = new ShareInfoBean(
                        sharePlatformInfo.shareTitleWx,
                        sharePlatformInfo.shareContent,
                        sharePlatformInfo.shareLogoImage,
                        channel.wechatMoment.shareLink);
                if (!TextUtils.isEmpty(screenPath)) {
                    shareInfoBean = new ShareInfoBean(
                            sharePlatformInfo.shareTitleWx,
                            sharePlatformInfo.shareContent,
                            screenPath, null);
                }
                shareInfoBean.setChannelCode(2);
                shareInfoBean.setTrackParams(map);
                shareInfoBeans.add(shareInfoBean);
            }
            // QQ uses the plain title with a link entry and has no screenshot variant.
            if (channel.qq != null && channel.qq.shareLink != null) {
                ShareInfoBean shareInfoBean = new ShareInfoBean(
                        sharePlatformInfo.shareTitle,
                        sharePlatformInfo.shareContent,
                        sharePlatformInfo.shareLogoImage,
                        channel.qq.shareLink
                );
                shareInfoBean.setChannelCode(4);
                shareInfoBean.setTrackParams(map);
                shareInfoBeans.add(shareInfoBean);
            }
            // The fleet-member entry carries a route scheme with the cargo serialized by Gson. The
            // JSON is URL-encoded and then encoded again together with "&content=", so "{" becomes
            // "%7B" and then "%257B", and "&content=" becomes "%26content%3D".
            if (channel.motorcadeMember != null && channel.motorcadeMember.shareLink != null) {
                ShareInfoBean shareInfoBean =
                        new ShareInfoBean(
                                sharePlatformInfo.shareTitle,
                                sharePlatformInfo.shareContent,
                                sharePlatformInfo.shareLogoImage,
                                channel.motorcadeMember.shareLink
                        );
                shareInfoBean.setChannelCode(8);
                shareInfoBean.setTrackParams(map);
                try {
                    String scheme = channel.motorcadeMember.shareLink + URLEncoder.encode(
                            "&content=" + URLEncoder.encode(new Gson().toJson(cargoInfo),
                                    "UTF-8"), "UTF-8");
                    shareInfoBean.setRouteScheme(scheme);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                shareInfoBeans.add(shareInfoBean);
            }
            // Only the presence of the phone channel matters; the entry is built from code 11
            // alone and carries just the tracking map.
            if (channel.phone != null) {
                ShareInfoBean shareInfoBean = new ShareInfoBean(11);
                shareInfoBean.setTrackParams(map);
                shareInfoBeans.add(shareInfoBean);
            }

            // Screenshot shares add a code 7 entry holding only the image path when a path exists,
            // then call shareWithScreenshot with the title view even if the list is empty.
            if (SHARE_TYPE_SCREENSHOT.equals(sharePlatformInfo.shareType)) {
                if (!TextUtils.isEmpty(screenPath)) {
                    ShareInfoBean shareInfoBean = new ShareInfoBean(
                            null,
                            null,
                            screenPath,
                            null);
                    shareInfoBean.setChannelCode(7);
                    shareInfoBean.setTrackParams(map);
                    shareInfoBeans.add(shareInfoBean);
                }
                realShareWithScreenShot(context, shareInfoBeans,
                        callback,
                        shareScene, String.valueOf(cargoId), shareScreenShowTitlePictureView);
            } else if (shareScreenShowTitlePictureView != null) {
                realShareWithHeaderAdvert(context, shareInfoBeans,
                        callback,
                        shareScene, shareEntrance, String.valueOf(cargoId), shareScreenShowTitlePictureView, resp.detail.shareColdLineDialog);
            } else if (!CollectionUtil.isEmpty(shareInfoBeans)) {
                final ShareCargoDetailTopAdvert shareCargoDetailTopAdvert = resp.detail.shareCargoDetailTopAdvert;
                String url = shareCargoDetailTopAdvert == null ? null : shareCargoDetailTopAdvert.picUrl;
                ShareShowTitlePictureView shareShowTitlePictureView = new ShareShowTitlePictureView(context);
                shareShowTitlePictureView.setCallback(new ShareShowTitlePictureView.CallBack() {
                    @Override
                    public void call() {
                        realShareWithHeaderAdvert(context, shareInfoBeans,
                                callback,
                                shareScene, shareEntrance,
                                String.valueOf(cargoId),
                                shareShowTitlePictureView, resp.detail.shareColdLineDialog);
                    }
                });
                shareShowTitlePictureView.bindView(url);
            }
        }
    }

    /**
     * Compared against Detail.shareMode from the response; only this value selects the QR-code
     * picture flow.
     */
    private static final int SHARE_MODE_SMALL_PROGRAM = 1;

    /**
     * Maps a share scene to an entrance code for the running app; for example scene 15 gives
     * YMM_DETAIL_CONSIGNOR.code when isYMMApp() is true and HCB_DETAIL_CONSIGNOR.code otherwise.
     * Unlisted scenes give 0.
     */
    private int builderShareEntrance(int shareScene) {
        int shareEntrance = 0;
        switch (shareScene) {
            case 12://黑板分享
                if (com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil.isYMMApp()) {
                    shareEntrance = ShareEntrance.YMM_BLACKBOARD.code;
                } else {
                    shareEntrance = ShareEntrance.HCB_BLACKBOARD.code;
                }
                break;
            case 13://司机详情页
                if (com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil.isYMMApp()) {
                    shareEntrance = ShareEntrance.YMM_DETAIL_DRIVER.code;
                } else {
                    shareEntrance = ShareEntrance.HCB_DETAIL_DRIVER.code;
                }
                break;
            case 15://货主详情页
                if (com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil.isYMMApp()) {
                    shareEntrance = ShareEntrance.YMM_DETAIL_CONSIGNOR.code;
                } else {
                    shareEntrance = ShareEntrance.HCB_DETAIL_CONSIGNOR.code;
                }
                break;

            default:

                break;
        }
        return shareEntrance;
    }

    /**
     * Fills the standard card data, using the formatted getters for truck, cargo and remark text,
     * then creates and lays out the view at screen size so it can be drawn off-screen.
     */
    private View buildShareView(Context context, CargoInfo cargoInfo) {
        ShareView.Data data = new ShareView.Data();
        data.setTruckInfo(cargoInfo.getTruckInfo());
        data.setCargoInfo(cargoInfo.getCargoInfo());
        data.setFreightTitle(cargoInfo.freightTitle);
        data.setFreight(cargoInfo.freight);
        data.setRemark(cargoInfo.getRemark());
        data.setLoadingMethod(cargoInfo.getLoadingMethod());
        data.setLoadingTime(cargoInfo.getLoadDateTime());
        data.setLoadingAddr(cargoInfo.getLoadAddress());
        data.setUnloadingAddr(cargoInfo.getUnloadAddress());
        data.setPromotionDes(cargoInfo.getPromotionDes());
        data.fromCity = cargoInfo.fromCity;
        data.toCity = cargoInfo.toCity;
        data.estimateMileageText = cargoInfo.estimateMileageText;
        data.estimateMileage = cargoInfo.estimateMileage;
        if (cargoInfo.cargoUserInfo != null) {
            data.nickName = cargoInfo.cargoUserInfo.nickName;
            data.headPicture = cargoInfo.cargoUserInfo.headPicture;
            data.favorableRate = cargoInfo.cargoUserInfo.favorableRate;
            data.orderCountStr = cargoInfo.cargoUserInfo.orderCountStr;
        }
        // styleType from the response chooses the layout: 1 gives ShareCargoPictureView, and any
        // other value gives SharePictureView.
        View view = createShareView(context, data, cargoInfo.getStyleType());
        layoutView(view, ScreenUtils.widthPixels(context), ScreenUtils.heightPixels(context));
        return view;
    }

    @SuppressWarnings("all")
    public View createShareView(Context context, ShareView.Data data, int styleType) {
        ShareView shareView;
        if (styleType == 1) {
            shareView = new ShareCargoPictureView(context);
        } else {
            shareView = new SharePictureView(context);
        }
        shareView.bindView(data);
        return shareView;
    }

    /**
     * Builds the QR-bearing moment picture; it expects non-null cargo and platform info, which
     * share() checks first. It uses the preformatted loadDateTimeStr and adds memberIcon, applet
     * tips and topImage, which the plain card lacks.
     */
    private ShareMomentPictureView buildMomentShareView(Context context, Detail detail) {
        CargoInfo cargoInfo = detail.getCargoInfo();
        SharePlatformInfo sharePlatformInfo = detail.getSharePlatformInfo();
        ShareCargoTopTitleDTO shareCargoTopTitleDTO = detail.shareCargoTopTitleDTO;
        ShareMomentPictureView.Data data = new ShareMomentPictureView.Data();
        data.truckInfo = cargoInfo.getTruckInfo();
        data.cargoInfo = cargoInfo.getCargoInfo();
        data.freightTitle = cargoInfo.freightTitle;
        data.freight = cargoInfo.freight;
        data.remark = cargoInfo.getRemark();
        data.loadingMethod = cargoInfo.getLoadingMethod();
        data.loadDateTimeStr = cargoInfo.loadDateTimeStr;
        data.loadingAddr = cargoInfo.getLoadAddress();
        data.unloadingAddr = cargoInfo.getUnloadAddress();
        data.fromCity = cargoInfo.fromCity;
        data.toCity = cargoInfo.toCity;
        data.estimateMileageText = cargoInfo.estimateMileageText;
        data.estimateMileage = cargoInfo.estimateMileage;
        if (cargoInfo.cargoUserInfo != null) {
            data.nickName = cargoInfo.cargoUserInfo.nickName;
            data.headPicture = cargoInfo.cargoUserInfo.headPicture;
            data.favorableRate = cargoInfo.cargoUserInfo.favorableRate;
            data.orderCountStr = cargoInfo.cargoUserInfo.orderCountStr;
            data.memberIcon = cargoInfo.cargoUserInfo.memberIcon;
        }
        if (sharePlatformInfo.shareChannels != null && sharePlatformInfo.shareChannels.wechatApplet != null) {
            data.appletTips1 = sharePlatformInfo.shareChannels.wechatApplet.appletTips1;
            data.appletTips2 = sharePlatformInfo.shareChannels.wechatApplet.appletTips2;
        }
        if (shareCargoTopTitleDTO != null && shareCargoTopTitleDTO.topImage != null) {
            data.topImage = shareCargoTopTitleDTO.topImage.imageUrl;
        }
        ShareMomentPictureView shareView = new ShareMomentPictureView(context);
        shareView.bindView(data);
        layoutView(shareView, ScreenUtils.widthPixels(context), ScreenUtils.heightPixels(context));
        return shareView;
    }

    @SuppressWarnings("all")
    private void createMomentPictureImage(final Context context, final String shareId, final String shareMomentsCode, final int shareEntrance, ShareViewImageLoadHelper.ImageLoadView pictureView, final ShareViewImageLoadHelper.LoadImageCallBack loadImageCallBack, final RequestCallback requestCallback) {
        Map<String, Object> params = new HashMap<>();
        // The key is named cargoId, but it carries the shareId from the platform info.
        params.put("cargoId", shareId);
        params.put("operationSource", 10);
        params.put("trafficSource", 2);
        params.put("sharePlatform", 2);
        params.put("shareMomentsCode", shareMomentsCode == null ? "" : shareMomentsCode);
        // Any entrance of 0 or more is sent as given; for -1 the value comes from the client type
        // and app. For example, a driver client where isHCBApp() is true sends 5, and a non-driver
        // client where it is false sends 2.
        if (shareEntrance >= 0) {
            params.put("shareEntrance", shareEntrance);
        } else {
            if (isDriver()) {
                if (com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil.isHCBApp()) {
                    params.put("shareEntrance", 5);
                } else {
                    params.put("shareEntrance", 4);
                }
            } else {
                if (com.lorvonix.lib.commonbusiness.ymmbase.util.AppClientUtil.isHCBApp()) {
                    params.put("shareEntrance", 3);
                } else {
                    params.put("shareEntrance", 2);
                }
            }
        }
        ServiceManager.getService(Service.class)
                .generateAppletQRCode(params)
                .enqueue(new YmmSilentCallback<GetAppletQRCodeUrlResponse>() {
                    @Override
                    public void onBizSuccess(GetAppletQRCodeUrlResponse resp) {
                        // If the host is no longer active, the QR result is dropped, the dialog is
                        // dismissed and false is reported.
                        if (!LifecycleUtils.isActivate(context)) {
                            loadingDialog.dismiss();
                            callbackResult(requestCallback, false);
                            return;
                        }
                        if (!TextUtils.isEmpty(resp.url)) {
                            // The QR URL is set before loading starts so the helper loads it along
                            // with the view's other images.
                            pictureView.setQRImage(resp.url);
                            ShareViewImageLoadHelper helper = new ShareViewImageLoadHelper();
                            helper.loadImage(context, pictureView, loadImageCallBack);
                            // Reported as success as soon as loading is started; the share itself
                            // waits for loadImageCallBack.
                            callbackResult(requestCallback, true);
                        } else {
                            ToastUtil.showToast(context, "获取小程序二维码失败");
                            loadingDialog.dismiss();
                            callbackResult(requestCallback, false);
                        }
                    }


                    @Override
                    public void onError(Call<GetAppletQRCodeUrlResponse> call, ErrorInfo error) {
                        ToastUtil.showToast(context, "获取小程序二维码失败");
                        loadingDialog.dismiss();
                        callbackResult(requestCallback, false);
                    }
                });
    }

    /**
     * Protected so a subclass can change the driver test; client type 7 counts as driver.
     */
    protected boolean isDriver() {
        return ApiManager.getImpl(AppInfoService.class).getAppClientType() == 7;
    }

    /**
     * Builds the short-distance card from stevedore addresses, fee items and the business logo,
     * and lays it out at screen size like the other cards.
     */
    private ShareShortDistanceView buildShortDistanceView(
            Context context,
            CargoInfo cargoInfo
    ) {
        ShareShortDistanceView.Data data = new ShareShortDistanceView.Data();
        data.setTruckInfo(cargoInfo.getTruckInfo());
        data.setRemark(cargoInfo.getRemark());
        data.setLoadingTime(cargoInfo.getLoadDateTime());
        data.setCargoStevedoreExtList(cargoInfo.cargoStevedoreExtList);
        data.setFeeItems(cargoInfo.feeItems);
        data.setShareBizLogo(cargoInfo.shareBizLogo);
        ShareShortDistanceView shareView = new ShareShortDistanceView(context);
        shareView.bindData(data);
        layoutView(shareView, ScreenUtils.widthPixels(context), ScreenUtils.heightPixels(context));
        return shareView;
    }

    /**
     * Measures with the exact width and at most the given height, then lays out to the measured
     * size so shorter content is not stretched to full height.
     */
    private void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Draws the view onto a white ARGB_8888 bitmap. With isSmallProgram the canvas is enlarged to
     * 5:4: a 1080x1920 view has scaleWidth 2400, so the bitmap is 2400x1920, while a 1080x600 view
     * keeps its width and grows to 864 high. Neither side ever shrinks.
     */
    private Bitmap convertBitmap(View view, boolean isSmallProgram, boolean isCorner) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (isSmallProgram) {
            int scaleWidth = (int) (height * 5 * 1.0f / 4);
            if (width < scaleWidth) {
                width = scaleWidth;
            } else {
                height = (int) (width * 4 * 1.0f / 5);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Rounded mode paints only a white rounded rectangle with a 24dp radius, so the corners
        // outside it stay transparent in the new bitmap.
        if (isCorner) {
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectf = new RectF(rect);
            int cornerRadius = ConvertUtil.dp2px(24);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // Re-lays out the view to the bitmap size so it fills the enlarged canvas; this changes
        // the view's bounds for any later drawing too.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Sends the list through the "shareWithInfoList" call of MbShareService; if the service is
     * absent nothing happens, and exceptions are printed, not passed to the callback.
     */
    private void realShare(Context context, List<ShareInfoBean> shareInfoBeans, ShareResultCallback callback, int shareScene, String id) {
        IService mbShareService = CommunicationServiceManager.getService("MbShareService");
        if (mbShareService != null) {
            try {
                mbShareService.call("shareWithInfoList", new Object[]{context, shareInfoBeans, callback, shareScene, id});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls "shareWithScreenshot" with the title picture view and a fixed prompt as the last
     * argument; an absent service or a thrown exception leaves the callback uncalled.
     */
    private void realShareWithScreenShot(Context context, List<ShareInfoBean> shareInfoBeans, ShareResultCallback callback, int shareScene, String id, View shareScreenShowTitlePictureView) {
        IService mbShareService = CommunicationServiceManager.getService("MbShareService");
        if (mbShareService != null) {
            try {
                mbShareService.call("shareWithScreenshot", new Object[]{context, shareInfoBeans, callback, shareScene, id, shareScreenShowTitlePictureView, "把截屏分享到"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the share panel with shareTopView as header and, when agreementCommonText is
     * non-empty, an agreement checkbox view as footer. The click interceptor reports every click
     * and blocks the channel while the box is unchecked.
     */
    private void realShareWithHeaderAdvert(final Context context, final List<ShareInfoBean> shareInfoBeans, final ShareResultCallback callback, final int shareScene, final int shareEntrance, final String id, View shareTopView, ShareColdLineDialog shareColdLineDialog) {
        final ShareBottomAgreementView finalBottomView;
        final String finalAgreement;
        if (shareColdLineDialog != null && !TextUtils.isEmpty(shareColdLineDialog.agreementCommonText)) {
            ShareBottomAgreementView shareBottomAgreementView = new ShareBottomAgreementView(context);
            shareBottomAgreementView.bindView(shareColdLineDialog.defaultCheck, shareColdLineDialog.agreementCommonText);
            finalBottomView = shareBottomAgreementView;
            finalAgreement = shareColdLineDialog.agreementToast;
        } else {
            finalBottomView = null;
            finalAgreement = null;
        }
        ShareParams params = new ShareParams.Builder(context)
                .setBusinessid(id)
                .setShareScene(shareScene)
                .setShareInfoBeanList(shareInfoBeans)
                .setHeaderView(shareTopView)
                .setBottomView(finalBottomView)
                .setCallback(callback)
                .setShareChannelClickInterceptor(new ShareChannelClickInterceptor() {
                    @Override
                    public boolean isNeedIntercept(ShareInfoBean shareInfoBean) {
                        if (shareInfoBean != null) {
                            driverDetailShareReport(context, id, shareInfoBean.getChannelCode(), shareEntrance);
                        }
                        // Blocking happens only with an agreement view present and unchecked; the
                        // toast shows agreementToast, or a fixed default text when that is empty.
                        boolean needIntercept = finalBottomView != null && !finalBottomView.isChecked();
                        if (needIntercept) {
                            ToastUtil.showToast(context, TextUtils.isEmpty(finalAgreement) ? "请确认并勾选感谢费分享规则" : finalAgreement);
                        }
                        return needIntercept;
                    }
                })
                .build();


        IService mbShareService = CommunicationServiceManager.getService("MbShareService");
        if (mbShareService != null) {
            try {
                mbShareService.call("share", new Object[]{params});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports driver-detail shares only; other entrances return early. Channel code 1 is sent as 5
     * and 2 as 2, so a QQ click with code 4 is sent as 0. The request is enqueued without a
     * callback.
     */
    private void driverDetailShareReport(Context context, String id, int channelCode, int shareEntrance) {
        if (shareEntrance != ShareEntrance.YMM_DETAIL_DRIVER.code
                && shareEntrance != ShareEntrance.HCB_DETAIL_DRIVER.code) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("cargoId", id);
        requestBody.put("shareEntrance", shareEntrance);
        requestBody.put("shareChannel", channelCode == 1 ? 5 :
                channelCode == 2 ? 2 : 0);
        ShareApi.wechatShareReport(requestBody).enqueue(context, null);
    }

    /**
     * Writes the bitmap as PNG under the external cache folder "ymm_share", creating the folder if
     * needed, on the io scheduler. If compress or an earlier step throws, onSave gets "" because
     * the path is assigned only after compress; the quality 100 argument is ignored for lossless
     * PNG.
     */
    public static void saveBitmap(String fileName, Bitmap bitmap, CallbackSaveBitmap callbackSaveBitmap) {
        Action action = new Action() {
            @Override
            public void action() {
                String fileRealPath = "";
                try {
                    File file = new File(PluginContext.get().getExternalCacheDir() + "/ymm_share/", fileName);
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    fileRealPath = file.getAbsolutePath();
                    outputStream.close();
                    callbackSaveBitmap.onSave(fileRealPath);
                } catch (Exception e) {
                    callbackSaveBitmap.onSave(fileRealPath);
                    e.printStackTrace();
                }
            }
        };
        MBSchedulers.io().schedule(action);
    }

    /**
     * Receives the absolute path of the saved image, or "" when saving failed before the path was
     * recorded.
     */
    public interface CallbackSaveBitmap {
        void onSave(String result);
    }

    /**
     * Network interface resolved through ServiceManager; the three shareDetail endpoints share one
     * request and response shape, and the QR endpoint sends an Is-Encrypt:0 header with a map
     * body.
     */
    interface Service {
        @POST("/cargo-detail/wechatShare/shareDetail")
        Call<CargoInfoResponse> fetchCargoInfo(@Body FetchCargoInfoRequest request);

        @POST("/cc-cargo-detail-unify-app/wechatShare/shareDetail")
        Call<CargoInfoResponse> fetchColdCargoInfo(@Body FetchCargoInfoRequest request);

        @POST("/ld-cargo-detail/wechatShare/shareDetail")
        Call<CargoInfoResponse> fetchLDCargoInfo(@Body FetchCargoInfoRequest request);

        @Headers("Is-Encrypt:0")
        @POST("cargo-cm/weChatQRCode/getDriverAppletQRCodeUrl")
        Call<GetAppletQRCodeUrlResponse> generateAppletQRCode(@Body Map<String, Object> params);
    }

    /**
     * Request body for the shareDetail endpoints, whose fields are serialized through IGsonBean.
     * The three-argument form sets shareMode (shareScreenShot sends 1) and leaves assignDriver
     * false, shareChannel 0 and shareWechatCode ""; the five-argument form leaves shareMode 0 and
     * can overwrite shareWechatCode with null.
     */
    public class FetchCargoInfoRequest implements IGsonBean {
        private long cargoId;
        private int shareEntrance;
        private int shareMode;
        private boolean assignDriver;
        private int shareChannel;
        private String shareWechatCode = "";

        public FetchCargoInfoRequest(long cargoId, int shareEntrance, int shareMode) {
            this.cargoId = cargoId;
            this.shareEntrance = shareEntrance;
            this.shareMode = shareMode;
        }

        public FetchCargoInfoRequest(long cargoId, int shareEntrance, boolean assignDriver, int shareChannel, String shareWechatCode) {
            this.cargoId = cargoId;
            this.shareEntrance = shareEntrance;
            this.assignDriver = assignDriver;
            this.shareChannel = shareChannel;
            this.shareWechatCode = shareWechatCode;
        }
    }

    /**
     * Response wrapper whose detail is null on a business-level miss, which share() reports as
     * false.
     */
    public class CargoInfoResponse extends JsonResult {
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }
    }

    /**
     * Everything a share needs: cargo text, channels and links, optional advert, title images and
     * agreement dialog settings; shareMode chooses the QR-picture flow.
     */
    public class Detail implements IGsonBean {
        private CargoInfo cargoInfo;
        private SharePlatformInfo sharePlatformInfo;
        public ShareCargoDetailTopAdvert shareCargoDetailTopAdvert;
        public ShareCargoTopTitleDTO shareCargoTopTitleDTO;
        public ShareColdLineDialog shareColdLineDialog;
        public int shareMode;

        public CargoInfo getCargoInfo() {
            return cargoInfo;
        }

        public void setCargoInfo(CargoInfo cargoInfo) {
            this.cargoInfo = cargoInfo;
        }

        public SharePlatformInfo getSharePlatformInfo() {
            return sharePlatformInfo;
        }

        public void setSharePlatformInfo(SharePlatformInfo sharePlatformInfo) {
            this.sharePlatformInfo = sharePlatformInfo;
        }

        public void setShareColdLineDialog(ShareColdLineDialog shareColdLineDialog) {
            this.shareColdLineDialog = shareColdLineDialog;
        }
    }

    /**
     * Only picUrl is read here; it is bound to the title picture view shown above the share panel.
     */
    public class ShareCargoDetailTopAdvert implements IGsonBean {
        public String picUrl;
        public int picWidth;
        public int picHigh;
    }

    /**
     * titleLogo feeds the screenshot layout and topImage feeds the moment picture; either may be
     * null.
     */
    public class ShareCargoTopTitleDTO implements IGsonBean {
        public ImageUrl titleLogo;
        public ImageUrl topImage;
    }

    /**
     * Width and height arrive as strings and are not read in this class.
     */
    public class ImageUrl {
        public String imageUrl;
        public String width;
        public String height;
    }

    /**
     * Shared text for every channel entry. shareTitleWx replaces shareTitle for moment and
     * screenshot entries, shareId is sent as the QR request's cargoId, and shareType is set
     * locally rather than read from the response.
     */
    public class SharePlatformInfo implements IGsonBean {
        private String shareTitle;
        private String shareContent;
        private String shareLogoImage;
        private Channel shareChannels;
        public String shareTitleWx;
        public String shareId;
        public String shareType;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareLogoImage() {
            return shareLogoImage;
        }

        public void setShareLogoImage(String shareLogoImage) {
            this.shareLogoImage = shareLogoImage;
        }

        public Channel getShareChannels() {
            return shareChannels;
        }

        public void setShareChannels(Channel shareChannels) {
            this.shareChannels = shareChannels;
        }
    }

    /**
     * Each non-null member adds one share entry in startShare; the applet, moment, qq and
     * fleet-member entries also need a non-null shareLink, except the applet entry, which only
     * needs the object.
     */
    public class Channel implements IGsonBean {
        public ShareDetail wechatApplet;
        public ShareDetail wechatMoment;
        public ShareDetail qq;
        public ShareDetail motorcadeMember;
        public ChannelPhone phone;
    }

    /**
     * startShare only checks whether this object exists; its field is not read in this class.
     */
    public class ChannelPhone implements IGsonBean {
        public String sharePlatform;
    }

    /**
     * One shape for all link channels: shareLink is used by every channel, the applet page, app id
     * and tips fields only by wechatApplet, and the screenshot tips only by shareScreenShot.
     */
    public class ShareDetail implements IGsonBean {
        public String shareLink;
        public String appletPage;
        public String appletDefaultPage;
        public String appletAppId;
        public String appletTips1;
        public String appletTips2;
        public String screenshotTips1;
        public String screenshotTips2;
    }

    /**
     * Cargo data from the share detail; the private raw fields are combined into display strings
     * by getTruckInfo, getCargoInfo and getRemark, and the whole object is serialized into the
     * fleet-member route scheme.
     */
    public class CargoInfo implements IGsonBean {
        public String cargoId;
        public String fromArea;
        public String toArea;
        public String fromCity;
        public String toCity;
        public String freightTitle;
        public String freight;
        private String cargoName;
        private String packingType;
        private double minTruckWeight;
        private double maxTruckWeight;
        private double minCargoCapacity;
        private double maxCargoCapacity;
        private String useTruckType;
        private String truckType;
        private String truckLength;
        private String occupyTruckLength;
        private String specialRequirement;
        private String loadingMethod;
        private String loadDateTime;
        private String loadDateTimeStr;
        private String loadAddress;
        private String unloadAddress;
        private int styleType;
        private String promotionDes;
        public String shortDistanceTag;
        public List<Address> cargoStevedoreExtList;
        public List<ShortDistanceExpenseItem> feeItems;
        public ShareBizLogo shareBizLogo;
        public CargoUserInfo cargoUserInfo;
        // 预估里程
        public String estimateMileageText;
        public String estimateMileage;

        public String getLoadingMethod() {
            return loadingMethod;
        }

        public void setLoadingMethod(String loadingMethod) {
            this.loadingMethod = loadingMethod;
        }

        public String getLoadDateTime() {
            return loadDateTime;
        }

        public void setLoadDateTime(String loadDateTime) {
            this.loadDateTime = loadDateTime;
        }

        public String getLoadAddress() {
            return loadAddress;
        }

        public void setLoadAddress(String loadAddress) {
            this.loadAddress = loadAddress;
        }

        public String getUnloadAddress() {
            return unloadAddress;
        }

        public void setUnloadAddress(String unloadAddress) {
            this.unloadAddress = unloadAddress;
        }

        /**
         * Joins the vehicle parts, replacing commas in truckLength with a metre unit and slash.
         * For example "A", "9.6,13", "5" and "T" give "A 9.6米/13米/占5米 T"; all-empty fields give
         * "".
         */
        public String getTruckInfo() {
            StringBuilder truckInfo = new StringBuilder();
            if (!TextUtils.isEmpty(useTruckType)) {
                truckInfo.append(useTruckType).append(" ");
            }
            if (!TextUtils.isEmpty(this.truckLength)) {
                // Only the commas between lengths are replaced, and the final unit is appended
                // afterwards, so a single length "13" becomes "13米".
                truckInfo.append(this.truckLength.replaceAll(",", "米/")).append("米");
            }
            if (!TextUtils.isEmpty(occupyTruckLength)) {
                if (!TextUtils.isEmpty(this.truckLength)) {
                    truckInfo.append("/");
                }
                truckInfo.append("占").append(this.occupyTruckLength).append("米");
            }
            if (!TextUtils.isEmpty(this.truckType)) {
                truckInfo.append(" ").append(this.truckType);
            }
            return truckInfo.toString();
        }

        /**
         * Joins name, packing, weight and volume. Equal bounds print one value, unequal bounds
         * print "min-max", and a zero bound is still printed when the other is positive, such as
         * "0-15吨". Each number passes through Numbers.cleanStyle.
         */
        public String getCargoInfo() {
            StringBuilder cargoInfo = new StringBuilder();
            if (!TextUtils.isEmpty(cargoName)) {
                cargoInfo.append(cargoName).append(" ");
            }
            if (!TextUtils.isEmpty(packingType)) {
                cargoInfo.append(packingType).append(" ");
            }
            if (minTruckWeight > 0 || maxTruckWeight > 0) {
                if (minTruckWeight == maxTruckWeight) {
                    cargoInfo.append(Numbers.cleanStyle(minTruckWeight)).append("吨");
                } else {
                    cargoInfo.append(Numbers.cleanStyle(minTruckWeight)).append("-")
                            .append(Numbers.cleanStyle(maxTruckWeight)).append("吨");
                }
            }
            if (minCargoCapacity > 0 || maxCargoCapacity > 0) {
                // The full-width comma is written only when a weight part was printed before the
                // volume part.
                if (minTruckWeight > 0 || maxTruckWeight > 0) {
                    cargoInfo.append("，");
                }
                if (minCargoCapacity == maxCargoCapacity) {
                    cargoInfo.append(Numbers.cleanStyle(minCargoCapacity)).append("方");
                } else {
                    cargoInfo.append(Numbers.cleanStyle(minCargoCapacity)).append("-").append(Numbers.cleanStyle(maxCargoCapacity)).append("方");
                }
            }
            return cargoInfo.toString();
        }

        public int getStyleType() {
            return styleType;
        }

        public String getPromotionDes() {
            return promotionDes;
        }

        /**
         * Returns specialRequirement when present; otherwise a fixed default remark, so this never
         * returns an empty string.
         */
        public String getRemark() {
            if (!TextUtils.isEmpty(specialRequirement)) {
                return specialRequirement;
            }
            return "定金请优先通过满帮平台支付";
        }
    }

    /**
     * User details shown on the cards; the builders read the non-real-name nickName and
     * headPicture, plus favorableRate, orderCountStr and memberIcon.
     */
    public static class CargoUserInfo implements IGsonBean {
        public String favorableRate;
        //货源单量
        public String orderCountStr;
        //实名昵称
        public String realNickName;
        //实名头像
        public String realHeadPicture;
        //非实名昵称
        public String nickName;
        //非实名头像
        public String headPicture;
        //会员图
        public String memberIcon;
    }

    /**
     * Passed unchanged to the short-distance card.
     */
    public class ShareBizLogo implements IGsonBean {
        public String text;
        public String backgroundColor;
        public String iconURL;
        public int height;
        public int width;
    }

    /**
     * Settings for the footer checkbox: defaultCheck is its initial state, agreementCommonText its
     * label (empty means no footer), and agreementToast the message shown when a channel is
     * blocked.
     */
    public class ShareColdLineDialog implements IGsonBean {
        public boolean defaultCheck;
        public String agreementCommonText;
        public String agreementToast;
    }

    /**
     * Receives true when the detail request and, in small-program mode, the QR request succeeded,
     * and false otherwise.
     */
    public interface RequestCallback {
        void result(boolean flag);
    }

    /**
     * QR response; an empty url is treated as a failure with a toast.
     */
    public static class GetAppletQRCodeUrlResponse extends BaseResponse {
        public String url;
    }
}
