package com.renmera.fitness.main.course3.detail.act;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.common.business.base.HalfFloatActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ClickUtils;
import com.renmera.business.bigmember.ShowBigMemberMsgDialog;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.PurchaseButtonState;
import com.renmera.fitness.main.course3.detail.tracking.AppointBtnConfig;
import com.renmera.fitness.main.course3.detail.tracking.CourseLogUtil;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.ConflictQueueAppointEntity;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.fitness.view.OfficialAccountsFloatVIew;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.List;

import okhttp3.Request;
import org.json.JSONObject;

/**
 * The arg names the field strScheduleId by string, so renaming that field must be matched here.
 */
@Logable(id = "GroupClassDetail", arg = "strScheduleId")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    private LinearLayout ll_below;


    /**
     * Starts empty rather than null; the conflict-queue request in the second action type sends it
     * as the schedule id.
     */
    private String strScheduleId = "";

    /**
     * Set to true by every button click once its action has been started, including ones still
     * waiting on a request.
     */
    private boolean mNeedRefresh;

    private GroupDetailBtnMessageResponse btnInfo;

    /***********
     * 刷新按钮
     *************/
    private void refreshBottomAction() {
        // With no button data the whole refresh is skipped, so the add-seat hint and the
        // official-account area also keep their previous state.
        if (btnInfo == null || btnInfo.getData() == null || btnInfo.getData().getBtnArray() == null) {
            return;
        }
        // Reset before scanning so a refresh where no button is in an appointed state hides the
        // official-account area again.
        mHasAppoint = false;
        List<GroupDetailBtnMessageResponse.DataBean.BtnArrayBean> btnArray = btnInfo.getData().getBtnArray();
        if (btnArray.size() > 0) {
            mHideShowBelowButtons = true;
            refreshBelowButtons();
            ll_below.removeAllViews();
            for (int i = 0; i < btnArray.size(); i++) {
                final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean = btnArray.get(i);
                // Appoint status 1 or 2 on any button counts as appointed; one match is enough.
                if (btnArrayBean.getAppointStatus() == 2 || btnArrayBean.getAppointStatus() == 1) {
                    mHasAppoint = true;
                    com.renmera.sdk.common.utils.LogUtils.e("coursedev-official", "团课预约成功状态，可展示关注公众号");
                }

                View btnView = null;
                // Only the first of exactly three buttons uses the second layout, and only its
                // title is filled; its click listener goes on the inflated view itself.
                if (btnArray.size() == 3 && i == 0) {//第一个且按钮有3个时
                    LinearLayout.LayoutParams rllp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rllp.topMargin = DensityUtils.dip2px(7);
                    rllp.bottomMargin = DensityUtils.dip2px(7);
                    btnView = LayoutInflater.from(this).inflate(R.layout.act_appoint_course_detail_btn_layout2, null, false);
                    ImageView iv = (ImageView) btnView.findViewById(R.id.iv_appoint_course_detail);
                    TextView bottomTv = (TextView) btnView.findViewById(R.id.appoint_course_detail_bottomtitle);
                    bottomTv.setText(btnArrayBean.getActionName());

                } else {
                    LinearLayout.LayoutParams llp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Weight 1 with the other buttons splits the row evenly, e.g. two buttons get
                    // half each, minus the 8dp gap before the second.
                    llp.weight = 1;
                    llp.topMargin = DensityUtils.dip2px(7);
                    llp.bottomMargin = DensityUtils.dip2px(7);
                    if (i == 0) {
                        llp.leftMargin = 0;
                    } else {
                        llp.leftMargin = DensityUtils.dip2px(8);
                    }
                    btnView = LayoutInflater.from(this).inflate(R.layout.act_appoint_course_detail_btn_layout, null, false);
                    RoundConstraintLayout btnRootview = btnView.findViewById(R.id.appoint_course_detail_btn_rootview);
                    TextView topTv = btnView.findViewById(R.id.appoint_course_detail_toptitle);
                    TextView bottomTv = btnView.findViewById(R.id.appoint_course_detail_bottomtitle);
                    ImageView privilegeImg = btnView.findViewById(R.id.appoint_course_detail_privilege_img);

                    btnRootview.setRadius(DensityUtils.dip2px(25));
                    topTv.setText(btnArrayBean.getActionName());
                    if (TextUtils.isEmpty(btnArrayBean.getActionDesc())) {
                        bottomTv.setVisibility(View.GONE);
                    } else {
                        bottomTv.setVisibility(View.VISIBLE);
                        bottomTv.setText(btnArrayBean.getActionDesc());
                    }

                    if (btnArrayBean.getBtnStyleType() == 4) {  // 展示权益图标
                        privilegeImg.setVisibility(View.VISIBLE);
                    } else {
                        privilegeImg.setVisibility(View.GONE);

                    }

                    // The style type must be a key in both color maps with a parseable color
                    // string; Color.parseColor cannot handle a missing entry.
                    topTv.setTextColor(Color.parseColor(AppointBtnConfig.btnTxtColorMap.get(btnArrayBean.getBtnStyleType())));
                    bottomTv.setTextColor(Color.parseColor(AppointBtnConfig.btnTxtColorMap.get(btnArrayBean.getBtnStyleType())));
                    btnRootview.setBackgroundColor(Color.parseColor(AppointBtnConfig.btnColorMap.get(btnArrayBean.getBtnStyleType())));
                    // The strike-through flag is only ever added; each button is freshly inflated,
                    // so nothing carries over from an earlier refresh.
                    if (btnArrayBean.getActionDescAddDelLine() == 1) {
                        bottomTv.setPaintFlags(bottomTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // This overload takes an index, and MATCH_PARENT is -1, which appends the view
                    // at the end of the row.
                    ll_below.addView(btnView, ViewGroup.LayoutParams.MATCH_PARENT, llp);
                    // 点击事件绑定在按钮根布局上
                    btnView = btnRootview;
                }

                // Each listener ends every exit path with trackViewOnClick, including the early
                // return on a fast double click.
                switch (btnArrayBean.getActionType()) {
                    case 1:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // Not-yet-appointed with extra status 1 gets an extra click log
                                // before the common action log.
                                if (btnArrayBean.getAppointStatus() == 0 && btnArrayBean.getExtraStatus() == 1) {
                                    logClick();
                                }
                                PurchaseButtonState purchaseButtonState = new PurchaseButtonState(btnArrayBean, true);
                                // Logged before the login check, so clicks by users who are not
                                // logged in are still recorded.
                                buttonActionLog(btnArrayBean);
                                if (!UserInfoManager.isLogin()) {
                                    RouterHelper.goToLogin(AppointCourseDetailAct.this, AppointCourseDetailAct.this.getClass().getName());
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                doAction(v, purchaseButtonState);
                                // Only reached when logged in; the login redirect returns without
                                // setting the refresh flag.
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 2:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);

                                // Not appointed with extra status 3 first asks the server about a
                                // schedule conflict. The view stays disabled until the answer
                                // arrives, so a second tap cannot send a second request.
                                if (btnArrayBean.getExtraStatus() == 3 && btnArrayBean.getAppointStatus() == 0) {
                                    v.setEnabled(false);

                                    showLoadingDialog();
                                    pend(CourseRequests.queryConflictQueueAppoint(strScheduleId, new ApiCallback<ConflictQueueAppointEntity>() {
                                        @Override
                                        public void onSuccess(ConflictQueueAppointEntity conflictQueueAppointEntity) {
                                            // With no data in the reply nothing is routed, but the
                                            // button is still re-enabled and the loading dialog
                                            // closed.
                                            if (conflictQueueAppointEntity.getData() != null) {
                                                // Assumes the conflict message is non-null whenever
                                                // data is present. Empty means no conflict, so it
                                                // routes directly; otherwise the user must confirm
                                                // in the dialog, and cancel does nothing.
                                                if (conflictQueueAppointEntity.getData().getConflictMsg().isEmpty()) {
                                                    // Actions pointing at the order page open the native
                                                    // order screen; any other action goes through the
                                                    // URL router.
                                                    if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                                        openOrderActivity(btnArrayBean);
                                                    } else {
                                                        new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                                    }
                                                } else {
                                                    CommonDialog commonDialog = new CommonDialog(AppointCourseDetailAct.this, 0);
                                                    commonDialog.show();
                                                    commonDialog.setTitle("提示");
                                                    commonDialog.setConfirmText("确定");
                                                    commonDialog.setCancelText("取消");
                                                    commonDialog.setContent(conflictQueueAppointEntity.getData().getConflictMsg());
                                                    commonDialog.setConfirmListener((dialog, commonDialog1) -> {
                                                        if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                                            openOrderActivity(btnArrayBean);
                                                        } else {
                                                            new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                                        }
                                                    });
                                                }
                                            }
                                            // On success the button comes back after 600 ms; on
                                            // failure or error it is re-enabled at once.
                                            v.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    v.setEnabled(true);
                                                }
                                            }, 600);
                                            hideLoadingDialog();
                                        }

                                        @Override
                                        public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                                            super.onFailure(request, callback, httpResponse);
                                            v.setEnabled(true);
                                            hideLoadingDialog();
                                        }

                                        @Override
                                        public void onError(ApiResponse response) {
                                            super.onError(response);
                                            v.setEnabled(true);
                                            hideLoadingDialog();
                                        }
                                    }));
                                } else {
                                    if (!TextUtils.isEmpty(btnArrayBean.getAppAction()) && btnArrayBean.getAppAction().contains("mStation/#/tc/order")) {
                                        openOrderActivity(btnArrayBean);
                                    } else {
                                        new UrlRouter(AppointCourseDetailAct.this).router(btnArrayBean.getAppAction());
                                    }
                                }
                                // Set right away, before the conflict request above has answered.
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 3:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                // String concatenation turns a null popup text into the literal
                                // "null".
                                UserLevelToast.get().showToastCenter("" + btnArrayBean.getPopupText()); // 展示提示
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 4:
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                // 使用权益
                                onClickUsePrivilege(btnArrayBean.getPrivilegeAction());
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 5://去登录
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                RouterHelper.goToLogin(AppointCourseDetailAct.this, AppointCourseDetailAct.this.getClass().getName());
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 7://课程推荐列表
                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                if (ClickUtils.isFastDoubleClick()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                buttonActionLog(btnArrayBean);
                                gotoCourseRecommend();
                                mNeedRefresh = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Checked first because a switch on a null String throws. Ids 1001 to 1004 replace
                // the click listener set above, so for them the id decides the click, not the
                // action type.
                if (btnArrayBean.getId() != null) {
                    switch (btnArrayBean.getId()) {
                        case "1004":
                            bigMemberActionForwardAppoint(btnView, btnArrayBean.getId(), btnArrayBean.getPrivilegeAction());
                            break;
                        case "1001":
                        case "1002":
                        case "1003":
                            bigMemberAction(btnView, btnArrayBean.getId(), btnArrayBean.getPrivilegeAction());
                            break;
                    }
                }

                // Called once per button, with that button's privilege action.
                checkShowAddSeatGuide(btnArrayBean.getPrivilegeAction());
            }
        } else {
            // 底部无按钮
            mHideShowBelowButtons = false;
            refreshBelowButtons();
        }

        // 更新权益上座的用户权益提示UI
        handleAddSeatPrivilegeUI();

        // 更新关注公众号区域UI
        handleOfficialUI();
    }


    private OfficialAccountsFloatVIew mFloatOfficialLay;
    private boolean mNeedShowOfficial;
    private boolean mHasAppoint;
    private boolean mHideShowBelowButtons;// 隐藏底部栏位，展示自定义按钮

    private void handleOfficialUI() {
        // Shown only when the flag for showing it is set and some button is in an appointed state;
        // exposure is logged on every refresh that shows it.
        boolean officialValid = mNeedShowOfficial && mHasAppoint;
        mFloatOfficialLay.setVisibility(officialValid ? View.VISIBLE : View.GONE);
        if (officialValid) {
            CourseLogUtil.logExposure(mFloatOfficialLay, "follow_exposure", null);
        }
    }

    //点击大会员
    private void bigMemberAction(View btnView, String id, GroupDetailBtnMessageResponse.DataBean.PrivilegeActionBean data) {
        // Replaces any listener already set on this view, so the action-type behavior no longer
        // applies to it.
        btnView.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Set before the null check, so a failed privilege lookup still marks the page for
            // refresh.
            mNeedRefresh = true;
            // Read from btnInfo at click time, not when the listener was bound, so it uses
            // whatever button data is loaded at that moment.
            GroupDetailBtnMessageResponse.DataBean.ScheduleConvertRightsButton scheduleConvertRightsButtonBean = btnInfo.getData().getScheduleConvertRightsButton();

            if (scheduleConvertRightsButtonBean == null) {
                ToastUtils.showLong("大会员权益获取失败");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ShowBigMemberMsgDialog showBigMemberMsgDialog = new ShowBigMemberMsgDialog();
            showBigMemberMsgDialog.setFromType(3);
            showBigMemberMsgDialog.show(getSupportFragmentManager(), "fragmentDialog");
            showBigMemberMsgDialog.setUserPrivilegeId(scheduleConvertRightsButtonBean.getUserPrivilegeId());
            showBigMemberMsgDialog.setGoodsCode(scheduleConvertRightsButtonBean.getGoodsCode());
            showBigMemberMsgDialog.setBigMemberTitle(scheduleConvertRightsButtonBean.getConsumeTimes());
            showBigMemberMsgDialog.setConfirmText("确认约课");
            showBigMemberMsgDialog.setBigMemberDialogContent(scheduleConvertRightsButtonBean.getRemainTimes(), "约课");
            showBigMemberMsgDialog.setCallback(new com.renmera.business.bigmember.BigMemberManager.ResultCallback() {
                @Override
                public void resultCallback(boolean boo, String msg) {
                    if (boo) {
                        ToastUtils.showLong("已兑换high卡团课权益!");
                        // Trade type is 1 for id 1002 and 0 for 1001 and 1003.
                        int tradeType = "1002".equals(id) ? 1 : 0;
                        // Only 1003 passes the class privilege id; the other ids send null for it.
                        if (id.equals("1003")) {
                            requestAppointCourse(v, tradeType, false, false, Long.valueOf(data.getClassPrivilegeId()), null, null);
                        } else {
                            requestAppointCourse(v, tradeType, false, false, null, null, null);
                        }

                    } else {
                        ToastUtils.showLong("权益兑换失败，请重试");
                        // A failed exchange reloads the page so the buttons match the server state
                        // again.
                        reloadData();
                    }
                }
            });
            JSONObject params = new JSONObject();
            try {
                // Sends an empty user id when no user info is loaded.
                params.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");
                params.put("highType", id);
                // All three ids send the same event and differ only in highType; any other id is
                // not tracked.
                switch (id) {
                    case "1001":
                        ThirdLog.logTrack("highUse", params);
                        break;
                    case "1002":
                        ThirdLog.logTrack("highUse", params);
                        break;
                    case "1003":
                        ThirdLog.logTrack("highUse", params);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
