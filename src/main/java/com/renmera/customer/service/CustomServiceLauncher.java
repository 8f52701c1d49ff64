/*
 * Opens the support chat, either through UnicornManager with a fixed group id, or directly through
 * the Unicorn API. The direct path sets up a robot-first consult source, attaches the logged-in
 * user's id and CRM JSON as user info, and clears the user info when no one is logged in.
 */
package com.renmera.customer.service;

import android.content.Context;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.customer.api.UnicornManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class CustomServiceLauncher {


    public static void startCustomService(Context context) {
        // 264763L is the same group id that startExchangeCoachCustomService assigns to its consult
        // source.
        UnicornManager.getInstance().startCustomService(context, 264763L);
    }


    public static void startExchangeCoachCustomService(Context context, String frompagestr) {
        ConsultSource consultSource = new ConsultSource("", "", "我是一个自定义的frompage");//这里可以传入自定义的字段

        // With robotFirst set, the session is routed to the robot before a human agent.
        consultSource.robotFirst = true;
        consultSource.groupId = 264763L;
        consultSource.title = "客服中心";
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        //登录信息
        //查询是否登陆，如果登陆则从登陆信息实例中拿出用户最新的个人信息请求，否则返回null
        if (userDetail != null) {
            String icon = userDetail.getQiniu_avatar();
            //用户头像
            String sexName = userDetail.getSex_name();
            //用户性别
            YSFUserInfo ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = userDetail.getId();
            // Here the CRM JSON carries the caller's page string as its source field. The log line
            // below builds it a second time with an empty source, only for output.
            ysfUserInfo.data = CrmInfoHelper.transCrmObj(frompagestr);
            LogUtils.e("customer", "ysfUserInfo 接口数据: " +CrmInfoHelper.transCrmObj(""));
            Unicorn.setUserInfo(ysfUserInfo);
        } else {
            // Passing null resets the user info, so a previous user's data is not sent for a
            // logged-out session.
            Unicorn.setUserInfo(null);
        }
        // When the service reports unavailable, nothing opens and the caller gets no signal.
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(context, "示例健身", consultSource);
        }
    }


}
