/*
 * Runs the group-course order confirmation screen: it gathers the order details, the booking
 * cancel rules and a front-end price quote, renders them as list rows, and submits the order.
 * loadData fires the order-info and rule requests together. A successful order-info reply triggers
 * fillSelectedId and then freshBottomPrice, which requests the price. The flags array is shared by
 * the three callbacks, and fillItem only builds the rows once all three have succeeded. The coupon
 * and activity selections are shared by the price request, the rows and the submit payload, and
 * they are replaced when the picker screens return. On submit, realPay may loop back through a
 * conflict dialog before handleOrderSuccess routes to a success page or to payment.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ToastUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.model.CommonRequest;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.course3.detail.adapter.MainOrderAdapter;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CouponOrActivityDelegate;
import com.renmera.fitness.main.course3.detail.bean.item.AppointRuleItem;
import com.renmera.fitness.main.course3.detail.bean.item.CouponState;
import com.renmera.fitness.main.course3.detail.bean.item.OrderDataState;
import com.renmera.fitness.main.course3.detail.bean.item.QueueRuleState;
import com.renmera.fitness.main.course3.detail.bean.request.CourseDetailRequest;
import com.renmera.fitness.main.course3.detail.bean.request.GoodsOrderInfo;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.fitness.model.api.CourseRequests;
import com.renmera.fitness.model.bean.course.BuildAppointRuleBean;
import com.renmera.fitness.model.bean.course.CalculateOrderPriceFrontResp;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.fitness.model.bean.course.GroupCourseOrderSubmitLogData;
import com.renmera.fitness.model.bean.course.PayClazzOrderResponse;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.LKLinkHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 课程订单页
 */
@Logable(id = "GroupCourseOrder")
public class OrderGroupCourseAct extends AbsActivity implements CouponOrActivityDelegate.OnSelectCouponOrActivityListener {
    static final String TAG = "OrderGroupCourseAct";

    /**
     * Intent extra keys read in parseIntent. The store and privilege ids fall back to 0 when
     * absent, and a missing log-data extra is replaced by an empty GroupCourseOrderSubmitLogData
     * so realPay can read its fields.
     */
    public static final String EXTRA_KEY_PRIVILEGE_LOG_DATA = "extra_key_privilege_log_data";
    public static final String EXTRA_KEY_PRIVILEGE_ID = "extra_key_privilege_id";
    public static final String EXTRA_KEY_STORE_ID = "extra_key_store_id";
    /**
     * Sent as classPrivilegeId in both the order-info request and the submit payload, but only
     * when greater than 0, so the default of 0 means no privilege is applied.
     */
    private int mPrivilegeId;
    /**
     * Used as the single merchant id in the price request and passed to UtmTracker to build the
     * submit channel.
     */
    private int mStoreId;
    /**
     * Course fields copied into the submit tracking event in realPay.
     */
    private GroupCourseOrderSubmitLogData mLogData;

    private DrawableTextView tv_navigation;
    private BetterRecycleView lv_main;
    private TextView tv_price;
    private TextView tv_original_price;
    private TextView tv_confirm;

    private MainOrderAdapter mMainOrderAdapter;
    /**
     * Latest order-info reply. fillItem and freshBottomPrice replace it with an empty response
     * when it is null, so a later getData() call returns null instead of throwing on the response
     * itself.
     */
    private ClazzOrderInfoResponse mClazzOrderInfoResponse;
    /**
     * Latest price quote. It feeds the coupon and activity rows and the pay_price tracking field,
     * and stays null until the first price request succeeds.
     */
    private CalculateOrderPriceFrontResp mCalculateOrderPriceFrontResp;

