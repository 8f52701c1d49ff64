package com.common.business;

import android.content.Context;
import android.net.Uri;

import com.common.business.router.UrlRouter;

import java.io.Serializable;
import java.util.Map;

/**
 * Which pages open as Flutter pages (the remote "flutter" config; none until it is loaded), and
 * the way to open one: a "lkflutter://<page>?<params>" link handed to the app's router.
 */
public class FlutterRouter {

    public static final String SCHEME = "lkflutter";

    public static FlutterConfigure flutterConfigureBean;

    public static void setFlutterConfigure(FlutterConfigure configure) {
        flutterConfigureBean = configure;
    }

    /** Opens the Flutter page named page with params as its query; false when nothing handles it. */
    public static boolean openPageByUrl(Context context, String page, Map<String, ?> params) {
        return new UrlRouter(context).router(buildUrl(page, params));
    }

    static String buildUrl(String page, Map<String, ?> params) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(page);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** The remote config: Flutter on or off, and per module. */
    public static class FlutterConfigure implements Serializable {
        public boolean enable;
        public ModuleEnableList moduleEnableList = new ModuleEnableList();
    }

    public static class ModuleEnableList implements Serializable {
        public boolean couponList;
        public boolean topicDetail;
    }
}
