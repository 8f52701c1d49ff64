/*
 * Shows a door-opening code for a gym store, resolving which store to use from a beacon check, the
 * launching intent, a Bluetooth scan, beacon polling or the device location, in that order of
 * preference. Once a store id is known, getQrcodeByStorid fetches its code serial; with only a
 * location, getStoreList fetches nearby stores; with neither, the user is routed to a store picker
 * whose EventBus events resume the flow in onEvent. Each path ends in initFragment, which swaps a
 * list, code or empty-store fragment into fl_content. All paths write timing and channel fields
 * into analysisHashMap, so initHashMap must run before any of them, as afterCreate does.
 */
package com.renmera.fitness.main.opencode;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.main.beacon.BeaconPoller;
import com.renmera.business.main.beacon.BeaconScanner;
import com.renmera.business.main.beacon.BeaconUtils;
import com.renmera.business.store.SelectedStore;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.business.utils.DeviceInfoUtils;
import com.renmera.business.utils.NetworkUtils2;
import com.renmera.business.utils.TimeUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.log.OpenDoorLogHelper;
import com.renmera.fitness.main.opencode.analytics.OpenDoorAnalytics;
import com.renmera.fitness.main.opencode.request.OpenDoorRequest;
import com.renmera.fitness.main.opencode.bean.OpenCodeStoreQrcodeBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.fitness.main.opencode.event.StoreListState;
import com.renmera.fitness.main.opencode.fragment.CodeFragment;
import com.renmera.fitness.main.opencode.fragment.EmptyStoreFragment;
import com.renmera.fitness.main.opencode.fragment.OpenCodeListFragment;
import com.renmera.fitness.main.shop.model.StoreInfoHolder;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.log.utils.InOutDurationUtil;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.callbackwithtimestamp.AnalysisBean;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The route path is how other screens open this activity by URL; onItemClick implements the list
 * fragment's callback so a picked store opens its code.
 */
@Route(path = "/openDoorCode/openDoorCodeEnter")
@Logable(id = "DoorPassive")
public class OpenCodeActivity extends AbsActivity implements OpenCodeListFragment.ItemClickListener {

    /**
     * Analytics fields shared by every flow; created in initHashMap, so any write before
     * afterCreate reaches that call would throw a NullPointerException.
     */
    public HashMap<String, String> analysisHashMap;
    /**
     * Stores behind the current fragment; onItemClick indexes into it, so it must hold what the
     * list fragment was built from.
     */
    ArrayList<OpenCodeStorelistResponseData.StoreInfo> list = new ArrayList<>();
    /**
     * True only while BeaconPoller was started by codeEngin, so onDestroy stops a poll that this
     * activity actually began.
     */
    private boolean mIsPolling;

    /**
     * Read by fragments through isHiddenSwitchView; set when the store came from a beacon and
     * cleared again by getCodeByLocation.
     */
    private boolean mIsHiddenSwitch;

    /**
     * Guards OpenDoorLogHelper.setQrCodeScene so that only the first flow to reach a result sets
     * the scene, even if beacon and location both finish later.
     */
    private boolean hasSetScene = false;

    /**
     * 是否定位扫码模式
     */
    private boolean isIbeaconFlow = false;

    /**
     * 是否等事件出发后刷新码
     */
    private boolean waitEventToRefreshCode = false;

    /**
     * Becomes true after the first onPause, so onResume can tell a return from the store picker
     * apart from the first resume.
     */
    private boolean isFirstIn = false;

    /**
     * Only filled from intent extras; Bundle.getString gives null when the extra is missing, and
     * that value ends up on the StoreInfo built in getQrcodeByStorid.
     */
    private String storeName = "";