    /**
     * Cleared before every order-info request, so that request always carries an empty activity
     * list.
     */
    private List<CourseDetailRequest.UsedActivity> usedActivity = new ArrayList<>();
    /**
     * Current coupon selection. It is seeded from the "id" extra, overwritten by the server's used
     * coupon in fillSelectedId, and replaced whole by the coupon picker result.
     */
    private List<String> selectedCouponId = new ArrayList<>();
    /**
     * Current activity selection. It starts empty and is replaced only by the activity picker
     * result for request code 120.
     */
    private List<String> selectedActivityId = new ArrayList<>();
    /**
     * Row models handed to the adapter. fillItem clears and refills them on every complete
     * rebuild.
     */
    private List<ListItem> items = new ArrayList<>();
    private BuildAppointRuleBean mBuildAppointRuleBean;
    /**
     * The schedule, appoint-status and extra-status ids come from the launching intent and are
     * sent unchanged to the order-info, rule and submit requests.
     */
    private String strScheduleId;
    private String appointStatusId;
    private String extraStatusId;


    /**
     * flags[0] marks the order info, flags[1] the appoint rules and flags[2] the price quote.
     * loadData only issues requests for indices 0 and 1; index 2 is set by the price callback.
     */
    private final int netApiCount = 3;
    private boolean flags[] = new boolean[netApiCount];

    @Override
    protected int getContentViewId() {
        return R.layout.act_course_group_order;
    }

