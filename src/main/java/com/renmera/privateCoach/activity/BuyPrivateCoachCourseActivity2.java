/*
 * Shows the detail page for one booked private-coach lesson and runs the actions the server offers
 * for it. Launch extras supply the appointment ids, and getDatas fetches the lesson detail with
 * them. A successful load fills the views, stores the result in item, and then starts the ad,
 * share-info and appraisal requests keyed by the returned coach id. Server-sent action buttons
 * become tappable views; a tap goes through showActionDialog and may confirm in a dialog before
 * doActionCourse posts it, and that success either closes the page or reloads it. EventBus is
 * registered in afterCreate and unregistered in onDestroy, and an evaluation-complete event
 * reloads the page.
 */
package com.renmera.privateCoach.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.utils.StringUtil;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.customer.service.CustomServiceLauncher;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.log.annotation.Logable;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.ActionButton;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.bean.ShareInfoBean;
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult;
import com.renmera.privateCoach.lessondetail.TeachPlanPhotoAdapter;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.renmera.privateCoach.view.CoachTrainUnitView;
import com.renmera.privateCoach.view.GeneralTextView;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Logable(id = "BuyPrivateCoachCourse")
@Route(path = "/privateCoach/hasBuyCourseDetail")
public class BuyPrivateCoachCourseActivity2 extends AbsActivity implements View.OnClickListener {
    /**
     * Public and static, so they hold the stored "Latitude"/"Longitude" preference strings read by
     * the most recently created instance in initData, shared by every instance.
     */
    public static String lat = "", lng = "";  // 纬度,经度
    private HackyViewPager vp_image;
    private CoachTopLayout mTopLayout;
    private LinearLayout llCourseTips;
    private CustomImageView ivIcon;
    /**
     * Filled asynchronously by getShareData and null until that response arrives; the share button
     * passes whatever it holds at tap time.
     */
    private ShareInfoBean.DataBean shareDataBean;
    private CoachTrainUnitView layout_train_unit_content, layout_train_unit_homework;
    private LinearLayout ll_point, rlService;
    private GeneralTextView tv_homework_info;
    private RelativeLayout rl_header, rl_shareinfo;
    private View v_ad_split;
    private TextView tv_classname, tv_shop_address, tv_shop_name, tvTime, tv_ad, tv_name, tv_content_info, tv_lesson_tips, tv_a, tv_b, tv_c, tv_d, tv_e;
    private ImageView iv_arrow;
    private TextView tvCourseTips;
    public Context mContext;
    /**
     * Parsed from the string extra in initExtras; stays 0 when the extra is missing, empty or not
     * a valid long.
     */
    public long appointId;
    /**
     * Parsed from the launch extra at first, then replaced by the server value on every successful
     * detail load, so later requests use the server's id.
     */
    public int appointmentClassInfoId;
    public String strAppointId;
    public String strActionId;
    public String strAppointmentClassInfoId = "";
    /**
     * Set from each detail response, so it is 0 until the first successful load.
     */
    private int coachId;
    /**
     * Latest lesson detail and null until the first successful load; onClick returns early while
     * it is null, and action handlers read it for ids.
     */
    CoachLessonDetailBean.DataBean item;
    private boolean hasSign = false;
    private CommonDialog customDialog;
    private LinearLayout ll_teach_plan;
    private RecyclerView rv_teach_plan;

    private TeachPlanPhotoAdapter teachPlanPhotoAdapter;

    private View float_msg_close_img, layout_float_msg_action_btn;
    private ConstraintLayout layout_float_guide_appraise;
    private LinearLayout actionContainer;
    private int actionId;

