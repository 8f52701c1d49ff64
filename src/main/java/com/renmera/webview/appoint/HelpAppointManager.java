/*
 * Decides whether to offer the user a popup of recommended classes to book, then asks the server
 * for recommendations and shows them. The steps run in order: a logged-in check, then a per-scene
 * frequency check that reads and writes a timestamp in shared preferences, then a request built
 * from city, scene, optional store and the last known location. The popup appears only when the
 * reply carries at least one schedule. pvAnalytics turns a scene and its recommended schedule ids
 * into an event posted on the event bus.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.common.business.model.EventData;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.appoint.api.AppointApi;
import com.renmera.webview.appoint.api.ScheduleRecommendRequest;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpAppointManager {

    static final String TAG = "AppointU";


    /**
     * Returns without showing anything when the user is not logged in or when the frequency check
     * fails.
     */
    public static void showHelpAppointPop(final Activity context,
                                           final HelpAppointParams params) {
        // This scene is the default when params is null. A non-null params whose sceneSource is
        // null passes null on.
        String tempSceneSourceId = "00001";
        if (params != null) {
            tempSceneSourceId = params.sceneSource;
        }
        final String sceneSourceId = tempSceneSourceId;
        //第一步，判断是否登录
        if (!UserInfoManager.isLogin()) {
            return;
        }
        //第二歩，判断次数是否已经用完；
        boolean checkCount = checkAppoingCount(sceneSourceId);
        // The check stamps the current time when it passes, so this counts as a showing even if
        // the request later returns no schedules.
        if (!checkCount) {
            return;
        }
        //获取接口
        final CommonRequest<ScheduleRecommendRequest> request = new CommonRequest<>();
        request.setUserId("");
        final ScheduleRecommendRequest scheduleRecommendReq = new ScheduleRecommendRequest();
        scheduleRecommendReq.cityId = CityUtils.getCityId();

        scheduleRecommendReq.sceneSourceId = sceneSourceId;
        //添加门店id
        if (params != null && !TextUtils.isEmpty(params.storeId)) {
            // The store filter is a one-item list, set only when a store id is non-empty.
            List<String> storeidlist = new ArrayList<>();
            storeidlist.add(params.storeId);
            scheduleRecommendReq.storeIdList = storeidlist;
        }

        //添加经纬度
        Address address = MapLocator.getInstance().getAddress();
        // Without a known address, lat and lon stay unset.
        if (address != null) {
            scheduleRecommendReq.lat = address.lat ;
            scheduleRecommendReq.lon =  address.lng;

        }
        request.setRequestData(scheduleRecommendReq);
        AppointApi.getScheduleRecommend(request, new ApiCallback<ScheduleRecommendResp>() {
            @Override
            public void onSuccess(ScheduleRecommendResp response) {

                // A null anywhere along the response chain, or an empty list, means no popup.
                if (response != null && response.getData() != null && response.getData().getScheduleList() != null) {
                    if (response.getData().getScheduleList().size() > 0) {

                        //弹出pop
                        showPop(response, context, scheduleRecommendReq);
                    }
                }
            }
        });

    }


    private static void showPop(final ScheduleRecommendResp response, Activity context, ScheduleRecommendRequest recommendRequest) {
        // A popup needs a live window, so nothing is shown over a finishing or destroyed activity.
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        HelpAppointPopup installPopup = new HelpAppointPopup(context, response,recommendRequest.sceneSourceId);
        // Anchored to the decor view with FILL gravity at offset 0,0, so it covers the whole
        // window.
        installPopup.showAtLocation(context.getWindow().getDecorView(), Gravity.FILL, 0, 0);

    }


    /**
     * 埋点统计
     */
    public static void pvAnalytics(String act, String sceneSourceId, ScheduleRecommendResp response) {

        // Keys are numbered from 1 in list order, each holding the id as text. For example, three
        // schedules give recommend_reserve_schedule_id_1 to recommend_reserve_schedule_id_3. The
        // response must carry data and a schedule list.
        final HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("recommend_reserve_scenes_id", sceneSourceId);
        List<ScheduleRecommendResp.ScheduleData.ScheduleItem> list = response.getData().getScheduleList();
        for (int i = 0; i < list.size(); i++) {
            eventAttributes.put("recommend_reserve_schedule_id_" + (i+1), list.get(i).getScheduleId() + "");
        }
        EventBusManager.getInstance().post(new EventData(act, eventAttributes));

    }

    /**
     * Returns true when the popup may show. Any of these allows it without writing a stamp: no
     * preferences manager, no hours configured for the scene, an unparsable hour value, or zero
     * hours. Otherwise the last stamp is read under the user id plus currentTime, a key shared by
     * every scene.
     */
    public static boolean checkAppoingCount(String sceneSourceId) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        if (sp == null) {
            LogUtils.e(TAG, "succeed");
            return true;
        }
        // 第二步个性化数据获取次数
        if (HelpDatingConfig.helpDatingTimes == null || !HelpDatingConfig.helpDatingTimes.containsKey(sceneSourceId)) {
            LogUtils.e(TAG, "9999999999");
            LogUtils.e(TAG, "succeed");
            return true;
        }
        // 规定时间
        long regulationHour = 0;
        try {
            LogUtils.e(TAG, "1111111111");
            // Hours arrive as text and are trimmed first. A bad number leaves regulationHour at 0,
            // which lets the popup show below.
            regulationHour = Long.parseLong(HelpDatingConfig.helpDatingTimes.get(sceneSourceId).trim());
            LogUtils.e(TAG, "2222222222");
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "3333333333");
            e.printStackTrace();
        }

        // Converts hours to milliseconds. For example, 24 gives 24*60*60*1000 = 86,400,000.
        long regulationTime = regulationHour * 60 * 60 * 1000;
        if (regulationTime == 0) {
            LogUtils.e(TAG, "44444444444");
            return true;
        }
        // The key is built from the user id, so with no user it becomes just currentTime.
        long lastDate = sp.getLong(CurrentUser.getUserId() + "currentTime");
        LogUtils.e(TAG, "lastRecord == " + lastDate);
        long currentDate = System.currentTimeMillis();
        LogUtils.e(TAG, "currentTimeMillis == " + currentDate);
        // Example with 24 hours: a stamp 30 hours old passes and is moved to now, while one 5
        // hours old fails and is left as it is. A stamp that is not positive means none exists
        // yet, so now is stored and the check passes.
        if (lastDate > 0) {
            LogUtils.e(TAG, "5555555555");
            if ((currentDate - lastDate) > regulationTime) {
                sp.setLong(CurrentUser.getUserId() + "currentTime", currentDate);
                LogUtils.e(TAG, "66666666666");
                return true;
            } else {
                LogUtils.e(TAG, "77777777777");
                return false;
            }
        } else {
            LogUtils.e(TAG, "88888888888");
            sp.setLong(CurrentUser.getUserId() + "currentTime", currentDate);
        }
        return true;
    }


}
