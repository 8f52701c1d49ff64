/*
 * Screen for choosing a training schedule and submitting it, either to create a new practice plan
 * or to edit or end an existing one. The presence of a plan id chosen in parseBundle decides the
 * mode: edit mode loads the saved cycle from the server, shows a notice bar and hides the
 * agreement row, while create mode shows the agreement checkbox and renders at once. The activity
 * and SettingTimePageAdapter share the selected-time list through the CycleSelectListener
 * callback. setSubmitButtonUI enables the submit view only when the agreement is accepted and
 * exactly three entries are selected. Submit, modify and close each send one request and finish
 * the screen on success.
 */
package com.renmera.exerciseplan.feature.practicewithme.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.commonui.view.LKNoticeBar;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.event.PracticePlanSubmitEvent;
import com.renmera.exerciseplan.feature.practicewithme.adapter.SettingTimePageAdapter;
import com.renmera.exerciseplan.feature.practicewithme.bean.CycleIntensityRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.CycleRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PlanIdRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PlanRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeCycleResultBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeSuccessBean;
import com.renmera.exerciseplan.feature.practicewithme.api.PracticeWithMeApi;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The route path lets other screens open this activity through the router, passing plan data as
 * intent extras.
 */
@Logable(id = "FollowMeSetting")
@Route(path = "/trainFollowMe/trainFollowMeSettingEnter")
public class SettingTrainingTimeActivity extends AbsActivity implements SettingTimePageAdapter.CycleSelectListener {

    private String planId;//为空时新建训练，不为空时修改已有训练
    private String sex;
    private String intensity;
    private String target;
    private String protocolUrl;
    /**
     * Starts false, is set true in parseBundle when editing, and is flipped by the checkbox; it is
     * one of the two conditions checked by setSubmitButtonUI and by the create-mode submit click.
     */
    private boolean mAgree = false;
    private boolean enabledPush;//通知是否开启

    private LKNavigationBar navbar;
    private LKNoticeBar noticebar;
    private View ll_agreement;
    private TextView tv_step_desc;
    private TextView tv_agreement;
    private ImageView iv_select;
    private RecyclerView recycleview;
    private TextView tv_step;
    private SettingTimePageAdapter adapter;

    /**
     * Must hold exactly three entries before a submit is allowed; it is replaced wholesale by
     * selectTime and getCycleTime rather than edited in place.
     */
    private List<Integer> selectedTimeList;//记录选择的时间