    @Override
    protected void reloadData() {
        super.reloadData();
        getCodeByLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // waitEventToRefreshCode is set when getCodeByLocation opens the store picker, and either
        // onEvent branch clears it. If the user comes back without picking a store, both flags are
        // true and the page closes rather than staying blank.
        if (waitEventToRefreshCode && isFirstIn) {
            //如果等事件出发后刷新码，那么就直接关闭页面
            this.finish();
        }
        // Asks for a fresh location on every resume so later getAddress calls see current
        // coordinates; any failure is only printed.
        try {
            MapLocator.getInstance().getLocation("OpenCodeActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstIn = true;
    }

    /**
     * Label and help URL joined by a separator, passed as the toolbar_right query parameter of the
     * store-picker route.
     */
    String toolbar_right = "帮助@@@@" + UserWebViewUrl.openDoorHelpUrl;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LKLinkTrace.INSTANCE.start("OpenDoorPassive");
        logPassiveEnter();
        // FLAG_SECURE blocks screenshots and recordings of the window when the door config
        // disallows screenshots; with no config the window stays capturable.
        if (AppConstants.openDoorConfig != null && !AppConstants.openDoorConfig.isScreenShot()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        activityOnCreateTimeStamp = TimeUtil.getCurrentTime();
        // Registered before any flow starts, so picker events sent while this page is in the
        // background still reach onEvent.
        EventBusManager.getInstance().register(this);
        LogUtils.d("OpenDoorAnalysisKey", "开门码页面onCreate方法时间戳:" + activityOnCreateTimeStamp);
        initView();
        // Must precede codeEngin, because every flow writes into analysisHashMap.
        initHashMap();
        // A usable beacon store id wins; the intent extras are read only when it is empty, so in
        // the beacon case storeName stays an empty string.
        String storeId = BeaconUtils.judgeBeaconUseful();

        if (TextUtils.isEmpty(storeId)) {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                storeId = extra.getString("select_storeid");
                storeName = extra.getString("select_storename");
            }
        } else {
            if (isTestStore()) {
                mIsHiddenSwitch = true;
            }
        }
        try {
            JSONObject object = new JSONObject();
            object.put("store_id", storeId);
            object.put("store_name", storeName);
            ThirdLog.viewExposureTrack(mMainView, "openstore_page_browse", object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The landing page is closed once this page takes over, so back navigation skips it.
        if (AppManager.getAppManager().isHasStack(OpenDoorLandingPageActivity.class)) {
            AppManager.getAppManager().finishActivity(OpenDoorLandingPageActivity.class);
        }
        // Bluetooth scanning is tried only for test stores with Bluetooth on and no store id yet;
        // every other case goes straight to codeEngin, which falls back to location for an empty
        // id.
        if (isTestStore() && BeaconScanner.getInstance().isBluetoothOpened()) {
            if (TextUtils.isEmpty(storeId)) {
                startBluetooth();
            } else {
                mIsHiddenSwitch = true;
                codeEngin(storeId);
            }
        } else {
            codeEngin(storeId);
        }
    }

    private void logPassiveEnter() {
        InOutDurationUtil.INSTANCE.enter("OpenDoorPassive");

        LeoLog.logBusiness("OpenDoorPassive", "OpenDoorPassive", "enter", null);

        ThirdLog.logTrack("OpenDoorCodePageView");
    }

    private boolean isTestStore() {
        // Matching is case-insensitive against the configured store list, and uses the user's
        // selected store rather than the store being opened. A missing config, missing list or
        // empty selected id all count as not a test store.
        if (AppConstants.openDoorConfig == null || AppConstants.openDoorConfig.getStoreList() == null) {
            LogUtils.e("lk-OpenCode", "不在测试门店");
            return false;
        } else {
            String _storeId = SelectedStore.INSTANCE.getSelectStoreId();
            if (TextUtils.isEmpty(_storeId)) {
                LogUtils.e("lk-OpenCode", "不在测试门店, 我的门店，storeId 为空");
                return false;
            }
            String[] _storelist = AppConstants.openDoorConfig.getStoreList();
            for (String storeId : _storelist) {
                if (_storeId.equalsIgnoreCase(storeId)) {
                    LogUtils.e("lk-OpenCode", "在测试门店, 我的门店，storeId:" + _storeId);
                    return true;
                }
            }
            LogUtils.e("lk-OpenCode", "不在测试门店, 我的门店，storeId:" + _storeId);
            return false;
        }

    }

    private void startBluetooth() {
        BeaconScanner scan = BeaconScanner.getInstance();
        // The lambda parameter shadows the list field. Only the first beacon's minor value is
        // used, and an empty or null result passes null to codeEngin, which then uses location.
        scan.setDataCallback(list -> {
            String storeId = null;
            if (list != null && list.size() > 0) {
                storeId = list.get(0).minor + "";
                if (!TextUtils.isEmpty(storeId)) {
                    mIsHiddenSwitch = true;
                }
            }
            LogUtils.e("gym-OpenCode", "扫描Ibeacon，门店storeId:" + storeId);
            try {
                JSONObject object = new JSONObject();
                object.put("storeId", storeId);
                LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            codeEngin(storeId);
        });
        LogUtils.e("gym-OpenCode", "扫描Ibeacon");
        scan.scanEnableDevice(true);
        scan.timeDown(200);
    }

    private void codeEngin(String storeId) {
        LogUtils.e("lk-OpenCode.codeEngin", "门店storeId:" + storeId);
        // With no store id, location and, for test stores, beacon polling run at the same time;
        // whichever result arrives later replaces the fragment the other one showed.
        if (StringUtils.isEmpty(storeId)) {
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
            MapLocator.getInstance().getLocation("OpenCodeActivity", new MapLocator.LocationCallback() {
                @Override
                public void onSuccess(Address location) {
                    LogUtils.e(OpenCodeActivity.this.getLocalClassName(), "定位成功了 。。。。");
                    // Success and failure both go to getCodeByLocation, which reads the cached
                    // address and decides between the store list and the picker.
                    getCodeByLocation();
                }

                @Override
                public void onFail() {
                    LogUtils.e(OpenCodeActivity.this.getLocalClassName(), "定位失败了所以走其他逻辑； 。。。。");
                    getCodeByLocation();
                }
            }, true);
            if (isTestStore()) {
                mIsPolling = true;
                // Each polled beacon with a minor value requests a code for that store; polling
                // keeps running until onDestroy.
                BeaconPoller.getInstance().startPoll(beaconInfo -> {
                    if (beaconInfo != null) {
                        String storeId1 = beaconInfo.minor + "";
                        if (!TextUtils.isEmpty(storeId1)) {
                            mIsHiddenSwitch = true;
                            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
                            getCodeByIBeacon(storeId1);
                        }
                    }
                });
            }
        } else {
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
            getCodeByIBeacon(storeId);
        }
    }

    private void getCodeByIBeacon(String storeId) {
        // Records that the code came from a beacon; only this method sets it.
        isIbeaconFlow = true;
        if (!hasSetScene) {
            hasSetScene = true;
            OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.IBEACON);
        }
        // The channel written here can be replaced by initFragment once the code arrives, because
        // the single-store branch writes singleStore.
        analysisHashMap.put("openQRCodeGenerateChannel", "iBeacon");
        analysisHashMap.put("openQRCodeStoreDistance", storeId);
        getQrcodeByStorid(storeId);

    }

    public boolean isHiddenSwitchView() {
        return mIsHiddenSwitch;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.act_open_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        if (mIsPolling) {
            BeaconPoller.getInstance().stopPoll();
            mIsPolling = false;
        }
    }


    @Subscribe
    public void onEvent(Object action) {
        //根据ibeacon，定位 获取到storeID 去请求开门码
        if (action instanceof StoreInfoHolder) {
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
            waitEventToRefreshCode = false;
            StoreInfoHolder actionB = (StoreInfoHolder) action;
            if (actionB != null && actionB.getStoreInfo() != null) {
                analysisHashMap.put("openQRCodeStoreDistance", actionB.getStoreInfo().getDistance() + "");
                codeEngin(actionB.getStoreInfo().getId());
            }
        }
        //获取网络开门码
        if (action instanceof StoreListState) {
            showContentView();
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
            waitEventToRefreshCode = false;
            if (AppManager.getAppManager().isHasStack(OpenDoorLandingPageActivity.class)) {
                AppManager.getAppManager().finishActivity(OpenDoorLandingPageActivity.class);
            }
            StoreListState finishAction = (StoreListState) action;
            ArrayList<OpenCodeStorelistResponseData.StoreInfo> listA = new ArrayList<>();
            listA.add(finishAction.getDataBean());
            initFragment(listA);

        }

    }

    public void back(View view) {
        doBackAction();
    }

    /**
     * 定位获取开门码
     */
    private void getCodeByLocation() {
        LogUtils.e("lk-OpenCode", "getCodeByLocation");
        mIsHiddenSwitch = false;
        Address address = MapLocator.getInstance().getAddress();
        // A zero latitude or longitude is treated as no fix, the same as a null address.
        if (address == null || address.lat == 0 || address.lng == 0) {
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
            UrlRouter router = new UrlRouter(this);
            // Opens the store picker with sceneType 11; the result comes back later as a
            // StoreInfoHolder or StoreListState event.
            router.router(String.format("fitnessapp://app.fitness.example/platform/storeListAndMap?sceneType=%s&toolbar_title=选择开门门店&toolbar_right=%s", "11", toolbar_right));
            // Every timing and id field is set to -1 and sent at once, because no code request
            // runs on this path.
            analysisHashMap.put("iBeaconId", "-1");
            analysisHashMap.put("iBeaconQueryAPIDuration", "-1");
            analysisHashMap.put("iBeaconQueryAPIJsonDuration", "-1");
            analysisHashMap.put("storeListAPIDuration", "-1");
            analysisHashMap.put("storeListAPIJsonDuration", "-1");
            analysisHashMap.put("generateQRCodeAPIDuration", "-1");
            analysisHashMap.put("generateQRCodeAPIJsonDuration", "-1");
            analysisHashMap.put("openQRCodeGenerateChannel", "allStore");
            analysisHashMap.put("openQRCodeStoreDistance", "");
            analysisHashMap.put("generateQRCodeToSuccessPageDuration", "-1");
            analysisHashMap.put("selectStoreId", "-1");
            analysisHashMap.put("generateQRCodeTotalDuration", "-1");
            analysisHashMap.put("isStoreDoorSuccessUpload", "-1");
            OpenDoorAnalytics.analysisOpenCodeTime(analysisHashMap);
            // Tells onResume to close the page if the user returns from the picker without an
            // event arriving.
            waitEventToRefreshCode = true;
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.NO_LOCATION);
            }
        } else {
            getStoreList();
        }
    }

    /**
     * Baseline fields sent with every analysisOpenCodeTime call. Flows add or replace the timing
     * and channel keys later.
     */
    private void initHashMap() {
        analysisHashMap = new HashMap<>();
        analysisHashMap.put("platform", "Android");
        analysisHashMap.put("OS", DeviceInfoUtils.getPhoneOs() + "/" + DeviceInfoUtils.getAndroidVersion());

        analysisHashMap.put("nickName", UserSessionUtils.getUserName());
        analysisHashMap.put("userId", UserSessionUtils.getUserId());
        analysisHashMap.put("phone", UserSessionUtils.getUserPhone());
        analysisHashMap.put("appVersion", AppUtil.getVersionName(this));
        analysisHashMap.put("netType", NetworkUtils2.getNetworkState(this));
        analysisHashMap.put("locationCity", CityUtils.getCityName());
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            // Stored as longitude then latitude, such as 116.4/39.9; a null address gives 0/0.
            analysisHashMap.put("currentLocation", address.lng + "/" + address.lat);
        } else {
            analysisHashMap.put("currentLocation", "0/0");
        }
        analysisHashMap.put("locationPermission", MapLocator.getInstance().checkPermission(this) ? "1" : "0");

    }

