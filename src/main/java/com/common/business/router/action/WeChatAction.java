/*
 * Handles WeChat routes. A URL equal to AppConfig.WECHAT_XZONE_QRCODE opens the in-app
 * "/healthRecord/healthRecordEnter" page. Any other route goes to WechatUtils.gotoWechat with its
 * parameter and origin info.
 */
package com.common.business.router.action;

import android.content.Context;

import com.common.business.config.AppConfig;
import com.common.business.router.RouteModel;
import com.common.business.utils.WechatUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeChatAction extends RouteAction {

    public WeChatAction(Context context) {
        super(context);
    }

    @Override
    public void doAction(RouteModel routeModel) {
        if (routeModel == null) {
            return;
        }
        goWxPage(routeModel);
    }

    private void goWxPage(RouteModel routeModel) {
        // An empty URL never matches the QR code value, so it falls through to the WeChat branch.
        if (!StringUtils.isEmpty(routeModel.getUrl()) && routeModel.getUrl().equals(AppConfig.WECHAT_XZONE_QRCODE)){
            ARouter.getInstance().build("/healthRecord/healthRecordEnter").with(null).navigation(mContext);
        }else {
            WechatUtils.gotoWechat(mContext, routeModel.getParma(), routeModel.getOriginInfo());
        }

    }

}
