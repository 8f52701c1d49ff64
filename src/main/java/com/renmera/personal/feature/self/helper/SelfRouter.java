package com.renmera.personal.feature.self.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.business.router.RouterHelper;
import com.renmera.personal.feature.self.activity.MyTabQualificationActivity;

/**
 * The type Self router.
 */
public class SelfRouter {

    /**
     * Goto setting activity.
     *
     * @param context the context
     */
    public static void gotoSettingActivity(Context context) {
        RouterHelper.goRouter(context, "/app/settings");
    }

    /**
     * 消息中心跳转
     *
     * @param context the context
     */
    public static void goToNewMessageCenterActivity(Context context) {
        // A null context makes this a no-op.
        if (context != null) {
            RouterHelper.goRouter(context, "/platform/messageCenter");
        }
    }

    public static void goToMyLevelActivity(Context context, String titleValue, String level) {
        if (context != null) {
            Bundle bundle = new Bundle();
            // Only this overload fills titleValue and level. The Bundle overload sends whatever
            // the caller built to the same route.
            bundle.putString("titleValue", titleValue);
            bundle.putString("level", level);
            RouterHelper.goRouter(context, "/userLevel/showLevelValue", bundle);
        }
    }

    public static void goToMyLevelActivity(Context context, Bundle bundle) {
        if (context != null) {
            RouterHelper.goRouter(context, "/userLevel/showLevelValue", bundle);
        }
    }

    /**
     * goto two dimensional code
     *
     * @param activity activity
     */
    public static void gotoQrcodePage(Activity activity) {
        RouterHelper.goRouter(activity, "/club/qrcode");
    }

    /**
     * Goto personal home page.
     *
     * @param context the context
     * @param userId  the user id
     */
    public static void gotoPersonalHomePage(Context context, String userId) {
        Bundle bundle = new Bundle();
        // A null userId is stored under the key as is.
        bundle.putString("userId", userId);

        RouterHelper.goRouter(context, "/club/userPage", bundle);
    }

    /**
     * 跳转至企业资质证件
     *
     * @param context the context
     */
    public static void gotoCompaneQualification(Context context) {
        // Opened by explicit class rather than a router path, so the activity has to be declared
        // in the manifest.
        Intent intent = new Intent();
        intent.setClass(context, MyTabQualificationActivity.class);
        context.startActivity(intent);
    }
}
