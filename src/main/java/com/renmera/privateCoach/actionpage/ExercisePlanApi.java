/*
 * Static helpers for the exercise-plan remote service. Each builds an RpcApiInfo from a service
 * interface name, a method name and version "v2", then posts the request body through the shared
 * ApiFactory. Each returns the okhttp Call so the caller can track or cancel it.
 */
package com.renmera.privateCoach.actionpage;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.privateCoach.actionpage.bean.ExercisePlanResultBean;
import com.renmera.privateCoach.actionpage.bean.request.ActionRequestBean;
import com.renmera.privateCoach.actionpage.bean.request.UserRequestBean;

import okhttp3.Call;

public class ExercisePlanApi {

    public static final String EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE = "com.lanvivia.exerciseplan.api.front.ExerciseDetailApi";
    public static final String EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE = "com.lanvivia.exercise.prescription.api.front.UserApi";
    public static final String EXERCISE_PLAN_SPORT_DATA_SERVICE_PACKGE = "com.lanvivia.motiondata.api.front.SportHomepageApi";


    //首页方案接口
    public static Call getHomePagePlan(ApiCallback<ExercisePlanResultBean> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "homePagePlan", "v2");
        UserRequestBean requestBean = new UserRequestBean();
        // The user ID field is filled only for a logged-in user; otherwise the body is sent with
        // it unset.
        if (UserInfoManager.isLogin()) {
            requestBean.setUserId("");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, requestBean, callback);
    }

    /**
     * Takes an untyped callback, so the response type comes from whatever callback the caller
     * passes.
     */
    public static Call getActionItemDetail(ActionRequestBean requestBean, ApiCallback callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "getActionItemDetail", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, requestBean, callback);
    }

}
