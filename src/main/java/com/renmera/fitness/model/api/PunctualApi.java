/*
 * Sends check-in requests for daily sign-ins, sport-item check-ins, share cards and statistics.
 * Each method fills a flat parameter map, picks a service class and method through the
 * two-argument RpcApiInfo constructor, and posts through ApiFactory, returning the OkHttp Call.
 * The service classes fall into four groups: a sport-item catalogue (SprotCardConfService),
 * share-card actions (HappyCardActService), per-sport check-ins (SportCardActService) and sign-in
 * counts (SigningCountService). Date and month strings are passed through unchanged, so callers
 * must supply the format the service expects.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.main.punctual.bean.PunctualCardStateByDate;
import com.renmera.fitness.main.punctual.bean.PunctualDayResult;
import com.renmera.fitness.main.punctual.bean.PunctualProjectResult;
import com.renmera.fitness.main.punctual.bean.PunctualSearchResult;
import com.renmera.fitness.main.punctual.bean.PunctualShareResult;
import com.renmera.fitness.main.punctual.bean.PunctualShareWrapper;
import com.renmera.fitness.main.punctual.bean.PunctualSignHomeInfo;
import com.renmera.fitness.main.punctual.bean.PunctualSignResult;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PunctualApi {

    //获取所有的Project接口
    public static Call getAllProject(ApiCallback<PunctualProjectResult> callback) {
        // Listing all sport items posts a null body, so no user_id or other field is sent.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.comm.SprotCardConfService", "getListGroupItem");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    //获取分享信息
    public static Call getShareInfo(ApiCallback<PunctualShareResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // The only parameter is the user_id key. The response is mapped to PunctualShareResult.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.HappyCardActService", "getHappyCardConfAct");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //打卡接口
    public static Call clockCard(String cardId, ApiCallback<CommonBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // Name, city and phone are added only when user details are cached. The city comes from
        // CityUtils, not from the user record.
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            param.put("userName", userInfoDetail.getUser_name());
            param.put("userCity", CityUtils.getCityName());
            param.put("userPhone", userInfoDetail.getPhone());
        }
        param.put("cardId", cardId);
        // "save" on HappyCardActService records a share-card check-in. SportCardActService has its
        // own "save" for sport check-ins.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.HappyCardActService", "save");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //看到或分享
    public static Call lookOrShare(String cardId, String target, ApiCallback<CommonBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        param.put("cardId", cardId);
        // target is passed through unchanged beside cardId.
        param.put("target", target);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.HappyCardActService", "sharingBrows");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //获取首页打卡信息
    public static Call punctualHome(String yearMonth, ApiCallback<PunctualSignHomeInfo> callback) {

        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // yearMonth is sent as given, and the monthly count comes back as PunctualSignHomeInfo.
        param.put("yearMonth", yearMonth);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SigningCountService", "signingCountByMonthly");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //今日打卡记录
    public static Call punctualSportCardToday(ApiCallback<PunctualSportHomeInfo> callback) {

        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // Today's sport check-ins are requested with user_id alone. The date is left to the
        // service.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SportCardActService", "getSportCardAct");

        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //运动打卡历史
    public static Call punctualSportCardHistory(String createDate, ApiCallback<PunctualSportHomeInfo> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // createDate picks the day of sport history and is sent unchanged.
        param.put("createDate", createDate);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SportCardActService", "getSportCardHistory");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //增加运动项目的打卡
    public static Call addProject(String cardId, String sportNum, String kcal, ApiCallback<CommonBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // This uses the same optional user-detail block as clockCard, so a missing detail record
        // still sends the totals.
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            param.put("userName", userInfoDetail.getUser_name());
            param.put("userCity", CityUtils.getCityName());
            param.put("userPhone", userInfoDetail.getPhone());
        }
        // The count and kcal arrive as strings and are sent as they are, with no numeric checks.
        param.put("totalNum", sportNum);
        param.put("totalKcal", kcal);
        param.put("cardId", cardId);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SportCardActService", "save");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //删除打卡历史记录
    public static Call deletePunctualSportHistory(String id, ApiCallback<CommonBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // id names the history entry that SportCardActService should delete.
        param.put("id", id);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SportCardActService", "delete");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //根据日期获取打卡状态
    public static Call getPunctualCardStateByDate(String date, ApiCallback<PunctualCardStateByDate> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // date is sent under createDate, the key the sport history call also uses.
        param.put("createDate", date);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SigningCountService", "signingCountByDate");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //打卡个人统计信息
    public static Call getPunctualHistory(ApiCallback<PunctualSignResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // The personal totals request carries only user_id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SigningCountService", "signingCountKcal");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //按天获取打卡记录
    public static Call getPunctualByDay(String date, int limit, ApiCallback<PunctualDayResult> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        // A null date leaves createDate out, and limit is always sent as a number. For example,
        // date null and limit 20 send {user_id, limit: 20}.
        if (date != null) {
            param.put("createDate", date);
        }
        param.put("limit", limit);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.SigningCountService", "signingCountByPage");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }


    public static Call searchPunctual(String key, ApiCallback<PunctualSearchResult> callback) {
        Map<String, Object> param = new HashMap<>();
        // The search sends only itemName, with no user_id, to the same catalogue service as
        // getAllProject.
        param.put("itemName", key);
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.comm.SprotCardConfService", "searchSportItem");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getShareHistory(String sportId, ApiCallback<PunctualShareWrapper> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        param.put("createDate", sportId);
        // The share-card history comes back wrapped in PunctualShareWrapper.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.signing.dataservice.service.HappyCardActService", "getHappyCardHistory");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

}