    /**
     * A reload reruns all requests, and loadData first resets every flag so the list waits for
     * fresh replies.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    /**
     * initView must run first because it creates the adapter that fillItem updates. parseIntent
     * must run before loadData because the requests read the ids it stores.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();
        parseIntent();
        loadData();
    }

    /**
     * When the intent has no extras at all, every field keeps its default and nothing is read.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("scheduleId")) {
                strScheduleId = bundle.getString("scheduleId");
            }

            if (bundle.containsKey("id")) {
                String id = bundle.getString("id");
                // Only a non-null id is added, so a key present with a null value leaves the
                // selection empty.
                if (id != null) {
                    selectedCouponId.add(id);
                }
            }
            if (bundle.containsKey("appoint_status")) {
                appointStatusId = bundle.getString("appoint_status");
            }
            if (bundle.containsKey("extra_status")) {
                extraStatusId = bundle.getString("extra_status");
            }

            mStoreId = bundle.getInt(EXTRA_KEY_STORE_ID, 0);
            mPrivilegeId = bundle.getInt(EXTRA_KEY_PRIVILEGE_ID, 0);
            mLogData = (GroupCourseOrderSubmitLogData) bundle.getSerializable(EXTRA_KEY_PRIVILEGE_LOG_DATA);
            if (mLogData == null) {
                mLogData = new GroupCourseOrderSubmitLogData();
            }
        }
    }

    private void loadData() {

        // Every flag, including flags[2], is reset before any request goes out, so a late reply
        // from an earlier round cannot complete the gate on its own. Index 2 matches no case and
        // only gets its flag cleared here.
        for (int index = 0; index < netApiCount; index++) {
            flags[index] = false;

            switch (index) {
                case 0:
                    CourseDetailRequest courseDetailRequest = new CourseDetailRequest();
                    courseDetailRequest.setScheduleId(strScheduleId);
                    courseDetailRequest.setAppointStatus(appointStatusId);
                    courseDetailRequest.setExtraStatus(extraStatusId);
                    // Fixed at one item. Platform type 2 is the same value that realPay and
                    // freshBottomPrice send.
                    courseDetailRequest.setGoodsNum(1);
                    courseDetailRequest.setPlatformType(2);

                    if (mPrivilegeId > 0) {
                        courseDetailRequest.setClassPrivilegeId(mPrivilegeId);
                    }

                    // The loop writes each id into the same UsedCoupon, so only the last id is
                    // kept. For example, ["a", "b"] sends id "b". One UsedCoupon is always added,
                    // with no id set when the selection is empty.
                    List<CourseDetailRequest.UsedCoupon> usedCoupon = new ArrayList<>();
                    CourseDetailRequest.UsedCoupon couponOne = new CourseDetailRequest.UsedCoupon();
                    if (selectedCouponId.size() > 0) {
                        for (String val : selectedCouponId) {
                            couponOne.setId(val);
                            LogUtils.e(TAG, "usedCouponId == " + val);
                        }
                    }
                    usedCoupon.add(couponOne);
                    courseDetailRequest.setUsedCoupon(usedCoupon);

                    usedActivity.clear();
                    courseDetailRequest.setUsedActivity(usedActivity);

                    CommonRequest<CourseDetailRequest> commonRequest = new CommonRequest<>();
                    commonRequest.setUserId("");
                    commonRequest.setRequestData(courseDetailRequest);

                    pend(CourseRequests.getClassOrderInfo(commonRequest, new ApiCallback<ClazzOrderInfoResponse>() {
                        @Override
                        public void onSuccess(ClazzOrderInfoResponse clazzOrderInfoResponse) {
                            // The flag is set before fillSelectedId so the price callback it
                            // triggers can pass the gate. The fillItem call here returns early
                            // unless the rules and the price have already arrived.
                            OrderGroupCourseAct.this.flags[0] = true;
                            mClazzOrderInfoResponse = clazzOrderInfoResponse;
                            fillSelectedId();
                            fillItem();
                            //log
                            GroupClassStatusLogger.logEnterOrderPage(true, 0, "success");
                        }

                        @Override
                        public void onError(ApiResponse apiResponse) {
                            super.onError(apiResponse);

                            // The flag stays false, so fillItem never builds the rows in this
                            // round. Only the content view is shown.
                            showContentView();
                            GroupClassStatusLogger.logEnterOrderPage(true, apiResponse.getCode(), apiResponse.getResultmessage());
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                            super.onFailure(request, callback, error);
                            // Shows the network error view. Retrying goes through reloadData,
                            // which restarts every request.
                            showNetErrorView();

                            GroupClassStatusLogger.logEnterOrderPage(true, -1000, "network error");

                        }
                    }));
                    break;
                //约课规则
                case 1:
                    // The appoint rules for the schedule are fetched in parallel with the order
                    // info. Their reply is only read by fillItem.
                    pend(CourseRequests.getBuildAppointRuleForApp(strScheduleId, new ApiCallback<BuildAppointRuleBean>() {
                        @Override
                        public void onSuccess(BuildAppointRuleBean buildAppointRuleBean) {
                            // Whichever of the three callbacks succeeds last is the one whose
                            // fillItem call actually renders the list.
                            OrderGroupCourseAct.this.flags[1] = true;

                            mBuildAppointRuleBean = buildAppointRuleBean;
                            fillItem();
                        }

                        @Override
                        public void onError(ApiResponse apiResponse) {
                            super.onError(apiResponse);

                            showContentView();
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                            super.onFailure(request, callback, error);
                            showNetErrorView();
                        }
                    }));
                    break;
            }
        }

    }

    /**
     * Adopts the coupon the server reports as applied, then requests the price. Because the list
     * is cleared inside the loop, only the last used coupon's id survives. For example, used
     * coupons c1 and c2 leave ["c2"]. When the server reports none, the current selection is kept.
     */
    private void fillSelectedId() {

        if (mClazzOrderInfoResponse.getData() != null) {
            ClazzOrderInfoResponse.DataBean dataBean = mClazzOrderInfoResponse.getData();

            if (dataBean != null && dataBean.getUsedCoupon() != null && dataBean.getUsedCoupon().size() > 0) {
                for (ClazzOrderInfoResponse.DataBean.CouponBean couponBean : dataBean.getUsedCoupon()) {
                    selectedCouponId.clear();
                    selectedCouponId.add(couponBean.getId());
                }
            }
        }

        // Runs even when the response has no data; freshBottomPrice then skips the price request
        // and shows the content view, so flags[2] is only set once order data is present.
        freshBottomPrice();
    }

