/*
 * Shows the result page after a door QR code scan. It reads the scan data from the intent extras,
 * settles the open result, fetches two ad slots for the store and hands everything to a list
 * adapter once all the pieces are known. afterCreate picks one of three paths: a failure code
 * passed in by the caller, a missing location fix, or a live status query that runs alongside a
 * landing URL lookup. Results land in shared fields that every callback passes to
 * showOpenLandingUI, which renders only once both ad slots are non-null. Rendering also records
 * page and API timings and sends them to analytics.
 */
package com.renmera.fitness.main.opencode;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.bigmember.BigMemberManager;
import com.renmera.business.bigmember.ShowBigMemberMsgDialog;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.business.utils.DeviceInfoUtils;
import com.renmera.business.utils.NetworkUtils2;
import com.renmera.business.utils.TimeUtil;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.fitness.R;
import com.renmera.fitness.log.OpenDoorLogHelper;
import com.renmera.fitness.main.opencode.adapter.OpenDoorLandingAdapter2;
import com.renmera.fitness.main.opencode.analytics.LandingPageAnalytics;
import com.renmera.fitness.main.opencode.bean.AdBoxResponse;
import com.renmera.fitness.main.opencode.bean.LandingUrlBean;
import com.renmera.fitness.main.opencode.bean.OpenDoorLandingRedirectBean;
import com.renmera.fitness.main.opencode.bean.QueryOpenStateResultBean;
import com.renmera.fitness.main.opencode.event.FooterState;
import com.renmera.fitness.main.opencode.request.OpenDoorConfigRequest;
import com.renmera.fitness.main.opencode.ui.OpenLandingView;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * The route annotation lets the router open this page by path. Callers pass the scan data as the
 * intent extras that parseBundle reads.
 */
@Route(path = "/openDoorCode/scanDoorQRCodeEnter")
@Logable(id = "ScanOpenDoorResult")
public class OpenDoorLandingPageActivity extends AbsActivity implements OpenLandingView {


    RecyclerView rv;
    private OpenDoorLandingAdapter2 adapter;
    /**
     * Answer of the "openDoorAd" slot request. It stays null until that request answers, and it is
     * set to an empty AdBoxResponse on error or failure, which still counts as answered.
     */
    private AdBoxResponse adBoxResponse1;
    /**
     * Answer of the "openDoorShopping" slot request, with the same null-until-answered rule as
     * adBoxResponse1.
     */
    private AdBoxResponse adBoxResponse2;
    /**
     * Holds the failing status response, or one built by mockOpenFailJavaBean. It stays null while
     * the result is a success or still unknown.
     */
    private ApiResponse codeNonZeroNetModel;
    /**
     * Holds the success result, either from the server or from mockOpenSuccessJavaBean. If this
     * and codeNonZeroNetModel are both null, showOpenLandingUI shows the no-network state.
     */
    private QueryOpenStateResultBean successResultBean;
    /**
     * Door code from the intent; an empty value means no live status query is made (see
     * isActiveScan).
     */
    private String opencode = "";
    private String storeName = "";
    /**
     * Starts as the intent's store id and is replaced by the store id inside a status response
     * whenever that response carries data.
     */
    private String storeId = "";

    private LKNavigationBar bar;
    /**
     * Set in afterCreate; it is the start point of both the page-init and the total-duration
     * figures.
     */
    private long onCreateTimeStamp;
    private long onWindowFocusChangedTimeStamp;
    /**
     * Request start and response end of the status query; their difference is reported as the API
     * duration.
     */
    private long openApiStartTimeStamp;
    private long openApiEndTimeStamp;
    /**
     * -1 before any render, 1 once a success result reaches showOpenLandingUI, 0 for a failure;
     * statisticsTime reads it to choose the total duration.
     */
    private int showSuccenssUI = -1;
    private long showSuccessUITotalDuring;
    private long showFailUITotalDuring;
    /**
     * Comes only from the intent and is compared against the string "210008" in afterCreate.
     */
    private String openFailCode;

    View loading;
    ImageView iv_footer;

    OpenLandingView showOpenUIInterface;


    /**
     * afterCreate calls this with the activity itself.
     */
    public void setShowOpenUIInterface(OpenLandingView showOpenUIInterface) {
        this.showOpenUIInterface = showOpenUIInterface;
    }


