/*
 * Acts as a transparent hop between a cargo entry point and the cargo detail page. onCreate reads
 * a cargo id and, when it is positive, jump2Detail posts it to the getSchemeFromDetail endpoint
 * while a loading dialog shows. GetSchemeFromDetailCallBack sorts the reply: a server-driven
 * dialog action goes to onShowDialog, and otherwise onBizSuccess turns the returned scheme into an
 * Intent through createIntent. That Intent is filled from this activity's own extras by
 * handlerIntent and passParamsIntoReactNative, then started, and the activity finishes. Errors,
 * unrouted replies and dismissed dialogs also lead to finish.
 */
package com.mb.biz.cargo.detail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.common.utils.AppClientUtil;
import com.mb.biz.cargo.common.utils.IntentUtil;
import com.mb.lib.network.response.IGsonBean;
import com.xiwei.ymm.widget.dialog.XWBaseDialog;
import com.xiwei.ymm.widget.loading.YmmLoadingDialog;
import com.lorvonix.biz.statusbar.StatusbarService;
import com.lorvonix.lib.commonbusiness.merge.ui.remoteui.render.RichTextUtil;
import com.lorvonix.lib.commonbusiness.network.IResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.PageStore;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.muppet.ActionHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.BaseCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.handler.YmmErrorHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.report.ReferTool;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.JsonResult;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.StringUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.muppet.contract.DialogContract;
import com.lorvonix.lib.muppet.contract.action.ShowDialog;
import com.lorvonix.lib.muppet.rest.Action;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.tracker.service.pub.ReferUtil;
import com.lorvonix.lib.util.JsonUtils;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 货源详情中转页：请求详情页 scheme 后跳转，或展示服务端下发的弹框。
 */
public class CargoDetailHelperActivity extends YmmCompatActivity implements DialogInterface.OnDismissListener {

    /**
     * Loading indicator for the scheme request; it is replaced on each jump2Detail call and
     * dismissed in the callback's onComplete.
     */
    private YmmLoadingDialog loadingDialog;

    public static final String KEY_IS_FROM_DETAIL = "KEY_IS_FROM_DETAIL";
    /**
     * Integer extra read from the incoming intent and forwarded twice, under this key and as
     * "entrance", defaulting to 0 when absent.
     */
    public static final String KEY_DETAIL_IS_FROM_WHERE = "detailFromWhere";

    public static final String CARGO_LIST= "cargolist";

    public static final String KEY_FILTER_INFO = "filter_info";

    /**
     * Prefix of a returned scheme that onBizSuccess refuses to route; such replies just close this
     * activity.
     */
    private static final String SCHEMA_CARGO_STANDARD = "ymm://cargo/cargostandard?";
    private static final String KEY_ID = "cargoId";
    private static final String KEY_REFER_PAGE = "referPageName";
    private static final String KEY_REFER_TAB = "referTabName";
    private static final String KEY_REFER_FLOOR = "referFloorName";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_REFER_PREC = "pRec";
    private static final String KEY_TI = "ti";
    private static final String CARGO_EXTRA_INFO = "extraInfo";
    /**
     * Value handed to YmmLoadingDialog.show in jump2Detail.
     */
    public static final long loaddingDelayTime = 600L;

