/*
 * Wraps remote calls for body records, sport data, exercise plans and the cold-start user setup.
 * Each is a static method that builds an RpcApiInfo from a service class and method name, adding
 * "v2" where given. It passes that, the request object and the callback to the ApiFactory
 * singleton's post, and returns the OkHttp Call it gets back. No state is kept here: the caller
 * holds the Call and gets the result through the callback. Most cold-start methods build a HashMap
 * body instead, with fields under "requestData" and the current user's id at the top level.
 */
package com.renmera.exerciseplan.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.BasicIdRequestBean;
import com.renmera.exerciseplan.bean.BodyDimensionRequest;
import com.renmera.exerciseplan.bean.BodyFieldLogRequest;
import com.renmera.exerciseplan.bean.CoachRequestBean;
import com.renmera.net.model.CommonRequest;
import com.renmera.exerciseplan.bean.DateRangeRequestBean;
import com.renmera.exerciseplan.bean.HistoryPlanPageRequest;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryRequest;
import com.renmera.exerciseplan.bean.PlanQueryRequestBean;
import com.renmera.exerciseplan.bean.UserAuthRequest;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 网络请求入口类
 */
public class ExercisePlanApi {


    //  服务名
    public static final String EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE = "com.lanvivia.exercise.prescription.api.front.UserApi";
    /**
     * Service class for getHealthReport, getExercisePlan and getHistoryPlanPage.
     */
    public static final String EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE = "com.lanvivia.exerciseplan.api.front.ExerciseDetailApi";
    /**
     * Service class for getSportItemCount and getSportKcalCount; getSportDaysDetail writes its own
     * service class inline.
     */
    public static final String EXERCISE_PLAN_SPORT_DATA_SERVICE_PACKGE = "com.lanvivia.motiondata.api.front.SportHomepageApi";
    public static final String MARKETING_SIGN_ACTIVITY = "com.lanvivia.marketing.api.front.SignActivityApi";


