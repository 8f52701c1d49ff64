/*
 * Blocks navigation to pages that need a signed-in user and sends the user to the login screen
 * instead. ARouter calls process for each route. A route counts as protected when its int extra
 * flag equals 1, or when its path appears exactly in szPage. With no foreground activity there is
 * nothing to launch the login screen from, so the route is simply stopped. Every path through
 * process ends in exactly one onInterrupt or onContinue call, which ARouter needs in order to stop
 * the route or move on.
 */
package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 登录检验拦截器
 * 用于在路由时特殊的判断页面是否需要登录
 */
@Interceptor(priority = 1, name = "登录检验拦截器")
public class LoginCheckInterceptor implements IInterceptor {

    public static final String TAG = UrlRouter.class.getSimpleName();

    /**
     * 需要登录的页面总和
     */
    String[] szPage = {"/signIn/signInEnter", "/platform/runningscan", "/club/postFeed", "/club/popularClubList", "/club/coachShowList"
            , "/club/topicList", "/club/userPage", "/club/topicDetail", "/club/clubDetail"
            , "/club/memberList", "/openDoorCode/scanDoorQRCodeEnter", "/healthRecord/healthRecordEnter"
            , "/sportData/sportDataEnter", "/sportData/sportDataSignIn", "/sportData/sportDataTypeHistory"
            , "/trainingPlan/trainingPlanEnter", "/trainingPlan/trainingPlanHistory",
            "/trainFollowMe/trainFollowMeDetailEnter", "/trainFollowMe/trainFollowMeSettingEnter"
            , "/sport/dailyExerciseHomePage"
            , "/course/myCourseHistory"
            , "/platform/runningEnter"};

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // The top activity is the context the login screen is started from.
        Activity metui = AppManager.getAppManager().getTopActiveActivity();
        if (metui == null) {
            callback.onInterrupt(null);
            return;
        }
        // getExtra returns the int declared in the target's @Route extras. The value 1 marks a
        // route that needs login whether or not its path is in szPage.
        int need_login = postcard.getExtra();
        if (need_login == 1 && !UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(metui, LoginCheckInterceptor.class.getName());
            callback.onInterrupt(null);
        } else {
            // Comparison is exact and case-sensitive. The first match either stops the route for a
            // logged-out user, or breaks out so a logged-in user reaches onContinue. Unlisted
            // paths run the whole loop and continue.
            for (int i = 0; i < szPage.length; i++) {
                String item = szPage[i];

                if (postcard.getPath().equals(item)) {
                    LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + item);

                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(metui, LoginCheckInterceptor.class.getName());
                        try {
                            callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    break;
                }
            }
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
    }
}
