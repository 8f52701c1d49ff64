package com.common.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.AppKeys;
import com.common.business.config.AppConfig;
import com.common.business.config.WechatMiniProgramInfo;
import com.common.business.router.RouteModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * WeChat mini programs: recognises the urls that open one and opens it through the WeChat SDK.
 */
public class WechatUtils {

    /** The mini programs the remote config lists (set when the config is read). */
    public static List<WechatMiniProgramInfo> wxMiniPrograme;

    /**
     * A native url of the mini program page (AppConfig.WECHAT_PAGEACTION) with userName and path;
     * on a match the model gets the user name as parma and the page path as originInfo.
     */
    public static boolean isWxMiniprogramNative(RouteModel model) {
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            return false;
        }
        Uri uri = Uri.parse(model.getUrl());
        if (!AppConfig.WECHAT_PAGEACTION.equals(uri.getPath())) {
            return false;
        }
        model.setParma(uri.getQueryParameter(AppConfig.WECHAT_PAGE_USERNAME));
        model.setOriginInfo(uri.getQueryParameter(AppConfig.WECHAT_PAGE_PATH));
        return true;
    }

    /**
     * A mini program link on the WeChat site: prefix AppConfig.WECHAT_PREX, the user name between two
     * WECHAT_ENDX marks, the page path after them.
     */
    public static boolean isWechatXCX(RouteModel model) {
        if (model == null || model.getUrl() == null || !model.getUrl().startsWith(AppConfig.WECHAT_PREX)) {
            return false;
        }
        String url = model.getUrl();
        int start = url.indexOf(AppConfig.WECHAT_ENDX);
        int end = start < 0 ? -1 : url.indexOf(AppConfig.WECHAT_ENDX, start + AppConfig.WECHAT_ENDX.length());
        if (end < 0) {
            return false;
        }
        model.setParma(url.substring(start + AppConfig.WECHAT_ENDX.length(), end));
        model.setOriginInfo(url.substring(end + AppConfig.WECHAT_ENDX.length()));
        return true;
    }

    /** Opens the mini program userName at path in WeChat. */
    public static void gotoWechat(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppKeys.WX_APPID_RELEASE);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
