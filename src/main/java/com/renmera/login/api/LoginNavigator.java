/*
 * Static helpers that open login and account screens from any Context, and do nothing when the
 * context is null. Some screens start through an explicit Intent with extras, others through a
 * route path passed to RouterHelper with a Bundle. Empty string arguments are left out instead of
 * being stored as empty extras. Methods marked deprecated only write a debug log and open nothing.
 */
package com.renmera.login.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.router.RouterHelper;
import com.renmera.login.manager.RoutePaths;
import com.renmera.login.ui.activity.AccountActivity;
import com.renmera.login.ui.activity.CompleteInfoActivity;
import com.renmera.login.ui.activity.CompleteInfoTipActivity;
import com.renmera.login.ui.activity.ModifyPasswordActivity;
import com.renmera.login.ui.activity.NewForgetPwdActivity;
import com.renmera.sdk.common.utils.LogUtils;

public class LoginNavigator {
    /**
     * Log tag shared by every method in this class.
     */
    public static String TAG="f";
    public static void goToForgetPassword(Context context, String registerSource) {
        if (context != null) {
            Intent intent = new Intent(context, NewForgetPwdActivity.class);
            if (!TextUtils.isEmpty(registerSource)) {
                intent.putExtra("from", registerSource);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the two-argument variant, this one opens the screen by route path and passes the
     * number under "phoneNumber".
     */
    public static void goToForgetPassword(Context context, String registerSource, String phoneNumber) {
        if (context != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(registerSource)) {
                bundle.putString("from", registerSource);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                bundle.putString("phoneNumber", phoneNumber);
            }
            RouterHelper.goRouter(context, RoutePaths.Companion.newInstance().getForgetPwdPath(), bundle);
        }

    }

    @Deprecated
    public static void goToForgetPasswordNext(Context context, String registerSource, String phoneNumber, String name) {
        LogUtils.d(TAG, "legacy method: goToForgetPasswordNext");
    }

    /**
     * Returns to an activity named by its fully qualified class name; an empty name does nothing.
     */
    public static void backToFrom(Context context, String className) {
        if (context != null) {
            if (!TextUtils.isEmpty(className)) {
                try {
                    Intent intent = new Intent(context, Class.forName(className));
                    // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance
                    // of the target and delivers the intent to that instance through onNewIntent
                    // instead of creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    // An unknown class name is only logged, and no screen opens.
                    LogUtils.e(TAG, "===========backToFrom ex = " + e);
                }
            }
        }
    }

    /**
     * Here the phone number goes under "phoneNum", a different key from the "phoneNumber" used by
     * the routed screens.
     */
    public static void goToFillInfo(Context context, String registerSource, String phoneNumber, String loginTargetId) {
        if (context != null) {
            Intent intent = new Intent(context, CompleteInfoActivity.class);
            if (!TextUtils.isEmpty(registerSource)) {
                intent.putExtra("from", registerSource);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("phoneNum", phoneNumber);
            }
            if (!TextUtils.isEmpty(loginTargetId)) {
                intent.putExtra("loginTargetId", loginTargetId);
            }
            // Set unconditionally, unlike the optional extras above.
            intent.putExtra("isFillInfo", true);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the same screen with the same flag as goToFillInfo, but carries the WeChat openId and
     * unionId instead of a login target id.
     */
    public static void goToWeChatFillInfo(Context context, String registerSource, String openId, String unionId, String phoneNumber) {
        if (context != null) {
            Intent intent = new Intent(context, CompleteInfoActivity.class);

            if (!TextUtils.isEmpty(registerSource)) {
                intent.putExtra("from", registerSource);
            }
            if (!TextUtils.isEmpty(openId)) {
                intent.putExtra("openId", openId);
            }
            if (!TextUtils.isEmpty(unionId)) {
                intent.putExtra("unionId", unionId);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("phoneNum", phoneNumber);
            }
            intent.putExtra("isFillInfo", true);
            context.startActivity(intent);
        }
    }

    @Deprecated
    public static void goToRegister(Context context, String registerSource) {
        LogUtils.d(TAG, "legacy method: goToRegister");
    }

    @Deprecated
    public static void goToLogin(Context context, String loginTargetId) {
        LogUtils.d(TAG, "legacy method: goToLogin");
    }

    @Deprecated
    public static void goToModifyPhoneNext(Context context, String modifyPhonePoint, String captcha) {
        LogUtils.d(TAG, "legacy method: goToModifyPhoneNext");
    }

    /**
     * Route-based like goToSetPassword; from is left out when empty.
     */
    public static void goToModifyPhone(Context context, String from) {
        if (context != null) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        RouterHelper.goRouter(context, RoutePaths.Companion.newInstance().getModifyPhone(), bundle);
        }
    }

    public static void goToModifyPassword(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ModifyPasswordActivity.class);
            context.startActivity(intent);
        }
    }
    public static void goToSetPassword(Context context, String phoneNumber) {
        if (context != null) {
            Bundle bundle = new Bundle();

            if (!TextUtils.isEmpty(phoneNumber)) {
                bundle.putString("phoneNumber", phoneNumber);
            }
            RouterHelper.goRouter(context, RoutePaths.Companion.newInstance().getSetPwdPath(), bundle);
        }
    }

    /**
     * This method and goToCompleteInfo are plain launches with no extras.
     */
    public static void goToAccount(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, AccountActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToCompleteInfo(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CompleteInfoTipActivity.class);
            context.startActivity(intent);
        }
    }

}
