/*
 * Routes a URL string to an app page. router(String, Integer...) saves UTM data, ORs the flags
 * together, trims the URL and unwraps any nested lkrouter target through getRouterUrl. The result
 * is tested against Youzan hosts, then the native and http scheme arrays, and finally installed
 * apps that can view it. Native and http URLs become a RouteModel for the private
 * router(RouteModel, int), which picks an action by scheme, checks the host for app schemes and
 * hands RN paths to the ARouter RN service. mContext must be set, since resources, the package
 * manager and every action use it.
 */
package com.common.business.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.common.business.R;
import com.common.business.router.action.EventPostAction;
import com.common.business.router.action.NativeUrlAction;
import com.common.business.router.action.RouteAction;
import com.common.business.router.action.ThirdPartyUrlAction;
import com.common.business.router.action.WeChatAction;
import com.common.business.utils.WechatUtils;
import com.common.business.utm.UtmTracker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlRouter {
    public static final String TAG = "UrlRouter";
    /**
     * Supplies resources, the package manager and every action's context; only
     * isValidThirdPartScheme checks it for null.
     */
    private Context mContext;
    /**
     * Query key whose value holds an encoded target URL that getRouterUrl unwraps; the rebuild
     * compares against it ignoring case.
     */
    private static final String PARAMS_LK_ROUTER = "lkrouter";


    public UrlRouter(Context context){
        this.mContext = context;
    }
    public UrlRouter(Activity context){
        this.mContext = context;
    }

    public static String getRouterUrl(String urlstr) {
        String routerUrl=urlstr;
        if(urlstr.contains(PARAMS_LK_ROUTER)){
            Uri url = Uri.parse(urlstr);
            if(url!=null){
                String encodeUrl = url.getQueryParameter(PARAMS_LK_ROUTER);
                LogUtils.e(TAG, "--------------encodeUrl==" + encodeUrl);
                if(!TextUtils.isEmpty(encodeUrl)){
                    routerUrl = UrlUtils.strDecode(encodeUrl);

                    LogUtils.e(TAG, "--------------routerUrl==" + routerUrl);

                    Uri routerUri = Uri.parse(routerUrl);

                    Map<String,String> params = new HashMap<>();

                    Set<String> routerParam = routerUri.getQueryParameterNames();
                    for (String key : routerParam) {
                        String value = routerUri.getQueryParameter(key);
                        params.put(key, value);
                        LogUtils.e(TAG, "getQueryParameterNames ===== key=" + key + "  ， value=" + value);
                    }

                    // Outer parameters only fill keys the inner URL lacks. The outer lkrouter key
                    // is added here too and is skipped during the rebuild.
                    Set<String> paramsq = url.getQueryParameterNames();
                    for (String key : paramsq) {
                        String value = url.getQueryParameter(key);
                        if(!params.containsKey(key)){
                            params.put(key, value);
                        }
                        LogUtils.e(TAG, "getQueryParameterNames ===== key=" + key + "  ， value=" + value);
                    }

                    LogUtils.e(TAG, "indexOf(\"?\")==" + routerUrl.indexOf("?"));


                    // The query is cut off and rebuilt from params. Because params is a HashMap,
                    // the appended order need not match either original URL.
                    if(routerUrl.indexOf("?") >0){

                        routerUrl = routerUrl.substring(0,routerUrl.indexOf("?"));
                    }
                    LogUtils.e(TAG, "================before-retUrl = "+routerUrl);

                    if(params.size()>0){

                        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {

                            if(!(stringStringEntry.getKey()+"").equalsIgnoreCase(PARAMS_LK_ROUTER)){

                                routerUrl = UrlUtils.appendParams(routerUrl,stringStringEntry.getKey()+"",stringStringEntry.getValue()+"");
                            }
                        }
                    }

                    LogUtils.e(TAG, "================After-retUrl = "+routerUrl);
                }
            }
        }

        return routerUrl;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {

    }

    /**
     * An empty flags array leaves flags at 0.
     */
    public boolean router(String url) {
        return router(url, new Integer[0]);
    }

    /**
     * newTask is ignored; this behaves like router(url).
     */
    @Deprecated
    public boolean router(String url, boolean newTask) {
        return router(url);
    }

    /**
     * true combines FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP into the flags.
     */
    public boolean router(boolean newTask, String url) {
        if(newTask)
            return router(url, Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP);
        else
            return router(url);
    }

    public boolean router(String urlstr, Integer... flags0) {
        Log.e(TAG, "最开始传进来的URL:" + urlstr);
        if (TextUtils.isEmpty(urlstr)) {
            return false;
        }
        // UTM data is saved from the URL as received, before trimming and before lkrouter
        // unwrapping.
        UtmTracker.getInstance().saveOrUpdateUtm(urlstr);
        int flags = 0;
        if (null != flags0) {
            for (Integer integer : flags0) {
                flags |= integer;
            }
        }
        urlstr=urlstr.trim();

        String routerUrl = getRouterUrl(urlstr);

        // Youzan is tested first because those URLs also pass isHttpScheme and would otherwise
        // open in the H5 action; installed third-party handlers are tried last.
        if(isYouzanUrl(routerUrl)){
            new EventPostAction(mContext).withFlags(flags).doAction(getModel(routerUrl));
            return true;
        }else if(isNativeScheme(routerUrl)||isHttpScheme(routerUrl)){
            return router(getModel(routerUrl), flags);
        }else if (isValidThirdPartScheme(routerUrl)) {
            new ThirdPartyUrlAction(mContext).withFlags(flags).doAction(getModel(routerUrl));
            return true;
        }

        Log.e(TAG, "协议不识别，请检查 协议内容:" + routerUrl);

        return false;
    }

    private RouteModel getModel(String routerUrl) {
        RouteModel model = new RouteModel();
        model.setOriginInfo(routerUrl);
        model.setUrl(routerUrl);
        model.setProtocol(routerUrl.split("://")[0]);
        LogUtils.e(TAG, "============setProtocol = "+routerUrl.split("://")[0]);
        return model;
  }

    /**
     * The URI host must exactly match, case included, an entry of R.array.host. A missing host, or
     * a parse or resource error, gives false.
     */
    private boolean isHostOk(String url) {
        try {
            Uri uri = Uri.parse(url);
            String[] allowedHosts = mContext.getResources().getStringArray(R.array.host);
            for (String allowedHost : allowedHosts) {
                if (allowedHost.equals(uri.getHost())) {
                    return true;
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return false;
    }

    /**
     * protocolType is the id of a string-array resource listing accepted schemes; each is compared
     * exactly with Uri.getScheme().
     */
    private boolean isProtocolOk(String url,int protocolType) {
        try {
            Uri uri = Uri.parse(url);
            String[] allowedSchemes = mContext.getResources().getStringArray(protocolType);
            for (String allowedScheme : allowedSchemes) {
                if (allowedScheme.equals(uri.getScheme())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public boolean isNativeScheme(String nativeUrl) {

        return isProtocolOk(nativeUrl,R.array.native_scheme);
    }


    public boolean isHttpScheme(String httpUrl) {
        return isProtocolOk(httpUrl,R.array.http_scheme);
    }


    private boolean isYouzanUrl(String url) {
        // Host fragments are matched as plain substrings anywhere in the URL, query included, so a
        // URL ending in ?from=youzan.com also counts.
        return isHttpScheme(url) && (url.contains(RouterConstants.HOST_YOUZAN_URL_1) || url.contains(RouterConstants.HOST_YOUZAN_URL_2) || url.contains(RouterConstants.HOST_YOUZAN_URL_3)|| url.contains(RouterConstants.HOST_YOUZAN_URL_5));
    }


    /**
     * Returns true only when an action runs or the RN service is called. An app scheme with a
     * disallowed host, the container scheme and unknown protocols all return false.
     */
    private boolean router(RouteModel model, int flags) {
        RouteAction action = null;
        switch (model.getProtocol()) {
            case RouterSchemes.SCHEME_LEKE_FITNESS:
            case RouterSchemes.SCHEME_LEKE_COACH:
            case RouterSchemes.SCHEME_LEKE_SPACE:
            case RouterSchemes.SCHEME_MERCHANT_SPACE: {
                if (isHostOk(model.getUrl())) {
                    // Rewriting first lets such URLs take the RN branch below.
                    if (model.getUrl().contains("/reactNative/openModule")) {
                        model.setUrl(model.getUrl().replace("/reactNative/openModule", "/rn/router"));
                    }
                    String routerUrl = model.getUrl();
                    model.setUrl(routerUrl);
                    Uri uri = Uri.parse(routerUrl);
                    boolean isRn = uri.getPath().contains(RouterPaths.WUKON_PAGE) || uri.getPath().contains("rn/router");
                    // The WeChat mini-program test comes first, so a URL that is also an RN path
                    // goes to WeChat.
                    if (WechatUtils.isWxMiniprogramNative(model)) {
                        action = new WeChatAction(mContext).withFlags(flags);
                    } else if (isRn) {
                        // The RN service is looked up through ARouter at RN_SERVICE on each call
                        // and receives the rewritten URL.
                        RnServiceProvider rnService = (RnServiceProvider) ARouter.getInstance().build(RouterConstants.RN_SERVICE).navigation();
                        rnService.router(model.getUrl());
                        return true;
                    } else {
                        action = new NativeUrlAction(mContext).withFlags(flags);
                    }
                }
                break;
            }
            case RouterSchemes.SCHEME_CONTAINER_SPACE: {
                break;
            }
            case RouterSchemes.SCHEME_HTTP:
            case RouterSchemes.SCHEME_HTTPS:
                // A WeChat check like the native-scheme one; any other http or https URL opens
                // through the ARouter H5 action.
                if (WechatUtils.isWechatXCX(model)) {
                    action = new WeChatAction(mContext).withFlags(flags);
                } else {
                    action = new RouteAction.ArouterH5Action(mContext).withFlags(flags);
                }
                break;
            default:
                LogUtils.e(TAG, "协议不识别，请检查 协议内容:" + model.getProtocol());
                return false;
        }

        if (null != action) {

            action.doAction(model);
            return true;
        }

        return false;
    }


    /**
     * True when at least one installed activity can handle ACTION_VIEW for the URL, which sends
     * the URL to ThirdPartyUrlAction.
     */
    private boolean isValidThirdPartScheme(String url) {
        if (null == mContext) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        return !activities.isEmpty();
    }

}
