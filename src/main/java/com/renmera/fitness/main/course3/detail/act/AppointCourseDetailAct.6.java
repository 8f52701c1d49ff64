package com.renmera.fitness.main.course3.detail.act;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.HalfFloatActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.http.ErrorCodeException;
import com.common.business.http.SuccessObserver;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ClickUtils;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.bigmember.BigMemberManager;
import com.renmera.business.bigmember.ShowBigMemberMsgDialog;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo;
import com.renmera.fitness.main.course3.detail.bean.ShareSectionState;
import com.renmera.fitness.main.course3.detail.view.AppointFloatingView;
import com.renmera.fitness.main.course3.detail.view.SweetTipPopup;
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.LKLinkHelper;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import zhy.com.highlight.HighLight;

/**
 * 预约课程
 */
@Logable(arg = "strScheduleId", id = "GroupClassDetail")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    ShareSectionState shareViewShowStatus;
    MutableLiveData<ShareSectionState> shareSectionLiveData;


    private HighLight mHighLight;
    private GroupDetailBtnMessageResponse btnInfo;
    private boolean mHideShowBelowButtons;

    private int mEnterMode;

    private String mCoachId;
    private long mStartDateInMills;

    private String strScheduleId = "";
    private GroupDetailAllMessageResponse detailInfo;
    private AppointFloatingView float_view;
    private CourseDetailAppraiseInfo courseDetailAppraiseInfo;
    private ActivityShareInfo mShareSection;
    private boolean mNeedRefresh;
    private LinearLayout ll_below;
    private LinearLayout mLlAddSeatPrivilege;
    private CustomTextView mTvLebiExchange;
    private TextView mTvAddSeat;
    private TextView mTvQueueStatus;

    /**
     * big member: exchanges the high card privilege, then books or orders the course
     */
    private void bigMemberActionForwardAppoint(View view, final String highType, final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean data) {
        // Repeated fast clicks are ignored, so only one dialog opens.
        view.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // This is set before the null checks, so it stays set even when the dialog is not
            // shown.
            mNeedRefresh = true;

            // btnInfo and its data must already be loaded by the time this button can be clicked.
            final GroupDetailBtnMessageResponse.DataBean.ScheduleConvertRightsButton convertRightsButton = btnInfo.getData().getScheduleConvertRightsButton();
            final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean.ActionBean action = data.getAction();
            if (convertRightsButton != null && action != null) {
                ShowBigMemberMsgDialog dialog = new ShowBigMemberMsgDialog();
                dialog.show(getSupportFragmentManager(), "fragmentDialog");
                dialog.setUserPrivilegeId(convertRightsButton.getUserPrivilegeId());
                dialog.setGoodsCode(convertRightsButton.getGoodsCode());
                dialog.setBigMemberTitle(convertRightsButton.getConsumeTimes());
                dialog.setConfirmText("\u786e\u8ba4\u7ea6\u8bfe");
                dialog.setBigMemberDialogContent(convertRightsButton.getRemainTimes(), "\u7ea6\u8bfe");
                dialog.setCallback(new BigMemberManager.ResultCallback() {

                    @Override
                    public void resultCallback(boolean result, String msg) {

                        if (result) {
                            ToastUtils.showLong("\u5df2\u5151\u6362high\u5361\u56e2\u8bfe\u6743\u76ca!");
                            // isPay 0 books directly with the privilege, and 1 opens the order
                            // flow. Any other value does nothing beyond the toast.
                            if (action.getIsPay() == 0) {
                                usePrivilege(data.getClassPrivilegeId());
                            } else if (1 == action.getIsPay()) {
                                gotoOrder(data.getClassPrivilegeId());
                            }
                        } else {
                            ToastUtils.showLong("\u6743\u76ca\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                            // After a failed exchange, the page data is reloaded rather than
                            // leaving the dialog's choice pending.
                            reloadData();
                        }
                    }
                });


                JSONObject jsonObject = new JSONObject();
                try {
                    // Falls back to an empty user id when no user info is held, so the track event
                    // always carries the key.
                    String userId = (UserInfoManager.getInstance().getUserInfo() != null) ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "";

                    jsonObject.put("highType", highType);
                    jsonObject.put("userid", userId);
                    ThirdLog.logTrack("highUse", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showLong("\u56e2\u8bfe\u83b7\u53d6\u5f02\u5e38");
            }

        });

    }

    private void logClick() {
        // Only entry mode 2 sends this event. linkDataId stays null when the intent has no extras.
        if (mEnterMode == 2) {
            try {
                JSONObject fTrackData = new JSONObject();
                fTrackData.put("goods_id", strScheduleId);
                fTrackData.put("goods_type", "class");

                String linkDataId = null;
                if (getIntent().getExtras() != null) {
                    linkDataId = getIntent().getExtras().getString("linkDataId");
                }


                LKLinkHelper.Companion.mountLinkData(linkDataId, fTrackData, new LKLinkHelper.MountCallback() {
                    @Override
                    public void onComplete(JSONObject linkData) {
                        CourseLogUtil.logTrack("RcFeedGoodsAppointment", linkData);
                    }
                });

            } catch (JSONException e) {
            }
        }
    }

    public void gotoCourseRecommend() {
        // The login redirect comes before the data check, so a logged-out user is sent to login
        // even before the detail has loaded.
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, TAG);
            return;
        }
        if (detailInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Other entry modes send only the store id, the mode and the optional start date.
        if (mEnterMode == 1) {
            bundle.putInt("rec_class_id", detailInfo.getData().getClassId());
            bundle.putString("rec_intention", detailInfo.getData().getIntention());
        } else if (mEnterMode == 2) {
            bundle.putInt("rec_level3Cate_id", detailInfo.getData().getLevel3CateId());
            // An explicitly passed coach id wins over the first coach listed in the detail.
            if (!TextUtils.isEmpty(mCoachId)) {
                bundle.putString("rec_coach_id", mCoachId);
            } else if (detailInfo.getData().getCoachInfo() != null && detailInfo.getData().getCoachInfo().size() > 0) {
                bundle.putString("rec_coach_id", String.valueOf(detailInfo.getData().getCoachInfo().get(0).getCoachId()));
            }
        }
        bundle.putInt("rec_store_id", detailInfo.getData().getStoreId());
        bundle.putInt("rec_enter_mode", mEnterMode);
        // The start date is added only when it is positive, so an unset value of 0 is never
        // forwarded.
        if (mStartDateInMills > 0) {
            bundle.putLong("rec_start_date_in_mills", mStartDateInMills);
        }
        ARouter.getInstance().build("/groupCourse/groupCourseRecommend")
                .with(bundle)
                .navigation(this);


        buttonRecommendLog();
    }

    private void buttonRecommendLog() {
        try {
            if (detailInfo != null && detailInfo.getData() != null) {
                JSONObject jsonObject = new JSONObject();
                // Empty strings keep the coach keys present when there is no usable first coach.
                if (detailInfo.getData().getCoachInfo() == null || detailInfo.getData().getCoachInfo().isEmpty() || detailInfo.getData().getCoachInfo().get(0) == null) {
                    jsonObject.put("coach_id", "");//教练ID
                    jsonObject.put("coach_name", "");//教练姓名
                } else {
                    jsonObject.put("coach_id", detailInfo.getData().getCoachInfo().get(0).getCoachId());//教练ID
                    jsonObject.put("coach_name", detailInfo.getData().getCoachInfo().get(0).getCoachName());//教练姓名
                }

                jsonObject.put("class_id", strScheduleId);//课程ID
                jsonObject.put("class_name", detailInfo.getData().getClassName());//课程名称
                if (detailInfo.getData().getStoreInfo() != null) {
                    jsonObject.put("class_distance", detailInfo.getData().getStoreInfo().getDistance());//课程距离
                }
                ThirdLog.logTrack("GroupCourseMoreCourse", jsonObject);
            }
        } catch (Exception e) {
        }


    }

    private void buttonActionLog(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("schedule_id", strScheduleId);
            json.put("order_status", btnArrayBean.getActionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click is logged even if building the JSON threw, in which case some fields may be
        // missing.
        LeoLog.logElementClick("Action", "GroupClassDetail", json);

    }

    private void handleShareUi() {

        // The share section is unwound only when it exists and has a non-empty stronger icon.
        if (mShareSection != null && StringUtils.isEmpty(mShareSection.getActivityStrongerIcon()) == false) {

            shareViewShowStatus.unWind = true;
        } else {
            shareViewShowStatus.unWind = false;

        }
        shareViewShowStatus.shareSection = mShareSection;
        // LiveData.setValue must run on the main thread. Use postValue if this is ever called from
        // a worker thread.
        shareSectionLiveData.setValue(shareViewShowStatus);
    }

    private void getCourseDetailAppraise() {


        if (detailInfo == null) {
            return;
        }
        GroupDetailAllMessageResponse.DataBean data = detailInfo.getData();
        if (data == null) {
            return;
        }

        List<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> coachInfo = data.getCoachInfo();
        // Appraisals are fetched only when at least one coach exists, and only for the first
        // coach.
        if (coachInfo == null || coachInfo.size() <= 0) {
            return;
        }
        int coachId = coachInfo.get(0).getCoachId();
        pend(CourseRequests.querCourseAppraiseList(String.valueOf(coachId), data.getClassId(), true, 1, 3, new ApiCallback<CourseDetailAppraiseInfo>() {
                    @Override
                    public void onSuccess(CourseDetailAppraiseInfo appraiseInfo) {
                        courseDetailAppraiseInfo = appraiseInfo;
                        // The response is filled with ids and names from the current detail before
                        // the list is rebuilt.
                        courseDetailAppraiseInfo.setCoachId(coachId);
                        courseDetailAppraiseInfo.setClassId(data.getClassId());
                        courseDetailAppraiseInfo.setCoachName(coachInfo.get(0).getCoachName());
                        courseDetailAppraiseInfo.setClassName(data.getClassName());
                        fillItems();
                    }
                }
                )

        );


    }



    private void refreshBelowButtons() {

        // The bottom bar is shown only while this flag is true.
        if (mHideShowBelowButtons) {
            ll_below.setVisibility(View.VISIBLE);
        } else {
            ll_below.setVisibility(View.GONE);
        }
    }

    private void handleAddSeatPrivilegeUI() {

        // classPrivilegeId 4 hides the whole section, and the float view is not updated in that
        // case.
        if (btnInfo.getData().getClassPrivilegeId() == 4) {
            mLlAddSeatPrivilege.setVisibility(View.GONE);
            return;
        }
        final GroupDetailBtnMessageResponse.DataBean.AdditionalSeatPrivilegeSectionBean addSeatSection =
                btnInfo.getData().getAdditionalSeatPrivilegeSection();
        final GroupDetailBtnMessageResponse.DataBean.CoinConvertPrivilegeButtonBean lebiConvert =
                btnInfo.getData().getCoinConvertPrivilegeButton();

        String stackDesc = btnInfo.getData().getStockDesc();

        // With neither a stock description nor an add-seat description, the section is hidden. The
        // float view still receives the coin-convert button.
        if (TextUtils.isEmpty(stackDesc)
                && (addSeatSection == null || TextUtils.isEmpty(addSeatSection.getDesc()))) {
            mLlAddSeatPrivilege.setVisibility(View.GONE);

            float_view.setTvLebiExchange(this, lebiConvert);

            return;
        }

        mLlAddSeatPrivilege.setVisibility(View.VISIBLE);

        if (addSeatSection != null
                && !TextUtils.isEmpty(addSeatSection.getDesc())) {
            mTvAddSeat.setVisibility(View.VISIBLE);
            mTvAddSeat.setText(addSeatSection.getDesc());
        } else {
            mTvAddSeat.setVisibility(View.GONE);
        }

        if (lebiConvert != null && !StringUtils.isEmpty(lebiConvert.getDesc())) {
            mTvLebiExchange.setText(lebiConvert.getDesc());
            mTvLebiExchange.setVisibility(View.VISIBLE);

            mTvLebiExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing when no redirect URL is given.
                    if (!StringUtils.isEmpty(lebiConvert.getRedirectUrl())) {
                        new UrlRouter(AppointCourseDetailAct.this).router(lebiConvert.getRedirectUrl());
                    }

                }
            });

            // Status 0 disables the button and draws text and stroke at 0x80 alpha, which is
            // 128/255, about 50% opacity. Any other status uses the same colour fully opaque.
            if (lebiConvert.getStatus() == 0) {
                mTvLebiExchange.setEnabled(false);
                mTvLebiExchange.setTextColor(Color.parseColor("#80FF6040"));
                mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1), Color.parseColor("#80FF6040"));
            } else {
                mTvLebiExchange.setEnabled(true);
                mTvLebiExchange.setTextColor(Color.parseColor("#FFFF6040"));
                mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1), Color.parseColor("#FFFF6040"));
            }


        } else {
            mTvLebiExchange.setVisibility(View.GONE);

        }

        float_view.setTvLebiExchange(this, lebiConvert);

        if (!TextUtils.isEmpty(stackDesc)) {
            mTvQueueStatus.setVisibility(View.VISIBLE);
            mTvQueueStatus.setText(stackDesc);
        } else {
            mTvQueueStatus.setVisibility(View.GONE);
        }


    }

    private void checkShowAddSeatGuide(final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean actionBean) {
        // The guide is shown at most once per install. The flag is written only when the "known"
        // button is tapped, so the guide can reappear if it is left by other means.
        boolean appeared = SharedPreferencesManager.getInstance().getBoolean("sp_group_add_seat_guide_appear", false);
        if (appeared) {
            return;
        }

        if (actionBean != null &&
                (actionBean.getClassPrivilegeId() == 2 || actionBean.getClassPrivilegeId() == 2)) {
            // autoRemove(false) keeps the mask on screen until tv_known removes it.
            mHighLight = new HighLight(this)
                    .maskColor(Color.parseColor("#d0000000"))
                    .autoRemove(false)
                    .enableNext()
                    .addHighLight(ll_below, R.layout.group_add_seat_guide, new HighLight.OnPosCallback() {
                                @Override
                                public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo lpParams) {
                                    lpParams.leftMargin = 0;
                                    // Places the tip 148 dp above the top of the highlighted bar.
                                    // For example, at density 3 that is 444 px.
                                    lpParams.topMargin = rectF.top - DensityUtils.dip2px(148);
                                }

                            },
                            null)
                    .setOnNextCallback((highLightView, targetView, tipView) -> {
                        // Without a tip view, no dismiss listener is attached, and the mask stays
                        // until the activity ends.
                        if (tipView == null) {
                            return;
                        }

                        tipView.findViewById(R.id.tv_known).setOnClickListener(v -> {
                            mHighLight.remove();
                            SharedPreferencesManager.getInstance().setBoolean("sp_group_add_seat_guide_appear", true);
                        });
                    });

            mHighLight.show();

        }


    }

    private void onClickUsePrivilege(final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean privilegeBean) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.show();
        commonDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        // getAction() must be non-null here because its fields are read without a check.
        commonDialog.setContent(privilegeBean.getPopupText());
        final GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean.ActionBean action = privilegeBean.getAction();
        commonDialog.setConfirmText(action.getActionText());
        commonDialog.setConfirmListener((view, dialog) -> {
            if (action.getIsPay() == 0) {
                usePrivilege(privilegeBean.getClassPrivilegeId());
            } else if (1 == action.getIsPay()) {
                gotoOrder(privilegeBean.getClassPrivilegeId());
            }

        });
        commonDialog.setCanceledOnTouchOutside(true);
    }

    private void usePrivilege(int privilegeId) {
        // The date and schedule id are read once here, so the retry below sends the same values as
        // the first request.
        GroupDetailAllMessageResponse detailInfo = this.detailInfo;
        String startTime = detailInfo.getData().getStartTime();// in seconds
        String date;
        try {
            // startTime is in seconds, so it is multiplied into milliseconds. For example,
            // "1700000000" becomes 1700000000000 ms. A null or non-numeric value lands in the
            // catch, and the request is then sent with a null date.
            date = DateUtils2.getDayString(new Date(Long.parseLong(startTime) * 1000));
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        final String finalDayString = date;

        long scheduleId = detailInfo.getData().getScheduleId();
        // Privileges 1 and 2 skip the usePrivilege request and go through the normal appointment
        // request, carrying the privilege id.
        if (privilegeId == 1 || privilegeId == 2) {
            requestAppointCourse(null, 0, false, false, Long.valueOf(privilegeId), null, null);
            return;
        }
        pendDisposable(CourseRequests.usePrivilege(privilegeId, scheduleId, date, false)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends com.renmera.fitness.model.bean.course.UsePrivilegeResp>>() {
                                       @Override
                                       public ObservableSource<? extends com.renmera.fitness.model.bean.course.UsePrivilegeResp> apply(Throwable throwable) throws Exception {
                                           // 200022: retry with the flag that cancels queues for other courses at the same time
                                           if (throwable instanceof ErrorCodeException) {
                                               if (((ErrorCodeException) throwable).code == 200022) {
                                                   ToastUtils.showLong("\u6210\u529f\u9884\u7ea6\u672c\u8282\u8bfe\uff0c\u5c06\u4f1a\u53d6\u6d88\u540c\u65f6\u95f4\u6bb5\u5176\u5b83\u8bfe\u7a0b\u7684\u6392\u961f");
                                                   // Only one retry is made. Errors from this second
                                                   // request are not passed back through this function,
                                                   // so they go straight to the observer.
                                                   return CourseRequests.usePrivilege(privilegeId, scheduleId, finalDayString, true);
                                               }
                                           }
                                           // Any other error is re-emitted unchanged, so it
                                           // reaches onError and no reload happens.
                                           return Observable.error(throwable);
                                       }
                                   }
                ).subscribeWith(
                        new SuccessObserver<com.renmera.fitness.model.bean.course.UsePrivilegeResp>(

                        ) {

                            @Override
                            protected void onSuccess(com.renmera.fitness.model.bean.course.UsePrivilegeResp usePrivilegeResp) {
                                Log.d(TAG, "usePrivilege onSuccess: ");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.d(TAG, "usePrivilege onError: " + throwable);
                                throwable.printStackTrace();

                            }

                            @Override
                            public void onComplete() {
                                // The page reloads only on completion. onSuccess just logs, and
                                // onError leaves the current data as it is.
                                reloadData();

                            }
                        }
                ));
    }

    private void gotoOrder(int privilegeId) {
        List<GroupDetailBtnMessageResponse.DataBean.BtnArrayBean> btnArrayBeans = btnInfo.getData().getBtnArray();
        if (btnArrayBeans == null || btnArrayBeans.size() == 0) {
            return;
        }
        // Picks the second button when there are at least two, else the only one. For example,
        // size 1 gives index 0, and size 3 gives index min(2, 1) = 1.
        int index = Math.min(btnArrayBeans.size() - 1, 1);
        final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean action = btnArrayBeans.get(index);
        // The reminder preference is saved whether or not the user agrees. The order screen opens
        // only on agreement.
        if (needShowTip()) {
            CourseNavigator.showSweetTipPop(this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                @Override
                public void onDecide(boolean showNextTime, boolean agree) {
                    remindJavaGG(showNextTime);
                    if (agree) {
                        openOrderActivity(action, privilegeId);
                    }
                }
            });
        } else {
            openOrderActivity(action, privilegeId);
        }
    }
}
