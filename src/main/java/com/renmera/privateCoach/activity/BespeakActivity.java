/*
 * Booking screen for a private coaching session: the user picks a time, then a store, then submits
 * the appointment. onCreate reads the coach id, course name and course id from the intent, opens
 * the time dialog at once, and loads an ad and three tip lines. The time and store dialogs report
 * their choices back through the event bus to onEvent, which updates startDate, storeId and their
 * labels; picking a new time drops any chosen store. Clicks open the dialogs or, once time, store
 * and course are all set, post the booking, and a success dialog leads on to the purchased-course
 * page.
 */
package com.renmera.privateCoach.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.AppointmentBean;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.bean.TipBean;
import com.renmera.privateCoach.dialog.AppointmentStoreDialog;
import com.renmera.privateCoach.dialog.CoachTimeDialog;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.view.CoachTopAdView;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：预定页面
 */

public class BespeakActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_bespeak;
    private TextView tv_classname;
    private TextView tv_servicetime;
    private TextView tv_addr;
    private RelativeLayout rl_time;
    private RelativeLayout rl_addr;

    /**
     * Stays -1 when the intent has no coachId extra, and onClick then ignores every click.
     */
    private int coachId = -1;
    private int storeId = -1;
    private String courseName = "";
    /**
     * Sent as userAvailId in the booking request; while it is -1, submission is refused.
     */
    private int courseId = -1;
    private long startDate = -1; //选中的预约时间
    /**
     * Derived from startDate in onEvent and used only to build the time label.
     */
    private long endtDate = -1;
    private CoachTopLayout simpletop;
    private CoachAddrBean.DataBean.ListBean storeBean;
    private CoachTimeDialog selectTimeDialog;
    private AppointmentStoreDialog selectStoreDialog;
    /**
     * Compared with each newly picked time to decide whether the chosen store must be cleared.
     */
    private long lastStartDate = -1;  //记录上次选中的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_bespeak);
        // Registered here and unregistered in onDestroy, so onEvent receives dialog selections for
        // as long as the page lives.
        EventBusManager.getInstance().register(this);
        // initView must run before initData, because initData writes the course name into
        // tv_classname.
        initView();
        initData();
        initListener();
        // Created after initData so the dialog gets the coach id and course id from the intent;
        // the user starts by picking a time.
        if (selectTimeDialog == null) {
            selectTimeDialog = new CoachTimeDialog(BespeakActivity.this, coachId, courseId);
        }
        selectTimeDialog.show();

        getAd();

        getTip();
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof BusPrividerBean) {
            BusPrividerBean mEvent = (BusPrividerBean) event;
            if (mEvent.getId() == BusPrividerBean.TIME_ID) {
                // The time dialog's no-selection tip clears both the time and the store, because
                // the store is only picked after a time.
                if ("暂不选择".equals(mEvent.getBundle().getString("tip"))) {
                    tv_servicetime.setText("");
                    startDate = -1;
                    storeBean = null;
                    storeId = -1;
                    tv_addr.setText("");
                }
                // Only time picks made for this booking page are applied.
                if ("type_from_bespeak".equals(mEvent.getBundle().getString("typefrom"))) {

                    CoachTimeBean.DataBean.ListBeanX.ItemBean timebean = (CoachTimeBean.DataBean.ListBeanX.ItemBean) mEvent.getBundle().getSerializable("selected_timebean");
                    if (timebean != null) {
                        startDate = timebean.getLongTime();
                        // Example: a pick at 1000 gives an end of 4600, and the label shows the
                        // start's month, day and time, then a tilde and the end time.
                        endtDate = startDate + 3600L;//默认加上一小时时间
                        String startStr = DateUtils2.getStrTime(startDate + "", "MM月dd日 HH:mm");
                        String endStr = DateUtils2.getStrTime(endtDate + "", "HH:mm");
                        tv_servicetime.setText(startStr + "~" + endStr);

                        // A different time drops the store chosen for the old one, so storeId
                        // returns to -1 and a store must be picked again before booking.
                        if (lastStartDate == startDate) {
                            LogUtils.d("devlog", "本次选择的时间和上次相同");
                        } else {
                            LogUtils.d("devlog", "本次选择的时间和上次不相同");
                            storeBean = null;
                            storeId = -1;
                            tv_addr.setText("");
                        }
                        lastStartDate = startDate;
                    }
                }
            }

            if (mEvent.getId() == BusPrividerBean.APPOINTMENTSTORE_ID) {
                // A null store replaces storeBean but leaves storeId and the address label as they
                // were.
                CoachAddrBean.DataBean.ListBean storebean = (CoachAddrBean.DataBean.ListBean) mEvent.getBundle().get("selected_storebean");
                storeBean = storebean;
                if (storeBean != null) {
                    try {
                        // If reading the id throws, storeId falls back to -1, and the booking
                        // click then asks for a store again.
                        storeId = storeBean.getId();
                    } catch (Exception e) {
                        storeId = -1;
                        e.printStackTrace();
                    }
                    tv_addr.setText(storeBean.getStoreName());
                }
            }
        }
    }

    private void getTip() {
        pend(CoachApi.getTip(new ApiCallback<TipBean>() {
            @Override
            public void onSuccess(TipBean response) {
                if (response == null) return;
                List<String> datas = response.getData();
                // Only a list of exactly three tips is shown; any other count leaves the three
                // labels as laid out.
                if (datas.size() == 3) {
                    tv_a.setText(datas.get(0));
                    tv_b.setText(datas.get(1));
                    tv_c.setText(datas.get(2));
                }
            }
        }));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("coachId")) {
                coachId = bundle.getInt("coachId", -1);
            }
            if (bundle.containsKey("coursename")) {
                courseName = bundle.getString("coursename");
            }
            if (bundle.containsKey("courseid")) {
                courseId = bundle.getInt("courseid", -1);
            }
        }
        tv_classname.setText(courseName);
    }

    /**
     * Requests the order ad for this coach; a null response leaves the ad view untouched.
     */
    private void getAd() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationType", 9);
        params.put("coachId", coachId);
        pend(CoachApi.getOrderAd(params, new ApiCallback<OrderAdBean>() {
            @Override
            public void onSuccess(OrderAdBean response) {
                if (response == null) {
                    return;
                }

                CoachTopAdView adview = (CoachTopAdView) BespeakActivity.this.findViewById(R.id.adview);
                adview.setAd(response);
            }
        }));
    }

    private void initListener() {
        tv_bespeak.setOnClickListener(this);
        rl_addr.setOnClickListener(this);
        rl_time.setOnClickListener(this);
    }

    private void initView() {
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_bespeak = (TextView) findViewById(R.id.tv_bespeak);
        tv_classname = (TextView) findViewById(R.id.tv_classname);
        tv_servicetime = (TextView) findViewById(R.id.tv_servicetime);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_addr = (RelativeLayout) findViewById(R.id.rl_addr);

        simpletop = (CoachTopLayout) findViewById(R.id.simpletop);
        simpletop.setTitle("预约详情");
    }

    @Override
    public void onClick(View v) {
        {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // A fast repeat click is dropped. Like every early return here, it reports the click
            // to the tracker first, so each click is tracked exactly once.
            if (ClickUtils.isFastDoubleClick()) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Without a coach id from the intent, no dialog opens and no booking is sent.
            if (coachId == -1) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int id = v.getId();
            if (id == R.id.rl_time) {
                if (selectTimeDialog == null) {
                    selectTimeDialog = new CoachTimeDialog(BespeakActivity.this, coachId, courseId);
                }
                // A store that is already chosen is handed to the reused time dialog before it
                // reopens.
                if (storeBean != null) {
                    selectTimeDialog.setStore(storeBean);
                }
                selectTimeDialog.show();
            } else if (id == R.id.rl_addr) {
                //打开选择场地页面
                if (TextUtils.isEmpty(tv_servicetime.getText().toString()) || startDate == -1) {
                    showToast("请先选择时间");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The store dialog is created once and reused; each time it opens, it receives the
                // current startDate.
                if (selectStoreDialog == null) {
                    selectStoreDialog = new AppointmentStoreDialog(BespeakActivity.this, coachId, courseId);
                }
                selectStoreDialog.setStartDate(startDate);
                selectStoreDialog.show();
            } else if (id == R.id.tv_bespeak) {
                //点击预约
                if (startDate == -1) {
                    // The checks run in the order time, store, course, and the first missing value
                    // stops the booking with its own toast.
                    showToast("请先选择时间");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (storeId == -1) {
                    showToast("请先选择场地");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (courseId == -1) {
                    showToast("课程id=-1");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Reached only when time, store and course are all set.
                appointment();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void appointment() {
        // Builds an outer map whose requestData entry holds the booking fields; courseId is sent
        // under userAvailId and storeId under storeAreaId.
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");

        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("coachId", coachId);
        request.put("startDate", startDate);
        request.put("userAvailId", courseId);
        request.put("storeAreaId", storeId);

        params.put("requestData", request);
        pend(CoachApi.appointment(params, new ApiCallback<AppointmentBean>() {
            @Override
            public void onSuccess(AppointmentBean response) {
                // A null response shows nothing, and the user stays on this page.
                if (response == null) {
                    return;
                }
                // The dialog has only a confirm button, and touching outside does not close it.
                CommonDialog dialog = new CommonDialog(BespeakActivity.this, 0);
                dialog.show();
                dialog.setTitle("提示");
                dialog.setContent("预约成功！如要临时取消，请至少提前2小时；如果旷课，这节课的费用会被扣除哦~");
                dialog.setConfirmText("我知道了");
                dialog.showCancelButton(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        // Opens the purchased-course page with the new appointment's id, then
                        // finishes this page.
                        CoachNavigationUtils.goToHasBuyPrivateCoachActivityForCoach(BespeakActivity.this, response.getData().getId(), 0);
                        BespeakActivity.this.finish();
                    }
                });
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the destroyed page stops receiving events.
        EventBusManager.getInstance().unregister(this);
    }
}