    /**
     * Builds the rows in a fixed order: order data, coupon row, activity row, queue rule, then one
     * row per cancel rule. The loop exits as soon as any flag is false, so nothing is rendered
     * until all three replies have succeeded.
     */
    private void fillItem() {

        for (boolean flag : flags) {
            if (!flag) {
                return;
            }
        }

        items.clear();

        if (mClazzOrderInfoResponse == null) {
            mClazzOrderInfoResponse = new ClazzOrderInfoResponse();
        }

        ClazzOrderInfoResponse.DataBean dataBean = mClazzOrderInfoResponse.getData();

        items.add(new OrderDataState(dataBean));

        int couponColor = ContextCompat.getColor(this, R.color.color_main);
        //coupon
        if (dataBean.getUseableCouponList() == null) {
            LogUtils.e(TAG, "getUsedCoupon == 尴尬");
            items.add(new CouponState(true));
        } else {
            items.add(new CouponState(true, mClazzOrderInfoResponse, mCalculateOrderPriceFrontResp, selectedCouponId, selectedActivityId));
        }

        //活动
        if (dataBean.getUserableActivityList() == null) {
            items.add(new CouponState(false));
        } else {
            items.add(new CouponState(false, mClazzOrderInfoResponse, mCalculateOrderPriceFrontResp, selectedCouponId, selectedActivityId));
        }

        items.add(new QueueRuleState(dataBean.getQueueRule()));

        //约课规则
        if (mBuildAppointRuleBean.getData() != null && mBuildAppointRuleBean.getData().getCancelRule() != null) {
            for (int index = 0; index < mBuildAppointRuleBean.getData().getCancelRule().size(); index++) {
                BuildAppointRuleBean.DataBean.RuleBean ruleBean = mBuildAppointRuleBean.getData().getCancelRule().get(index);
                if (index == 0) {
                    items.add(new AppointRuleItem(true, ruleBean, 2, getRuleTitle(dataBean)));
                } else {
                    items.add(new AppointRuleItem(false, ruleBean, 2, getRuleTitle(dataBean)));
                }
            }
        } else {
            items.add(new AppointRuleItem());
        }

        // The rows are pushed to the adapter and the content view is shown only after the list is
        // complete.
        mMainOrderAdapter.update(items);
        showContentView();
    }


    /**
     * Returns the data's cancel-and-refund title, or null when the data or the title is missing.
     */
    private String getRuleTitle(ClazzOrderInfoResponse.DataBean dataBean) {
        String cancelAndRefundTitle;
        if ((dataBean != null && dataBean.getCancelAndRefundTitle() != null)) {
            cancelAndRefundTitle = dataBean.getCancelAndRefundTitle();
        } else {
            cancelAndRefundTitle = null;
        }

        return cancelAndRefundTitle;
    }

    /**
     * Binds the views and sets up the list with a vertical LinearLayoutManager and the order
     * adapter. Listeners are attached before any request is sent, and the content view is shown
     * right away.
     */
    private void initView() {
        tv_navigation = (DrawableTextView) $(R.id.tv_navigation);
        lv_main = (BetterRecycleView) $(R.id.lv_main);
        tv_price = (TextView) $(R.id.tv_price);
        tv_original_price = (TextView) $(R.id.tv_original_price);
        tv_confirm = (TextView) $(R.id.tv_confirm);


        lv_main.setLayoutManager(new LinearLayoutManager(this));
        mMainOrderAdapter = new MainOrderAdapter(this);
        lv_main.setAdapter(mMainOrderAdapter);
        initListener();

        showContentView();
    }

