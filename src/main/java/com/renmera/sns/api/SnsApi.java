/*
 * Builds request bodies for the social feed, club, topic, comment, debate and short-video screens,
 * and hands each one to the shared ApiFactory instance. That call returns an okhttp Call and
 * reports to the caller's ApiCallback. Every method is static and keeps no state of its own. Each
 * one fills a fresh map or request bean, pairs it with an RpcApiInfo that names a remote service
 * class and method, and posts it. Calls on the service-name constants mostly send flat maps with
 * user_id beside the fields, while many calls built with the extra "v2" argument nest fields under
 * requestData and paging under page. City, location, login state and session user id are read from
 * CityUtils, MapLocator, UserInfoManager and UserSessionUtils when each request is built.
 */
package com.renmera.sns.api;

import android.text.TextUtils;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.SuccessBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.activity.topiclist.bean.TopicByCategoryBean;
import com.renmera.sns.activity.topiclist.bean.TopicByRecommendBean;
import com.renmera.sns.activity.topiclist.bean.TopicCategoryListItem;
import com.renmera.sns.activity.topiclist.bean.TopicFavoriteBean;
import com.renmera.sns.bean.CampCoachLessonResult;
import com.renmera.sns.bean.CheckUserFeedGoodsPermissionBean;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.ChoicenessFeedResult;
import com.renmera.sns.bean.ChoicenessHeaderResult;
import com.renmera.sns.bean.ClubDetailResult;
import com.renmera.sns.bean.ClubFeedResult;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.bean.ClubListResponse;
import com.renmera.sns.bean.CoachFansFeedResult;
import com.renmera.sns.bean.CoachListBean;
import com.renmera.sns.bean.CommunityNoticeBean;
import com.renmera.sns.bean.DocDetailBean;
import com.renmera.sns.bean.DocsDetailListResponse;
import com.renmera.sns.bean.FeedBackOptionBean;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.FeedEvaluateListBean;
import com.renmera.sns.bean.FeedHintEntity;
import com.renmera.sns.bean.FeedMessageBean;
import com.renmera.sns.bean.FollowFeedNewResult;
import com.renmera.sns.bean.FollowFeedResult;
import com.renmera.sns.bean.GroupByTypeResponse;
import com.renmera.sns.bean.HorizontalClubListResponse;
import com.renmera.sns.bean.HotTopicBean;
import com.renmera.sns.bean.MemberCoachLessonResult;
import com.renmera.sns.bean.MemberListBean;
import com.renmera.sns.bean.MyArgueRequest;
import com.renmera.sns.bean.MyArgumentResult;
import com.renmera.sns.bean.NewFeedNumBean;
import com.renmera.sns.bean.PersonalFeedResult;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.bean.PtCoachLessonResult;
import com.renmera.sns.bean.RallyMemberRequestBean;
import com.renmera.sns.bean.RelatedGoodsSearchCoachBean;
import com.renmera.sns.bean.RelatedGoodsSearchCourseBean;
import com.renmera.sns.bean.ReportBean;
import com.renmera.sns.bean.ShareFeedBean;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.bean.SnsMessageListBean;
import com.renmera.sns.bean.TencentSignatureResponse;
import com.renmera.sns.bean.TopGroupImageBean;
import com.renmera.sns.bean.TopicDetailResult;
import com.renmera.sns.bean.VideoFeedCommentsResponse;
import com.renmera.sns.bean.WhiteListAuthorizedResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Has only static members, so it is never instantiated for its calls. Because the city, location
 * and login values are read at call time, a request reflects app state at the moment it is built,
 * not at startup.
 */
public class SnsApi {


