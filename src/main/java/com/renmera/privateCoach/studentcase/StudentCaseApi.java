/*
 * Builds the paged request for one coach's student cases and posts it through ApiFactory. It
 * returns the okhttp Call and delivers the parsed StudentCaseListEntity to the callback.
 */
package com.renmera.privateCoach.studentcase;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;

import okhttp3.Call;

public class StudentCaseApi {


    //会员案例
    public static Call getStudentCaseList(int coachId, int pageIndex, int pageSize, ApiCallback<StudentCaseListEntity> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> paramsData = new HashMap<>(2);
        paramsData.put("coachId", coachId);
        params.put("requestData", paramsData);

        HashMap<String, Object> paramsPage = new HashMap<>(2);
        // Page values are sent as strings while coachId stays an int. For example, coachId 7, page
        // 2 and size 5 give {requestData:{coachId:7}, page:{page:"2", pageSize:"5"}}.
        paramsPage.put("page", pageIndex + "");
        paramsPage.put("pageSize", pageSize + "");
        params.put("page", paramsPage);

        RpcApiInfo apiInfo = new RpcApiInfo(
                "com.lanvivia.dubbo.coach.api.learner.StudentCaseServiceApi",
                "userStudentCaseList",
                "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callBack);
    }

}