    public void getQrcodeByStorid(String storeid) {

        // The body nests the fields under requestData: userId, bindType 1 and bindId set to the
        // store id.
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("userId", UserSessionUtils.getUserId());
        request.put("bindType", "1");
        request.put("bindId", storeid);
        map.put("requestData", request);
        long iBeaconQueryAPIStartStamp = TimeUtil.getCurrentTime();
        LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->ApiStart:" + iBeaconQueryAPIStartStamp);
        pend(OpenDoorRequest.getQrcodeByStoreidJava(map, new TimestampCallback<OpenCodeStoreQrcodeBean>(new ApiLinkTraceNode("OpenDoorPassive")) {
            @Override
            public void onSuccessWithResponseTimeStamp(OpenCodeStoreQrcodeBean data, AnalysisBean analysisBean) {
                long getBeanTimeStamp = TimeUtil.getCurrentTime();

                LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->ApiEnd:" + analysisBean.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "getQrCodeSerialByBindId:--->getBean:" + getBeanTimeStamp);
                // Network time is response stamp minus start, and parse time is bean time minus
                // response stamp. For example, a start at 1000, response at 1300 and bean at 1320
                // give 300 and 20.
                analysisHashMap.put("iBeaconQueryAPIDuration", (analysisBean.getResponseTimeStamp() - iBeaconQueryAPIStartStamp) + "");
                analysisHashMap.put("iBeaconQueryAPIJsonDuration", (getBeanTimeStamp - analysisBean.getResponseTimeStamp()) + "");
                // Durations are recorded first; once the page is finishing, no UI or fragment work
                // is done.
                if (isFinishing()) {
                    return;
                }
                showContentView();
                // A 10010 code shows the server message and falls back to the location path
                // instead of showing a code.
                if (data != null && "10010".equals("" + data.getCode())) {
                    showToast("" + data.getMsg());
                    getCodeByLocation();
                    return;
                } else if (data != null && data.getData() != null && data.getData().getQrcode_serial_list() != null && data.getData().getQrcode_serial_list().size() > 0) {

                    // 此时定位扫码成功，埋点里需要将storList的区域给去掉
                    analysisHashMap.put("storeListAPIDuration", "-1");
                    analysisHashMap.put("storeListAPIJsonDuration", "-1");

                    // Only the first serial is used; the list is rebuilt with this single store,
                    // so initFragment shows CodeFragment directly.
                    String qrcodeSerial = data.getData().getQrcode_serial_list().get(0);
                    OpenCodeStorelistResponseData.StoreInfo storeInfo = new OpenCodeStorelistResponseData.StoreInfo();
                    storeInfo.setQrcodeSerial(qrcodeSerial);
                    storeInfo.setStoreId(storeid);
                    storeInfo.setStoreName(storeName);
                    list.clear();
                    list.add(storeInfo);
                    initFragment(list);
                } else {
                    LogUtils.e("lk-OpenCode", "getQrCodeSerialByBindId返回qrCodeSerialList为空");
                    // An empty or missing serial list also falls back to location rather than
                    // showing an error.
                    getCodeByLocation();
                }
            }

            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse response, AnalysisBean analysisBean) {
                super.onErrorWithResponseTimeStamp(response, analysisBean);
                // The analytics map is sent only on an API error, and the page error view replaces
                // the content.
                OpenDoorAnalytics.analysisOpenCodeTime(analysisHashMap);
                showPageErrorView();
            }

            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback apiCallback1, Request response, AnalysisBean analysisBean) {
                super.onFailureWithResponseTimeStamp(request, apiCallback1, response, analysisBean);
                // A transport failure shows the network error view without sending analytics.
                showNetErrorView();
            }
        }));
    }

    private void getStoreList() {
        // Captured before the request so storeListAPIDuration measures the full round trip.
        long storeListApiTimeStamp = TimeUtil.getCurrentTime();
        // The same address object is used for the request and, later, in the callbacks'
        // statisticsUserInfo calls.
        Address address = MapLocator.getInstance().getAddress();
        HashMap<String, String> map = new HashMap<String, String>();
        if (address != null) {
            map.put("lng", address.lng + "");
            map.put("lat", address.lat + "");
        } else {
            // Zero coordinates are still sent when there is no address, letting the server filter
            // by cityId alone.
            map.put("lng", "0");
            map.put("lat", "0");
        }
        map.put("cityId", CityUtils.getCityId() + "");
        map.put("isActive", "1");
        pend(OpenDoorRequest.getPstoreOfenStore(map, new TimestampCallback<OpenCodeStorelistResponseData>(new ApiLinkTraceNode("OpenDoorPassive")) {

            @Override
            public void onSuccessWithResponseTimeStamp(OpenCodeStorelistResponseData data, AnalysisBean analysisBean) {

                long getBeanTimeStamp = TimeUtil.getCurrentTime();
                LogUtils.d("OpenDoorAnalysisKey", "GET_LOCAL_PDOOR_STORE-->ApiEnd:" + analysisBean.getResponseTimeStamp());
                LogUtils.d("OpenDoorAnalysisKey", "GET_LOCAL_PDOOR_STORE-->getBean:" + TimeUtil.getCurrentTime());
                analysisHashMap.put("storeListAPIDuration", (analysisBean.getResponseTimeStamp() - storeListApiTimeStamp) + "");
                analysisHashMap.put("storeListAPIJsonDuration", (getBeanTimeStamp - analysisBean.getResponseTimeStamp()) + "");
                if (isFinishing()) {
                    return;
                }
                showContentView();
                // No stores logs a none_store event. list is left empty, which gives the empty
                // store view when nothing was added.
                list.clear();
                if (data == null || data.getData() == null || data.getData().size() <= 0) {
                    statisticsUserInfo(address);
                } else {
                    // Only the first store marked nearest is kept, so this path gives initFragment
                    // either zero or one store and never the list fragment.
                    for (OpenCodeStorelistResponseData.StoreInfo storeInfo : data.getData()) {
                        if ("1".equals(storeInfo.getNearest())) {
                            list.add(storeInfo);
                            break;
                        }
                    }
                }
                initFragment(list);

            }

            @Override
            public void onErrorWithResponseTimeStamp(ApiResponse response, AnalysisBean analysisBean) {
                super.onErrorWithResponseTimeStamp(response, analysisBean);
                // An error logs none_store and sends the timings but changes no fragment, so
                // whatever was shown before stays.
                statisticsUserInfo(address);
                OpenDoorAnalytics.analysisOpenCodeTime(analysisHashMap);
                showContentView();
            }

            @Override
            public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback apiCallback1, Request response, AnalysisBean analysisBean) {
                super.onFailureWithResponseTimeStamp(request, apiCallback1, response, analysisBean);
                // A failure logs none_store and shows content but, unlike the error callback,
                // sends no timing analytics.
                statisticsUserInfo(address);
                showContentView();
            }

        }));


    }

    /**
     * Builds the none_store event that describes why no store was found.
     */
    private void statisticsUserInfo(Address address) {
        HashMap<String, Object> curPageParms = new HashMap<>();
        curPageParms.put("netType", NetworkStatusHelper.getNetType().getValue());
        curPageParms.put("platform", "Android");
        curPageParms.put("appVersion", AppUtil.getVersionName(this));

        if (address != null) {
            // Written as longitude-latitude, such as 116.4-39.9. isEmpty is 1 when either
            // coordinate is zero or there is no address, and locationCity is added only for a real
            // fix.
            curPageParms.put("location", address.lng + "-" + address.lat);
            if (0.0 == address.lng || 0.0 == address.lat) {
                curPageParms.put("isEmpty", "1");
            } else {
                curPageParms.put("isEmpty", "0");
                curPageParms.put("locationCity", address.city);
            }
        } else {
            curPageParms.put("location", "0");
            curPageParms.put("isEmpty", "1");
        }

        UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
        // User name and phone are added only when both the user info and its detail exist; userId
        // comes from the session in that case.
        if (info != null) {
            UserInfoBean.UserInfoDetail _info = info.getUserInfoDetail();
            if (_info != null) {
                curPageParms.put("nickName", _info.getUser_name() + "");
                curPageParms.put("userId", UserSessionUtils.getUserId());
                curPageParms.put("phone", _info.getPhone());
            }
        }

        curPageParms.put("selectCity", CityUtils.getCityName());

        // Permission and GPS state are reported separately, since either one can explain a missing
        // fix.
        boolean hasLocationPermission = MapLocator.getInstance().checkPermission(getApplicationContext());
        boolean gpsOpen = MapLocator.getInstance().isGPSOpen(getApplicationContext());
        curPageParms.put("locationPermission", hasLocationPermission ? "1" : "0");
        curPageParms.put("gpsOpen", gpsOpen ? "1" : "0");
        AnalyticsHelper.onEvent("none_store", curPageParms);

    }

    private void initFragment(ArrayList<OpenCodeStorelistResponseData.StoreInfo> list) {

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = null;
        // More than one store gives the list fragment, exactly one gives its code, and null or
        // empty gives the empty-store fragment.
        if (list != null && list.size() > 1) {
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.LOCATION_MULTI);
            }
            analysisHashMap.put("openQRCodeGenerateChannel", "selectStore");
            // Distance is taken from the first store in the list.
            analysisHashMap.put("openQRCodeStoreDistance", list.get(0).getDistance() + "");
            fragment = OpenCodeListFragment.getInstance(list);
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
        } else if (list != null && list.size() == 1) {
            if (!hasSetScene) {
                hasSetScene = true;
                OpenDoorLogHelper.setQrCodeScene(OpenDoorLogHelper.OpenDoorQrCodeScene.LOCATION_SINGLE);
            }
            analysisHashMap.put("openQRCodeGenerateChannel", "singleStore");
            analysisHashMap.put("openQRCodeStoreDistance", list.get(0).getDistance() + "");
            fragment = CodeFragment.getInstance(list.get(0));
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
        } else {

            analysisHashMap.put("openQRCodeGenerateChannel", "-1");
            analysisHashMap.put("openQRCodeStoreDistance", "NotFound");
            fragment = EmptyStoreFragment.getInstance();
            LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
        }
        // Only the list fragment gets this activity as its click listener, which routes taps to
        // onItemClick.
        if (fragment instanceof OpenCodeListFragment) {
            ((OpenCodeListFragment) fragment).setItemClickListener(OpenCodeActivity.this);
        }
        // replace without addToBackStack discards the previous fragment, so back from here goes to
        // doBackAction with no entry to pop.
        beginTransaction.replace(R.id.fl_content, fragment);
        beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Network callbacks and events can arrive after onSaveInstanceState, when a plain commit
        // would throw IllegalStateException.
        beginTransaction.commitAllowingStateLoss();
    }

    private void initView() {
        findViewById(com.renmera.myaccount.R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click trackers run around the routing call, so the help tap is counted by each
                // tracking library in use.
                com.bytedance.applog.tracker.Tracker.onClick(v);

                UrlRouter router = new UrlRouter(OpenCodeActivity.this);
                router.router(UserWebViewUrl.openDoorHelpUrl);

                LeoLog.logElementClick("OpenDoorHelpClick", "OpenDoor");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void doBackAction() {
        // The first fragment is never on the back stack, so after one onItemClick the count is 1
        // and back finishes the activity instead of returning to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(int pos) {
        LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);
        // pos indexes the field list, so it must match the list the list fragment was built from.
        Fragment fragment = CodeFragment.getInstance(list.get(pos));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack so a pop can remove the code fragment again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        doBackAction();
    }

    public static final String OPENDOOR_PAGE = "OpenDoor";

    /**
     * Set in afterCreate with the page's creation time for open-door timing logs; public so other
     * classes can read it.
     */
    public long activityOnCreateTimeStamp;

}
