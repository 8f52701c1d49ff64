/*
 * Static wrappers for the remote calls of the practice feature. Each method builds an RpcApiInfo
 * from the shared service name, its own remote method name and the version "v2", then posts the
 * given request bean through the ApiFactory singleton with the caller's callback. The okhttp Call
 * is returned so callers can track it, as the activities do by passing it to pend.
 */
package com.renmera.exerciseplan.feature.practicewithme.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.feature.practicewithme.bean.CalendarRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.CycleIntensityRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.CycleRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PlanIdRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PlanRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.SetupDateRequestBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/**
 * 陪练api
 */

public class PracticeWithMeApi {
    /**
     * Every method in this class sends to this one service name, so changing it redirects all of
     * them.
     */
    public static final String EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE ="com.lanvivia.selfexercise.api.front.SelfExerciseApi";

    /**
     * 查询身体信息
     */
    public static Call getBodyInfo(PracticeRequestBean practiceRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "getBodyInfo", "v2");
        // The callback gets the response, and the type the caller declares on ApiCallback, such as
        // BodyInfoResultBean, tells it what result to expect.
        return ApiFactory.getInstance().post(info, practiceRequestBean, callback);
    }

    /**
     * Posts a PlanRequestBean to the remote "getCycle" method.
     */
    public static Call getCycle(PlanRequestBean planRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "getCycle", "v2");
        return ApiFactory.getInstance().post(info, planRequestBean, callback);
    }

    /**
     * Posts a CycleRequestBean to "modifyCycle", following the same build-and-post steps as the
     * other wrappers.
     */
    public static Call modifyCycle(CycleRequestBean cycleRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "modifyCycle", "v2");
        return ApiFactory.getInstance().post(info, cycleRequestBean, callback);
    }

    /**
     * 关闭计划
     */
    public static Call closePlan(PlanIdRequestBean planIdRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "closePlan", "v2");
        return ApiFactory.getInstance().post(info, planIdRequestBean, callback);
    }

    /**
     * Sends a CycleIntensityRequestBean to the remote "submitCycle" method.
     */
    public static Call submitCycle(CycleIntensityRequestBean cycleIntensityRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "submitCycle", "v2");
        return ApiFactory.getInstance().post(info, cycleIntensityRequestBean, callback);
    }

    /**
     * 每天的训练计划详情
     */
    public static Call getUnitDetail(CalendarRequestBean calendarRequestBean, ApiCallback callback){
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "getUnitDetail", "v2");
        return ApiFactory.getInstance().post(info, calendarRequestBean, callback);
    }

    /**
     * 查询日历坐标点
     */
    public static Call getCalenderUnit(SetupDateRequestBean setupDateRequestBean, ApiCallback callback){
        // The string "getCalenderUnit" names the remote method, and the Java method name uses the
        // same spelling.
        RpcApiInfo info = new RpcApiInfo(EXERCISE_PRACTICE_WITH_ME_SERVICE_PACKGE, "getCalenderUnit", "v2");
        return ApiFactory.getInstance().post(info, setupDateRequestBean, callback);
    }
}
