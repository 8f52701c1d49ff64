/*
 * Sends grade, title, rights and active-value queries as Rpc calls built without a version
 * argument, and posts each through ApiFactory. Three methods share the service name held in
 * packageName, and the active-value query targets a separate service. The class has no other
 * state, and the calls can be made in any order.
 */
package com.renmera.fitness.model.api;

import android.text.TextUtils;

import com.common.business.api.RpcApiInfo;
import com.renmera.fitness.main.userlevel.bean.UserActiveBean;
import com.renmera.fitness.main.userlevel.bean.UserRightDetailBean;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserLevelApi {

    /**
     * Not final, so reassigning it redirects queryUserTask, queryUserTitleWithRights and
     * queryRightDetail to another service.
     */
    private static String packageName = "com.lanvivia.user.client.grade.UserExtApi";

    /**
     * 查询用户任务
     */
    public static Call queryUserTask(ApiCallback<UserTaskBean> callback) {
        RpcApiInfo info = new RpcApiInfo(packageName, "queryUserTask");
        Map<String, Object> hp = new HashMap<>();
        // The body holds only an empty user_id.
        hp.put("user_id", "");
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    public static Call queryUserTitleWithRights(String titleValue, ApiCallback<UserTitleBean> callback) {
        RpcApiInfo info = new RpcApiInfo(packageName, "queryUserTitleWithRights");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        hp.put("titleValue", titleValue);
        // isNew and appVer are fixed strings sent with every title query, whatever the installed
        // app build is.
        hp.put("isNew", "1");
        hp.put("appVer", "5.10.0");
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    public static Call queryRightDetail(String rightCode, ApiCallback<UserRightDetailBean> callback) {
        RpcApiInfo info = new RpcApiInfo(packageName, "queryRightDetail");
        // Sends only rightCode, with no user_id.
        Map<String, Object> hp = new HashMap<>();
        hp.put("rightCode", rightCode);
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    /**
     * 用户累计活跃值
     *
     * @param callback callback
     * @return Call
     */
    public static Call queryUserActiveValueLog(String ctime, String idStr, ApiCallback<UserActiveBean> callback) {
        // ctime and idStr are added only when non-empty; TextUtils.isEmpty is true for both null
        // and "", so a first call can pass null for both and send just user_id.
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.user.client.grade.UserActiveValueApi", "queryUserActiveValueLogWithPage");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        if (!TextUtils.isEmpty(ctime)) {
            hp.put("ctime", ctime);
        }
        if (!TextUtils.isEmpty(idStr)) {
            hp.put("idStr", idStr);
        }
        return ApiFactory.getInstance().post(info, hp, callback);
    }
}
