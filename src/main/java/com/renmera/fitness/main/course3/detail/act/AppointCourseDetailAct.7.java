package com.renmera.fitness.main.course3.detail.act;
import android.text.TextUtils;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.base.HalfFloatActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.detail.bean.ButtonState;
import com.renmera.fitness.main.course3.detail.bean.PurchaseButtonState;
import com.renmera.fitness.main.course3.detail.tracking.CourseNavigator;
import com.renmera.fitness.main.course3.detail.view.SweetTipPopup;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailUserStatusResponse.DataBean.UserActionBean.BtnArrayBean;
import com.renmera.fitness.model.bean.course.QueryPurchaseCardBtnResp;
import com.renmera.fitness.model.bizenum.GroupCourseUIEnum;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团课详情
 */
@Logable(arg = "strScheduleId", id = "GroupClassDetail")
public class AppointCourseDetailAct extends HalfFloatActivity implements View.OnClickListener {

    // 选择的日期
    private String strDate = "";
    // 排期 id
    private String strScheduleId = "";

    /**
     * Filled when detail data loads. The tip popups read getData() from it unchecked, while the
     * analytics path checks it for null.
     */
    private GroupDetailAllMessageResponse detailInfo;

    /**
     * Copies a purchase-card button into the detail button type field by field, so both kinds of
     * button can go through the same handling. commonStyleDto is read without a check, so it must
     * be non-null or this throws NullPointerException.
     */
    private BtnArrayBean toBtnArrayBean(QueryPurchaseCardBtnResp.DataBean.PurchaseBtnBean purchaseBtnBean) {
        BtnArrayBean btnArrayBean = new BtnArrayBean();
        btnArrayBean.setId(purchaseBtnBean.id);
        btnArrayBean.setClassTypeId(purchaseBtnBean.classTypeId);
        btnArrayBean.setActionName(purchaseBtnBean.actionName);
        btnArrayBean.setAppointStatus(purchaseBtnBean.appointStatus);
        btnArrayBean.setExtraStatus(purchaseBtnBean.extraStatus);
        btnArrayBean.setActionType(purchaseBtnBean.actionType);
        btnArrayBean.setPopupText(purchaseBtnBean.popupText);
        btnArrayBean.setAppAction(purchaseBtnBean.appAction);
        btnArrayBean.setH5Action(purchaseBtnBean.h5Action);
        btnArrayBean.setCreatedAt(purchaseBtnBean.createdAt);
        btnArrayBean.setUpdatedAt(purchaseBtnBean.updatedAt);
        btnArrayBean.setIsDelete(purchaseBtnBean.isDelete);
        btnArrayBean.setCardId(purchaseBtnBean.cardId);

        BtnArrayBean.ButtonStyle buttonStyle = new BtnArrayBean.ButtonStyle();

        QueryPurchaseCardBtnResp.DataBean.PurchaseBtnBean.CommonStyleDto commonStyleDto = purchaseBtnBean.commonStyleDto;
        buttonStyle.setStyleBackgroundColor(commonStyleDto.styleBackgroundColor);
        buttonStyle.setStyleBorderColor(commonStyleDto.styleBorderColor);
        buttonStyle.setStyleTextColor(commonStyleDto.styleTextColor);
        buttonStyle.setStylePressBackgroundColor(commonStyleDto.stylePressBackgroundColor);
        buttonStyle.setStylePressBorderColor(commonStyleDto.stylePressBorderColor);
        buttonStyle.setStylePressTextColor(commonStyleDto.stylePressTextColor);
        buttonStyle.setDisable(commonStyleDto.disable);

        btnArrayBean.setCommonStyleDto(buttonStyle);

        return btnArrayBean;
    }

