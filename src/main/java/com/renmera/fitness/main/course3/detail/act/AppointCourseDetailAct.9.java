package com.renmera.fitness.main.course3.detail.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.business.base.HalfFloatActivity;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.abtest.AbTestManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.exerciseplan.bean.CommonRequest;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.exerciseplan.util.UserIdEncoder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil;
import com.renmera.fitness.main.course3.detail.bean.request.IntDataBean;
import com.renmera.fitness.main.course3.detail.share.GroupShareData;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.GroupCourseOrderSubmitLogData;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.share.sharepic.activity.ShareSingleActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * arg holds the field name as a string, so it must be kept in step if strScheduleId is renamed.
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    private GroupDetailBtnMessageResponse btnInfo;
    private GroupDetailAllMessageResponse detailInfo;
    /**
     * Entry time in epoch milliseconds, used for browse_duration.
     */
    private long mEnterTimeMills;
    /**
     * These start as empty strings rather than null, so URL concatenation does not produce "null"
     * before they are set.
     */
    private String strDate = "";
    private String strScheduleId = "";
    private String fromPage = "";
    private int mEnterMode;


    int mTradeType;
    private ActivityShareInfo mShareSection;


    /**
     * Does nothing when remind is false. After the ignore request succeeds, the detail is fetched
     * again and replaces detailInfo only when the reply is valid, so an invalid reply keeps the
     * previous detail.
     */
    void remindJavaGG(final boolean remind) {
        if (remind) {
            CommonRequest<IntDataBean> request = new CommonRequest<>();
            request.setUserId("");
            request.setRequestData(new IntDataBean(detailInfo.getData().getClassId()));
            pend(CourseRequests.addIgnoreUserClassReminder(request, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    // 忽略提醒成功后重新拉取课程详情
                    pend(CourseRequests.detailPageScheduleInfo(strDate, strScheduleId, new ApiCallback<GroupDetailAllMessageResponse>() {
                        @Override
                        public void onSuccess(GroupDetailAllMessageResponse response) {
                            // An invalid response leaves the current detailInfo untouched.
                            if (GroupDetailAllMessageResponse.isValid(response)) {
                                detailInfo = response;
                            }
                        }
                    }));
                }
            }));
        }
    }

    /**
     * True only when the detail carries a non-empty class reminder text.
     */
    private boolean needShowTip() {
        return (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getClassReminder()));
    }

    /**
     * Opens the order screen without a privilege, which is the same as passing privilegeId 0.
     */
    private void openOrderActivity(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean value) {
        openOrderActivity(value, 0);
    }

    //privilegeId > 0 , 表示有特权，否则没有特权
    private void openOrderActivity(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean value, int privilegeId) {
        Bundle bundle = new Bundle();
        // The coupon id comes from the button response, while the store id comes from the detail
        // response. Both must be loaded before the order screen opens.
        bundle.putString("id", btnInfo.getData().getCouponId());
        bundle.putString("scheduleId", strScheduleId);

        // A privilege id of 0 sends the appoint and extra status. A positive id sends the
        // privilege id instead. A negative id sends neither.
        if (privilegeId == 0) {
            bundle.putString("appoint_status", value.getAppointStatus() + "");
            bundle.putString("extra_status", value.getExtraStatus() + "");
        }

        bundle.putInt("extra_key_store_id", detailInfo.getData().getStoreId());

        if (privilegeId > 0) {
            bundle.putInt("extra_key_privilege_id", privilegeId);
        }


        GroupCourseOrderSubmitLogData logData = new GroupCourseOrderSubmitLogData();
        // Any failure while filling the log data stops at the failing field, but the partly filled
        // logData is still put in the bundle and the order screen still opens.
        try {
            logData.course_id = strScheduleId;
            logData.course_name = detailInfo.getData().getClassName();
            if (!detailInfo.getData().getCoachInfo().isEmpty()) {
                logData.coach_id = String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId());
                logData.coach_name = detailInfo.getData().getCoachInfo().get(0).getCoachName();
            }
            logData.course_address = detailInfo.getData().getStoreInfo().getStoreName();
            logData.course_classroom = detailInfo.getData().getGroundName();
            String starTimeStr = "";
            try {
                // The start time arrives as a string of seconds and is scaled to milliseconds
                // before formatting, e.g. 1700000000 becomes 1700000000000. A non-numeric value is
                // caught here, so only course_start_time stays empty and the remaining log fields
                // are still filled.
                starTimeStr = com.common.business.utils.DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            logData.course_start_time = starTimeStr;

            logData.course_duration = String.valueOf(detailInfo.getData().getDuration());
            // A trade type of 1 is logged as a queue order. Any other value is logged as an
            // appointment.
            logData.group_course_order_type = mTradeType == 1 ? "排队" : "预约";
        } catch (Exception e) {

        }
        bundle.putSerializable("extra_key_privilege_log_data", logData);

        //传递埋点 linkDataId
        if (null != getIntent().getExtras()) {
            bundle.putString("linkDataId", getIntent().getExtras().getString("linkDataId"));
        }

        Intent intent = new Intent(AppointCourseDetailAct.this, OrderGroupCourseAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Today's date on the device clock, formatted as yyyy-MM-dd.
     */
    private String getDateStr() {
        return DateUtils2.DateFormat3(System.currentTimeMillis(), "yyyy-MM-dd");
    }


    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int vId = v.getId();
        // Inviting friends requires login. Otherwise the user is sent to the login screen.
        if (vId == R.id.iv_back_cash) {//走老带新活动分享
            if (UserInfoManager.isLogin()) {
                LogUtils.e(TAG, "走老带新活动分享");
                LeoLog.logElementClick("InviteFriends", "GroupClassDetail", mShareSection.getScheduleId() + "");
                backCashAction();
            } else {
                RouterHelper.goToLogin(this, TAG);
            }

        } else if (vId == R.id.share) {
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(this, TAG);
            } else {
                newShareAction();
                logShareClicked();
                // Enter mode 2 also records a goods share event with the schedule id.
                if (mEnterMode == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("goods_id", strScheduleId);
                        jsonObject.put("goods_type", "class");
                        CourseLogUtil.logTrack("RcFeedGoodsShare", jsonObject);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        // Runs for every click, after whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True only for a valid detail with share type 1 or 2.
     */
    private boolean isGroupPosterShare() {
        return GroupDetailAllMessageResponse.isValid(detailInfo) && mShareSection != null
                && (mShareSection.getShareType() == 1 || mShareSection.getShareType() == 2);
    }

    /**
     * 邀请好友, 跳转到分享的界面
     */
    public void backCashAction() {
        // Only the exact string "true" selects the new flow. A missing config defaults to "false",
        // which uses the old flow.
        String abStr = AbTestManager.INSTANCE.getAbConfig("Android-Fitness_group_share_v1", "false");

        if ("true".equals(abStr)) {
            newInviteFriendJoin();
        } else {
            oldInviteFriendJoin();
        }
    }

    /**
     * 老带新活动分享（老分享）
     */
    private void oldInviteFriendJoin() {
        if (mShareSection == null) {
            return;
        }
        // Prefers the activity share picture, then the first class cover. Stays null when neither
        // is available.
        String imageUrl = null;
        if (!StringUtils.isEmpty(mShareSection.getActivitySharePic())) {
            imageUrl = mShareSection.getActivitySharePic();
        } else if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getClassCoverList() != null) {
            imageUrl = detailInfo.getData().getClassCoverList().get(0);
        }

        // Path is tcClassDetail + scheduleId + "/" + date, since File.separator is "/" on Android,
        // e.g. "…123/D". The activity id and user id are then added as query parameters.
        String shareUrl = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        shareUrl = UrlUtils.appendParams(shareUrl, "id", mShareSection.getActivityId());
        shareUrl = UrlUtils.appendParams(shareUrl, "uid", UserSessionUtils.getUserId());

        // Default title and description are used when the activity leaves them empty.
        String title = !TextUtils.isEmpty(mShareSection.getActivityShareTitle()) ? mShareSection.getActivityShareTitle() : "独乐不如众乐，就想和你一起“玩";
        String desc = !TextUtils.isEmpty(mShareSection.getActivityShareDesc()) ? mShareSection.getActivityShareDesc() : "健身伙伴邀请你一起组队开练，签到成功各得奖励";
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, desc);
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();

        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        // The share URL is encoded before being placed in the src parameter, so its own query
        // parameters stay inside that value.
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;

        ShareManager.goToShareActivity(this, shareTemp, false);
    }

    private void newInviteFriendJoin() {

        if (mShareSection == null) {
            return;
        }

        // The new invite flow needs both the poster and the background image. If either is empty
        // it falls back to the old share screen.
        if (TextUtils.isEmpty(mShareSection.getActivityPosterImage()) || TextUtils.isEmpty(mShareSection.getActivityBackgroundImage())) {
            oldInviteFriendJoin();
            return;
        }


        String imageUrl = null;
        if (!StringUtils.isEmpty(mShareSection.getActivitySharePic())) {
            imageUrl = mShareSection.getActivitySharePic();
        } else if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getClassCoverList() != null) {
            imageUrl = detailInfo.getData().getClassCoverList().get(0);
        }

        String shareUrl = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        shareUrl = UrlUtils.appendParams(shareUrl, "id", mShareSection.getActivityId());
        shareUrl = UrlUtils.appendParams(shareUrl, "uid", UserSessionUtils.getUserId());

        String title = !TextUtils.isEmpty(mShareSection.getActivityShareTitle()) ? mShareSection.getActivityShareTitle() : "独乐不如众乐，就想和你一起“玩";

        // When set, the mini-program image replaces imageUrl for both the share card and the
        // mini-program parameters.
        if (!TextUtils.isEmpty(mShareSection.getMiniProgramShareImage())) {
            imageUrl = mShareSection.getMiniProgramShareImage();
        }


        String miniTitle = title;
        if (!TextUtils.isEmpty(mShareSection.getMiniProgramShareTitle())) {
            miniTitle = mShareSection.getMiniProgramShareTitle();
        }

        String desc = !TextUtils.isEmpty(mShareSection.getActivityShareDesc()) ? mShareSection.getActivityShareDesc() : "健身伙伴邀请你一起组队开练，签到成功各得奖励";


        // The mini-program title, when present, is also used as the main share title here.
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, miniTitle, desc);
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();

        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        // The new invite flow and newShareAction set API version and style to 1. The old flows
        // leave the ShareTemp defaults.
        shareTemp.shareAPIVersionCode = 1;
        shareTemp.shareStyle = 1;
        shareTemp.source = "gift_invite";

        Intent intent = new Intent(this, InviteFriendPreviewAct.class);
        // The share data crosses to the preview screen as a fastjson string, not as a
        // Serializable.
        intent.putExtra("inviteFriendShareData", JSON.toJSONString(shareTemp));

        if (!TextUtils.isEmpty(mShareSection.getActivityBackgroundImage()))
            intent.putExtra("inviteFriendShowPic", mShareSection.getActivityBackgroundImage());

        if (!TextUtils.isEmpty(mShareSection.getActivityPosterImage())) {
            intent.putExtra("activityPosterImage", mShareSection.getActivityPosterImage());
        }

        // Built from HOST_H5 with the same schedule id, date, activity id and user id that go into
        // shareUrl.
        intent.putExtra("originSceneCode", HostConfig.HOST_H5 + "/mStation/tc/detail/" + strScheduleId + "/" + strDate
                + "?id=" + mShareSection.getActivityId() + "&uid=" + UserSessionUtils.getUserId());

        startActivity(intent);


        if (detailInfo != null && detailInfo.getData() != null) {
            // Whole seconds since mEnterTimeMills, truncated by integer division, e.g. 59999 ms
            // gives 59.
            long browse_duration = (System.currentTimeMillis() - mEnterTimeMills) / 1000;
            try {
                JSONObject object = new JSONObject();
                object.put("browse_duration", browse_duration);
                object.put("referer_page", fromPage);

                // Without a first coach the keys are still written, with empty strings.
                if (detailInfo.getData().getCoachInfo() != null && !detailInfo.getData().getCoachInfo().isEmpty() && detailInfo.getData().getCoachInfo().get(0) != null) {
                    object.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());
                    object.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());
                } else {
                    object.put("coach_id", "");
                    object.put("coach_name", "");
                }
                object.put("course_id", strScheduleId);
                object.put("course_name", detailInfo.getData().getClassName());
                String startTimeStr = com.common.business.utils.DateUtils2.getTime(Long.valueOf(detailInfo.getData().getStartTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                String endTimeStr = com.common.business.utils.DateUtils2.getTime(Long.valueOf(detailInfo.getData().getEndTime()) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                object.put("course_start_time", startTimeStr);
                object.put("course_end_time", endTimeStr);
                object.put("course_duration", detailInfo.getData().getDuration());
                String chargeStr = detailInfo.getData().isCharge4Event() == 1 ? "付费课程" : "免费课程";
                object.put("course_price_type", chargeStr);
                object.put("course_store", detailInfo.getData().getStoreName());
                if (detailInfo.getData().getStoreInfo() != null)
                    object.put("course_address", detailInfo.getData().getStoreInfo().getAddr());
                object.put("course_classroom", detailInfo.getData().getGroundName());
                // Any exception drops the whole event. The preview screen has already been started
                // above, so logging never blocks navigation.
                ThirdLog.logTrack("gift_invite_click", object);
            } catch (Exception e) {

            }
        }


    }

    /**
     * Returns without sharing when there is no detail data. The group share data carries the
     * schedule date and a router path for the share screen.
     */
    private void newShareAction() {
        if (detailInfo == null || detailInfo.getData() == null) {
            return;
        }

        GroupShareData shareData = new GroupShareData().build(detailInfo.getData());
        shareData.setScheduleDate(strDate);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_extra_group_data", shareData);
        bundle.putString("shareRouterUrl", "/groupCourse/shareService");

        String imageUrl = detailInfo.getData().getClassCoverList().get(0);
        String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        String title = String.format("我在参加%s课程，一起来运动吧~", detailInfo.getData().getClassName());
        // UTM parameters are appended to the base URL first, then uid.
        String shareUrl = UrlUtils.appendParams(UtmTracker.getInstance().appendUtmForUrl(url), "uid", UserSessionUtils.getUserId());
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, "这里有明星级教练，专业系统的课程，志同道合的小伙伴，示例健身带你燃烧青春！一起来吧");
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        shareTemp.shareStyle = 1;
        shareTemp.shareAPIVersionCode = 1;
        shareTemp.source = "group_course_detailview";
        bundle.putString("shareData", JSON.toJSONString(shareTemp));
        Intent intent = new Intent(this, ShareSingleActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * Shares straight through ShareManager with a plain link card, without the group share data or
     * style settings used by newShareAction.
     */
    private void oldShareAction() {
        if (detailInfo == null) {
            return;
        }
        String imageUrl = detailInfo.getData().getClassCoverList().get(0);
        String url = UserWebViewUrl.tcClassDetail + strScheduleId + File.separator + strDate;
        String title = String.format("我在参加%s课程，一起来运动吧~", detailInfo.getData().getClassName());
        String shareUrl = UrlUtils.appendParams(UtmTracker.getInstance().appendUtmForUrl(url), "uid", UserSessionUtils.getUserId());
        ShareTemp shareTemp = new ShareTemp(imageUrl, shareUrl, title, "这里有明星级教练，专业系统的课程，志同道合的小伙伴，示例健身带你燃烧青春！一起来吧");
        shareTemp.pageName = this.getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        // 微信小程序分享参数
        ShareTemp.WXMINIProgramParamsBean wxMiniProBean = new ShareTemp.WXMINIProgramParamsBean();
        wxMiniProBean.wxMiniProImageUrl = imageUrl;
        wxMiniProBean.wxMiniProUserName = "YOUR_MINI_PROGRAM_USERNAME";
        wxMiniProBean.wxMiniProPath = "/packageA/webview/index?src=" + UserIdEncoder.encodeURIComponent(shareUrl);
        wxMiniProBean.wxMiniProWebPageUrl = shareUrl;
        shareTemp.wxminiProgramParamsBean = wxMiniProBean;
        ShareManager.goToShareActivity(this, shareTemp, false);

    }

}