    /**
     * EventBus subscriber that acts only on FooterState events, showing or hiding the footer
     * image; other event types are ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof FooterState) {
            LogUtils.d(TAG, "showActivityFooter:" + ((FooterState) event).showActivityFooter);
            iv_footer.setVisibility(((FooterState) event).showActivityFooter ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Overwritten on every focus change, gained or lost, so statisticsTime uses the latest one
        // taken before it runs.
        onWindowFocusChangedTimeStamp = System.currentTimeMillis();
        LogUtils.d("SCAN_TEST_LOG", "onWindowFocusChangedTimeStamp:" + onWindowFocusChangedTimeStamp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in afterCreate, so no events reach the destroyed page.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LKLinkTrace.INSTANCE.traceMethod("OpenDoorActive", null);
        onCreateTimeStamp = System.currentTimeMillis();

        EventBusManager.getInstance().register(this);
        LogUtils.d("SCAN_TEST_LOG", "onCreate--->onCreateTimeStamp:" + onCreateTimeStamp);
        setShowOpenUIInterface(this);
        parseBundle();
        initView();
        // A caller can pass failure code 210008 directly. No request is then made:
        // mockOpenFailJavaBean fills codeNonZeroNetModel, successResultBean stays null, both ad
        // slots are set empty, and the failure page renders at once.
        if (!TextUtils.isEmpty(openFailCode) && String.valueOf(210008).equals(openFailCode)) {
            mockOpenFailJavaBean(openFailCode, "开门失败啦!", "您的会员身份不支持此门店,请先升级会员");
            adBoxResponse1 = new AdBoxResponse();
            adBoxResponse2 = new AdBoxResponse();
            showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
        } else {
            // A null address, or a latitude or longitude of exactly 0, counts as no location fix.
            // The page then shows a locally built failure with code 209999 and never calls the
            // server.
            if (MapLocator.getInstance().getAddress() == null || !(Math.abs(MapLocator.getInstance().getAddress().lat) > 0) || !(Math.abs(MapLocator.getInstance().getAddress().lng) > 0)) {
                adBoxResponse1 = new AdBoxResponse();
                adBoxResponse2 = new AdBoxResponse();
                mockOpenFailJavaBean(String.valueOf(209999), "开门失败啦!", "未获取到定位，请开启定位后重试");
                showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
            } else {
                // Both requests start together; the landing URL only goes to the adapter and does
                // not hold back rendering.
                getLandingUrl();
                queryOpenState();
            }

        }

        // Runs on every path; the loading view stays up until hideLoadingView is called from
        // rendering.
        showContentView();
    }




    /**
     * 讲异常信息组装成和接口一致的JavaBean，方便后面运算统一处理
     */
    private void mockOpenFailJavaBean(String code, String title, String subTitle) {
        // Replaces any earlier codeNonZeroNetModel. Only code, title and subtitle are filled, so
        // fields such as the store id stay unset.
        QueryOpenStateResultBean tmpResult = new QueryOpenStateResultBean();
        tmpResult.setCode(code);
        QueryOpenStateResultBean.DataBean data = new QueryOpenStateResultBean.DataBean();
        data.setTitle(title);
        data.setSubtitle(subTitle);
        tmpResult.setData(data);

        codeNonZeroNetModel = new ApiResponse();
        // Stored as JSON string data because the error path and the adapter read failure details
        // through getStrData, not as an object.
        codeNonZeroNetModel.setStrData(new Gson().toJson(tmpResult));
    }

    /**
     * 讲通用成功文案组装成和接口一致的JavaBean，方便后面运算统一处理
     */
    private void mockOpenSuccessJavaBean() {
        // Used only when there is no door code: the success text is built locally from the
        // intent's storeName, with code "0".
        successResultBean = new QueryOpenStateResultBean();
        successResultBean.setCode("0");
        QueryOpenStateResultBean.DataBean data = new QueryOpenStateResultBean.DataBean();
        data.setTitle("开门成功!");
        data.setSubtitle(String.format("欢迎来到 %s!", storeName));
        successResultBean.setData(data);
    }