    /**
     * 查询身体构成信息
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call queryBodyComposition(BaseQueryRequest requestBean, ApiCallback callback) {
        // The three strings together name the remote call: service class, method name and version.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryBodyComposition", "v2");

        // The factory's Call is handed straight back, so the caller can keep it, for example to
        // cancel it.
        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询身体构成历史信息
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call queryBodyCompositionHistory(BaseQueryRequest requestBean, ApiCallback callback) {
        // Same service and request type as queryBodyComposition; only the remote method name
        // differs.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryBodyCompositionHistory", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询单项身体数据
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call querySingelBodyFieldLog(BodyFieldLogRequest requestBean, ApiCallback callback) {
        // The method string must stay exactly as spelled, because it is sent as the remote method
        // name.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "querySingelBodyFieldLog", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询用户授权的教练
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call queryAuthCoachs(BaseQueryRequest requestBean, ApiCallback callback) {
        // Uses the same BaseQueryRequest body as the body-composition and posture queries.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryAuthCoachs", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }


    /**
     * 查询用户基础信息
     *
     * @param requestBean
     * @param callback
     * @return
     */
    public static Call queryPersonalInfo(CommonRequest requestBean, ApiCallback callback) {
        // The remote name differs from the Java name: this sends queryPersonDoc.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryPersonDoc", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询体态历史
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call queryPhysicalPostureHistory(PhysicalPostureHistoryRequest requestBean, ApiCallback callback) {
        // Takes its own PhysicalPostureHistoryRequest, while queryPhysicalPosture takes a plain
        // BaseQueryRequest.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryPhysicalPostureHistory", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询体态接口
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call queryPhysicalPosture(BaseQueryRequest requestBean, ApiCallback callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "queryPhysicalPosture", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }


    /**
     * 保存用户基础信息
     *
     * @param requestBean
     * @param callback
     * @return
     */
    public static Call savePersonalInfo(CommonRequest requestBean, ApiCallback callback) {
        // Sends saveUserBaseInfo, the write counterpart of queryPersonalInfo; both take a plain
        // CommonRequest.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "saveUserBaseInfo", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean,
                callback);
    }


    /**
     * 更新身体围度
     *
     * @param requestBean
     * @param callback
     * @return
     */
    public static Call updateBodyDimension(BodyDimensionRequest requestBean, ApiCallback callback) {
        // Body is a BodyDimensionRequest posted to the health-record service.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "updateBodyDimension", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }


    /**
     * 用户授权教练
     *
     * @param requestBean
     * @param callback
     * @return
     */
    public static Call userAuthCoach(UserAuthRequest requestBean, ApiCallback callback) {
        // Same health-record service as the queries above; the body is a UserAuthRequest.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_HEALTH_RECORD_SERVICE_PACKGE, "userAuthCoach", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 各种项目的总数
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getSportItemCount(BaseQueryRequest requestBean, ApiCallback callback) {
        // Remote name is sportItemCount, without the get prefix.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_SPORT_DATA_SERVICE_PACKGE, "sportItemCount", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 消耗卡路里
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getSportKcalCount(DateRangeRequestBean requestBean, ApiCallback callback) {
        // Takes a DateRangeRequestBean, unlike getSportItemCount's BaseQueryRequest, but goes to
        // the same sport-data service.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_SPORT_DATA_SERVICE_PACKGE, "sportKcalCount", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 查询运动日历
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getSportDaysDetail(PlanQueryRequestBean requestBean, ApiCallback callback) {
        // The service class is written inline, not held in a constant, so changing the constants
        // above does not move this call.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.bff.api.front.SportApi", "sportDaysDetail", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 获取健康档案
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getHealthReport(CoachRequestBean requestBean, ApiCallback callback) {
        // Sent to the exercise-detail service constant, not the health-record one, with a
        // CoachRequestBean body.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "getHealthReport", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }


    /**
     * 获取运动计划
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getExercisePlan(BasicIdRequestBean requestBean, ApiCallback callback) {
        // Takes a BasicIdRequestBean and calls the remote method exercisePlan.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "exercisePlan", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 运动计划历史轮询
     *
     * @param requestBean 入参
     * @param callback    回调
     * @return Call
     */
    public static Call getHistoryPlanPage(HistoryPlanPageRequest requestBean, ApiCallback callback) {
        // Posts a HistoryPlanPageRequest to historyPlanPage on the same service as
        // getExercisePlan.
        RpcApiInfo apiInfo = new RpcApiInfo(EXERCISE_PLAN_EXERCISE_PLAN_SERVICE_PACKGE, "historyPlanPage", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * Cold-start save of sex, birthday and the guide flag. It builds a body of the form
     * {"requestData": {sex, birthday if given, needsPtguide}, "userId" if known}. The longer
     * overload below calls the same remote method with more fields.
     */
    public static Call coldStartPostUserinfo(String sex, String birth, boolean btnState, final ApiCallback<CommonResponse> callback) {
        // Built without a version string, unlike the "v2" calls above.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.user.client.core.UserApi", "saveUserInfoValidateWithCacheNoCheckSexAndBirthday");
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("sex", sex);
        // Passing "0" as birth leaves the birthday key out, so requestData holds just sex and
        // needsPtguide. A null birth passes this check and is stored as a null value.
        if (!"0".equals(birth)) {
            hashMap.put("birthday", birth);
        }
        // Stored as a Boolean, not as text.
        hashMap.put("needsPtguide", btnState);
        map.put("requestData", hashMap);

        // The user id is read at call time; when getUserInfo returns null the key is left out and
        // the request is still posted.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("userId", userInfo.getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 冷启动：生成昵称和头像。Null values are left out of requestData.
     */
    public static Call generateNickAndHead(String userName, String type, String qiniuAvatar, ApiCallback callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.user.client.core.UserApi", "generateNickAndHead");
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (userName != null) {
            hashMap.put("userName", userName);
        }
        if (type != null) {
            hashMap.put("type", type);
        }
        if (qiniuAvatar != null) {
            hashMap.put("qiniuAvatar", qiniuAvatar);
        }
        // requestData is added even when all three arguments are null, as an empty map.
        map.put("requestData", hashMap);
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("userId", userInfo.getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 冷启动：运动问卷的问题和选项
     */
    public static Call listFitnessQuestion(ApiCallback callback) {
        // The body carries only the optional userId, with no requestData map.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.user.client.core.UserApi", "listFitnessQuestion");
        HashMap<String, Object> map = new HashMap<>();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("userId", userInfo.getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 冷启动第4步：the form of coldStartPostUserinfo that also sends the name, the avatar and the
     * survey's answers.
     */
    public static Call coldStartPostUserinfo(String canGenerateInfo, String sex, String birth, boolean btnState, String userName, String avatar, String qiniuAvatar, List<Integer> fitnessFundamentalAnswerList, List<Integer> fitnessObjectiveAnswerList, final ApiCallback<CommonResponse> callback) {
        // Same remote method as the shorter coldStartPostUserinfo overload, again without a
        // version string.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.user.client.core.UserApi", "saveUserInfoValidateWithCacheNoCheckSexAndBirthday");
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        // canGenerateInfo, userName and qiniuAvatar are always put, so a null argument becomes a
        // null entry. Only birthday, avatar and the two answer lists are left out when absent.
        hashMap.put("canGenerateInfo", canGenerateInfo);
        hashMap.put("sex", sex);
        // Same rule as the shorter overload: "0" drops the birthday key.
        if (!"0".equals(birth)) {
            hashMap.put("birthday", birth);
        }
        hashMap.put("needsPtguide", btnState);
        hashMap.put("userName", userName);
        if (avatar != null) {
            hashMap.put("avatar", avatar);
        }
        hashMap.put("qiniuAvatar", qiniuAvatar);
        // A null list leaves its key out, while an empty list is still sent as an empty list.
        if (fitnessFundamentalAnswerList != null) {
            hashMap.put("fitnessFundamentalAnswerList", fitnessFundamentalAnswerList);
        }
        if (fitnessObjectiveAnswerList != null) {
            hashMap.put("fitnessObjectiveAnswerList", fitnessObjectiveAnswerList);
        }
        map.put("requestData", hashMap);
        // userId is read and added here just as in the other cold-start methods.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("userId", userInfo.getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

}
