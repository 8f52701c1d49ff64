/*
 * Redirects the purchased private-coach course detail route to a URL kept in preferences, when one
 * is stored. The base URL is read from the preference key myCoachClassDetailUrl. If that value is
 * empty or absent, or the path is any other, the route continues unchanged. On a match, id and
 * appointId query values from the route's extras are appended to the base, the result is opened
 * through UrlRouter, and the original route is interrupted.
 */
package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 跳转私教课
 */
@Interceptor(priority = 5, name = "私教课拦截器")
public class PrivateCoachInterceptor implements IInterceptor {

    private static final String TAG = "PrivateCoachInterceptor";
    public static final String myCoachClassDetailUrl = "myCoachClassDetailUrl";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Activity metui = AppManager.getAppManager().getTopActiveActivity();
        if (metui == null) {
            callback.onInterrupt(null);
            return;
        }
        String myCoachClassDetailUrlStr = PreferenceHelper.getInstance().getString(myCoachClassDetailUrl);
        if (!TextUtils.isEmpty(myCoachClassDetailUrlStr)) {
            if (postcard.getPath().equals("/privateCoach/hasBuyCourseDetail")) {
                LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + "/privateCoach/hasBuyCourseDetail");
                StringBuilder sb = new StringBuilder(myCoachClassDetailUrlStr);
                // Missing extras become empty strings, so both keys are always present. For
                // example, a stored base U with id 12 and appointId 7 gives U?id=12&appointId=7,
                // and with no id it gives U?id=&appointId=7.
                sb.append("?id=").append(postcard.getExtras().getString("appointmentClassInfoId", ""));
                sb.append("&appointId=").append(postcard.getExtras().getString("appointId", ""));
                UrlRouter immer = new UrlRouter(metui);
                immer.router(sb.toString());
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }
}