    /**
     * Shared by the agreement span and routed to protocolUrl; if no protocolUrl extra was passed,
     * the router receives null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            new UrlRouter(SettingTrainingTimeActivity.this).router(protocolUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_setting_time;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: parseBundle fills planId, which initView reads to set titles and pass to
        // the adapter, and initListener needs the views and adapter that initView creates.
        parseBundle();
        initView();
        initListener();

        // Edit mode waits for the network before showing content, while create mode shows the
        // content at once. In create mode the submit view keeps its layout state until a checkbox
        // toggle or a selection calls setSubmitButtonUI.
        if (!TextUtils.isEmpty(planId)) {
            noticebar.setVisibility(View.VISIBLE);
            ll_agreement.setVisibility(View.GONE);
            getCycleTime();
        } else {
            noticebar.setVisibility(View.GONE);
            ll_agreement.setVisibility(View.VISIBLE);
            showContentView();
        }
    }

    /**
     * With no extras every field stays null, which leaves the screen in create mode.
     */
    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            planId = bundle.getString("planId");
            sex = bundle.getString("sex");
            target = bundle.getString("target");
            intensity = bundle.getString("intensity");
            protocolUrl = bundle.getString("protocolUrl");
        }
        // An existing plan has already been agreed to, so the checkbox requirement is treated as
        // met.
        if (!TextUtils.isEmpty(planId)) {
            mAgree = true;
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getCycleTime();
    }

    /**
     * Loads the existing plan's cycle for planId. On success it overwrites the selection and fills
     * the notice bar, and on either failure path it shows the network error view instead of
     * content.
     */
    private void getCycleTime() {
        PlanRequestBean planRequest = new PlanRequestBean();
        planRequest.setUserId("");
        PlanRequestBean.PlanData planData = new PlanRequestBean.PlanData();
        planData.setPlanId(planId);
        planRequest.setRequestData(planData);
        pend(PracticeWithMeApi.getCycle(planRequest, new ApiCallback<PracticeCycleResultBean>() {
            @Override
            public void onSuccess(PracticeCycleResultBean cycleResultBean) {
                // The adapter is given the response even when it is null; only the list and notice
                // updates below are guarded.
                adapter.setData(cycleResultBean);
                if (cycleResultBean != null) {
                    PracticeCycleResultBean.CycleResultData data = cycleResultBean.getData();
                    if (data != null) {
                        // Replaces the default selection with the server's array. It may be null,
                        // which setSubmitButtonUI treats as not submittable.
                        selectedTimeList = data.getCycleArray();
                        setSubmitButtonUI();
                        //设置通知显示内容
                        noticebar.setMessage(String.format("训练已开始%s天,计划周期为: %s——%s", data.getDay(),
                                DateUtils2.getTimeString(data.getBegDate(), "yyyy.MM.dd"), DateUtils2.getTimeString(data.getEndDate(), "yyyy.MM.dd")));
                    }
                }
                // Reached for a null body or null data too, so the content still appears with the
                // adapter's default state.
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest mApiRequest, ApiCallback mApiCallback, Request response) {
                super.onFailure(mApiRequest, mApiCallback, response);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showNetErrorView();
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        enabledPush = areNotificationsEnabled(SettingTrainingTimeActivity.this);
        LogUtils.d("notify", "enabledPush:" + enabledPush);
        adapter.updateNoticeSettingUI(enabledPush);
    }

    /**
     * Registers this activity as the adapter's selection listener and wires the submit view, the
     * agreement checkbox and the navigation bar's right button.
     */
    private void initListener() {
        adapter.setOnSelectListener(this);
        tv_step.setOnClickListener(new View.OnClickListener() {//完成设置、确认修改
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (TextUtils.isEmpty(planId)) {
                    // Create mode checks the agreement and the three-entry rule again here before
                    // submitting. Edit mode calls modifyCycle with no extra check and relies on
                    // the view being disabled by setSubmitButtonUI.
                    if (mAgree && selectedTimeList.size() == 3) {
                        submitCycle();
                    }
                } else {
                    modifyCycle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_select.setOnClickListener(new View.OnClickListener() {//选择协议
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Toggles the agreement, swaps the checkbox icon to match and then recomputes the
                // submit view's state.
                mAgree = !mAgree;
                if (mAgree) {
                    iv_select.setImageResource(R.mipmap.common_resources_icon_selected);
                } else {
                    iv_select.setImageResource(R.mipmap.common_resources_icon_unselected);
                }
                setSubmitButtonUI();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The right button only has a title in edit mode (set in initView), and it opens a confirm
        // dialog before ending the plan.
        navbar.setRightOptionClickListener(new LKNavigationBar.RightButtonClickListener() {//结束训练
            @Override
            public void rightButtonClick() {
                CommonDialog customDialog = new CommonDialog(SettingTrainingTimeActivity.this, 0);
                customDialog.show();
                customDialog.setTitle("确定要放弃训练吗？");
                customDialog.setContent("更多动作等你解锁，真的不再试试吗？");
                customDialog.setConfirmText("再练会儿");
                customDialog.setCancelText("结束训练");
                // The confirm button means keep training, so its handler adds nothing of its own.
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog customDialog) {

                    }
                });
                // The cancel button, labelled to end training, is the path that actually closes
                // the plan.
                customDialog.setCancleListener(new DialogCancelListener() {
                    @Override
                    public void onDialogCancleClick(View v, CommonDialog customDialog) {
                        closePlan(customDialog);
                    }
                });
            }
        });
    }

    /**
     * Sends a close request for planId and dismisses the dialog on every outcome. The screen
     * finishes only when the response reports success through isData(); otherwise it stays open
     * with no message.
     */
    private void closePlan(CommonDialog customDialog) {
        PlanIdRequestBean planIdRequest = new PlanIdRequestBean();
        planIdRequest.setUserId("");
        PlanIdRequestBean.PlanIdData planIdData = new PlanIdRequestBean.PlanIdData();
        planIdData.setPlanId(planId);
        planIdRequest.setRequestData(planIdData);

        PracticeWithMeApi.closePlan(planIdRequest, new ApiCallback<PracticeSuccessBean>() {
            @Override
            public void onSuccess(PracticeSuccessBean successResultBean) {
                customDialog.dismiss();
                // A null body or a false flag leaves the user on this screen after the dialog
                // closes.
                if (successResultBean != null && successResultBean.isData()) {
                    ToastUtils.showShort("您已成功关闭训练计划");
                    finish();
                }
            }

            @Override
            public void onFailure(ApiRequest mApiRequest, ApiCallback mApiCallback, Request response) {
                super.onFailure(mApiRequest, mApiCallback, response);
                ToastUtils.showShort("网络异常");
                customDialog.dismiss();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                customDialog.dismiss();
            }
        });
    }

    /**
     * Saves the edited selection for the existing plan, then shows a saved toast and finishes.
     */
    private void modifyCycle() {
        CycleRequestBean cycleRequest = new CycleRequestBean();
        cycleRequest.setUserId("");
        CycleRequestBean.CycleData cycleData = new CycleRequestBean.CycleData();
        cycleData.setPlanId(planId);
        // Copies into a fresh ArrayList so the request holds its own list rather than the
        // reference shared with the adapter.
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(selectedTimeList);
        cycleData.setCycleArray(list);//使用list添加
        cycleRequest.setRequestData(cycleData);

        pend(PracticeWithMeApi.modifyCycle(cycleRequest, new ApiCallback<PracticeSuccessBean>() {
            @Override
            public void onSuccess(PracticeSuccessBean successResultBean) {
                ToastUtils.showShort("已保存");
                finish();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);

            }

            @Override
            public void onFailure(ApiRequest mApiRequest, ApiCallback mApiCallback, Request response) {
                super.onFailure(mApiRequest, mApiCallback, response);
                ToastUtils.showShort("网络异常");
            }
        }));

    }

    /**
     * Creates a new plan from the sex, target and intensity extras plus the chosen times. It is
     * reached only when the agreement is accepted and three entries are selected.
     */
    private void submitCycle() {
        CycleIntensityRequestBean cycleIntensityRequest = new CycleIntensityRequestBean();
        cycleIntensityRequest.setUserId("");
        CycleIntensityRequestBean.CycleIntensityData cycleIntensityData = new CycleIntensityRequestBean.CycleIntensityData();
        cycleIntensityData.setSex(sex);
        cycleIntensityData.setTarget(target);
        cycleIntensityData.setIntensity(intensity);
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(selectedTimeList);
        cycleIntensityData.setCycleArray(list);//使用list添加
        cycleIntensityRequest.setRequestData(cycleIntensityData);

        pend(PracticeWithMeApi.submitCycle(cycleIntensityRequest, new ApiCallback<PracticeSuccessBean>() {
            @Override
            public void onSuccess(PracticeSuccessBean successResultBean) {
                // On success it closes the earlier personal-information screen if it is still on
                // the stack, so the user does not land back in the setup flow.
                if (AppManager.getAppManager().isHasStack(PersonalInformationActivity.class)) {
                    AppManager.getAppManager().finishActivity(PersonalInformationActivity.class);
                }
                finish();
                // After finishing, it routes to the main screen with a tab index, using this
                // activity as the router's context.
                new UrlRouter(SettingTrainingTimeActivity.this)
                        .router("exampleapp://app.example/platform/main?tab_index=1");
                // Posts the event after navigation so other subscribers can react to the new plan.
                EventBusManager.getInstance().post(new PracticePlanSubmitEvent());

            }

            @Override
            public void onFailure(ApiRequest mApiRequest, ApiCallback mApiCallback, Request response) {
                super.onFailure(mApiRequest, mApiCallback, response);
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Shows the server's message when one is present; a blank message shows nothing.
                String msg = response.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        }));


    }

    /**
     * Binds views, seeds the default selection, builds the adapter and sets the mode-specific
     * texts.
     */
    private void initView() {//绑定控件
        navbar = (LKNavigationBar) findViewById(R.id.navbar);
        noticebar = (LKNoticeBar) findViewById(R.id.noticebar);
        ll_agreement = findViewById(R.id.ll_agreement);
        tv_step_desc = (TextView) findViewById(R.id.tv_step_desc);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_step = (TextView) findViewById(R.id.tv_step);

        // Three default entries, so a fresh plan already meets the three-entry rule once the
        // agreement is accepted.
        selectedTimeList = new ArrayList<>();
        selectedTimeList.add(2);
        selectedTimeList.add(4);
        selectedTimeList.add(6);

        // The adapter starts with an empty data list and the same selection list instance the
        // activity holds, plus the plan id so it can tell the two modes apart.
        adapter = new SettingTimePageAdapter(this, new ArrayList<>(), selectedTimeList);
        adapter.setPlanId(planId);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);

        //设置超链接
        this.tv_agreement.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        SpannableString spannableString = new SpannableString("我同意 《用户协议》");
        // Indices 4 to 10 cover the bracketed agreement title: the text is 10 characters long,
        // positions 0 to 3 are the lead-in and the space, and 4 to 9 are the brackets and title.
        spannableString.setSpan(new ClickableLinkSpan(clickListener), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(spannableString);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        //设置UI
        if (TextUtils.isEmpty(planId)) {//初始进入状态
            navbar.setRightTitle("");
            tv_step.setText("提交");
            tv_step_desc.setText("2/2");
        } else {                              //修改状态
            navbar.setRightTitle("结束训练");
            tv_step.setText("保存");
            tv_step_desc.setText("");
        }
    }

    @Override
    public void selectTime(ArrayList<Integer> selectTimeList) {
        if (selectTimeList == null) {
            return;
        }
        selectedTimeList = selectTimeList;
        setSubmitButtonUI();

    }

    /**
     * Computes the submit view's enabled state and styling from the agreement flag and the
     * selection size. For example, mAgree true with three entries gives the red, enabled style,
     * while two entries give the grey, disabled one.
     */
    private void setSubmitButtonUI() {
        if (mAgree && selectedTimeList != null && selectedTimeList.size() == 3) {
            tv_step.setBackgroundResource(R.drawable.exercise_bg_step_red);
            tv_step.setTextColor(Color.parseColor("#FF5D47"));
            tv_step.setEnabled(true);
        } else {
            tv_step.setBackgroundResource(R.drawable.exercise_bg_step_gray);
            tv_step.setTextColor(Color.parseColor("#BBBBBB"));
            tv_step.setEnabled(false);
        }
    }

    /**
     * 设置协议的超链接
     */
    class ClickableLinkSpan extends ClickableSpan {
        /**
         * The click handler is supplied by the caller so the span itself stays free of routing
         * logic.
         */
        private final View.OnClickListener mListener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Forwards the span's click to the supplied listener, then records the click for
            // analytics.
            mListener.onClick(widget);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the text colour without calling super, so the ClickableSpan default
            // underline and link colour are not applied.
            ds.setColor(Color.parseColor("#FF6040"));
        }
    }


    /**
     * 检测通知栏开启状态
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Reports the app-level notification setting from NotificationManagerCompat; it does not
        // check individual channels.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }


}
