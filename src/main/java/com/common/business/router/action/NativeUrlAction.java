/*
 * Sends a URL either to another app or to an in-app ARouter page. doAction escapes "#" so that Uri
 * parsing keeps it. It then asks isCrossAppJump whether the route's protocol belongs to the
 * running app. A cross-app route fires an ACTION_VIEW intent. Otherwise the URI path becomes the
 * ARouter route, the typed query parameters become extras and mFlags becomes the intent flags. Any
 * exception is caught and logged, so a malformed URL only leaves a log entry.
 */
package com.common.business.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.router.RouteModel;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class NativeUrlAction extends RouteAction {

    public static final String TAG = "NativeUrlAction";

    public NativeUrlAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteModel routeModel) {
        if (routeModel == null) {
            return;
        }
        try {
            String url = routeModel.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtils.i(TAG, "=============testRputer url = " + url);
            String encodeHash = Uri.encode("#");
            Uri uri = Uri.parse(url.replace("#", encodeHash));
            if (isCrossAppJump(routeModel)) {
                LogUtils.i(TAG, "doAction---crossAppJump: " + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(mContext instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                return;
            }
            String pageAction = uri.getPath();
            LogUtils.e(TAG, "==========uri.getPath() = " + uri.getPath());
            if (TextUtils.isEmpty(pageAction)) {
                return;
            }
            Bundle bundle = new Bundle();
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && queryParameterNames.size() > 0) {
                for (String key : queryParameterNames) {
                    String value = uri.getQueryParameter(key);
                    value = value.replace(encodeHash, "#");
                    // Values made of digits, a dot and digits, such as "3.5", become doubles.
                    // "true" or "false" in any case become booleans. Everything else stays a
                    // string, including "42".
                    if (isValidDouble(value)) {
                        bundle.putDouble(key, Double.valueOf(value));
                    } else if (isValidBool(value)) {
                        bundle.putBoolean(key, Boolean.valueOf(value));
                    } else {
                        bundle.putString(key, value);
                    }
                }
            }
            LogUtils.e(TAG, "===========走路由1 pageAction = " + pageAction + " bundle = " + bundle);
            ARouter.getInstance().build(pageAction)
                    .with(bundle)
                    .withFlags(mFlags)
                    .navigation(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "错误，请检查配置文件是否完整 且正确！" + "\n" + e.toString());
        }
    }

    /**
     * Only the app keys "fitness" and "coach" can produce true. For those, any protocol other than
     * the app's own "lekefitness" or "lekecoach" counts as cross-app. Any other key returns false.
     */
    private boolean isCrossAppJump(RouteModel routeModel) {
        boolean isCrossApp = false;
        String scheme = routeModel.getProtocol();
        String app = AppKeyReader.getInstance().getValue();
        LogUtils.d(TAG, "appKey = " + app);
        if ("fitness".equals(app)) {
            if ("lekefitness".equals(scheme)) {
                isCrossApp = false;
            } else {
                isCrossApp = true;
            }
        } else if ("coach".equals(app)) {
            if ("lekecoach".equals(scheme)) {
                isCrossApp = false;
            } else {
                isCrossApp = true;
            }
        }
        return isCrossApp;
    }

    public static boolean isValidInt(String strValue) {
        try {
            Integer.parseInt(strValue);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidBool(String strValue) {
        if (strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("false")) {
            return true;
        }
        return false;
    }

    /**
     * Needs at least one digit on each side of a single dot, so "5", ".5" and "-1.5" all fail.
     */
    public boolean isValidDouble(String strValue) {
        String regex = "\\d+\\.\\d+";
        if (strValue.matches(regex)) {
            return true;
        }
        return false;
    }

}
