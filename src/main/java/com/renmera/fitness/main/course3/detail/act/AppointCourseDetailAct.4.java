package com.renmera.fitness.main.course3.detail.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.base.HalfFloatActivity;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.http.SuccessObserver;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.renmera.business.api.AppApi;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.request.RecommendCourseListReq;
import com.renmera.fitness.main.course3.detail.bean.request.ScheduleDetailRequest;
import com.renmera.fitness.main.course3.detail.view.AppointCourseAdImageView;
import com.renmera.fitness.main.course3.detail.view.AppointDetailSectionLayout;
import com.renmera.fitness.main.course3.detail.view.AppointFloatingView;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.fitness.model.bean.UserSubscribeWxBean;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailScheduleResponse;
import com.renmera.fitness.model.bean.course.QuerySubscribeBean;
import com.renmera.fitness.view.OfficialAccountsFloatVIew;
import com.renmera.log.annotation.Logable;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程预定详情
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    private OfficialAccountsFloatVIew mFloatOfficialLay;
    /**
     * One arrival flag per request started in loadData: slot 0 for the booking rules, slot 1 for
     * the schedule detail. The array needs at least two slots before loadData runs.
     */
    private boolean[] flags;
    private TextView tv_course_name;
    private AppointCourseAdImageView ivAds;
    private GroupDetailAllMessageResponse detailInfo;
    private ActivityShareInfo mShareSection;

    private int commentCount;
    private String strDate = "";
    private String strScheduleId = "";
    private String fromPage = "";
    private boolean isFirstIn = true;

    private int page = 1;
    private boolean mNeedShowOfficial;
    private boolean mFloatAdNeedShow;
    private GroupDetailBtnMessageResponse btnInfo;
    private QuerySubscribeBean mSubscribeBean;
    private CourseRulerArgsBean mCourseRulerArgsBean;
    /**
     * 1 makes the detail callback fetch recommendations with getRecommendCourseList, 2 with
     * getRecommendCourseListNew and a coach id. Any other value fetches none.
     */
    private int mEnterMode;
    private String mCoachId;
    /**
     * Cleared in onComplete of the subscribe check, so the bind path only applies to the next
     * check after it is set.
     */
    private boolean mIsWxBind;
    private long mStartDateInMills;

    private AppointDetailSectionLayout layout_section;
    private AppointFloatingView float_view;
    private List<RecommendCourseBean.CourseItem> recommendCourseList;

    /**
     * Decides whether to show the official-account float. When not in bind mode, a close recorded
     * today skips the network query entirely.
     */
    private void getUserSubscribeWxInfo(){
        if (!mIsWxBind) {
            //绑定微信的情况下，不处理关闭逻辑；
            //如果不是绑定微信状态，表示做关注公众号操作的，当天已关闭后，将不再展示异步任务的公众号信息
            long closeTime = PreferenceHelper.getInstance().getLong("fv_official_close_time");
            // Only a positive stored time counts as a close, and only a close made today
            // suppresses the float.
            if (closeTime > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(closeTime);
                if (DateUtils2.isToday(calendar)) {
                    LogUtils.e("official-debug", "当天已关闭，不再展示关注公众号！");
                    mNeedShowOfficial = false;
                    handleOfficialUI();
                    return;
            }
        }
        }

        //查询用户是否有关注公众号
        pend(UserApi.getUserSubscribeWxInfo(new ApiCallback<UserSubscribeWxBean>() {
            @Override
            public void onSuccess(UserSubscribeWxBean result) {
                // A null result or null data is treated like "already subscribed", so the float is
                // hidden.
                if (result != null && result.getData() != null && !result.getData().hasSubscribe()) {
                    // In bind mode the page routes to the returned jump URL and returns early, so
                    // handleOfficialUI is not called and the float keeps its previous state.
                    if (mIsWxBind){
                        //跳到微信绑定页
                        LogUtils.e("official-debug", "未关注公众号，微信绑定");
                        UrlRouter urlRouter = new UrlRouter(AppointCourseDetailAct.this);
                        urlRouter.router(result.getData().getJumpUrl());
                        return;
                    }
                    LogUtils.e("official-debug", "未关注公众号，不是微信绑定");
                    mFloatOfficialLay.setData(result.getData());
                    mNeedShowOfficial = true;
                }else {
                    LogUtils.e("official-debug", "已关注公众号");
                    mNeedShowOfficial = false;
                }
                handleOfficialUI();
            }

            @Override
            public void onComplete() {
                // onComplete resets the mode even after an error, so a failed bind-mode check is
                // not retried as a bind.
                mIsWxBind = false;
            }
        }));
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    /**
     * Missing keys leave the defaults of empty strings. mCoachId is read without a key check and
     * can end up null.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("scheduleId")) {
                strScheduleId = bundle.getString("scheduleId");
            }
            if (bundle.containsKey("date")) {
                strDate = bundle.getString("date");
            }
            if (bundle.containsKey("fromPage")) {
                fromPage = bundle.getString("fromPage");
            }
            mCoachId = bundle.getString("rec_feed_coach_id");
        }
    }

    /**
     * Also used by reloadData, so every request here must tolerate running again on the same
     * activity. Each callback overwrites its own field rather than appending.
     */
    private void loadData() {

        //获取预定状态
        pend(CourseRequests.querySubscribe(strScheduleId, new ApiCallback<QuerySubscribeBean>() {
            @Override
            public void onSuccess(QuerySubscribeBean result) {
                mSubscribeBean = result;
                //判断是否已预约
                if (result.getData() != null && result.getData().isSubscribe()) {
                    // The open time is in seconds and is scaled to milliseconds before comparing
                    // with the clock; 90 s becomes 90000 ms. The L suffix keeps the product in
                    // long arithmetic.
                    if (result.getData().getOpenAppointTime() * 1000L <= System.currentTimeMillis()) {
                        //已到开放预约时间，隐藏预约浮层
                        float_view.setVisibility(View.GONE);
                    } else {
                        float_view.setVisibility(View.VISIBLE);
                        float_view.showHasSubscribe();
                    }
                } else if (result.getData() != null && result.getData().getCountdown() > 0) {
                    float_view.setVisibility(View.VISIBLE);
                    float_view.setTime(result.getData().getCountdown());
                } else {
                    float_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                showNetErrorView();
            }
        }));

        // Each request's flag is cleared before it is sent, so fillItems cannot mistake data from
        // an earlier load for a fresh arrival.
        for (int i = 0; i < 2; i++) {
            flags[i] = false;
            switch (i) {
                case 0:
                    pend(CourseRequests.getAppointRuleForApp(strScheduleId, strDate, new ApiCallback<CourseRulerArgsBean>() {
                        @Override
                        public void onSuccess(CourseRulerArgsBean result) {
                            flags[0] = true;
                            mCourseRulerArgsBean = result;
                            // fillItems is called from several callbacks whose order is not fixed,
                            // so it runs once per arrival rather than once overall.
                            fillItems();
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            showContentView();
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                            super.onFailure(request, callback, httpResponse);
                            showNetErrorView();
                        }
                    }));
                    break;
                case 1:
                    getNewScheduleDetail();
                    break;
            }
        }
        //请求分享数据
        pendDisposable(CourseRequests.getScheduleShareAction(strScheduleId, strDate)
                .subscribeWith(new SuccessObserver<ActivityShareInfo>() {

                    @Override
                    protected void onSuccess(ActivityShareInfo shareInfo) {
                        Log.d(BaseActivity.TAG,"getScheduleShareAction---onSuccess: ");
                        mShareSection = shareInfo;
                        handleShareUi();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d(BaseActivity.TAG,"getScheduleShareAction---onError: "+throwable);
                        super.onError(throwable);
                    }
                }));


        // The float ad is fetched only when mFloatAdNeedShow is already set at the time loadData
        // runs.
        if (mFloatAdNeedShow) {
            getFloatAd();
        }

    }

    /*
     * 获取推荐课程信息
     * */
    private void getRecommendCourseList() {
        // Recommendations need a logged-in user, a loaded detail, and a button list containing
        // action type 7. Any missing piece returns without a request. This is why the detail
        // callback sets btnInfo before calling here.
        if (!UserInfoManager.isLogin()) {
            return;
        }
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }

        if (btnInfo == null || btnInfo.getData() == null) {
            return;
        }

        if (btnInfo.getData().getBtnArray() == null || btnInfo.getData().getBtnArray().size() == 0) {
            return;
        }

        boolean flag = false;
        for (GroupDetailBtnMessageResponse.DataBean.BtnArrayBean data : btnInfo.getData().getBtnArray()) {
            if (7 == data.getActionType()) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            return;
        }

        RecommendCourseListReq req = new RecommendCourseListReq();
        RecommendCourseListReq.RequestDataItem item = new RecommendCourseListReq.RequestDataItem();
        item.classId = String.valueOf(detailInfo.getData().getClassId());
        item.storeIdList = Arrays.asList(detailInfo.getData().getStoreId());
        Address address = MapLocator.getInstance().getAddress();
        // A zero latitude or longitude is treated as no location fix, and coordinates are only
        // sent when both are non-zero.
        if (address != null && address.lat != 0 && address.lng != 0) {
            item.lng = String.valueOf(address.lng);
            item.lat = String.valueOf(address.lat);
        }
        item.cityId = String.valueOf(CityUtils.getCityId());
        item.intention = detailInfo.getData().getIntention();
        req.requestData = item;
        RecommendCourseListReq.PageItem pageItem = new RecommendCourseListReq.PageItem();
        // Only the first page of five items is requested; there is no paging here.
        pageItem.currentPage = 1;
        pageItem.pageSize = 5;
        req.page = pageItem;
        pend(CourseRequests.getRecommendCourseList(req, new ApiCallback<RecommendCourseBean>() {
            @Override
            public void onSuccess(RecommendCourseBean result) {
                performSuccess(result);
            }
        }));
    }

    private void performSuccess(RecommendCourseBean bean){
        // A null or empty response leaves the previous list, start time and section visibility as
        // they were.
        if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
            // The start time is taken from the first recommended course only.
            mStartDateInMills = bean.getData().get(0).getStartDate();
            recommendCourseList.clear();
            recommendCourseList.addAll(bean.getData());
            if ((bean.getData().size() >= 1)) {
                layout_section.setVisiblePosition5(0);//有推荐课程时显示
            }
            fillItems();
        }
    }

    /*获取推荐课程新的接口*/
    private void getRecommendCourseListNew() {
        // Same preconditions as getRecommendCourseList. This request filters by level-3 category
        // and coach instead of class id and intention.
        if (!UserInfoManager.isLogin()) {
            return;
        }
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }
        if (btnInfo == null || btnInfo.getData() == null) {
            return;
        }
        if (btnInfo.getData().getBtnArray() == null || btnInfo.getData().getBtnArray().size() == 0) {
            return;
        }
        boolean flag = false;
        for (GroupDetailBtnMessageResponse.DataBean.BtnArrayBean data : btnInfo.getData().getBtnArray()) {
            if (7 == data.getActionType()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            return;
        }
        RecommendCourseListReq req = new RecommendCourseListReq();
        RecommendCourseListReq.RequestDataItem item = new RecommendCourseListReq.RequestDataItem();
        item.storeIdList = Arrays.asList(detailInfo.getData().getStoreId());
        Address address = MapLocator.getInstance().getAddress();
        if (address != null && address.lat != 0 && address.lng != 0) {
            item.lng = String.valueOf(address.lng);
            item.lat = String.valueOf(address.lat);
        }
        item.cityId = String.valueOf(CityUtils.getCityId());
        item.level3CateId = detailInfo.getData().getLevel3CateId();
        //优先使用传入的教练id，否则取课程的第一位教练
        if (!TextUtils.isEmpty(mCoachId)) {
            item.coachId = mCoachId;
        } else {
            // If no coach id was passed in and the course lists no coaches, coachId is left unset.
            if (detailInfo.getData().getCoachInfo() != null && detailInfo.getData().getCoachInfo().size() > 0) {
                item.coachId = String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId());
            }
        }
        req.requestData = item;
        RecommendCourseListReq.PageItem pageItem = new RecommendCourseListReq.PageItem();
        pageItem.currentPage = 1;
        pageItem.pageSize = 5;
        req.page = pageItem;
        pend(CourseRequests.getRecommendCourseListNew(req, new ApiCallback<RecommendCourseBean>() {
            @Override
            public void onSuccess(RecommendCourseBean result) {
                performSuccess(result);
            }
        }));
    }

    /**
     * 获取课程详情
     */
    private void getNewScheduleDetail() {

        // The local copy fixes the recommend type sent with this request. The callback reads the
        // field again, so the choice of recommendation request follows the mode at response time.
        final int mEnterMode = this.mEnterMode;
        ScheduleDetailRequest req = new ScheduleDetailRequest();
        req.setStrDate(strDate);
        req.setStrScheduleId(strScheduleId);
        req.setSourceType(1);
        req.setRecommendType(mEnterMode);
        // The passed-in coach id is sent only in mode 2 and may be null.
        if (mEnterMode == 2) {
            req.setRecommendCoachId(mCoachId);
        }
        Address address = MapLocator.getInstance().getAddress();
        if (address != null && address.lat != 0 && address.lng != 0) {
            req.setLat(String.valueOf(address.lat));
            req.setLng(String.valueOf(address.lng));
        }
        req.setCityId(String.valueOf(CityUtils.getCityId()));
        pend(CourseRequests.getNewScheduleDetailVersion5(req, new ApiCallback<GroupDetailScheduleResponse>() {
            @Override
            public void onSuccess(GroupDetailScheduleResponse result) {
                // The flag is set before the null checks, so an empty response still counts as
                // arrived.
                flags[1] = true;
                if (null == result || null == result.getData()) {
                    return;
                }
                // Without a schedule detail, detailInfo keeps any value from an earlier load,
                // while the button info below is still replaced.
                if (result.getData().getScheduleDetail() != null) {
                    GroupDetailAllMessageResponse groupDetailAllMessageResponse = new GroupDetailAllMessageResponse();

                    groupDetailAllMessageResponse.setData(result.getData().getScheduleDetail());
                    detailInfo = groupDetailAllMessageResponse;
                    tv_course_name.setText(detailInfo.getData().getClassName());
                    // A null or non-numeric count leaves commentCount at its previous value.
                    try {
                        commentCount = Integer.parseInt(detailInfo.getData().getCommentUserCounts());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getCourseDetailAppraise();

                    //埋点数据
                    if (isFirstIn) {
                        // The tracking JSON and the love-fitt ad are built only on the first
                        // successful detail load; later reloads skip both.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("scheduleDate", strDate);//课程日期

                            json.put("scheduleId", strScheduleId);//课程Id

                            if (detailInfo.getData() != null) {
                                json.put("scheduleName", detailInfo.getData().getClassName());//课程名称
                                json.put("storeName", detailInfo.getData().getStoreName());//门店名称
                                // The time slot is the second space-separated token; "Mon
                                // 19:00-20:00" yields "19:00-20:00". Strings without a space add
                                // no slot.
                                String timeDesc = detailInfo.getData().getTimeDesc();
                                if (!TextUtils.isEmpty(timeDesc) && timeDesc.contains(" ")) {
                                    String[] parts = timeDesc.split(" ");
                                    if (parts.length >= 2) {
                                        json.put("scheduleTime", parts[1]);//课程时间段
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        isFirstIn = false;
                        if (detailInfo.getData().getIsLoveFitt() == 1) {
                            pend(AppApi.getSceneAd("getlovefittad", "getLovefittIcon",
                                    new ApiCallback<SceneAdvertisementResult>() {
                                        @Override
                                        public void onSuccess(SceneAdvertisementResult result) {

                                            // Only the first ad in the list is shown. An empty or
                                            // null list hides the image.
                                            if (result.getData().getList() != null && result.getData().getList().size() > 0){
                                            final SceneAdvertisementResult.DataBean bean = result.getData().getList().get(0);
                                            ivAds.setVisibility(View.VISIBLE);
                                            ImageFactory.start().imageview(ivAds).fromUrl(bean.getPictureUrl()).originSize(IImage.OriginSize.NORMAL).load();
                                            ivAds.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                                    UrlRouter urlRouter = new UrlRouter(AppointCourseDetailAct.this);
                                                    urlRouter.router(bean.getLinkUrl());
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });
                                            }else {
                                                ivAds.setVisibility(View.GONE);
                                            }




                                        }
                                    }));

                        }

                    }

                }

                // The local shadows the field. It is assigned to the field before
                // refreshBottomAction and fillItems, which run after it.
                GroupDetailBtnMessageResponse btnInfo = new GroupDetailBtnMessageResponse();
                btnInfo.setData(result.getData().getButtonInfo());

                // The field must be set before the recommendation calls below, because both of
                // them return early when btnInfo is null.
                AppointCourseDetailAct.this.btnInfo = btnInfo;
                refreshBottomAction();
                fillItems();
                //获取推荐课程
                if (AppointCourseDetailAct.this.mEnterMode == 1) {
                    getRecommendCourseList();
                } else if (AppointCourseDetailAct.this.mEnterMode == 2) {
                    getRecommendCourseListNew();
                }
            }
        }));
    }


}