    /**
     * The adapter reports coupon and activity taps back to this activity through onSelectCoupon
     * and onSelectActivity.
     */
    private void initListener() {
        mMainOrderAdapter.setOnSelectCouponOrActivityListener(this);
        tv_navigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {

            @Override
            public void onDrawableLeftClickListener(View view) {
                // The left drawable closes the screen. The right drawable does nothing.
                finish();
            }

            @Override
            public void onDrawableRightClickListener(View view) {

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click trackers run around the handler, with one before the order logic and one
                // after it.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mClazzOrderInfoResponse != null && mClazzOrderInfoResponse.getData() != null) {
                    // The timestamp is compared in seconds, so the current time is divided by
                    // 1000. For example, a timestamp of 1700 and a current second of 1700 or later
                    // shows the warning dialog. A value of 0 or below skips the check and submits
                    // directly.
                    long canNotCancelTimestamp = mClazzOrderInfoResponse.getData().getCanNotCancelTimestamp();
                    if (canNotCancelTimestamp > 0) {
                        long now = System.currentTimeMillis() / 1000;
                        if (now >= canNotCancelTimestamp) {
                            CommonDialog commonDialog = new CommonDialog(OrderGroupCourseAct.this, 0);
                            commonDialog.show();
                            commonDialog.setTitle("温馨提示");
                            commonDialog.setContent("确定预约吗，课程即将开始，无法取消预约哦~");
                            commonDialog.setConfirmText("确定");
                            commonDialog.setCancelText("我再想想");
                            commonDialog.setCanceledOnTouchOutside(true);
                            // Only the confirm button submits, so cancelling or tapping outside
                            // the dialog leaves the order unsent.
                            commonDialog.setConfirmListener(new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                                    realPay();
                                }
                            });
                        } else {
                            realPay();
                        }
                    } else {
                        realPay();
                    }
                } else {
                    realPay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A first submit sends no server change data.
     */
    private void realPay() {
        realPay(null);
    }

    /**
     * Builds the submit payload from the ids and selections, overlays any change data, logs a
     * tracking event, then sends the pay request. The coupon and activity lists are put into the
     * map by reference, so the payload holds the same list objects as the selection fields.
     */
    private void realPay(HashMap<String, Object> changeData) {
        HashMap<String, Object> requestDatas = new HashMap<>();
        int cityId = CityUtils.getCityId();

        requestDatas.put("tradeType", 2);
        requestDatas.put("sourceType", 2);
        requestDatas.put("platformType", 2);
        /**
         * 课程scheduleId
         */
        requestDatas.put("scheduleId", strScheduleId);

        requestDatas.put("appointStatus", appointStatusId);

        requestDatas.put("extraStatus", extraStatusId);

        if (mPrivilegeId > 0) {
            requestDatas.put("classPrivilegeId", mPrivilegeId);
        }


        requestDatas.put("couponIdList", selectedCouponId);
        requestDatas.put("activityIdList", selectedActivityId);
        requestDatas.put("channel", UtmTracker.getInstance().getUtmAppendMissingField(cityId, mStoreId));

        // Entries from changeData overwrite payload keys of the same name. For example, a conflict
        // reply carrying "appointStatus" replaces the value taken from the intent.
        if (changeData != null) {
            Iterator<String> it = changeData.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                requestDatas.put(key, changeData.get(key));
            }
        }

        // The payload is nested under "requestData" with an empty userId, the same shape that
        // CommonRequest is given in the other requests.
        HashMap<String, Object> request = new HashMap<>();
        request.put("requestData", requestDatas);
        request.put("userId", "");

        // Every tracking field is built inside this try. Any exception is swallowed, so the pay
        // request below is still sent even if the event cannot be built.
        try {
            JSONObject object = new JSONObject();
            object.put("group_course_order_type", mLogData.group_course_order_type);
            object.put("course_id", mLogData.course_id);
            object.put("course_name", mLogData.course_name);
            object.put("coach_id", mLogData.coach_id);
            object.put("coach_name", mLogData.coach_name);
            object.put("course_address", mLogData.course_address);
            object.put("course_classroom", mLogData.course_classroom);
            object.put("course_start_time", mLogData.course_start_time);
            object.put("course_duration", mLogData.course_duration);
            ClazzOrderInfoResponse.DataBean data = mClazzOrderInfoResponse.getData();
            if (data != null) {
                // The course price is the server's sell price, or "0" when the order data is
                // missing.
                object.put("course_price", data.getSellPrice());
            } else {
                object.put("course_price", "0");
            }
            // Only the first selected activity id is looked up in the usable activity list. If it
            // is not found, the type is logged as empty and the discount as "0", the same as
            // having no activity.
            if (selectedActivityId.size() > 0) {
                boolean isActivityUsed = false;
                for (ClazzOrderInfoResponse.DataBean.UsedActivityBean item : mClazzOrderInfoResponse.getData().getUserableActivityList()) {
                    if (selectedActivityId.get(0).equals(item.getId())) {
                        isActivityUsed = true;
                        object.put("preferential_type", item.getType());
                        object.put("preferential_discount_price", item.getWelfare());
                        break;
                    }
                }
                if (!isActivityUsed) {
                    object.put("preferential_type", "");
                    object.put("preferential_discount_price", "0");
                }
            } else {
                object.put("preferential_type", "");
                object.put("preferential_discount_price", "0");
            }
            object.put("is_use_coupon", selectedCouponId.size() > 0);

            // The first selected coupon id is matched against each usable coupon's couponId.
            // Without a match, all coupon fields are blanked and the discount becomes "0", while
            // is_use_coupon stays true.
            if (selectedCouponId.size() > 0) {
                object.put("coupon_id", selectedCouponId.get(0));
                boolean isRealUse = false;
                for (ClazzOrderInfoResponse.DataBean.CouponBean item : mClazzOrderInfoResponse.getData().getUseableCouponList()) {
                    if (selectedCouponId.get(0).equals(item.getCouponId())) {
                        isRealUse = true;
                        object.put("coupon_type", item.getCouponType());
                        object.put("coupon_name", item.getCouponName());
                        object.put("coupon_discount_price", item.getCouponUsedValue());
                        break;
                    }
                }
                if (!isRealUse) {
                    object.put("coupon_id", "");
                    object.put("coupon_type", "");
                    object.put("coupon_name", "");
                    object.put("coupon_discount_price", "0");
                }

            } else {
                object.put("coupon_id", "");
                object.put("coupon_type", "");
                object.put("coupon_name", "");
                object.put("coupon_discount_price", "0");
            }
            // The pay price is taken from the last price quote, so it reflects the selection at
            // the time of the latest recalculation.
            object.put("pay_price", mCalculateOrderPriceFrontResp.getData().getFactFee());

            String linkDataId = null;
            Bundle index = getIntent().getExtras();
            if (index != null) {
                linkDataId = index.getString("linkDataId");
            }
            // The link data is added to a copy of the event, which is logged when the callback
            // completes. The element click below is logged right away with the object built here.
            LKLinkHelper.Companion.mountLinkData(linkDataId, object, new LKLinkHelper.MountCallback() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    //日志
                    ThirdLog.logTrack("GroupCourseOrderSubmit", jsonObject);
                }
            });
            //点击
            LeoLog.logElementClick("GroupCourseOrderSubmit", "GroupCourseOrder", object);

        } catch (Exception e) {

        }

        // A successful reply either raises a conflict dialog or completes the order. Errors and
        // network failures are only logged, so the screen stays as it is.
        pend(CourseRequests.payClassOrder(request, new ApiCallback<PayClazzOrderResponse>() {
            @Override
            public void onSuccess(PayClazzOrderResponse addCartResponse) {
                // When the server reports a conflict, its message and change data go to the
                // dialog, and no order result is logged yet.
                if (addCartResponse.getData() != null && addCartResponse.getData().getConflictMessage() != null
                        && addCartResponse.getData().getConflictMessage().getHasConflict()) {

                    appointConflictMessage(addCartResponse.getData().getConflictMessage().getConflictMessage(),
                            addCartResponse.getData().getConflictMessage().getChangeData());
                } else {
                    handleOrderSuccess(addCartResponse);
                    // The UTM tracker is cleared only after a non-conflicting success, so a
                    // conflict retry still sends the same channel.
                    UtmTracker.getInstance().clear();

                    //log
                    GroupClassStatusLogger.logOrderResult(true, 0, "success");
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

                //log
                GroupClassStatusLogger.logOrderResult(false, apiResponse.getCode(), apiResponse.getResultmessage());

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {

                GroupClassStatusLogger.logOrderResult(false, -1000, "network error");
            }
        }));

    }

    /**
     * Shows the server's conflict text in a dialog that cannot be dismissed by tapping outside.
     * Confirming resubmits with the server's change data merged into the payload, which can lead
     * to another conflict round. Cancelling dismisses the dialog without submitting.
     */
    private void appointConflictMessage(String content, HashMap<String, Object> changeData) {
        CommonDialog commonDialog = new CommonDialog(OrderGroupCourseAct.this, 0);
        commonDialog.show();
        commonDialog.setTitle("提示");
        commonDialog.setContent(content);
        commonDialog.setConfirmText("确定");
        commonDialog.setCancelText("取消");
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog commonDialog) {
                commonDialog.dismiss();
            }
        });
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                realPay(changeData);
            }
        });
    }

    /**
     * Orders already in status 3 go to the server's success URL, and nothing happens when that URL
     * is empty. Any other status opens the pay-type screen with the order number and mode 1.
     */
    void handleOrderSuccess(PayClazzOrderResponse response) {
        // 3支付成功，直接跳转成功页面
        if (response.getData().getOrderStatus() == 3) {
            if (!TextUtils.isEmpty(response.getData().getSuccessUrl())) {
                UrlRouter urlRouter = new UrlRouter(this);
                urlRouter.router(response.getData().getSuccessUrl());
            }
        } else {
            MainNavigator.goToSelectPayTypeActivity(this, response.getData().getOrderNo(), 1);
        }

    }

    /**
     * Only RESULT_OK is handled. Code 119 replaces the coupon selection and code 120 replaces the
     * activity selection with the picker's list, and both recalculate the price, which in turn
     * rebuilds the rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 119) {
                //优惠券
                selectedCouponId = (List<String>) data.getSerializableExtra("select_coupon_key");
                LogUtils.e(TAG, "selectedCouponId.size() == " + selectedCouponId.size());
                for (String val : selectedCouponId) {
                    LogUtils.e(TAG, "selectedCouponId == " + val);
                }
                freshBottomPrice();
            }
            if (requestCode == 120) {
                selectedActivityId = (List<String>) data.getSerializableExtra("select_activity_key");
                LogUtils.e(TAG, "selectedActivityId.size() == " + selectedActivityId.size());
                freshBottomPrice();
            }
        }
    }

    /**
     * Requests a fresh price quote from the order data plus the current selections. On success, it
     * rebuilds the rows and updates the bottom price bar. Without order data, it only shows the
     * content view and no quote is requested.
     */
    private void freshBottomPrice() {

        if (mClazzOrderInfoResponse == null) {
            mClazzOrderInfoResponse = new ClazzOrderInfoResponse();
        }
        ClazzOrderInfoResponse.DataBean dataBean = mClazzOrderInfoResponse.getData();
        if (dataBean == null) {
            showContentView();
            return;
        }
        // The goods fields are copied from the order data, and the quantity, platform and merchant
        // type are sent as fixed strings.
        GoodsOrderInfo goodsOrderInfo = new GoodsOrderInfo();
        goodsOrderInfo.setBusinessIdArray(dataBean.getBusinessIdArray());
        goodsOrderInfo.setGoodsNo(dataBean.getGoodsNo());

        goodsOrderInfo.setUserGroupIdArray(dataBean.getUserGroupIdArray());

        goodsOrderInfo.setGoodsNum("1");

        goodsOrderInfo.setGoodsTagArray(dataBean.getGoodsTagArray());
        goodsOrderInfo.setGoodsType(dataBean.getGoodsType());
        goodsOrderInfo.setPlatformType("2");
        goodsOrderInfo.setMerchantType("1");

        List<String> merchatIdArray = new ArrayList<>();
        merchatIdArray.add("" + mStoreId);
        goodsOrderInfo.setMerchantIdArray(merchatIdArray);
        // The order fee sent is the sell price as a string. The server returns both the order fee
        // and the fact fee after discounts.
        goodsOrderInfo.setOrderFee("" + dataBean.getSellPrice());

        List<GoodsOrderInfo.RebateInfo> rebateInfoList = new ArrayList<>();

        // A rebate entry is added only for a non-empty selection: type "1" for coupons and type
        // "2" for activities. For example, a coupon with no activity sends a single entry of type
        // "1", and an empty selection sends an empty list.
        if (selectedCouponId.size() > 0) {
            GoodsOrderInfo.RebateInfo rebateInfo = new GoodsOrderInfo.RebateInfo();
            rebateInfo.setRebateParam(selectedCouponId);
            rebateInfo.setRebateType("1");
            rebateInfoList.add(rebateInfo);
        }

        if (selectedActivityId.size() > 0) {
            GoodsOrderInfo.RebateInfo rebateInfo1 = new GoodsOrderInfo.RebateInfo();
            rebateInfo1.setRebateParam(selectedActivityId);
            rebateInfo1.setRebateType("2");
            rebateInfoList.add(rebateInfo1);
        }

        goodsOrderInfo.setRebateInfoList(rebateInfoList);


        CommonRequest<GoodsOrderInfo> commonRequest = new CommonRequest<>();
        commonRequest.setUserId("");
        commonRequest.setRequestData(goodsOrderInfo);
        pend(CourseRequests.calculateOrderPriceFront(commonRequest, new ApiCallback<CalculateOrderPriceFrontResp>() {
            @Override
            public void onSuccess(CalculateOrderPriceFrontResp calculateOrderPriceFrontResp) {
                // Setting flags[2] and calling fillItem rebuilds the coupon and activity rows with
                // the new quote. Only then is the bottom bar updated.
                OrderGroupCourseAct.this.flags[2] = true;

                mCalculateOrderPriceFrontResp = calculateOrderPriceFrontResp;
                fillItem();

                tv_price.setText(ToastUtils.getFormatMoney(calculateOrderPriceFrontResp.getData().getFactFee().intValue()));

                // The struck-through original price appears only when the order fee exceeds the
                // fact fee. For example, 5000 against 4000 shows it, and equal fees hide it.
                if (calculateOrderPriceFrontResp.getData().getOrderFee() != null &&
                        calculateOrderPriceFrontResp.getData().getOrderFee().intValue() > calculateOrderPriceFrontResp.getData().getFactFee().intValue()) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间加横线
                    tv_original_price.setText(String.format("¥%s", ToastUtils.getFormatMoney(calculateOrderPriceFrontResp.getData().getOrderFee().intValue())));
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the layout, so the
                    // bottom bar does not shift.
                    tv_original_price.setVisibility(View.INVISIBLE);
                }
            }
        }));

    }


    /**
     * Opens the coupon picker with the usable coupons, the coupon rules and the current selection.
     * Its result comes back to onActivityResult under code 119.
     */
    @Override
    public void onSelectCoupon() {
        Intent intent = new Intent(this, OrderCouponAct.class);
        intent.putExtra("order_coupon_list", (Serializable) mClazzOrderInfoResponse.getData().getUseableCouponList());
        intent.putExtra("order_coupon_rules", mClazzOrderInfoResponse.getData().getCouponRules());
        intent.putExtra("order_coupon_list_used", (Serializable) selectedCouponId);
        startActivityForResult(intent, 119);
    }

    /**
     * Opens the activity picker with the usable activities and the current selection. Its result
     * comes back under code 120.
     */
    @Override
    public void onSelectActivity() {
        Intent intent = new Intent(this, OrderActivityAct.class);
        intent.putExtra("order_activity_list", (Serializable) mClazzOrderInfoResponse.getData().getUserableActivityList());
        intent.putExtra("order_activity_list_used", (Serializable) selectedActivityId);
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Records the order_submit_enter event with source "1" once the activity has been created.
        HashMap map = new HashMap<String, String>();
        map.put("source", "1");
        AnalyticsHelper.onEvent("order_submit_enter", map);

    }


}