    /**
     * Requests both ad slots at the same time. Each callback fills its own slot and calls
     * showOpenLandingUI, which returns early while the other slot is still null, so the page
     * renders when the second answer arrives, in either order. An error or failure fills the slot
     * with an empty AdBoxResponse, so one failed request does not block the page.
     */
    private void queryAdBox(String storeId) {

        if (NetworkStatusHelper.hasNetworkAvailable()) {
            pend(OpenDoorConfigRequest.getAdvertiseConfigNew(storeId, "openDoorAd", new ApiCallback<AdBoxResponse>() {
                @Override
                public void onSuccess(AdBoxResponse netModel) {
                    adBoxResponse1 = netModel;
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }

                @Override
                public void onError(ApiResponse onErrorModel) {
                    super.onError(onErrorModel);
                    adBoxResponse1 = new AdBoxResponse();
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    adBoxResponse1 = new AdBoxResponse();
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }
            }));
            pend(OpenDoorConfigRequest.getAdvertiseConfigNew(storeId, "openDoorShopping", new ApiCallback<AdBoxResponse>() {
                @Override
                public void onSuccess(AdBoxResponse netModel) {
                    adBoxResponse2 = netModel;
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }

                @Override
                public void onError(ApiResponse onErrorModel) {
                    super.onError(onErrorModel);
                    adBoxResponse2 = new AdBoxResponse();
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    adBoxResponse2 = new AdBoxResponse();
                    showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
                }
            }));
        } else {
            // Without a network both slots are filled empty at once and the page renders with no
            // ads.
            adBoxResponse1 = new AdBoxResponse();
            adBoxResponse2 = new AdBoxResponse();
            showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
        }
    }

    /**
     * Second source for the landing URL, called only by getLandingUrl when the first source gives
     * nothing. Only success is handled, so an empty or failed reply leaves the adapter's landing
     * URL as it was.
     */
    private void getRedirectUrl(){
        pend(OpenDoorConfigRequest.getRedirectInfo(new ApiCallback<OpenDoorLandingRedirectBean>() {
            @Override
            public void onSuccess(OpenDoorLandingRedirectBean netModel) {
                if (adapter == null) {
                    return;
                }
                if (netModel != null && netModel.getData() != null && !TextUtils.isEmpty(netModel.getData().getRedirectUrl())) {
                    String redirectUrl = netModel.getData().getRedirectUrl();
                    adapter.setLandingUrl(redirectUrl);
                    LogUtils.d("SCAN_TEST_LOG", "redirectUrl:" + redirectUrl);
                }
            }


        }));
    }

    /**
     * Asks the first source for the landing URL. An empty redirectUrl, an error or a failure all
     * fall back to getRedirectUrl, so at most two requests are made.
     */
    private void getLandingUrl() {
        pend(OpenDoorConfigRequest.getLandingUrl(new ApiCallback<LandingUrlBean>() {
            @Override
            public void onSuccess(LandingUrlBean netModel) {
                if (adapter == null) {
                    return;
                }
                if (netModel == null || netModel.data == null || TextUtils.isEmpty(netModel.data.redirectUrl)) {
                    LogUtils.d("SCAN_TEST_LOG", "getRedirectUrl while landingUrl is null");
                    getRedirectUrl();
                } else {
                    String redirectUrl = netModel.data.redirectUrl;
                    adapter.setLandingUrl(redirectUrl);
                    LogUtils.d("SCAN_TEST_LOG", "landingUrl:" + redirectUrl);
                }
            }

            @Override
            public void onError(ApiResponse onErrorModel) {
                LogUtils.d("SCAN_TEST_LOG", "getRedirectUrl while landingUrl onError");
                getRedirectUrl();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                LogUtils.d("SCAN_TEST_LOG", "getRedirectUrl while landingUrl onFailure");
                getRedirectUrl();
            }
        }));
    }


