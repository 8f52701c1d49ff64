/*
 * Turns four route paths into other destinations and stops the original route. Sport score and
 * sign-in routes go to the share gather page. The group course share route opens the group photo
 * share screen. The order list route opens an H5 order page. Each branch prepares a Bundle of
 * extras, navigates, then calls onInterrupt; any other path continues unchanged.
 */
package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 图片分享拦截器，用于做路由跳转分享
 */
@Interceptor(priority = 4, name = "图片分享拦截器")
public class ShareRouteInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/platform/runningscore".equals(postcard.getPath())) {
            //运动成绩
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                //签到时间；签到业务类型，0-普通签到；1-新课签到；2-私教签到；3-团课签到；4-运动成绩
                bundle.putString("date", bundle.getString("endTime", ""));
                bundle.putString("businessType", "4");
            } else {
                // With no extras the share page gets an empty bundle, so neither date nor
                // businessType is set.
                bundle = new Bundle();
            }
            ARouter.getInstance().build("/share/shareGather").with(bundle).navigation();
            callback.onInterrupt(null);
        } else if ("/groupCourse/share".equals(postcard.getPath())) {
            // 团课拍照分享
            Bundle bundle = postcard.getExtras();
            Activity metui = AppManager.getAppManager().getTopActiveActivity();
            if (metui != null) {
                String scheduleId = bundle.getString("scheduleId");
                String idxDate = bundle.getString("idxDate");
                // idxDate is parsed with the pattern yyyy-MM-dd into a timestamp, and that
                // timestamp is used only when idxDate is non-null.
                long timeStamp = DateUtils2.getTimeStamp(idxDate, "yyyy-MM-dd");
                LogUtils.e("lihua-share-group", "scheduleId = " + scheduleId + ", idxDate = " + idxDate);
                // The app's own share buttons (SportTabNavigator.goToGroupShareAct) hand the day
                // already as that timestamp, under "date".
                String queryDate = idxDate == null ? bundle.getString("date") : String.valueOf(timeStamp);
                SportTabNavigator.gotoGroupPhotoShare(metui, scheduleId, queryDate);
            }
            // The route is stopped even when no activity is on top, in which case nothing is
            // opened.
            callback.onInterrupt(null);
        } else if ("/sportData/sportDataSignIn".equals(postcard.getPath())) {
            //签到
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                //签到时间；签到业务类型，0-普通签到；1-新课签到；2-私教签到；3-团课签到；4-运动成绩
                String date = bundle.getString("date");
                // An empty or missing date is replaced by the current time in milliseconds, as a
                // decimal string.
                bundle.putString("date", TextUtils.isEmpty(date) ? "" + System.currentTimeMillis() : date);
            } else {
                bundle = new Bundle();
                bundle.putString("date", "" + System.currentTimeMillis());
            }
            // Set after both branches, so businessType is 0 whether or not extras existed.
            bundle.putString("businessType", "0");
            ARouter.getInstance().build("/share/shareGather").with(bundle).navigation();
            callback.onInterrupt(null);
        } else if ("/payCenter/orderList".equals(postcard.getPath())) {
            //订单列表跳转H5
            Bundle bundle = new Bundle();
            Bundle args = postcard.getExtras();
            // The tab segment is appended to this base. For example, tab_index "2" gives base +
            // /paid, and a route with no extras gives base + /all.
            String url = HostConfig.HOST_H5 + "/mStation/ucorder";
            if (args != null) {
                url = url + getOrderTabIndex(args.getString("tab_index"));
            } else {
                url = url + "/all";
            }
            bundle.putString("url", url);
            ARouter.getInstance().build("/web/h5").with(bundle).navigation();
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * Maps index strings "0" to "3" onto order page segments. Null or any other value falls back
     * to /all, the same as "0".
     */
    private String getOrderTabIndex(String indexName) {
        if ("0".equals(indexName)) {
            return "/all";
        } else if ("1".equals(indexName)) {
            return "/unpaid";
        } else if ("2".equals(indexName)) {
            return "/paid";
        } else if ("3".equals(indexName)) {
            return "/aftersale";
        } else {
            return "/all";
        }
    }

    @Override
    public void init(Context context) {

    }
}