    private ButtonState selectRecommendBean(List<BtnArrayBean> purchaseButtonsStates) {
        if (null != purchaseButtonsStates) {
            int viewCount = purchaseButtonsStates.size();
            for (int i = 0; i < purchaseButtonsStates.size(); i++) {
                BtnArrayBean btnArrayBean = purchaseButtonsStates.get(i);
                // Picks the first button that is unbooked (appointStatus 0) and has extraStatus 6
                // or 7. Later matches are ignored, and a null list or no match returns null.
                if (btnArrayBean.getAppointStatus() == 0 &&
                        (btnArrayBean.getExtraStatus() == 6 ||
                                btnArrayBean.getExtraStatus() == 7)) {
                    ButtonState buttonState = new ButtonState();
                    buttonState.btnArrayBean = btnArrayBean;
                    // A lone button is never treated as the left one. With several buttons, only
                    // index 0 is. For two buttons, a match at index 1 gives isLeftButton false and
                    // a match at index 0 gives true.
                    if (viewCount == 1) {
                        buttonState.isLeftButton = false;
                    } else {
                        buttonState.isLeftButton = i == 0;
                    }
                    return buttonState;
                }
            }
        }
        return null;
    }

    private void doAction(View view, PurchaseButtonState purchaseButtonState) {
        final GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean = purchaseButtonState.btnArrayBean;
        // Without a button there is nothing to log or act on, so return before logging.
        if (btnArrayBean == null) {
            return;
        }
        // A missing or non-numeric schedule id is logged as "0" and the action still goes on.
        int scheduleId = 0;
        try {
            scheduleId = Integer.parseInt(strScheduleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GroupClassStatusLogger.logActionTriggered(scheduleId + "", "" + btnArrayBean.getActionType(),
                "" + btnArrayBean.getAppointStatus(), "" + btnArrayBean.getExtraStatus(), "" + btnArrayBean.getAppAction(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);

        // The UI state comes from appointStatus and extraStatus together, and actionType then
        // decides the handling. 1 runs an in-page action, 2 pays or routes, and 3 shows a toast.
        // Any other value only logs.
        GroupCourseUIEnum groupCourseUIEnum = GroupCourseUIEnum.createWithCode(btnArrayBean.getAppointStatus(), btnArrayBean.getExtraStatus());
        if (1 == btnArrayBean.getActionType()) {
            switch (groupCourseUIEnum) {
                case TYPE_APPOINT:
                    // 约课
                    if (needShowTip()) {
                        // getData() is read without a null check, so detail data must be loaded
                        // before a tip can show. The reminder choice is saved whether or not the
                        // user goes on, and the appointment only proceeds when isDecide is true.
                        CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                            @Override
                            public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                                remindJavaGG(isRemindTodayGG);
                                if (isDecide) {
                                    handAppointState(view);
                                }
                            }
                        });
                    } else {
                        handAppointState(view);
                    }
                    break;
                case TYPE_QUEUE:
                    // 排队
                    if (needShowTip()) {
                        // Same tip flow as appointing: the reminder choice is always saved, and
                        // queueing only runs when isDecide is true.
                        CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                            @Override
                            public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                                remindJavaGG(isRemindTodayGG);
                                if (isDecide) {
                                    handleQueueState(view);
                                }
                            }
                        });
                    } else {
                        handleQueueState(view);
                    }
                    break;
                case TYPE_QUEUE_CANCEL:
                    // 取消排队
                    final CommonDialog customDialog1 = new CommonDialog(AppointCourseDetailAct.this, 0);
                    customDialog1.show();
                    customDialog1.setTitle("取消排队");
                    customDialog1.setConfirmText("确认取消");
                    customDialog1.setCancelText("再想想");
                    customDialog1.setContent("确定取消排队吗？");
                    // Confirming sends the queue-cancel request, and the cancel button only
                    // dismisses the dialog.
                    customDialog1.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            pend(CourseRequests.courseQueueCancel(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Refresh the page data after the queue is cancelled so the
                                    // buttons show the new state.
                                    loadData();
                                    ToastUtils.showLong("已取消排队");
                                    GroupClassStatusLogger.logCancelQueuing(true, 0,
                                            "取消成功", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    super.onError(response);
                                    GroupClassStatusLogger.logCancelQueuing(false, response.getCode(),
                                            response.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    // -1000 marks a transport failure in the log, kept apart from
                                    // the codes the server returns.
                                    GroupClassStatusLogger.logCancelQueuing(false, -1000,
                                            "network error", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    customDialog1.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            customDialog1.dismiss();
                        }
                    });
                    break;
                case TYPE_APPOINT_CANCEL:
                    final CommonDialog customDialog = new CommonDialog(AppointCourseDetailAct.this, 0);
                    customDialog.show();
                    customDialog.setTitle("取消约课");
                    customDialog.setContent("真的不想来上课了吗？");
                    // Confirming sends the appointment-cancel request, and the cancel button only
                    // dismisses the dialog.
                    customDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            pend(CourseRequests.courseAppointCancel(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Refresh the page data after the appointment is cancelled so
                                    // the buttons show the new state.
                                    loadData();

                                    // 日历联动开启时，取消日历中的课程提醒
                                    try {
                                        // Calendar cleanup runs only when calendar linkage is on.
                                        // The permission answer is written back, so a denial turns
                                        // the stored setting off.
                                        if (CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                                @Override
                                                public void onGranted(List<String> grantedPermissions) {
                                                    //打开key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                                    //执行cancel方法
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(AppointCourseDetailAct.this, Long.parseLong(strScheduleId));
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    //关闭key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                                }
                                            }, PermissionConstants.CALENDAR);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    ToastUtils.showLong("已取消课程");
                                    LogUtils.e(BaseActivity.TAG, "TYPE_APPOINT_CANCEL,CustomDialog====loadData");
                                    GroupClassStatusLogger.logCancelAppointment(true, 0,
                                            "取消成功", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    if (response != null) {
                                        GroupClassStatusLogger.logCancelAppointment(false, response.getCode(),
                                                response.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                    }
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    // -1000 marks a transport failure in the log, kept apart from
                                    // the codes the server returns.
                                    GroupClassStatusLogger.logCancelAppointment(false, -1000,
                                            "network error", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    customDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            customDialog.dismiss();
                        }
                    });
                    break;
                case TYPE_REFUND:
                    // The percent is inserted as given, so 80 reads "80%课程款项的退款".
                    String tip = "注：现在取消课程，会获得" + btnArrayBean.getRefundPercent() + "%课程款项的退款" +
                            "(若使用优惠券，则会退回券)。一课难求，你确定不来了吗？";
                    final CommonDialog refundDialog = new CommonDialog(AppointCourseDetailAct.this,
                            0);
                    refundDialog.show();
                    refundDialog.setTitle("提示");
                    refundDialog.setContent(tip);
                    // Confirming sends the refund request, and the cancel button only dismisses
                    // the dialog.
                    refundDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            pend(CourseRequests.courseRefund(strDate, strScheduleId, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    try {
                                        // The success alert only appears when the response carries
                                        // "msg". A malformed value is ignored, and the calendar
                                        // cleanup and toast still run.
                                        if (response.has("msg")) {
                                            String message = response.getString("msg");
                                            alertOptionSuccess("提示", message, false);
                                        }
                                    } catch (JSONException ignored) {
                                    }

                                    // 日历联动开启时，取消日历中的课程提醒
                                    try {
                                        // Same calendar cleanup as after cancelling: it runs only
                                        // when linkage is on, and a denied permission turns the
                                        // stored setting off.
                                        if (CourseScheduleManager.isFunctionTurnOn(AppointCourseDetailAct.this)) {
                                            PermissionManager.requestPermission(AppointCourseDetailAct.this, new PermissionManager.PermissionResultCallback() {
                                                @Override
                                                public void onGranted(List<String> grantedPermissions) {
                                                    //打开key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                                    //执行cancel方法
                                                    CourseScheduleManager.getInstance().cancelScheduleCourse(AppointCourseDetailAct.this, Long.parseLong(strScheduleId));
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    //关闭key（保存至本地）
                                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                                }
                                            }, PermissionConstants.CALENDAR);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                    ToastUtils.showLong("已取消课程");
                                    GroupClassStatusLogger.logRefund(true, 0, "success",
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onError(ApiResponse response) {
                                    super.onError(response);
                                    GroupClassStatusLogger.logRefund(false, response.getCode(), response.getResultmessage(),
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }

                                @Override
                                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                    // -1000 marks a transport failure in the log, kept apart from
                                    // the codes the server returns.
                                    GroupClassStatusLogger.logRefund(false, -1000, "network error",
                                            GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                                }
                            }));
                        }
                    });
                    refundDialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog dialog) {
                            refundDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if (2 == btnArrayBean.getActionType()) {
            // 立即购买，体验一节课，去签到，去评价
            if (btnArrayBean.isPay()) {
                // 购买
                if (needShowTip()) {
                    // Same tip flow as appointing: the reminder choice is always saved, and the
                    // order page only opens when isDecide is true.
                    CourseNavigator.showSweetTipPop(AppointCourseDetailAct.this, detailInfo.getData().getClassReminder(), new SweetTipPopup.DecideListener() {
                        @Override
                        public void onDecide(boolean isRemindTodayGG, boolean isDecide) {
                            remindJavaGG(isRemindTodayGG);
                            if (isDecide) {
                                openOrderActivity(btnArrayBean);
                            }
                        }
                    });
                } else {
                    openOrderActivity(btnArrayBean);
                }
            } else {
                // 非购买
                if (groupCourseUIEnum == GroupCourseUIEnum.TYPE_SIGNIN) {
                    GroupClassStatusLogger.logSignIn(true, 0,
                            "success", GroupClassLogState.ActionAfterAppointmentCurrent.GroupClassDetail.desc);
                } else if (groupCourseUIEnum == GroupCourseUIEnum.TYPE_BUY_COURSE) {
                }

                switch (groupCourseUIEnum) {
                    case TYPE_BUY_CARD:
                    case TYPE_SIGNIN://签到
                    case TYPE_EVALUATE://评价
                    case TYPE_FIRST_APPOINT://首次约课
                    case TYPE_Purchase1:
                    case TYPE_Purchase2:
                        // Analytics fire only for buttons that came from the purchase-card list.
                        // class_id is left out while detail data is not loaded.
                        if (purchaseButtonState.isPurchaseButton) {
                            HashMap properties = new HashMap<>();
                            properties.put("cardgoods_id", btnArrayBean.getId());
                            properties.put("scheduleId", strScheduleId);
                            if (detailInfo != null && detailInfo.getData() != null)
                                properties.put("class_id", detailInfo.getData().getClassId() + "");
                            AnalyticsHelper.onEvent("schedule_detail_cardgoods_click", properties);
                        }
                        String h5Action = btnArrayBean.getH5Action();
                        // appAction takes priority over h5Action when both are set. If both are
                        // empty, the click does nothing.
                        if (!TextUtils.isEmpty(btnArrayBean.getAppAction())) {
                            h5Action = btnArrayBean.getAppAction();
                        }
                        if (!TextUtils.isEmpty(h5Action)) {
                            UrlRouter urlRouter = new UrlRouter(this);
                            urlRouter.router(h5Action);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (3 == btnArrayBean.getActionType()) {
            // toast
            String popupText = btnArrayBean.getPopupText();
            // An empty popupText shows nothing.
            if (!TextUtils.isEmpty(popupText)) {
                UserLevelToast.get().showToastCenter(popupText);
            }
        }
    }

    private void handleQueueState(View dialogBtn) {
        requestAppointCourse(dialogBtn, 1, false, false, null, null, null);//排队
    }

}