    /**
     * With a door code, this queries the open status and routes the answer. Success stores the
     * bean and store id, then loads ads. An error stores the error response, renders the failure
     * page with no ads and may offer the privilege dialog. A network failure renders with both
     * results still null. Without a door code it builds a local success and loads ads for the
     * intent's store id.
     */
    private void queryOpenState() {
        if (isActiveScan()) {
            openApiStartTimeStamp = System.currentTimeMillis();
            LogUtils.d("SCAN_TEST_LOG", "openApiStartTimeStamp:" + openApiStartTimeStamp);
            pend(OpenDoorConfigRequest.queryOpenStatus(opencode, new TimestampCallback<QueryOpenStateResultBean>(new ApiLinkTraceNode("OpenDoorActive")) {
                @Override
                public void onSuccessWithResponseTimeStamp(QueryOpenStateResultBean netModel, AnalysisBean responseBean) {
                    // On success the end time is the response's own timestamp, while the error
                    // path uses the current time.
                    openApiEndTimeStamp = responseBean.getResponseTimeStamp();
                    successResultBean = netModel;
                    if (successResultBean != null && successResultBean.getData() != null) {
                        storeId = netModel.getData().getStoreId();
                        if (!TextUtils.isEmpty(storeId)) {
                            // The store id goes to the adapter before the ads are requested with
                            // it.
                            adapter.setStoreInfo(storeId);
                        }
                    }
                    LogUtils.d(BaseActivity.TAG, "storeId:" + storeId);
                    LogUtils.d("SCAN_TEST_LOG", "onSuccess-->openApiEndTimeStamp:" + openApiEndTimeStamp);
                    // Ads are requested with storeId as it stands after the lines above: the
                    // response's value when data was present, otherwise the intent's value.
                    queryAdBox(storeId);
                    if (isActiveScan()) {
                        OpenDoorLogHelper.logScanResult(true, 0, "success");
                        LKLinkTrace.INSTANCE.end("OpenDoorActive", "success", null);
                    }
                }

                @Override
                public void onErrorWithResponseTimeStamp(ApiResponse onErrorModel, AnalysisBean responseBean) {
                    super.onErrorWithResponseTimeStamp(onErrorModel, responseBean);
                    openApiEndTimeStamp = TimeUtil.getCurrentTime();
                    LogUtils.d("SCAN_TEST_LOG", "onError-->openApiEndTimeStamp:" + openApiEndTimeStamp);
                    //里面封装着后面需要文案内容会全部封装进这里
                    codeNonZeroNetModel = onErrorModel;
                    if(codeNonZeroNetModel!=null){
                        String bodyString = codeNonZeroNetModel.getStrData();
                        if (!TextUtils.isEmpty(bodyString)) {
                            // The error body is parsed only to recover the store id. A malformed
                            // body is just printed, and the failure page still renders.
                            try {
                                QueryOpenStateResultBean tmpResult = new Gson().fromJson(bodyString, QueryOpenStateResultBean.class);
                                if (tmpResult != null && tmpResult.getData() != null) {
                                    storeId = tmpResult.getData().getStoreId();
                                    if (!TextUtils.isEmpty(storeId)) {
                                        adapter.setStoreInfo(storeId);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // For code 210008 the server's body is replaced by the locally built title and
                    // subtitle, so the page shows the fixed text rather than the server's.
                    if(210008 == onErrorModel.getCode()) {
                        mockOpenFailJavaBean(String.valueOf(210008), "开门失败啦!", "您的会员身份不支持此门店,请先升级会员");
                    }
                    // postData empties both ad slots, so the failure page renders at once without
                    // any ad request.
                    postData();
                    if (isActiveScan()) {
                        OpenDoorLogHelper.logScanResult(false, onErrorModel.getCode(), onErrorModel.getResultmessage());
                    }
                    // Has an effect only when the error code is 210010; see showBigMemberDialog.
                    showBigMemberDialog(codeNonZeroNetModel);
                }

                @Override
                public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback callback, Request response, AnalysisBean responseBean) {
                    super.onFailureWithResponseTimeStamp(request, callback, response, responseBean);
                    // Nothing on this path has set either result field, so showOpenLandingUI sees
                    // both as null and shows the no-network state.
                    postData();
                    if (isActiveScan()) {
                        OpenDoorLogHelper.logScanResult(false, -1000, "network error");
                    }
                }
            }));
        } else {
            // Without a door code the open is treated as already successful and only the ads are
            // fetched.
            mockOpenSuccessJavaBean();
            queryAdBox(storeId);
        }


    }



    /**
     * Public entry that reruns the dialog check on the stored error response. It does nothing
     * unless that response has code 210010 and a body that parses with data.
     */
    public void showBigMemberDialog() {
        showBigMemberDialog(codeNonZeroNetModel);
    }

    /**
     * Dialog问询是否使用high权益
     */
    private void showBigMemberDialog(ApiResponse model) {
        if (model == null) {
            return;
        }
        // The code is compared through its string form; for example 210010 becomes "210010" and
        // passes, while any other code returns here.
        if (!"210010".equals(String.valueOf(model.getCode()))) {
            return;
        }//high卡权益使用弹框
        String bodyString = model.getStrData();
        if (TextUtils.isEmpty(bodyString))
            return;
        QueryOpenStateResultBean tmpResult = null;
        try {
            // A parse failure leaves tmpResult null, and the check below then ends the method with
            // no dialog.
            tmpResult = new Gson().fromJson(bodyString, QueryOpenStateResultBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (tmpResult == null || tmpResult.getData() == null) {
            return;
        }
        // The dialog is filled from the error body: privilege id, goods code, the consumable count
        // for the title, and the remaining count for the content.
        ShowBigMemberMsgDialog memberMsgDialog = new ShowBigMemberMsgDialog();
        memberMsgDialog.setFromType(2);
        memberMsgDialog.show(this.getSupportFragmentManager(), "fragmentDialog");
        memberMsgDialog.setUserPrivilegeId(tmpResult.getData().getUserPrivilegeId());
        memberMsgDialog.setGoodsCode(tmpResult.getData().getGoodsCode());
        memberMsgDialog.setBigMemberTitle(tmpResult.getData().getConsumableNum());
        memberMsgDialog.setConfirmText("确认开门");
        memberMsgDialog.setBigMemberDialogContent(tmpResult.getData().getRemainingConsumableNum(), "开门");
        memberMsgDialog.setCallback(new BigMemberManager.ResultCallback() {
            @Override
            public void resultCallback(boolean isSuccess, String msg) {
                // On success the page closes, then camera permission is requested; once it is
                // granted, the app routes to a fixed in-app URL.
                if (isSuccess) {
                    ToastUtils.showLong("消耗一次high卡权益，可以开门了");
                    finish();
                    PermissionManager.requestPermission(OpenDoorLandingPageActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            new UrlRouter(OpenDoorLandingPageActivity.this).router("appscheme://app.example/platform/qrcode");
                        }

                        @Override
                        public void onDenied(List<String> permissionsDenied) {
                            // The settings dialog shows only when the camera permission is
                            // permanently denied; a plain denial does nothing.
                            if (PermissionManager.hasAlwaysDeniedPermission(OpenDoorLandingPageActivity.this, PermissionConstants.CAREMA)) {
                                PermissionManager.showSettingDialog(OpenDoorLandingPageActivity.this, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                            }
                        }
                    }, PermissionConstants.CAREMA);
                } else {
                    // On failure the callback's message is shown, or a default text when that
                    // message is empty.
                    if (StringUtils.isEmpty(msg)) {
                        ToastUtils.showLong("特权权益查询失败");
                    } else {
                        ToastUtils.showLong(msg);
                    }
                }
            }
        });

    }

    /**
     * Marks both ad slots as answered-empty and renders straight away; the error and failure paths
     * use it so no ad request is made.
     */
    private void postData() {
        adBoxResponse1 = new AdBoxResponse();
        adBoxResponse2 = new AdBoxResponse();
        showOpenLandingUI(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);

    }


    /**
     * True when a door code came in the intent; a missing key keeps the default "", and a null
     * value also counts as empty.
     */
    private boolean isActiveScan() {
        return !TextUtils.isEmpty(opencode);
    }

    /**
     * Builds a map with platform, OS, user name and phone when a user is known, app version,
     * network type, city and three durations. It logs each pair and sends the map through
     * LandingPageAnalytics.
     */
    private void statisticsTime() {
        HashMap<String, String> analysisData = new HashMap<>();
        analysisData.put("platform", "Android");
        analysisData.put("OS", DeviceInfoUtils.getPhoneOs() + "/" + DeviceInfoUtils.getAndroidVersion());
        UserInfoBean uibean = UserInfoManager.getInstance().getUserInfo();
        if (uibean != null) {
            UserInfoBean.UserInfoDetail detail = uibean.getUserInfoDetail();
            if (detail != null) {
                analysisData.put("nickName", detail.getUser_name());
                analysisData.put("phone", detail.getPhone());
            }
        }
        analysisData.put("appVersion", AppUtil.getVersionName(this));
        analysisData.put("netType", NetworkUtils2.getNetworkState(this));
        analysisData.put("locationCity", CityUtils.getCityName());
        long drawTime = 0;
        long drawTimeTotal = 0;
        long apiTime = 0;
        // Page init time counts only once a focus change has been seen; for example, created at
        // 1000 and focused at 1350 gives "350ms", otherwise it is "0ms".
        if (onWindowFocusChangedTimeStamp > 0) {
            drawTime = onWindowFocusChangedTimeStamp - onCreateTimeStamp;
        }
        // For example, a start of 2000 and an end of 2480 give "480ms"; without a door code both
        // stay 0, giving "0ms".
        apiTime = openApiEndTimeStamp - openApiStartTimeStamp;
        analysisData.put("pageInitDurationTime", drawTime + "ms");
        analysisData.put("openAPIDurationTime", apiTime + "ms");
        // showOpenLandingUI sets showSuccenssUI just before calling this, so the choice matches
        // the page that was rendered.
        if (showSuccenssUI == 1) {
            drawTimeTotal = showSuccessUITotalDuring;
            analysisData.put("pageTotalDurationTime", drawTimeTotal + "ms");
        } else {
            drawTimeTotal = showFailUITotalDuring;
            analysisData.put("pageTotalDurationTime", drawTimeTotal + "ms");

        }
        //只看一下
        Set<String> keys = analysisData.keySet();
        for (String key : keys) {
            LogUtils.d("SCAN_TEST_LOG", "key=" + key + "  value=" + analysisData.get(key));
        }
        LandingPageAnalytics.analysisLandingPage(analysisData);

    }

    /**
     * Reads four optional string extras; an absent key keeps the field default, which is "" for
     * the first three and null for openFailCode.
     */
    private void parseBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("opencode")) {
                opencode = bundle.getString("opencode");
            }
            if (bundle.containsKey("storeName")) {
                storeName = bundle.getString("storeName");
            }
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getString("storeId");
            }
            if (bundle.containsKey("openFailCode")) {
                openFailCode = bundle.getString("openFailCode");
            }
        }
        LogUtils.d(TAG, "opencode:" + opencode);
        LogUtils.d(TAG, "storeName:" + storeName);
        LogUtils.d(TAG, "storeId:" + storeId);
        LogUtils.d(TAG, "openFailCode:" + openFailCode);
    }

    /**
     * The adapter gets the intent's store id here so it has one before any response arrives; the
     * navigation bar title is the intent's storeName.
     */
    private void initView() {
        loading = findViewById(R.id.loading);
        iv_footer = (ImageView) findViewById(R.id.iv_footer);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpenDoorLandingAdapter2(this);
        adapter.setStoreInfo(storeId);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        bar = (LKNavigationBar) findViewById(R.id.navbar);
        bar.setTitle("" + storeName);
    }


    /**
     * Shared render step for every path; the parameters shadow the fields of the same names, and
     * callers pass those fields.
     */
    @Override
    public void showOpenLandingUI(QueryOpenStateResultBean successResultBean, ApiResponse codeNonZeroNetModel, AdBoxResponse adBoxResponse1, AdBoxResponse adBoxResponse2) {

        // Both results are null, for example after a network failure of the status query. The
        // no-network state is shown without waiting for ads or recording statistics.
        if (successResultBean == null && codeNonZeroNetModel == null) {
            adapter.setNonNetData(true);
            hideLoadingView();
            return;
        }

        // The success flag is set before the ad check below, so even the first ad answer already
        // records success or failure. The ad dialog helper is called only for a success once both
        // slots are in.
        if (successResultBean != null) {
            showSuccenssUI = 1;
            if (adBoxResponse1 != null && adBoxResponse2 != null) {
                //弹出广告弹框
                AllDialogHelper.getAllDialog(this, "openDoorLanding");
            }
        } else {
            showSuccenssUI = 0;
        }

        // One ad slot is still unanswered; the next callback will render.
        if (adBoxResponse1 == null || adBoxResponse2 == null) {
            return;
        }
        adapter.setData(successResultBean, codeNonZeroNetModel, adBoxResponse1, adBoxResponse2);
        // Both durations run from afterCreate to this render, and statisticsTime reports one of
        // them; for example, created at 1000 and rendered at 1900 gives 900ms.
        showFailUITotalDuring = System.currentTimeMillis() - onCreateTimeStamp;
        showSuccessUITotalDuring = System.currentTimeMillis() - onCreateTimeStamp;
        statisticsTime();
        hideLoadingView();
    }

    /**
     * Called after rendering, or directly for the no-network state.
     */
    public void hideLoadingView() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Layout that holds the loading view, footer image, list and navigation bar looked up in
     * initView.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan_landing_page_new;
    }


}