    /**
     * Receives every object posted on the bus; only a BusPrividerBean whose id is EVALUATECOMPLETE
     * causes a reload, so the page reflects a just-submitted evaluation.
     */
    @Subscribe//接收方注册事件到这个方法
    public void onEvent(Object event) {
        if (event instanceof BusPrividerBean) {
            if (((BusPrividerBean) event).getId() == BusPrividerBean.EVALUATECOMPLETE) {
                getDatas();
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_buydetail2;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
        // Order matters: views must be bound before listeners attach, and initData must parse
        // appointId and appointmentClassInfoId before getDatas sends them.
        initView();
        initData();
        initListener();
        getDatas();
    }


    /**
     * 布局加载失败后重新加载时调用
     */
    @Override
    protected void onNetReload(View view) {
        // Retry entry point after a net or page error view; it repeats the same detail request
        // with the current ids.
        super.onNetReload(view);
        getDatas();
    }

    private String H5_URL = "";

    /**
     * Only stores the response data; there is no error callback, so on failure shareDataBean keeps
     * its previous value, null on a first load.
     */
    private void getShareData(int coachId) {
        pend(CoachApi.getShareInfo(coachId, new ApiCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                shareDataBean = shareInfoBean.getData();
            }
        }));
    }

    /**
     * Decides the floating appraisal prompt. An existing appraisal, meaning data with a non-empty
     * id, hides it. Otherwise it shows only when data carries at least one button, and a tap
     * routes to the first button's route. For example, data with an empty id and two buttons shows
     * the prompt, and a tap follows button 0 only.
     */
    private void queryAppraise(String coachId) {
        CoachApi.queryAppraise(coachId, new ApiCallback<UserAppraiseForCoachResult>() {
            @Override
            public void onSuccess(UserAppraiseForCoachResult result) {
                if (result.getData() != null && !TextUtils.isEmpty(result.getData().getId())) {
                    layout_float_guide_appraise.setVisibility(View.GONE);
                } else {
                    if (result.getData() != null && result.getData().getButtonList() != null && result.getData().getButtonList().size() > 0) {
                        layout_float_guide_appraise.setVisibility(View.VISIBLE);
                        layout_float_msg_action_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener captures result, so it re-checks the list and route
                                // at click time and does nothing for an empty route.
                                if (result.getData().getButtonList() != null && result.getData().getButtonList().size() > 0) {
                                    if (!TextUtils.isEmpty(result.getData().getButtonList().get(0).getRoute()))
                                        new UrlRouter(BuyPrivateCoachCourseActivity2.this).router(result.getData().getButtonList().get(0).getRoute());
                                }
                            }
                        });
                    } else {
                        layout_float_guide_appraise.setVisibility(View.GONE);
                    }

                }

            }


        });
    }

    /**
     * Loads the lesson detail for appointId and appointmentClassInfoId. A server error switches to
     * the page error view, and a transport failure switches to the net error view, which is where
     * onNetReload retries.
     */
    private void getDatas() {
        pend(CoachApi.getHasBuyCoachData(appointId, appointmentClassInfoId, new ApiCallback<CoachLessonDetailBean>() {
            @Override
            public void onSuccess(CoachLessonDetailBean bean) {
                // The content view is shown before the null check, so a response without data
                // leaves the page visible with whatever the views already held.
                showContentView();
                item = bean.getData();
                if (item == null) {
                    return;
                }
                // The share hint appears only while the preference key is empty and hides itself
                // after 2500 ms. The key is written on every successful load, so the hint appears
                // once for as long as that preference persists.
                if (TextUtils.isEmpty(mSP.getString("first_in_hasbuy_lessondetail"))) {
                    rl_shareinfo.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            rl_shareinfo.setVisibility(View.GONE);
                        }
                    }, 2500);
                }
                mSP.setString("first_in_hasbuy_lessondetail", "firstInHasBuyDetail");
                coachId = item.getCoachId();
                // Overwrites the launch value, so evaluation navigation and reloads use the
                // server's id even when the extra was absent and the field was 0.
                appointmentClassInfoId = item.getAppointmentClassInfoId();
                // These follow-up requests depend on the coach id from this response and are
                // repeated on every reload.
                getAd(coachId);
                getShareData(coachId);
                H5_URL = bean.getData().getSignResultUrl();
                setTitles(item);
                setData(item);
                // Only a non-empty message replaces the tip text; an empty one leaves the previous
                // or layout text in place.
                if (!TextUtils.isEmpty(item.getEnterStoreMsg())) {
                    tv_lesson_tips.setText(item.getEnterStoreMsg());
                }

                // A null or empty image list hides the whole teaching-plan section.
                handleCoachTeachPlan(item.getTeachPlanImgs());
                queryAppraise(String.valueOf(coachId));
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
    }


    /**
     * Teaching-plan photos are hidden for a null or empty list; otherwise the adapter gets the new
     * list and is told to redraw all items.
     */
    private void handleCoachTeachPlan(List<String> teachPlanImgs) {
        if (teachPlanImgs == null || teachPlanImgs.isEmpty()) {
            ll_teach_plan.setVisibility(View.GONE);
        } else {
            ll_teach_plan.setVisibility(View.VISIBLE);
            teachPlanPhotoAdapter.setPhotos(teachPlanImgs);
            teachPlanPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of the five section labels uses the server title when it is non-empty and a built-in
     * default text otherwise, independently of the others.
     */
    private void setTitles(CoachLessonDetailBean.DataBean item) {
        if (TextUtils.isEmpty(item.getaTitle())) {
            tv_a.setText("上课须知");
        } else {
            tv_a.setText(item.getaTitle());
        }
        if (TextUtils.isEmpty(item.getbTitle())) {
            tv_b.setText("约课规则");
        } else {
            tv_b.setText(item.getbTitle());
        }
        if (TextUtils.isEmpty(item.getcTitle())) {
            tv_c.setText("别迟到哈，到场签到");
        } else {
            tv_c.setText(item.getcTitle());
        }
        if (TextUtils.isEmpty(item.getdTitle())) {
            tv_d.setText("注意事项");
        } else {
            tv_d.setText(item.getdTitle());
        }
        if (TextUtils.isEmpty(item.geteTitle())) {
            tv_e.setText("穿着舒适的服饰提前10分钟到场");
        } else {
            tv_e.setText(item.geteTitle());
        }
    }

    /**
     * Reads the three string extras directly, then ARouter injection assigns the same keys again,
     * keeping the current value when a key is absent. Each non-empty string is then parsed into
     * its numeric field. A parse failure only prints the stack trace and leaves the field
     * unchanged, so appointId given as "12a" stays 0.
     */
    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("appointId")) {
                strAppointId = bundle.getString("appointId");
            }
            if (bundle.containsKey("appointmentClassInfoId")) {
                strAppointmentClassInfoId = bundle.getString("appointmentClassInfoId");
            }
            if (bundle.containsKey("actionId")) {
                strActionId = bundle.getString("actionId");
            }
        }

        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(strAppointId)) {
            try {
                appointId = Long.parseLong(strAppointId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(strAppointmentClassInfoId)) {
            try {
                appointmentClassInfoId = Integer.parseInt(strAppointmentClassInfoId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(strActionId)) {
            try {
                actionId = Integer.parseInt(strActionId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mContext must be set here before any dialog or navigation uses it; location strings are read
     * before the extras are parsed.
     */
    private void initData() {
        mContext = this;
        lat = mSP.getString("Latitude");
        lng = mSP.getString("Longitude");
        initExtras();
    }

    /**
     * Requests ads for location type 8 and this coach, and shows only the first list entry. An
     * empty list hides the header and divider. A null response or data leaves them untouched.
     */
    private void getAd(int coachId) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("locationType", 8);
        requestMap.put("coachId", coachId);
        pend(CoachApi.getOrderAd(requestMap, new ApiCallback<OrderAdBean>() {
            @Override
            public void onSuccess(OrderAdBean bean) {
                if (bean == null || bean.getData() == null) {
                    return;
                }
                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    rl_header.setVisibility(View.VISIBLE);
                    v_ad_split.setVisibility(View.VISIBLE);
                    tv_ad.setText(bean.getData().getList().get(0).getTitle());
                    // The arrow is visible only when the first ad has a link, and the header click
                    // routes only in that case, so an ad without a link is display-only.
                    final String linkUrl = bean.getData().getList().get(0).getLinkUrl();
                    if (TextUtils.isEmpty(linkUrl)) {
                        iv_arrow.setVisibility(View.INVISIBLE);
                    } else {
                        iv_arrow.setVisibility(View.VISIBLE);
                    }
                    rl_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(linkUrl)) {
                                new UrlRouter(BuyPrivateCoachCourseActivity2.this).router(linkUrl);
                            }
                        }
                    });
                } else {
                    v_ad_split.setVisibility(View.GONE);
                    rl_header.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * The service row uses this activity's onClick. The share icon passes shareDataBean, coachId
     * and item as they are at tap time, so before the first load they may be null or 0.
     */
    private void initListener() {
        rlService.setOnClickListener(this);
        mTopLayout.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                CoachNavigationUtils.gotoCoachShareActivityWithParams(BuyPrivateCoachCourseActivity2.this, shareDataBean, coachId, 1, item);
            }
        });
    }

    /**
     * Fills the lesson views from one detail object. Structured plan content replaces the plain
     * text view; otherwise warm-up, subject and cool-down are joined with newlines, skipping empty
     * parts. For example, "A", "" and "C" give "A\nC", left-aligned. If all three are empty, a
     * centered placeholder is shown.
     */
    private void setData(CoachLessonDetailBean.DataBean item) {
        tv_name.setText(item.getCoachStageName());
        ImageLoadFactory.getLoad().loadCircleImage(ivIcon, item.getAppCapImg());
        tv_classname.setText(item.getClassInfoName());
        if (item.getCoachLessonPlanBean() != null && item.getCoachLessonPlanBean().lessonContentBean != null) { // 代表课程内容是以结构化信息
            layout_train_unit_content.setVisibility(View.VISIBLE);
            tv_content_info.setVisibility(View.GONE);
            layout_train_unit_content.update(item.getCoachLessonPlanBean().lessonContentBean);
        } else {
            tv_content_info.setVisibility(View.VISIBLE);
            layout_train_unit_content.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getWarmUp()) || !TextUtils.isEmpty(item.getSubjectInfo()) || !TextUtils.isEmpty(item.getColdDown())) {
                tv_content_info.setGravity(Gravity.LEFT);
                StringBuilder content = new StringBuilder();
                for (CharSequence part : new CharSequence[]{item.getWarmUp(), item.getSubjectInfo(), item.getColdDown()}) {
                    if (!TextUtils.isEmpty(part)) {
                        if (content.length() > 0) content.append("\n");
                        content.append(part);
                    }
                }
                tv_content_info.setText(content);
            } else {
                tv_content_info.setGravity(Gravity.CENTER);
                tv_content_info.setText("暂时没有课程内容哦~");
            }
        }

        // Homework follows the same rule: structured homework shows the unit view, and otherwise a
        // centered placeholder line appears.
        if (item.getCoachLessonPlanBean() != null && item.getCoachLessonPlanBean().homeworkBean != null) {
            layout_train_unit_homework.setVisibility(View.VISIBLE);
            tv_homework_info.setVisibility(View.GONE);
            layout_train_unit_homework.update(item.getCoachLessonPlanBean().homeworkBean);
        } else {
            layout_train_unit_homework.setVisibility(View.GONE);
            tv_homework_info.setVisibility(View.VISIBLE);
            tv_homework_info.setCenterGravityText("没有课后作业，记得自己放松一下哦~");
        }

        tv_shop_name.setText(item.getStoreAreaName());
        tv_shop_address.setText(item.getAddress());
        // Start time is formatted with month, day and hour:minute and end time with hour:minute
        // only, so the row reads as one day's range joined by "-".
        String beginTime = DateUtils2.getStrTime(String.valueOf(item.getAppointmentBeginTime()), "MM月dd日 HH:mm");
        String endTime = DateUtils2.getStrTime(String.valueOf(item.getAppointmentEndTime()), "HH:mm");
        tvTime.setText(beginTime + "-" + endTime);

        // The course tip row shows only for a non-empty appointment message, colored from
        // appointMsgColor.
        if (TextUtils.isEmpty(item.getAppointMsg())) {
            llCourseTips.setVisibility(View.GONE);
        } else {
            llCourseTips.setVisibility(View.VISIBLE);
            tvCourseTips.setText(item.getAppointMsg());
            tvCourseTips.setTextColor(StringUtil.toColor(item.appointMsgColor, tvCourseTips.getCurrentTextColor()));
        }
        // Action buttons are rebuilt from each loaded detail, so a reload after an action shows
        // the new button set.
        showActions(item.getButtons());
    }

    /**
     * Debounced, and ignored until item is loaded, because every branch reads phone, chat, map or
     * id data from it.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (item == null) return;
        if (v.getId() == R.id.iv_phone) {
            PhoneUtils.callPhone(mContext, item.getCoachMobile());
        } else if (v.getId() == R.id.iv_im_chat) {
            // Chat opens only when the coach user id is non-empty; the phone call is attempted
            // with whatever mobile value item holds.
            if (!TextUtils.isEmpty(item.getCoachUserId())) {
                IMChatNavigator.startPrivateChat(this, item.getCoachUserId());
            }
        } else if (v.getId() == R.id.shop_address_container) {
            MapNavigator.goToMap(this, new MapInfo(item.getLng(), item.getLat(), item.getStoreAreaName()));
        } else if (v.getId() == R.id.rl_service) {
            // Resets the stored customer-service counter to 0 and posts the stored value on the
            // bus before opening the service screen.
            mSP.setInteger("custom_num", 0);
            EventBusManager.getInstance().post(mSP.getInteger0("custom_num"));
            CustomServiceLauncher.startCustomService(this);
        }
    }

    /**
     * Binds every view field and sets the static listeners. This must run before initListener and
     * before any load callback touches these fields. The share hint starts hidden and hides on
     * tap, teaching-plan photos use a 3-column grid, and the close icon hides the appraisal
     * prompt.
     */
    private void initView() {
        mTopLayout = (CoachTopLayout) findViewById(R.id.simpletop);
        mTopLayout.setRightImgVisiable(true, R.mipmap.commonui_share1_black);
        ivIcon = (CustomImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_classname = (TextView) findViewById(R.id.tv_lesson);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.iv_im_chat).setOnClickListener(this);
        findViewById(R.id.shop_address_container).setOnClickListener(this);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        v_ad_split = findViewById(R.id.ad_split_line);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tvTime = (TextView) findViewById(R.id.tv_lesson_name);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        vp_image = (HackyViewPager) findViewById(R.id.vp_image);
        layout_float_guide_appraise = (ConstraintLayout) findViewById(R.id.layout_float_guide_appraise);
        layout_float_msg_action_btn = (View) findViewById(R.id.layout_float_msg_action_btn);
        float_msg_close_img = (View) findViewById(R.id.float_msg_close_img);
        layout_train_unit_content = findViewById(R.id.layout_train_unit_content);
        layout_train_unit_homework = findViewById(R.id.layout_train_unit_homework);
        rlService = (LinearLayout) findViewById(R.id.rl_service);
        tv_content_info = (TextView) findViewById(R.id.tv_subjectinfo);
        tv_homework_info = (GeneralTextView) findViewById(R.id.tv_homework_info);
        llCourseTips = (LinearLayout) findViewById(R.id.ll_course_tips);
        tvCourseTips = (TextView) findViewById(R.id.tv_course_tips);
        actionContainer = findViewById(R.id.action_container);
        tv_lesson_tips = (TextView) findViewById(R.id.tv_lesson_tips);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tv_e = (TextView) findViewById(R.id.tv_e);
        rl_shareinfo = (RelativeLayout) findViewById(R.id.rl_shareinfo);
        rl_shareinfo.setVisibility(View.GONE);
        rl_shareinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_shareinfo.setVisibility(View.GONE);
            }
        });
        ll_teach_plan = findViewById(R.id.ll_teach_plan);
        rv_teach_plan = findViewById(R.id.rv_teach_plan);
        rv_teach_plan.setLayoutManager(new GridLayoutManager(this, 3));
        teachPlanPhotoAdapter = new TeachPlanPhotoAdapter(this);
        rv_teach_plan.setAdapter(teachPlanPhotoAdapter);
        float_msg_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_float_guide_appraise.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        vp_image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
        vp_image.setVisibility(View.GONE);
        ll_point.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in afterCreate, so the destroyed activity no longer receives
        // evaluation events.
        EventBusManager.getInstance().unregister(this);
    }

    /***************************** 动作 *************************/

    private void showActions(List<ActionButton> actions) {
        actionContainer.removeAllViews();
        LogUtils.e(TAG, "showActions 11111");
        if (actions != null && actions.size() != 0) {
            LogUtils.e(TAG, "showActions 22222");

            for (int i = 0; i < actions.size(); i++) {
                final ActionButton actionButton = actions.get(i);
                CustomTextView tvAction = (CustomTextView) LayoutInflater.from(this).inflate(R.layout.coach_course_tv_action, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.weight = 1;
                layoutParams.topMargin = DensityUtils.dip2px(7);
                layoutParams.bottomMargin = DensityUtils.dip2px(7);
                if (i != 0) {
                    layoutParams.leftMargin = DensityUtils.dip2px(8);
                } else {
                    layoutParams.leftMargin = 0;
                }
                updateActionUI(tvAction, actionButton);
                actionContainer.addView(tvAction, layoutParams);
                LogUtils.e(TAG, "showActions 33333");
                if (actionButton.isCanUse()) {
                    LogUtils.e(TAG, "isCanUse 11111");
                    tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, " actionButton.buttonCode == " + actionButton.buttonCode);
                            showActionDialog(actionButton.buttonCode);
                        }
                    });

                }
                LogUtils.e(TAG, "showActions 44444");
            }
        }
    }

    /**
     * Text and size in sp always apply. If either the text color or the background color is empty,
     * the text turns white and no stroke or fill is set. Otherwise the stroke uses the border
     * color, or the background color when the border is empty, and the fill uses the background
     * color.
     */
    private void updateActionUI(CustomTextView tvAction, ActionButton actionModel) {
        tvAction.setText(actionModel.buttonMsg);
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionModel.styleTextFont);
        if (TextUtils.isEmpty(actionModel.styleTextColor) || TextUtils.isEmpty(actionModel.styleBackgroundColor)) {
            tvAction.setTextColor(0xffffffff);
            return;
        }

        // Color.parseColor throws on an unparseable string, and the catch skips the remaining
        // steps. A bad border color therefore leaves the new text color applied but no stroke or
        // fill.
        try {
            tvAction.setTextColor(Color.parseColor(actionModel.styleTextColor));
            if (TextUtils.isEmpty(actionModel.styleBorderColor)) {
                // Adding 0.5 before the int cast rounds the pixel width to nearest, so 1.5 becomes
                // 2.
                tvAction.setStrokeColorAndWidth((int) (DensityUtils.dip2px(0.5f) + 0.5f), Color.parseColor(actionModel.styleBackgroundColor));
            } else {
                tvAction.setStrokeColorAndWidth((int) (DensityUtils.dip2px(0.5f) + 0.5f), Color.parseColor(actionModel.styleBorderColor));
            }
            tvAction.setSolidColor(Color.parseColor(actionModel.styleBackgroundColor));
        } catch (Exception e) {
            // 颜色解析失败时忽略
        }
    }

    /**
     * Maps a server button code to its behaviour. Codes 7, 1, 4, 6, 9 and 10 ask for confirmation
     * first, and only the dialog's confirm runs doActionCourse. Codes 2 and 5 post immediately.
     * Code 3 opens the evaluation page, and codes 8 and 11 open the booking page. Any other code
     * does nothing. item is loaded here, because buttons only exist after a successful detail
     * load.
     */
    private void showActionDialog(final int buttonCode) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (buttonCode) {
            case 7:
                // customDialog holds only the most recently created dialog; each tap builds a new
                // one.
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("温馨提示");
                customDialog.setContent("确定要取消本次课程吗？记得提前通知教练哦！");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 1:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("温馨提示");
                customDialog.setContent("确定要取消本次课程吗？记得提前通知教练哦！");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 2:
                doActionCourse(buttonCode);
                break;
            case 3:
                // Passes the field appointmentClassInfoId, which matches the server value after
                // the last load.
                CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(mContext, appointmentClassInfoId, item.getCoachId());
                break;
            case 4:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认取消吗");
                customDialog.setContent("确认要取消本次课程吗？");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 6:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认拒绝吗");
                customDialog.setContent("确认要拒绝教练的取消申请吗？");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 5:
                doActionCourse(buttonCode);
                break;
            case 9:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认补签吗");
                customDialog.setContent("请您确认教练是否完成了本次课程，是否要帮ta补签？补签成功后系统将自动帮你确认完课。");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 10:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认拒绝吗");
                customDialog.setContent("请确认是否要拒绝教练的补签？如教练在上课过程中有任何问题可点击“需要帮助”咨询客服哦~");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        doActionCourse(buttonCode);
                    }
                });
                break;
            case 8:
            case 11:
                CoachNavigationUtils.goToAppointCoursePage(this, item.getCoachId());
                break;
        }
    }

    /**
     * Posts one action for this lesson. userId is added only when logged in with user info
     * present, and requestData carries the coach id, appointment class id and button code. The
     * loading dialog shown first is hidden on success, error and failure alike.
     */
    private void doActionCourse(final int buttonCode) {
        showLoadingDialog();
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        HashMap<String, Object> requestMap = new HashMap<>();
        if (UserInfoManager.isLogin() && userInfoBean != null) {
            requestMap.put("userId", userInfoBean.getUser_id());
        }
        HashMap<String, Object> childMap = new HashMap<>();
        childMap.put("coachId", item.getCoachId());
        childMap.put("appointmentClassId", item.getAppointmentClassInfoId());
        childMap.put("buttonCode", buttonCode);
        requestMap.put("requestData", childMap);


        pend(CoachApi.doActionCourse(requestMap, new ApiCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                hideLoadingDialog();
                // A null body ends here with no toast or reload, but the loading dialog is already
                // hidden.
                if (commonBean == null) {
                    return;
                }

                // Cancellations (7, 1, 4) toast and close the page. Sign-in, refusal and make-up
                // codes (2, 6, 5, 9, 10) reload the detail so the buttons reflect the new state.
                // Codes 3, 8 and 11 navigate on.
                switch (buttonCode) {
                    case 7:
                        showToast("取消成功啦");
                        finish();
                        break;
                    case 1:
                        showToast("取消成功啦");
                        finish();
                        break;
                    case 2:
                        getDatas();
                        showToast("签到成功啦");
                        break;
                    case 3:
                        CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(mContext, appointmentClassInfoId, item.getCoachId());
                        break;
                    case 4:
                        showToast("取消成功啦");
                        finish();
                        break;
                    case 6:
                        getDatas();
                        showToast("操作成功啦");
                        break;
                    case 5:
                        getDatas();
                        ToastUtils.showLong("签到成功");
                        break;
                    case 9:
                        getDatas();
                        ToastUtils.showLong("恭喜你\n完成本次课程");
                        break;
                    case 10:
                        getDatas();
                        showToast("操作成功啦");
                        break;
                    case 8:
                    case 11:
                        CoachNavigationUtils.goToAppointCoursePage(BuyPrivateCoachCourseActivity2.this, item.getCoachId());
                        break;
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
            }

        }));

    }

    private void sign() {

        if (!hasSign) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("appointmentClassId", item.getAppointmentClassInfoId());
            if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
                map.put("lat", mSP.getString("Latitude"));
            }
            if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
                map.put("lng", mSP.getString("Longitude"));
            }
            showLoadingDialog();
            final String url = H5_URL + "sign=1&coachId=" + item.getCoachId() + "&images=" + item.getAppCapImg() + "&appointmentClassInfoId=" + appointmentClassInfoId;
            final String failurl = H5_URL + "sign=0&coachId=" + item.getCoachId() + "&images=" + item.getAppCapImg() + "&appointmentClassInfoId=" + appointmentClassInfoId;
            pend(CoachApi.signCourse(map, new ApiCallback<CommonBean>() {

                @Override
                public void onSuccess(CommonBean bean) {
                    if (bean == null) {
                        return;
                    }
                    if (item == null) {
                        return;
                    }
                    if ("0".equals(bean.getCode())) {
                        hasSign = true;
                        new UrlRouter(BuyPrivateCoachCourseActivity2.this).router(url);
                    } else {
                        new UrlRouter(BuyPrivateCoachCourseActivity2.this).router(failurl);
                    }
                    hideLoadingDialog();
                    getDatas();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    hideLoadingDialog();
                }
            }));
        }
    }

}