    /**
     * Fully qualified remote service names. RpcApiInfo pairs one of these with a method name to
     * address a call, and the public ones can be reused by other classes when they build their own
     * RpcApiInfo.
     */
    public static final String MESSAGE_CENTER_PACKGE = "com.lanvivia.next.service.MessageCenterService";
    public static final String ARGUE_SERVICE_PACKGE = "com.lanvivia.marketing.argue.api.front.ArgueActivityApi";
    public static final String TOPIC_PACKGE = "com.lanvivia.next.service.TopicService";
    public static final String GROUP_PACKGE = "com.lanvivia.next.service.GroupService";
    public static final String COACH_PACKGE = "com.lanvivia.next.service.CoachService";
    /**
     * Private, so only the choiceness and follow-feed methods of this class address this service.
     */
    private static final String FEED_PACKAGE = "com.lanvivia.next.service.ChoiceService";
    public static final String USER_HOME_PACKAGE = "com.lanvivia.next.service.UserHomePageService";
    public static final String SEND_FEED_PACKGE = "com.lanvivia.next.service.SendFeedService";
    /**
     * 获取精选页header数据
     */
    public static Call getChoicenessHeader(ApiCallback<ChoicenessHeaderResult> callback) {
        // Passes null as the body, so this method adds no fields of its own; the request carries
        // only what RpcApiInfo and ApiFactory supply.
        RpcApiInfo apiInfo = new RpcApiInfo(FEED_PACKAGE, "homePage");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * 获取精选页feed流
     */
    public static Call getChoicenessFeed(String indexId, int offset, ApiCallback<ChoicenessFeedResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Every value here goes in as a string. String.valueOf on a null indexId yields the text
        // "null" rather than leaving the key out, so callers starting a list should pass whatever
        // first-page indexId the service accepts.
        params.put("user_id", "");
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        // showAd is always "1". cityId is read from CityUtils while the map is built, so a later
        // city change affects only later calls, not this one.
        params.put("showAd", "1");
        params.put("cityId", String.valueOf(CityUtils.getCityId()));
        RpcApiInfo apiInfo = new RpcApiInfo(FEED_PACKAGE, "homePageFeedNew");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取我的关注Feed流数据
     */
    public static Call getFollowFeed(String indexId, int offset, ApiCallback<FollowFeedResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        // Body and remote method are identical to getFollowFeed2. The two differ only in the
        // generic type of the callback, FollowFeedResult here and FollowFeedNewResult there.
        RpcApiInfo apiInfo = new RpcApiInfo(FEED_PACKAGE, "myFollowFeed");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 全新的获取我的关注feed流数据
     */
    public static Call getFollowFeed2(String indexId, int offset, ApiCallback<FollowFeedNewResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        // Same remote method and body as getFollowFeed; only the callback's result type differs.
        RpcApiInfo apiInfo = new RpcApiInfo(FEED_PACKAGE, "myFollowFeed");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }
    /**
     * 获取用户个人详情
     */
    public static Call getPersonalInfo(String userId, ApiCallback<PersonalInfoResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        // TextUtils.isEmpty treats both null and "" as empty, so hisUserId is sent only for a
        // non-empty id and is otherwise absent from the map.
        if (!TextUtils.isEmpty(userId)) {
            params.put("hisUserId", userId);
        }
        // MapLocator may have no address yet. When getAddress returns null, lat and lng are left
        // out entirely rather than sent as zero. Concatenating with "" turns each coordinate into
        // its string form before it is stored.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat + "");
            params.put("lng", address.lng + "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "userHomePage");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }



    // 获取ptcoach课程列表
    public static Call getPtCoachLesson(String coachId, ApiCallback<PtCoachLessonResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        // coachId is converted with String.valueOf, so a null coachId is sent as the text "null".
        // No location is added for this lesson type, unlike the member and camp lesson calls
        // below.
        params.put("coachId", String.valueOf(coachId));
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "getPtCoachLesson");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取member课程列表
    public static Call getMemberCoachLesson(String coachId, ApiCallback<MemberCoachLessonResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("coachId", String.valueOf(coachId));
        // Adds the same optional coordinates as getPersonalInfo, as strings, and only when
        // MapLocator has an address.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat + "");
            params.put("lng", address.lng + "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "getMemberCoachLesson");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取camp课程列表
    public static Call getCampCoachLesson(String coachId, ApiCallback<CampCoachLessonResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("coachId", String.valueOf(coachId));
        // Same optional string coordinates as getMemberCoachLesson; only the remote method name
        // differs.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat + "");
            params.put("lng", address.lng + "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "getCampCoachLesson");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取用户个人feed流
     */
    public static Call getPersonalFeed(String userId, String indexId, int offset, ApiCallback<PersonalFeedResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        // Follows the same rule as getPersonalInfo: hisUserId is included only for a non-empty
        // userId, while indexId and offset are always sent as strings.
        if (!TextUtils.isEmpty(userId)) {
            params.put("hisUserId", userId);
        }
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "userHomePageFeed");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Pages a coach's fans feed with the same indexId and offset pair as the other feed calls.
     * Unlike the personal feed, coachId is always sent, as its String.valueOf form.
     */
    public static Call getCoachFansFeed(String coachId, String indexId, int offset, ApiCallback<CoachFansFeedResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("coachId", String.valueOf(coachId));
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "coachFansFeed");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 热门话题列表
     * user_id
     * page
     * pageSize
     */

    public static Call getHotTopicList(int page, int pageSize, ApiCallback<HotTopicBean> callback) {
        // page and pageSize go in as boxed Integer values, not strings as in the feed calls, so
        // the serialized body carries numbers for them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("page", page);
        params.put("pageSize", pageSize);
        RpcApiInfo apiInfo = new RpcApiInfo(TOPIC_PACKGE, "getHotTopicList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取俱乐部列表
     */
    public static Call getClubList(String methodName, int currentPage, int pageSize, ApiCallback<ClubListBean> callback) {
        // methodName is used directly as the remote method on the group service, so the caller
        // chooses which list is fetched. currentPage and pageSize are always added as integers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        // Only the exact name "getCityGroupList" gets a cityId. For example,
        // getClubList("getCityGroupList", 1, 20, cb) sends cityId, optional lat/lng, currentPage 1
        // and pageSize 20, while any other name sends the same without cityId.
        if ("getCityGroupList".equals(methodName)) {
            params.put("cityId", CityUtils.getCityId());
        }
        // Here the coordinates are stored as their numeric values, not as strings as in
        // getPersonalInfo.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat);
            params.put("lng", address.lng);
        }
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, methodName);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取发帖可选的俱乐部列表
    public static Call getSendFeedGroupList(String index, int pageSize, ApiCallback<ClubListBean> callback) {
        // Always sends cityId, unlike getClubList. Paging uses the caller's index passed through
        // unchanged together with pageSize; no page number is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("cityId", CityUtils.getCityId());
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat);
            params.put("lng", address.lng);
        }
        params.put("pageSize", pageSize);
        params.put("index", index);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getSendFeedGroupList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取俱乐部详情
     */
    public static Call getClubDetail(String groupId, ApiCallback<ClubDetailResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        // groupId goes through String.valueOf, so a null id is sent as "null" rather than omitted.
        params.put("groupId", String.valueOf(groupId));
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroupDetail");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取俱乐部feed流
     */
    public static Call getClubFeed(String groupId, String indexId, int offset, ApiCallback<ClubFeedResult> callback) {
        // Pages a club's feed with the same indexId and offset pair used by the other feed lists.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("groupId", String.valueOf(groupId));
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroupFeedList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Hits the same remote getGroupFeedList as getClubFeed and adds type as a string, so type 2 is
     * sent as "2". Callers that need no type use getClubFeed, whose body simply lacks the key.
     */
    public static Call getClubFeed2(int type, String groupId, String indexId, int offset, ApiCallback<ClubFeedResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("groupId", String.valueOf(groupId));
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        params.put("type", String.valueOf(type));
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroupFeedList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取教练列表
     * currentPage
     * pageSize
     */

    public static Call getCoachList(int currentPage, int pageSize, ApiCallback<CoachListBean> callback) {
        // currentPage and pageSize are boxed integers, matching getHotTopicList rather than the
        // string-valued feed calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        RpcApiInfo apiInfo = new RpcApiInfo(COACH_PACKGE, "getCoachList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取话题详情
     * * topicId
     */
    public static Call getTopicDetail(String topicId, ApiCallback<TopicDetailResult> callback) {
        // topicId is converted with String.valueOf before it is stored, so null becomes the text
        // "null".
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("topicId", String.valueOf(topicId));
        RpcApiInfo apiInfo = new RpcApiInfo(TOPIC_PACKGE, "getTopicDetail");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取话题feed流
     * user_id	String
     * indexId	String
     * offset	String
     * topicId	String
     */

    public static Call getTopicFeedList(String topicId, String indexId, int offset, ApiCallback callback) {
        // The callback is a raw ApiCallback, so this method fixes no result type; the caller's
        // callback decides how the response is handled.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("topicId", String.valueOf(topicId));
        params.put("indexId", String.valueOf(indexId));
        params.put("offset", String.valueOf(offset));
        RpcApiInfo apiInfo = new RpcApiInfo(TOPIC_PACKGE, "getTopicFeedList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取社群公告列表
     *
     * @param currentPage
     * @param pageSize
     * @param callback
     * @return
     */
    public static Call getNoticesList(int currentPage, int pageSize, String groupId, ApiCallback<CommunityNoticeBean> callback) {
        // groupId is stored as given, without String.valueOf. HashMap accepts a null value, so a
        // null groupId stays null in the body instead of becoming "null".
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("groupId", groupId);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroupNoticeList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getComlaintOptionList(ApiCallback<ReportBean> callback) {
        // Sends no body, so the complaint options list does not depend on user, city or location.
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getComlaintOptionList");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * type is stored as an Integer and passed through unchanged; this method applies no meaning to
     * its values.
     */
    public static Call joinGroup(String groupId, int type, ApiCallback<CommonResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("groupId", groupId);
        params.put("type", type);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "joinGroup");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //获取图文feed详情

    public static Call getImageDocDetail(String docId, ApiCallback<FeedDetailBean> callback) {
        // Uses the three-argument RpcApiInfo with "v2". The body nests docId and cityId under
        // requestData, and user_id is added only when UserInfoManager reports a login, so the
        // request is built whether or not a user is signed in.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "getImageDocDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("docId", docId);
        // cityId travels inside requestData as a string here, not at the top level as in the older
        // feed calls.
        requestParams.put("cityId", String.valueOf(CityUtils.getCityId()));
        params.put("requestData", requestParams);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取图文评论列表数据
    public static Call getFeedDetailEvaluateList(String docId, int currentPage, int pageSize, ApiCallback<FeedEvaluateListBean> callback) {
        // Same login-dependent user_id rule as getImageDocDetail. Paging is nested in its own page
        // map instead of sitting beside the other fields.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocCommentsForImageDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("docId", docId);
        params.put("requestData", requestParams);

        // For currentPage 2 and pageSize 20, the body gains a page entry holding pageSize 20 and
        // currentPage 2, both as integers, next to requestData holding docId.
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("pageSize", pageSize);
        pageData.put("currentPage", currentPage);
        params.put("page", pageData);

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    // 关注或者取消关注用户

    public static Call followOrCancleUser(int type, String beFollowUserId, ApiCallback<CommonResponse> callback) {
        // type is sent as data to a single remote followUser method, so here the server tells
        // follow from unfollow. docFollowOrCancelUser instead picks different remote methods.
        RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "followUser");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("beFollowUserId", beFollowUserId);
        params.put("type", type);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 关注或者取消关注用户

    public static Call docFollowOrCancelUser(int type, String userId, ApiCallback<CommonResponse> callback) {
        // type only chooses the remote method and is itself not sent. Exactly 1 calls followUser,
        // and any other value, such as 0, 2 or -1, calls unFollowUser.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.UserJsonrpc", type == 1 ? "followUser" : "unFollowUser", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        // The key here is beFollowedUserId, while followOrCancleUser sends beFollowUserId; the two
        // bodies are not interchangeable.
        requestData.put("beFollowedUserId", userId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //评论投诉
    public static Call compaintReply(String docId, String commentId, String complainId, String complainConent, ApiCallback<CommonResponse> callback) {
        // Always includes user_id, regardless of login state. The complainConent parameter is
        // stored under the key complainContent, so renaming the parameter does not change the
        // body.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "complainComment", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("commentId", commentId);
        requestData.put("complainId", complainId);
        requestData.put("complainContent", complainConent);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    public static Call compaintFeed(String docId, String complainId, String complainConent, ApiCallback<CommonResponse> callback) {
        // Same complaint body as compaintReply without commentId, aimed at the remote complainDoc
        // method so the whole post is reported rather than one comment.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "complainDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("complainId", complainId);
        requestData.put("complainContent", complainConent);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }


    //赞或者取消赞feed

    public static Call praiseOrCancleFeed(int operater, String feedId, ApiCallback<CommonResponse> callback) {
        // operater is passed through as an Integer under the key spelled "operater"; this method
        // does not map it to a like or unlike.
        RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "praiseFeed");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("feedId", feedId);
        params.put("operater", operater);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    // feed赞或不赞
    public static Call docPraiseOrCancleFeed(int action, String docId, ApiCallback<CommonResponse> callback) {
        // action picks the remote method. Only 1 calls praiseDoc, and every other value, for
        // example 0, calls cancelPraiseDoc. action is not sent in the body.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", 1 == action ? "praiseDoc" : "cancelPraiseDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }


    // 赞或不赞评论
    public static Call praiseOrCancleReply(String docId, int action, String commentId, ApiCallback<CommonResponse> callback) {
        // Uses the same 1-or-anything-else rule as docPraiseOrCancleFeed, but addresses a comment,
        // so both docId and commentId are required in requestData.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", 1 == action ? "praiseComment" : "cancelPraiseComment", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("commentId", commentId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }


    //回复feed评论内容

    public static Call replyReply(String docId, String parentCommentId, String content, ApiCallback<CommonResponse> callback) {
        // Shares the remote commentDoc method with replyFeed; the only difference is the
        // parentCommentId key. It is put even when parentCommentId is null, so the key is present
        // with a null value.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "commentDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("content", content);
        requestData.put("parentCommentId", parentCommentId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    /**
     * Leaves parentCommentId out of the map entirely, which is what distinguishes a top-level
     * comment from a reply posted by replyReply.
     */
    public static Call replyFeed(String docId, String content, ApiCallback<CommonResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "commentDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("content", content);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    public static Call delReply(String docId, String commentId, ApiCallback<CommonResponse> callback) {
        // Needs both docId and commentId inside requestData, and always includes user_id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "removeComment", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        requestData.put("commentId", commentId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    //查询消息列表
    public static Call getMessageList(int currentPage, int pageSize, ApiCallback<SnsMessageListBean> callback) {
        // Paging fields sit at the top level as integers, in the older flat style used by the
        // message center service.
        RpcApiInfo apiInfo = new RpcApiInfo(MESSAGE_CENTER_PACKGE, "getMessageList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    //关注话题

    public static Call followTopic(String topicId, ApiCallback<CommonResponse> callback) {
        // followTopic and cancelFollowTopic send identical bodies; only the remote method name
        // decides which action happens.
        RpcApiInfo apiInfo = new RpcApiInfo(TOPIC_PACKGE, "followTopic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("topicId", topicId);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    //取消关注话题

    public static Call cancelFollowTopic(String topicId, ApiCallback<CommonResponse> callback) {
        // Mirror of followTopic: same topicId and user_id body, different remote method.
        RpcApiInfo apiInfo = new RpcApiInfo(TOPIC_PACKGE, "cancelFollowTopic");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("topicId", topicId);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    //删除feed

    public static Call delFeed(String feedId, ApiCallback<CommonResponse> callback) {
        // Flat body for the send-feed service. feedId is stored as given, so null stays null.
        RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "delFeed");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("feedId", feedId);
        return ApiFactory.getInstance().post(apiInfo, params, callback);

    }

    //feed分享数据

    public static Call shareFeed(String docId, ApiCallback<ShareFeedBean> callback) {
        // Share data is fetched with user_id only when logged in. The counterpart addShareNum
        // always includes it.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocShare", "v2");
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //获取对应类型的消息未读数

    public static Call getFeedUnReadNum(ApiCallback<FeedMessageBean> callback) {
        // Body carries only user_id; the unread counts per type come back in the FeedMessageBean
        // response.
        RpcApiInfo apiInfo = new RpcApiInfo(MESSAGE_CENTER_PACKGE, "noReadMessNum");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //增加分享次数

    public static Call addShareNum(String docId, ApiCallback<CommonResponse> callback) {
        // Records a share of docId. Unlike shareFeed, user_id is added without checking login
        // state.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "shareDoc", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("docId", docId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取发现新feed数量
    public static Call getNewFeedNum(ApiCallback<NewFeedNumBean> callback) {
        // Reads the count of new feed items. cleanFeedNum below resets it through a separate
        // remote call with the same user_id-only body.
        RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "newFeedNum");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 清除新发现feed数量
    public static Call cleanFeedNum(ApiCallback<CommonResponse> callback) {
        // Same body as getNewFeedNum; only the remote method differs.
        RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "cleanFeedNum");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    // 获取热门活动数据
    public static Call getHotRallyList(CommonRequest requestParams, ApiCallback<SnsActivityBean> callback) {
        // The caller's CommonRequest becomes the whole body, and this method adds nothing to it.
        // RALLY_SERVICE_PACKGE is declared further down the class, and reading it inside a method
        // body is valid in Java.
        RpcApiInfo apiInfo = new RpcApiInfo(RALLY_SERVICE_PACKGE, "getHotRallyList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 获取用户加入的俱乐部活动列表
    public static Call getGroupHomeRally(CommonRequest requestParams, ApiCallback<SnsActivityBean> callback) {
        // Same pass-through pattern as getHotRallyList; only the remote method name differs.
        RpcApiInfo apiInfo = new RpcApiInfo(RALLY_SERVICE_PACKGE, "getGroupHomeRally", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 获取我的活动列表
    public static Call getMyRallyList(CommonRequest requestParams, ApiCallback<SnsActivityBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(RALLY_SERVICE_PACKGE, "getMyRallyList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }
    /**
     * 获取活动成员
     * @param callback
     * @return
     */
    public static Call getRallyMemberList(RallyMemberRequestBean requestBean, ApiCallback<MemberListBean> callback) {
        // The whole body comes from the caller's RallyMemberRequestBean; no user id or paging is
        // added here.
        RpcApiInfo apiInfo = new RpcApiInfo(RALLY_SERVICE_PACKGE, "getRallyMemberList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    public static Call postFeed(HashMap<String, Object> requestParams, ApiCallback<SuccessBean> callback) {
      // The caller builds every field of the post, including any user identification; this method
      // only chooses the remote sendFeed method.
      RpcApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "sendFeed");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }
    // 获取置顶俱乐部列表

    public static Call topGroupImg(ApiCallback<TopGroupImageBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.GROUP_PACKGE, "topGroupImg", "v2");
        // Uses the key userId with the session id from UserSessionUtils, not the user_id key used
        // by the flat group calls.
        requestParams.put("userId", UserSessionUtils.getUserId());
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * A compile-time String constant, so its position after the rally methods has no effect on its
     * value when those methods run.
     */
    public static final String RALLY_SERVICE_PACKGE = "com.lanvivia.next.service.RallyService";

    /**
     * 获取精选页辩论卡片数据
     */
    public static Call getArgueCard(ApiCallback<ChoicenessArgumentResult> callback) {
        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.ARGUE_SERVICE_PACKGE, "argueCard", "v2");
        // Like topGroupImg, the only field is userId taken from the session.
        requestParams.put("userId", UserSessionUtils.getUserId());
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 获取辩论历史数据
     */
    public static Call getMyArgueHistory(String hisUserId,int currentPage,ApiCallback<MyArgumentResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.ARGUE_SERVICE_PACKGE, "myArgueHistory", "v2");
        // Builds a typed MyArgueRequest bean instead of a map. userId is the session user,
        // requestData carries whose history is wanted, and page carries paging as strings.
        MyArgueRequest requestParams = new MyArgueRequest();
        requestParams.setUserId(UserSessionUtils.getUserId());
        MyArgueRequest.RequestDataBean dataBean = new MyArgueRequest.RequestDataBean();
        // A null or empty hisUserId falls back to the session user's id, so passing "" asks for
        // the current user's own history; any other value is sent unchanged.
        if (TextUtils.isEmpty(hisUserId)){
            dataBean.setHisUserId(UserSessionUtils.getUserId());
        }else {
            dataBean.setHisUserId(hisUserId);
        }
        requestParams.setRequestData(dataBean);
        MyArgueRequest.PageBean pageBean = new MyArgueRequest.PageBean();
        // Page fields are strings. For example, currentPage 3 becomes "3", and the page size is
        // always "10", so callers cannot change it.
        pageBean.setCurrentPage(currentPage+"");
        pageBean.setPageSize("10");
        requestParams.setPage(pageBean);
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 参与投票
     */
    public static Call voteArgue(String argueId, String optionType, ApiCallback callback) {
        // Raw ApiCallback, so no result type is fixed here. argueId and optionType travel as
        // strings in a String-typed requestData map, beside the session userId.
        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.ARGUE_SERVICE_PACKGE, "clickOption", "v2");
        requestParams.put("userId", UserSessionUtils.getUserId());

        HashMap<String, String> requestData = new HashMap<String,String>();
        requestData.put("argueId", argueId);
        requestData.put("optionType", optionType);
        requestParams.put("requestData", requestData);

        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 获取我的话题
     */
    public static Call getMyTopicList(String hisUserId,int currentPage,ApiCallback<HotTopicBean> callback) {
        // Unlike getMyArgueHistory, hisUserId is sent unchanged as requestData's userId, with no
        // fallback, so a null or empty id reaches the body as it is.
        HashMap<String,Object> requestData = new HashMap<String,Object>();
        requestData.put("userId", hisUserId);

        // RequestParamsHelper assembles the session userId, requestData and paging. The page size
        // is fixed at 10, and currentPage is passed as given.
        Map<String,Object> requestParams = RequestParamsHelper.builder()
                .userId(UserSessionUtils.getUserId())
                .requestData(requestData)
                .page(currentPage,10)
                .build();

        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.TOPIC_PACKGE, "myflowTopic", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }


    /**
     * 获取话题分类列表
     */
    public static Call getHotTopicCategoryList(ApiCallback<TopicCategoryListItem> callback) {
        // Sends an empty requestData map and no user id, so the category list does not vary by
        // user.
        HashMap<String,Object> requestParams = new HashMap<String,Object>();
        HashMap<String,Object> requestData = new HashMap<String,Object>();
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.TOPIC_PACKGE, "getTopicCategory", "v2");
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 按分类获取话题
     * */
    public static Call getTopicFeedListByCategoryId(int categoryId,ApiCallback<TopicByCategoryBean> callback) {
        HashMap<String,Object> requestParams = new HashMap<String,Object>();
        HashMap<String,Object> requestData = new HashMap<String,Object>();
        HashMap<String,Object> pageParams = new HashMap<String,Object>();
        // Fixed to page 1 with size 1000, so one call asks for up to 1000 topics of the category
        // and no later page is ever requested.
        int currentPage =  1;
        int pageSize = 1000;
        pageParams.put("pageSize", pageSize);
        pageParams.put("currentPage", currentPage);

        // categoryId goes in as an Integer inside requestData, while paging sits in a separate
        // page map.
        requestData.put("category", categoryId);

        requestParams.put("requestData", requestData);
        requestParams.put("page", pageParams);
        requestParams.put("userId", UserSessionUtils.getUserId());

        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.TOPIC_PACKGE, "getTopicsByCategory", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 默认话题列表
     */
    public static Call getTopicDefaultFeedList(ApiCallback<TopicByRecommendBean> callback) {
        HashMap<String,Object> requestParams = new HashMap<String,Object>();
        HashMap<String,Object> requestData = new HashMap<String,Object>();
        // Here the paging values, page 1 and size 1000, are placed inside requestData rather than
        // in a separate page map as in getTopicFeedListByCategoryId.
        requestData.put("pageSize", 1000);
        requestData.put("currentPage", 1);

        requestParams.put("userId", UserSessionUtils.getUserId());

        requestParams.put("requestData", requestData);


        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.TOPIC_PACKGE, "getRecommendedTopics", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }


    /**
     * 获取用户关注的话题
     */
    public static Call getUserFavorTopics(ApiCallback<TopicFavoriteBean> callback) {
        HashMap<String,Object> requestParams = new HashMap<String,Object>();

        // Only the session userId is sent, at the top level, with no requestData.
        requestParams.put("userId", UserSessionUtils.getUserId());
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.TOPIC_PACKGE, "getUserFavorTopics", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }


    public static Call getFeedHint(String feedType, String rallyCode, ApiCallback<FeedHintEntity> callback) {
        HashMap<String,Object> requestParams = new HashMap<String,Object>();
        HashMap<String,Object> requestData = new HashMap<>();
        // feedType is always sent, and only the exact string "3" also adds the session userId.
        // rallyCode must not be null because isEmpty is called on it directly. For example, ("3",
        // "") sends feedType and userId, while ("1", "abc") sends feedType and activityId "abc".
        requestData.put("feedType",feedType);
        if ("3".equals(feedType)){
            requestData.put("userId",UserSessionUtils.getUserId());
        }
        if (!rallyCode.isEmpty()) {
            requestData.put("activityId",rallyCode);
        }
        requestParams.put("requestData",requestData);
        RpcApiInfo apiInfo = new RpcApiInfo(SnsApi.SEND_FEED_PACKGE, "getFeedHint", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 俱乐部-探索俱乐部-查询【组队中、点燃激情】横向俱乐部列表、【同城热门】竖向俱乐部列表
    public static Call getGroup4Fragment(ApiCallback<HorizontalClubListResponse> callback) {
        // Uses the top-level key userId, not user_id, and no requestData.
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("userId", "");
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroup4Fragment", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 俱乐部-我的俱乐部-查询我创建的俱乐部列表
    public static Call getMyOwnedGroupList(ApiCallback<ClubListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // Same userId-only body as getGroup4Fragment, aimed at the owned-groups method.
        requestParams.put("userId", "");
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getMyOwnedGroupList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 俱乐部-我的俱乐部-查询我加入的俱乐部列表
    public static Call getMyJoinedGroupList(int currentPage, ApiCallback<ClubListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // The page size is fixed at 20. currentPage is passed through, so the caller advances
        // pages 1, 2, 3 and so on.
        requestParams.put("userId", "");
        requestParams.put("currentPage", currentPage);
        requestParams.put("pageSize", 20);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getMyJoinedGroupList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 俱乐部-我的俱乐部-查询我（有角色权限的俱乐部列表）（创建的+加入且为讲师或管理员的）
    public static Call getMyRelatedGroup4Fragment(ApiCallback<ClubListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // Same userId-only body as getGroup4Fragment; the remote method decides which related
        // groups are returned.
        requestParams.put("userId", "");
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getMyRelatedGroup4Fragment", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 设置/取消 帖子推荐
    public static Call setFeedRecommended(String feedId, String groupId, int action, ApiCallback<String> callback) {
        // Uses "v2" but keeps the flat layout, with user_id, feedId, groupId and action at the top
        // level. action is an Integer passed unchanged, and the result arrives as a raw String.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", "");
        requestParams.put("feedId", feedId);
        requestParams.put("groupId", groupId);
        requestParams.put("action", action);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "setFeedRecommended", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 设置/取消 帖子精华
    public static Call setFeedEssensial(String feedId, String groupId, int action, ApiCallback<String> callback) {
        // Same body and callback type as setFeedRecommended; only the remote method name differs.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", "");
        requestParams.put("feedId", feedId);
        requestParams.put("groupId", groupId);
        requestParams.put("action", action);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "setFeedEssensial", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    // 设置/取消 隐藏帖子
    public static Call setFeedHidden(String feedId, String groupId, int action, ApiCallback<String> callback) {
        // Same body as setFeedRecommended and setFeedEssensial, sent to the remote setFeedHidden
        // method.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", "");
        requestParams.put("feedId", feedId);
        requestParams.put("groupId", groupId);
        requestParams.put("action", action);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "setFeedHidden", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    //  根据俱乐部类型获取俱乐部列表
    public static Call getGroupByType(int type, int currentPage, ApiCallback<GroupByTypeResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", "");
        // isJoin is always true and pageSize always 20; the caller controls only type and
        // currentPage.
        requestParams.put("type", type);
        requestParams.put("isJoin", true);
        requestParams.put("currentPage", currentPage);
        requestParams.put("pageSize", 20);
        RpcApiInfo apiInfo = new RpcApiInfo(GROUP_PACKGE, "getGroupByType", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 获取签名
     */
    public static Call getTencentSignature(ApiCallback<TencentSignatureResponse> callback) {
        // Two-argument RpcApiInfo with a user_id-only body, so the signature request depends only
        // on the user.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.api.feed.FeedAppApi", "getTencentSignature");

        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        requestParams.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    public static Call getTencentSignature2(ApiCallback<String> callback) {

        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        // Bypasses RpcApiInfo and uses a plain ApiInfo with a fixed URL, then writes the request
        // envelope by hand. jsonrpc "2.0", method, params and id follow the field names of a
        // JSON-RPC 2.0 request.
        ApiInfo apiInfo = new ApiInfo();
        apiInfo.setUrl("http://203.0.113.58:9090/lanvivia-next/com.lanvivia.next.api.feed.FeedAppApi");
        requestParams.put("jsonrpc", "2.0");
        requestParams.put("method", "getTencentSignature");
        ArrayList<Object> params = new ArrayList<Object>();
        // params is a one-element list holding a bare new Object(), and id is always "1"; no user
        // id is added.
        params.add(new Object());
        requestParams.put("params", params);
        requestParams.put("id", "1");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 获取白名单
     */
    public static Call getwhiteListAuthorized(ApiCallback<WhiteListAuthorizedResponse> callback) {
        // Same service and user_id-only body as getTencentSignature, calling the
        // whiteListAuthorized method.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.api.feed.FeedAppApi", "whiteListAuthorized");

        HashMap<String, Object> requestParams = new HashMap<String,Object>();
        requestParams.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    //获取短视频评论列表数据
    public static Call getRootReplyList(String docId,int page, int pageSize, ApiCallback<VideoFeedCommentsResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<String,Object>();

        // user_id is added only when logged in. docId goes under requestData, and page and
        // pageSize go into a separate page map as integers.
        if (UserInfoManager.isLogin()){
            requestParams.put("user_id", "");
        }
        HashMap<String,Object> requestParams2 = new HashMap<String,Object>();
        requestParams2.put("docId",docId);
        requestParams.put("requestData",requestParams2);
        HashMap<String,Object> requestParams3 = new HashMap<String,Object>();
        requestParams3.put("currentPage",page);
        requestParams3.put("pageSize",pageSize);
        requestParams.put("page",requestParams3);
        // Differs from getFeedDetailEvaluateList only in the remote method,
        // queryDocCommentsForVideoDoc, and in the response type.
        RpcApiInfo apiInfo2 = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocCommentsForVideoDoc","v2");
        return ApiFactory.getInstance().post(apiInfo2, requestParams, callback);
    }


    //获取短视频评论二级回复列表数据
    public static Call getSubReplyList(String docId,String rootCommentId,int page, int pageSize, ApiCallback<VideoFeedCommentsResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<String,Object>();

        if (UserInfoManager.isLogin()){
            requestParams.put("user_id", "");
        }
        HashMap<String,Object> requestParams2 = new HashMap<String,Object>();
        requestParams2.put("docId",docId);
        // Adds rootCommentId next to docId, so the remote method returns replies under one
        // top-level comment. Paging and the login rule match getRootReplyList.
        requestParams2.put("rootCommentId",rootCommentId);
        requestParams.put("requestData",requestParams2);
        HashMap<String,Object> requestParams3 = new HashMap<String,Object>();
        requestParams3.put("currentPage",page);
        requestParams3.put("pageSize",pageSize);
        requestParams.put("page",requestParams3);
        RpcApiInfo apiInfo2 = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "findRemainComments","v2");
        return ApiFactory.getInstance().post(apiInfo2, requestParams, callback);
    }

    //获取feed详情
    public static Call getDocDetail(String docId, ApiCallback<DocDetailBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        HashMap<String, Object> docData = new HashMap<String, Object>();
        docData.put("docId", docId);
        // cityId is stored as a string inside requestData, and user_id is added only when logged
        // in, as in getImageDocDetail, but the remote method here is getDocDetail.
        docData.put("cityId", String.valueOf(CityUtils.getCityId()));
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        }
        requestParams.put("requestData", docData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "getDocDetail", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    public static Call queryDocsDetailList(String nextType, String nextIndex, String version, int pageSize, ApiCallback<DocsDetailListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> subRequestParams = new HashMap<>();
        HashMap<String, Object> pageParams = new HashMap<>();
        // cityId, type and frontType are always sent, and frontType is fixed to "videoPost". The
        // page map carries only pageSize, with no page number.
        subRequestParams.put("cityId", String.valueOf(CityUtils.getCityId()));
        subRequestParams.put("type", nextType);
        subRequestParams.put("frontType", "videoPost");
        // The login state decides which keys go out. When logged in, only user_id is added. When
        // logged out, nextIndex and version go inside requestData instead, so the position in the
        // list travels in the body and no user_id is sent.
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        } else {
            // 未登录时传递nextIndex、version
            subRequestParams.put("nextIndex", nextIndex);
            subRequestParams.put("version", version);
        }
        pageParams.put("pageSize", pageSize);
        requestParams.put("page", pageParams);
        requestParams.put("requestData", subRequestParams);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "queryDocsDetailList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    public static Call rollbackPullVideoDocs(String version, String lastExposeDocId, List<String> notExposeDocIds, ApiCallback<String> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> subRequestParams = new HashMap<>();
        // Puts version, lastExposeDocId and the caller's notExposeDocIds list into requestData as
        // given. user_id is added only when logged in.
        subRequestParams.put("version", version);
        subRequestParams.put("lastExposeDocId", lastExposeDocId);
        subRequestParams.put("notExposeDocIds", notExposeDocIds);
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        }
        requestParams.put("requestData", subRequestParams);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "rollbackPullVideoDocs", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 搜索推荐课的课程
     */
    public static Call getSearchClassCateList(String classCateName, int currentPage, int pageSize, ApiCallback<RelatedGoodsSearchCourseBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> docData = new HashMap<>();
        // Needs no login and sends no user id. Only classCateName and page and pageSize paging are
        // sent.
        docData.put("classCateName", classCateName);
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("currentPage", currentPage);
        pageData.put("pageSize", pageSize);
        requestParams.put("page", pageData);
        requestParams.put("requestData", docData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.service.FeedGoodsAppService", "getClassCateList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 搜索推荐课的教练
     */
    public static Call getSearchCoachList(String goodsType, String classCateId, String coachNickName, int currentPage, int pageSize, ApiCallback<RelatedGoodsSearchCoachBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> docData = new HashMap<>();
        // goodsType is always sent. classCateId and coachNickName are each added only when
        // non-empty, so an empty filter is left out rather than sent blank.
        docData.put("goodsType", goodsType);
        if (!TextUtils.isEmpty(classCateId)) {
            docData.put("classCateId", classCateId);
        }
        if (!TextUtils.isEmpty(coachNickName)) {
            docData.put("coachNickName", coachNickName);
        }
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("currentPage", currentPage);
        pageData.put("pageSize", pageSize);
        requestParams.put("page", pageData);
        requestParams.put("requestData", docData);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.service.FeedGoodsAppService", "getCoachList", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 推荐课权限判断
     */
    public static Call checkUserFeedGoodsPermission(ApiCallback<CheckUserFeedGoodsPermissionBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> docData = new HashMap<>();
        // Sends an empty requestData map, plus user_id only when logged in.
        requestParams.put("requestData", docData);
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.api.feed.FeedAppApi", "checkUserFeedGoodsPermission", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }


    public static Call getFeedbackOption(String docId, ApiCallback<FeedBackOptionBean> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> docData = new HashMap<>();
        // docId goes under requestData, with user_id added only when logged in.
        docData.put("docId", docId);
        requestParams.put("requestData", docData);
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "getFeedbackOption", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    public static Call feedbackDoc(String docId, String feedbackKey, ApiCallback<String> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> docData = new HashMap<>();
        docData.put("docId", docId);
        // docType is fixed to "feed", and feedbackKey is sent as given. The same login-dependent
        // user_id rule applies, and the result arrives as a raw String.
        docData.put("docType", "feed");
        docData.put("feedbackKey", feedbackKey);
        requestParams.put("requestData", docData);
        if (UserInfoManager.isLogin()) {
            requestParams.put("user_id", "");
        }
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.wanda.api.jsonrpc.DocJsonrpc", "feedbackDoc", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }
}
