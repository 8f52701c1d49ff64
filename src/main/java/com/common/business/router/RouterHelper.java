/*
 * Static helpers around ARouter that start navigation with an optional Bundle and Intent flags,
 * build app router URLs from a scheme and path, and turn a URI's query into a typed Bundle. Every
 * navigation helper ends in ARouter.build(path).with(bundle), either directly or through goRouter.
 * All but gotoMerchantSelector return silently on a null context. getBundle relies on
 * isValidDouble and isValidBool to choose each value's type.
 */
package com.common.business.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Set;

public class RouterHelper {

    private static final String TAG = "RouterHelper";

    /**
     * 跳转处理
     *
     * @param context
     * @param path
     */
    public static void goRouter(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        goRouter(context, path, null);
    }


    /**
     * 跳转处理
     *
     * @param context
     * @param path
     * @param bundle
     */
    public static void goRouter(Context context, String path, Bundle bundle) {
        // -1 stands for no explicit Intent flags, matching ARouter's own postcard default, so
        // callers without flags leave the choice to ARouter.
        goRouter(context, path, bundle, -1);
    }



    public static void goRouter(Context context, String path, Bundle bundle, int flags) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).with(bundle).withFlags(flags).navigation(context);

    }

    /**
     * Opens the merchant selector with is_select_merchant as a boolean extra, navigating directly
     * rather than through goRouter.
     */
    public static void gotoMerchantSelector(Context context, boolean is_select_merchant){
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select_merchant",is_select_merchant);
        ARouter.getInstance().build(RouterPaths.MERCHANT_SELECTOR).with(bundle).navigation(context);
    }
    /**
     * A null or empty from or router_url is left out of the bundle, so the login page sees it as
     * absent rather than as an empty string.
     */
    public static void goToLogin(Context context, String from, String router_url) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        if (!TextUtils.isEmpty(router_url)) {
            bundle.putString("router_url", router_url);
        }
        ARouter.getInstance().build(RouterPaths.MODULE_LOGIN_PAGE_LOGIN).with(bundle).navigation(context);
    }

    public static void goToLogin(Context context, String from) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        ARouter.getInstance().build(RouterPaths.MODULE_LOGIN_PAGE_LOGIN).with(bundle).navigation(context);
    }
    /**
     * A caller's bundle is filled in place and reused. from is put even when null or empty, unlike
     * the other two overloads.
     */
    public static void goToLogin(Context context, Bundle bundle, String from) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("from", from);
        ARouter.getInstance().build(RouterPaths.MODULE_LOGIN_PAGE_LOGIN).with(bundle).navigation(context);
    }


    /**
     * Goes through goRouter, so the context and path guard and the -1 flag default apply. An empty
     * id or type is omitted.
     */
    public static void goToSuggest(Context activity, String id, String type) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(id)) {
            bundle.putString("id", id);
        }
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("type", type);
        }
        goRouter(activity, RouterPaths.MODULE_PLATFORM_PAGE_SUGGEST, bundle);
    }



    /**
     * 拼接路由URL
     *
     * @param scheme
     * @param path
     * @return
     */
    public static String getRouterUrl(String scheme, String path) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(path)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (!scheme.endsWith("://")) {
            sb.append(scheme).append("://");
        } else {
            sb.append(scheme);
        }

        sb.append("app.company.example");
        if (!sb.toString().endsWith("/") && !path.startsWith("/")) {
            sb.append("/");
        }
        sb.append(path);
        return sb.toString();
    }

    /**
     * 获取bundle
     *
     * @param url
     */
    public static Bundle getBundle(Uri url) {
        // Any failure, including a null url whose getPath() throws, is caught below and yields the
        // bundle built so far, possibly empty.
        Bundle bundle = new Bundle();
        try {

            String path = url.getPath();
            LogUtils.e(TAG, "==========uri.getPath() = "+url.getPath());
            // A URI with no path returns an empty bundle even if it has a query string.
            if (TextUtils.isEmpty(path)) {
                return bundle;
            }
            Set<String> params = url.getQueryParameterNames();
            if (null != params && params.size() > 0) {
                //组装Bundle
                for (String param : params) {
                    // For a repeated key, Uri returns only the first value.
                    String value = url.getQueryParameter(param);
                    // The type is chosen in the order double, boolean, string. 12.5 becomes a
                    // double and TRUE a boolean, while 12 and -1.5 stay strings because
                    // isValidDouble needs digits, a dot and digits.
                    if(isValidDouble(value)){
                        bundle.putDouble(param, Double.valueOf(value));
                    }else if (isValidBool(value)){
                        bundle.putBoolean(param, Boolean.valueOf(value));
                    }else {
                        bundle.putString(param, value);
                    }
                }
                //组装Bundle END
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "错误，请检查配置文件是否完整 且正确！\n" + e.toString());
        }
        return bundle;
    }


    /**
     * True only when Integer.parseInt accepts the text. -3 passes, while 3.0 and null fail;
     * parseInt throws NumberFormatException for null.
     */
    public static boolean isValidInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public static boolean isValidBool(String text) {
        // The match ignores case, so True and FALSE qualify; null gives false.
        return "true".equalsIgnoreCase(text) ||"false".equalsIgnoreCase(text) ? true :false;
    }

    public static boolean isValidDouble(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The whole string must be digits, a dot and digits: 3.14 matches, while .5, 5., -2.0
            // and 1e3 do not.
            return text.matches("\\d+\\.\\d+");
        }
        return false;
    }
}