    public static Intent buildIntent(Context context, long cargoId, String precV3, int channel, String referPage, String referTab, String referFloor) {
        Intent intent = new Intent(context, CargoDetailHelperActivity.class);
        intent.putExtra(KEY_ID, cargoId);
        intent.putExtra(KEY_REFER_PAGE, referPage);
        intent.putExtra(KEY_REFER_TAB, referTab);
        intent.putExtra(KEY_REFER_FLOOR, referFloor);
        intent.putExtra(KEY_CHANNEL, channel);
        intent.putExtra(KEY_REFER_PREC, precV3);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two app variants get a transparent status bar from the status bar service when one is
        // registered; all others drop the title bar and use a transparent window background so
        // only dialogs appear.
        if (getWindow() != null) {
            if (AppClientUtil.checkCurrentApp(this, 1)
                    || AppClientUtil.checkCurrentApp(this, 28)) {
                if (ApiManager.getImpl(StatusbarService.class) != null) {
                    ApiManager.getImpl(StatusbarService.class).transparentStatusBar(this);
                }
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // A missing or non-positive id, with 0 as the default, closes the activity at once without
        // any request.
        long cargoId = getIntent().getLongExtra(KEY_ID, 0);
        if (cargoId > 0) {
            jump2Detail(cargoId);
        } else {
            finish();
        }
    }

    private void jump2Detail(long cargoId) {
        // Dismisses any earlier loading dialog so that only one is referenced and later dismissed
        // by onComplete.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new YmmLoadingDialog(this);
        loadingDialog.show(loaddingDelayTime);
        ServiceManager.getService(Service.class)
                .requestCargo(new CargoStatusReq(cargoId))
                .enqueue(new GetSchemeFromDetailCallBack<CargoStatusResp>(this) {
                    @Override
                    public void onBizSuccess(CargoStatusResp response) {
                        // Routes only when the activity is still active, the scheme is non-empty
                        // and it does not start with SCHEMA_CARGO_STANDARD; every other case,
                        // including a null Intent from createIntent, falls through to finish.
                        if (LifecycleUtils.isActive(CargoDetailHelperActivity.this) &&
                                !TextUtils.isEmpty(response.schemeStr) &&
                                !response.schemeStr.startsWith(SCHEMA_CARGO_STANDARD)) {
                            Intent intent = createIntent(response);
                            if (intent != null) {
                                // handlerIntent must run before passParamsIntoReactNative, because
                                // the latter reads the refer values and extraInfo that
                                // handlerIntent has just written into the target intent.
                                handlerIntent(intent, cargoId);
                                passParamsIntoReactNative(intent, response.schemeStr);
                                ReferUtil.copyExtras(CargoDetailHelperActivity.this.getIntent(), intent);
                                ApiManager.getImpl(IPluginController.class).startActivity(CargoDetailHelperActivity.this, intent);
                                finish();
                                return;
                            }
                        }
                        finish();
                    }


                    @Override
                    public void onShowDialog(DialogContract.DialogData dialogData) {
                        // A dialog with no button list cannot be built, so the activity closes
                        // instead.
                        if (dialogData == null || dialogData.getButtons() == null) {
                            finish();
                            return;
                        }
                        // Exactly one button gives the single-button dialog; any other count goes
                        // to showChoiceDialog, which reads buttons 0 and 1.
                        if (dialogData.getButtons().size() == 1) {
                            showSingleButtonDialog(dialogData);
                        } else {
                            showChoiceDialog(dialogData);
                        }

                        if(isLicenseDialog(dialogData)){
                            YmmLogger.commonLog()
                                    .page(CARGO_LIST)
                                    .elementId("six_license_check_popup_show")
                                    .param("refer_page_name", getReferPage())
                                    .view()
                                    .enqueue();
                        }

                    }

                    @Override
                    public void onError(Call<CargoStatusResp> call, ErrorInfo errorInfo) {
                        super.onError(call, errorInfo);
                        // Any request or business failure closes the activity after the base error
                        // handler has run.
                        finish();
                    }

                    @Override
                    public void onComplete(Call<CargoStatusResp> call) {
                        super.onComplete(call);
                        // Hides the loading dialog once the call ends, whichever of the success or
                        // error paths ran first.
                        loadingDialog.dismiss();
                    }

                });

    }

    private Intent createIntent(CargoStatusResp response) {
        // When the server disables parameter passing, the scheme is routed exactly as returned,
        // ignoring the original URL's query.
        if (response.disableParamsTransmission) {
            return Router.route(this, Uri.parse(response.schemeStr));
        }

        try {
            // A Uri under KEY_ORIGIN_URL means this page was opened from a routed URL; its encoded
            // query is appended to the returned scheme.
            Object obj = getIntent().getParcelableExtra("KEY_ORIGIN_URL");
            if (obj instanceof Uri) {
                Uri uri = (Uri) obj;
                String query = "";
                String encodedQuery = uri.getEncodedQuery();
                if (encodedQuery != null) {
                    // Normalises the query to start with '&' so it can be glued on. For example, a
                    // scheme that already has "?id=5" plus the origin query "a=1" gives
                    // "...?id=5&a=1", while a scheme with no '?' gets "?noParams=true&a=1".
                    query = encodedQuery.startsWith("&") ? encodedQuery : "&" + encodedQuery;
                }
                Uri routerUri;
                if (response.schemeStr.contains("?")) {
                    routerUri = Uri.parse(response.schemeStr + query);
                } else {
                    routerUri = Uri.parse(response.schemeStr + "?noParams=true" + query);
                }
                if (routerUri != null) {
                    return Router.route(this, routerUri);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when there is no origin Uri or building the combined Uri threw an exception.
        return Router.route(this, Uri.parse(response.schemeStr));

    }

    /**
     * 兼容跳转到RN的详情页，将 intent 中的参数透传给 RN
     */
    private void passParamsIntoReactNative(Intent intent, String schemeStr) {
        // Only schemes containing "rn." are treated as React Native pages; other schemes keep
        // their extras untouched.
        if (intent == null || intent.getExtras() == null
                || TextUtils.isEmpty(schemeStr) || !schemeStr.contains("rn.")) {
            return;
        }
        putExtraForRNDetail(intent);
        // When opened from a routed URL, createIntent has already appended the query, so only the
        // RN-specific extras are added and the "data" map is skipped.
        if (isFromRouter()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Set<String> keys = bundle.keySet();
        if (keys == null || keys.size() == 0) {
            return;
        }
        Uri uri = Uri.parse(schemeStr);
        // Starts from the scheme's own query parameters; an empty map is used when the scheme has
        // no parameters or no scheme part.
        HashMap<String, String> map = getUriDataMap(uri);
        if (map == null) {
            map = new HashMap<>();
        }
        // Extras overwrite query parameters that share a key. For example, a query with id=5 and
        // an extra id=7 gives id "7". Nested Intent extras are skipped, and null values become "".
        for (String key : keys) {
            Object obj = bundle.get(key);
            if (obj instanceof Intent) {
                continue;
            }
            map.put(key, obj == null ? "" : obj.toString());
        }
        // The merged map is written back into the extras under "data" as a Serializable HashMap.
        bundle.putSerializable("data", map);
        intent.putExtras(bundle);
    }

    private void putExtraForRNDetail(Intent intent) {
        // The scene is read from shared preferences and is forwarded only when non-empty.
        String extra = SharedPreferenceUtil.get(PluginContext.get(), "SCENE", "DETAIL_SCENE", "");
        if (!StringUtil.isEmpty(extra)) {
            intent.putExtra("scene", extra);
        }
        if (getIntent().hasExtra("caseId")) {
            intent.putExtra("caseid", getIntent().getStringExtra("caseId"));
        }
        // Refer values are read from the target intent, which handlerIntent has already filled,
        // and re-exposed under the key names the RN detail page reads.
        String pageName = ReferTool.getPage(intent);
        if (!TextUtils.isEmpty(pageName)) {
            intent.putExtra("source", pageName);
        }
        String floorName = ReferTool.getFloor(intent);
        if (!TextUtils.isEmpty(floorName)) {
            intent.putExtra("listenOrderFloorName", floorName);
        }
        String referTab = ReferTool.getTab(intent);
        if (!TextUtils.isEmpty(referTab)) {
            intent.putExtra("refertab", referTab);
        }
        if (intent.hasExtra(CARGO_EXTRA_INFO)) {
            String extraInfo = intent.getStringExtra(CARGO_EXTRA_INFO);
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    // extraInfo is parsed as a JSON object, and a "cargoVersion" string is
                    // forwarded as an int. Any parse or number-format failure is swallowed, so
                    // cargoVersion is simply left unset.
                    HashMap hashMap = JsonUtils.fromJson(extraInfo, HashMap.class);
                    if (hashMap.containsKey("cargoVersion")) {
                        intent.putExtra("cargoVersion", Integer.parseInt((String) hashMap.get("cargoVersion")));
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Converts a Uri's query into a name-to-value map. It returns null when the Uri has no scheme,
     * when the query names cannot be read, or when there are no parameters.
     */
    public static HashMap<String, String> getUriDataMap(Uri uri) {
        if (TextUtils.isEmpty(uri.getScheme())) {
            return null;
        }
        Set<String> queryParamKeySet = null;
        try {
            queryParamKeySet = uri.getQueryParameterNames();
        } catch (UnsupportedOperationException ex) {
            Log.d("RN", "rn parse scheme uri failed");
        }

        if (queryParamKeySet == null || queryParamKeySet.size() == 0) {
            return null;
        }
        // The capacity is sized so the default 0.75 load factor needs no resize; for example, 3
        // keys give (int)(3 / 0.75) + 1 = 5.
        HashMap<String, String> map = new HashMap<>((int) (queryParamKeySet.size() / 0.75) + 1);
        for (String key : queryParamKeySet) {
            String value = uri.getQueryParameter(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * True only when KEY_ORIGIN_URL holds a Uri; any exception while reading the extra counts as
     * false.
     */
    private boolean isFromRouter() {
        try {
            Object object = getIntent().getParcelableExtra("KEY_ORIGIN_URL");
            if (object instanceof Uri) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 显示多个操作选项弹框
     */
    private void showChoiceDialog(DialogContract.DialogData dialogData) {
        if (dialogData == null) {
            finish();
            return;
        }
        // Button 0 is wired as the negative button and button 1 as the positive one, so the list
        // must hold at least two entries.
        DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handlerDialogClick(dialogData, dialogData.getButtons().get(0));
            }
        };

        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handlerDialogClick(dialogData, dialogData.getButtons().get(1));
            }
        };

        XWBaseDialog xwBaseDialog = new XWAlertDialog.Builder(this)
                .setTitle(RichTextUtil.rich(dialogData.getTitle()))
                .setMessage(RichTextUtil.rich(dialogData.getMessage()))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(dialogData.isCancelable())
                .setNegativeButton(RichTextUtil.rich(dialogData.getButtons().get(0).getText()), negativeClickListener)
                .setPositiveButton(RichTextUtil.rich(dialogData.getButtons().get(1).getText()), positiveClickListener)
                .setShowCloseBtn(dialogData.isShowClose())
                .show();
        // Listeners are attached after show(). Dismissal closes the activity through onDismiss,
        // and cancellation only adds the licence-dialog close log.
        xwBaseDialog.setOnDismissListener(CargoDetailHelperActivity.this);
        xwBaseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                addCancelLog(dialogData);
            }
        });
    }

    /**
     * 执行弹框关闭事件
     */
    private void addCancelLog(DialogContract.DialogData dialogData) {
        if (isLicenseDialog(dialogData)){
            YmmLogger.commonLog()
                    .page(CARGO_LIST)
                    .elementId("six_license_check_popup_close")
                    .param("refer_page_name", getReferPage())
                    .tap()
                    .enqueue();
        }
    }

    /**
     * 执行判断是否是证件更新弹框
     */
    private boolean isLicenseDialog(DialogContract.DialogData dialogData){
        // A dialog counts as the licence-update prompt only when its message contains a fixed
        // phrase; it is used solely to decide which tracking events are sent.
        if(dialogData == null || TextUtils.isEmpty(dialogData.getMessage())){
            return false;
        }
        String dialogMessage = dialogData.getMessage();
        return dialogMessage.contains("请及时更新证件");
    }

    /**
     * 执行弹框确定事件
     */
    private void handlerDialogClick(DialogContract.DialogData dialogData, DialogContract.ButtonData buttonData) {
        // A String action is opened as a link through IntentUtil, and an Action object is executed
        // and logged under the "showDialog" scene; any other type does nothing.
        Object obj = buttonData.getAction();
        if (obj instanceof String) {
            IntentUtil.start((String) obj);
        } else if (obj instanceof Action) {
            ActionHelper.executeAndLog(this, (Action) obj, "showDialog", "showDialog");
        }
        if(isLicenseDialog(dialogData)){
            YmmLogger.commonLog()
                    .page(CARGO_LIST)
                    .elementId("six_license_check_popup_update")
                    .param("refer_page_name", getReferPage())
                    .tap()
                    .enqueue();
        }
    }

    /**
     * 显示一个操作选项弹框
     */
    private void showSingleButtonDialog(DialogContract.DialogData dialogData) {
        if (dialogData == null) {
            finish();
            return;
        }
        XWBaseDialog xwBaseDialog = new XWAlertDialog.Builder(this)
                .setTitle(RichTextUtil.rich(dialogData.getTitle()))
                .setMessage(RichTextUtil.rich(dialogData.getMessage()))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setCancelable(dialogData.isCancelable())
                .setShowCloseBtn(dialogData.isShowClose())
                .setPositiveButton(RichTextUtil.rich(dialogData.getButtons().get(0).getText()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handlerDialogClick(dialogData, dialogData.getButtons().get(0));
                    }
                }).show();
        xwBaseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addCancelLog(dialogData);
            }
        });
        // As in showChoiceDialog, dismissing the dialog finishes the activity.
        xwBaseDialog.setOnDismissListener(this);
    }

    /**
     * 透传一些参数到详情页
     */
    private void handlerIntent(Intent intent, long cargoId) {
        // Each refer value prefers ReferTool data on the incoming intent and falls back to the raw
        // extras written by buildIntent.
        String pageName = getReferPage();
        String tabName = getReferTab();
        String floorName = getReferFloor();
        ReferTool.referPage(intent, pageName);
        ReferTool.referTab(intent, tabName);
        ReferTool.referFloor(intent, floorName);
        intent.putExtra("extra_refer", PageStore.referCargo(cargoId));
        intent.putExtra(KEY_DETAIL_IS_FROM_WHERE, getIntent().getIntExtra(KEY_DETAIL_IS_FROM_WHERE, 0));
        // This transaction id key is forwarded only when the incoming intent carries it.
        if (getIntent().hasExtra("jsidN.1fjP_transaction_id")) {
            intent.putExtra("jsidN.1fjP_transaction_id", getIntent().getStringExtra("jsidN.1fjP_transaction_id"));
        }
        intent.putExtra(KEY_REFER_PAGE, pageName);
        intent.putExtra("entrance", getIntent().getIntExtra(KEY_DETAIL_IS_FROM_WHERE, 0));
        intent.putExtra(KEY_IS_FROM_DETAIL, getIntent().getBooleanExtra(KEY_IS_FROM_DETAIL, false));
        intent.putExtra("isFamiliar", getIntent().getIntExtra("isFamiliar", 0));
        intent.putExtra(CARGO_EXTRA_INFO, getIntent().getStringExtra(CARGO_EXTRA_INFO));
        intent.putExtra("from", getIntent().getStringExtra("from"));
        intent.putExtra("traceFrom", getIntent().getStringExtra("traceFrom"));
        intent.putExtra("notificationType", getIntent().getStringExtra("notificationType"));
        intent.putExtra("recommend_source", getIntent().getStringExtra("recommend_source"));
        // An empty incoming traceFrom is replaced by the refer page name, overwriting the value
        // put a few lines above.
        if (TextUtils.isEmpty(getIntent().getStringExtra("traceFrom"))) {
            intent.putExtra("traceFrom", pageName);
        }
        String jumpScheme = getIntent().getStringExtra("jumpScheme");
        intent.putExtra("jumpScheme", jumpScheme);
        int channel = getIntent().getIntExtra(KEY_CHANNEL, 0);
        intent.putExtra(KEY_CHANNEL, channel);
        // A nested "extras" Bundle is added only when there is a positive channel or a non-empty
        // jumpScheme, and it holds just the values that are present.
        if (channel > 0 || !TextUtils.isEmpty(jumpScheme)) {
            Bundle bundle = new Bundle();
            if (channel > 0) {
                bundle.putInt(KEY_CHANNEL, channel);
            }
            if (!TextUtils.isEmpty(jumpScheme)) {
                bundle.putString("jumpScheme", jumpScheme);
            }
            intent.putExtra("extras", bundle);
        }
        // KEY_REFER_PREC and the raw key below are both "pRec", so a non-empty incoming "pRec"
        // extra overwrites the ReferTool value written here.
        String pRecV3 = getPRec();
        if (!TextUtils.isEmpty(pRecV3)) {
            intent.putExtra(KEY_REFER_PREC, pRecV3);
        }
        String prec = getIntent().getStringExtra("pRec");
        String ti = getIntent().getStringExtra("ti");
        if (!TextUtils.isEmpty(prec)) {
            intent.putExtra("pRec", prec);
        }
        //没有带入ti 并且pRec存在的情况下则从pRec中获取ti
        if(TextUtils.isEmpty(ti)&&!TextUtils.isEmpty(prec)){
            try{
                JSONObject jsonObject = new JSONObject(prec);
                ti = jsonObject.getString("ti");
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(ti)) {
            intent.putExtra(KEY_TI, ti);
        }
        intent.putExtra("isShowShare", getIntent().getBooleanExtra("isShowShare", false));

        String filterInfo = getIntent().getStringExtra(KEY_FILTER_INFO);
        if (!TextUtils.isEmpty(filterInfo)) {
            intent.putExtra(KEY_FILTER_INFO, filterInfo);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Every dialog shown here closes the activity on dismissal, but only while it is still
        // active, so no second finish follows a teardown.
        if (LifecycleUtils.isActive(this)) {
            finish();
        }
    }

    interface Service {
        @POST("/ymm-cargo-app/cargoes/getSchemeFromDetail")
        Call<CargoStatusResp> requestCargo(@Body CargoStatusReq data);
    }


    /**
     * Splits a reply into dialog-action, other-action and plain-success paths before the caller's
     * onBizSuccess or onShowDialog is reached; context is kept for running server actions.
     */
    private abstract static class GetSchemeFromDetailCallBack<T> extends BaseCallback<T> {

        public static final String ACTION_ALWAYS = "ALWAYS";
        public static final String ACTION_DIALOG = "showDialog";
        private Context context;

        public GetSchemeFromDetailCallBack(Context context) {
            super(new YmmErrorHandler(context));
            this.context = context;
        }

        @Override
        public final void onSuccess(Call<T> call, Response<T> response) {
            // If the reply failed and carries no dynamic action, it becomes a business error built
            // from the raw response. If it failed with an action, only a shown dialog avoids the
            // error. If it succeeded, onBizSuccess runs unless the action was a shown dialog.
            IResponse iResponse = ResponseAdapter.INSTANCE.adapt(response.body());
            if (!iResponse.isSuccess()) {
                if (iResponse.getExt() == null || iResponse.getExt().getDynamicAction() == null) {
                    onError(call, ErrorInfo.create(response.getRawResponse(), ErrorInfo.TYPE_BIZ));
                } else {
                    if (!handlerAction(call, iResponse)) {
                        onError(call, ErrorInfo.create(ErrorInfo.TYPE_BIZ));
                    }
                }
            } else {
                if (iResponse.getExt() == null || iResponse.getExt().getDynamicAction() == null
                        || !handlerAction(call, iResponse)) {
                    onBizSuccess(response.body());
                }
            }

        }

        /**
         * Returns true only for a ShowDialog action whose model is ACTION_ALWAYS, after handing
         * its dialog to onShowDialog. Every other action is executed and logged, and false is
         * returned so the caller continues.
         */
        protected boolean handlerAction(Call<T> call, IResponse iResponse) {
            Action action = iResponse.getExt().getDynamicAction();
            //执行dialog直接返回
            try {
                if (action.getParams() instanceof ShowDialog.Param
                        && ACTION_ALWAYS.equals(action.getModel())) {
                    onShowDialog(((ShowDialog.Param) action.getParams()).getDialogData());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ActionHelper.executeAndLog(context, action, getScene(call.request().getRequest(), action));
            return false;


        }

        /**
         * The request URL is used as the logging scene for executed actions.
         */
        private String getScene(Request request, Action action) {
            return request.url().toString();
        }

        public abstract void onBizSuccess(T resp);


        public abstract void onShowDialog(DialogContract.DialogData dialogData);
    }

    private static class CargoStatusResp extends JsonResult {
        public String schemeStr;
        public int isMyCargo;
        /**
         * When true, createIntent routes the returned scheme without appending the original URL's
         * query.
         */
        public boolean disableParamsTransmission;
    }

    /**
     * Request body for the scheme lookup; it carries only the cargo id.
     */
    private static class CargoStatusReq implements IGsonBean {
        public long cargoId;

        public CargoStatusReq(long cargoId) {
            this.cargoId = cargoId;
        }
    }

    private String getReferPage() {
        String pageName = ReferTool.getPage(getIntent());
        if (TextUtils.isEmpty(pageName)) {
            pageName = getIntent().getStringExtra(KEY_REFER_PAGE);
        }
        return pageName;
    }


    private String getReferFloor() {
        String floor = ReferTool.getFloor(getIntent());
        if (TextUtils.isEmpty(floor)) {
            floor = getIntent().getStringExtra(KEY_REFER_FLOOR);
        }
        return floor;
    }


    private String getReferTab() {
        String tab = ReferTool.getTab(getIntent());
        if (TextUtils.isEmpty(tab)) {
            tab = getIntent().getStringExtra(KEY_REFER_TAB);
        }
        return tab;
    }

    /**
     * Same lookup order as the other refer getters: ReferTool first, then the "pRec" extra set by
     * buildIntent.
     */
    private String getPRec() {
        String pRec = ReferTool.getPRec(getIntent());
        if (TextUtils.isEmpty(pRec)) {
            pRec = getIntent().getStringExtra(KEY_REFER_PREC);
        }
        return pRec;
    }
}
