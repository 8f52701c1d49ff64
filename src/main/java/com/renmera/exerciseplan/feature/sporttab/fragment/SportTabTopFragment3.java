/*
 * Fills the top card of the sport tab: cumulative sport days and years, weekly and last-week
 * minutes, total duration with a gain badge, medal count, an exhibition booth, a weight plan block
 * and a step-upload tip. With a network, getSportData fires four requests; the booth, sport-space
 * and home-count callbacks each decrement the shared netSuccessCount, and noticeShowNewbieGuide
 * writes a one-time preference flag once it reaches zero. The first successful home-count response
 * is serialized in the background, and when offline CacheReadTask reads that object back and feeds
 * it to updateUI. Step upload launches a WeChat mini program, and a router callback reports the
 * result back to update the tip and the upload timestamp.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.common.business.base.BaseFragment;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.AppKeys;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.common.business.utils.AppExecutor;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.business.view.booth.LKBoothView;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.SportHomeBean;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabSportSpaceResponse;
import com.renmera.exerciseplan.feature.sporttab.cache.SportTabCourseCache;
import com.renmera.exerciseplan.feature.sporttab.view.FontSizeSpan;
import com.renmera.exerciseplan.feature.weightrecord.api.WeightApi;
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPlanResponse;
import com.renmera.exerciseplan.feature.weightrecord.view.sporttab.SportTabTopWeightUI;
import com.renmera.exerciseplan.util.AnimUtil;
import com.renmera.exerciseplan.util.DurationUtils;
import com.renmera.exerciseplan.view.rollingtextview.RollingTextView;
import com.renmera.exerciseplan.common.EasyAsyncTask;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.call.CallRouter;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SerializableUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SportTabTopFragment3 extends BaseFragment {
    private static final String TAG = "SportTabTopFragment3";
    private Activity mActivity;
    private TextView yearDescTxt;
    private RollingTextView yearRollingTxt, dayRollingTxt;
    private ImageView questionImg;
    private CommonDialog customDialog;
    private ConstraintLayout guideAccumunateLayout;
    private TextView thisWeekDaynum, lastWeekDaynum;
    private String currentStr;
    private SpannableString spannableString;
    private ConstraintLayout weekLayout;
    private TextView tv_prize_num_txt;
    private ImageView img_prize_img, iv_sports_weekly_gif;
    private View tv_prize_num_guide;
    private ConstraintLayout allSportDaysLayout;
    private View rootView;
    private LKBoothView lkboothview;
    /**
     * Latest bean shown by updateUI; the trophy click listener reads this field when tapped, so it
     * routes with the newest medal URL, not the one current when the listener was set.
     */
    private SportHomeBean.DataBean data;
    private TextView tv_uploadstep;
    private TextView tv_uploadstep_tip;
    private TextView tv_sport_min_str_txt;
    private TextView tv_add_num;
    private SportTabTopWeightUI top_weight_ui;// 体重方案

    /**
     * Accessors hand internal views to outside callers; they return null until onCreateView has
     * run initView.
     */
    public ConstraintLayout getTvSportDay() {
        return guideAccumunateLayout;
    }

    public View getPrizeViewGuide() {
        return tv_prize_num_guide;
    }

    public LKBoothView getBoothView() {
        return lkboothview;
    }


    /**
     * Non-null only until the first successful home-count response hands it off for serialization;
     * CacheReadTask copies cached data into it only while it is still non-null.
     */
    private SportTabCourseCache mSportTabCourseCache = new SportTabCourseCache();

    /**
     * Pending offline cache read, kept so onDestroy can cancel it; the task clears it itself when
     * it finishes or fails.
     */
    private AsyncTask mReadTask;

    private static final String SHOW_SPORT_GUIDE_KEY = "SPORT_TAB_GUIDE";
    /**
     * Decremented on success, error and failure by the booth, sport-space and home-count
     * callbacks; the weight-plan request does not touch it. noticeShowNewbieGuide acts only when
     * it equals exactly zero.
     */
    private int netSuccessCount = 3;// 此fragment的3个接口都回调过一次后为0

    /**
     * Preference key holding the System.currentTimeMillis() of the last upload the mini program
     * reported as successful; getSportData compares against it.
     */
    private static final String LAST_UPLOAD_STEP_KEY = "LAST_UPLOAD_STEP_KEY";
    private static final String STEP_TO_UPLOAD_TIPS = "你有步数记录待上传";
    private static final String STEP_UPLOAD_SUCCESS_TIPS = "步数已上传，若有更新可再上传";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException
        // during attach.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so views are looked up and listeners
        // registered only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.exercise_fragment_sporttab_top3, container, false);
            initView();
            dealStatusbar();
            initListener();
        }
        return rootView;
    }

    private void getBoothInfo() {
        // Shows the booth only when the response carries a first entry with a non-null position
        // list; any other success, error or failure hides it. Every outcome counts toward
        // netSuccessCount.
        SportTabApi.getExhibitionBoothByScene(new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance data) {
                // Each check guards the next access, e.g. an empty data list stops at isEmpty()
                // before get(0) could throw IndexOutOfBoundsException.
                if (data != null && data.getData() != null && !data.getData().isEmpty() && data.getData().get(0) != null && data.getData().get(0).getPositionList() != null) {
                    lkboothview.setData(data.getData().get(0).getPositionList(), data);
                    lkboothview.setVisibility(View.VISIBLE);
                } else {
                    lkboothview.setVisibility(View.GONE);
                }
                netSuccessCount--;
                noticeShowNewbieGuide();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                lkboothview.setVisibility(View.GONE);
                netSuccessCount--;
                noticeShowNewbieGuide();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                lkboothview.setVisibility(View.GONE);
                netSuccessCount--;
                noticeShowNewbieGuide();
            }
        });
    }

    /**
     * 所有接口回调后，标记运动页新手引导已展示
     */
    private void noticeShowNewbieGuide() {
        // With the three callbacks it runs three times; only the call that brings the count to
        // zero can store the flag, and the flag is written only if no value is stored yet.
        if (netSuccessCount == 0) {
            String isShowGuide = mSP.getString(SHOW_SPORT_GUIDE_KEY);
            if (TextUtils.isEmpty(isShowGuide)) {
                // The parent must be a SportTabFragment or this cast throws; with no parent it
                // returns without writing, so the flag stays unset for that round.
                SportTabFragment o = (SportTabFragment) getParentFragment();
                if (o == null) {
                    return;
                }
                lkboothview.getVisibility();
                mSP.setString(SHOW_SPORT_GUIDE_KEY, "已经展示过运动页的新手引导了");
            }
        }
    }

    /**
     * 设置今日消耗数据
     *
     * @param daysBean
     */
    private void setTodayConsume(SportHomeBean.DataBean.DaysDto daysBean) {
        // Only checks for a parent fragment and logs either way; the daysBean argument is not read
        // in this method.
        SportTabFragment o = (SportTabFragment) getParentFragment();
        if (o == null) {
            LogUtils.e("datasetting", "setTodayConsume parentFragment 为空了");
            return;
        }
        LogUtils.e("datasetting", "setTodayConsume parentFragment 不为空 继续传递数据");
    }

    private void dealStatusbar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mActivity.getResources().getDimensionPixelSize(resourceId);
            }
        }
    }


    /**
     * Needs initView to have run first, since every view it wires is read from the fields it
     * fills; one ClickHandler serves all these views and dispatches on view id.
     */
    private void initListener() {
        ClickHandler clickHandler = new ClickHandler();
        rootView.findViewById(R.id.tv_sport_day_value).setOnClickListener(clickHandler);
        rootView.findViewById(R.id.tv_center_arrow).setOnClickListener(clickHandler);
        iv_sports_weekly_gif.setOnClickListener(clickHandler);
        tv_prize_num_txt.setOnClickListener(clickHandler);
        weekLayout.setOnClickListener(clickHandler);
        questionImg.setOnClickListener(clickHandler);
        allSportDaysLayout.setOnClickListener(clickHandler);
        tv_uploadstep.setOnClickListener(clickHandler);

        // Receives the mini program's result as a JSON string for this command; only the success
        // and fail route URLs change the tip, and any other routeUrl is ignored.
        CallRouter.INSTANCE.answer(this, ROUTER_COMMAND_LAUNCH_WX_MINI_PROGRAM, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // A cheap substring pre-check so strings without a routeUrl key skip JSON
                    // parsing entirely.
                    if (data.contains("routeUrl")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String routeUrl = jsonObject.getString("routeUrl");
                            // The value is unused, but getString throws JSONException when
                            // originalId is missing, so a payload lacking it is dropped in the
                            // catch before routeUrl is compared.
                            jsonObject.getString("originalId");
                            if (ROUTER_DIGITAL_STEP_UPLOAD_FESS_SUCCESS.equals(routeUrl)) {
                                tv_uploadstep_tip.setText(STEP_UPLOAD_SUCCESS_TIPS);
                                // Storing the time here lets getSportData keep the success text
                                // for 30 minutes before it resets the tip.
                                mSP.setLong(LAST_UPLOAD_STEP_KEY, System.currentTimeMillis());
                            } else if (ROUTER_DIGITAL_STEP_UPLOAD_FESS_FAIL.equals(routeUrl)) {
                                tv_uploadstep_tip.setText(STEP_TO_UPLOAD_TIPS);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private static final String ROUTER_COMMAND_LAUNCH_WX_MINI_PROGRAM = "wx/commandLaunchWxMiniProgram";
    private static final String ROUTER_DIGITAL_STEP_UPLOAD_FESS_SUCCESS = "fitapp://app.example/sport/miniSportTool?isUpload=1";
    private static final String ROUTER_DIGITAL_STEP_UPLOAD_FESS_FAIL = "fitapp://app.example/sport/miniSportTool?isUpload=0";

    /**
     * Handles taps only while the fragment is added and has an Activity; the analytics tracker
     * calls still run in both paths.
     */
    class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // 未加入到activity时不处理点击事件
            if (!isAdded() || mActivity == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int i = v.getId();
            if (i == R.id.tv_sport_year_layout || i == R.id.tv_sport_day_value
                    || i == R.id.tv_center_arrow) {


            } else if (i == R.id.iv_sports_weekly_gif) {

            } else if (i == R.id.tv_sport_battlereport_layout) {


            } else if (i == R.id.tv_sport_day_question_img) {
                // A new dialog is built on every tap and replaces the field, so the confirm
                // listener dismisses the one most recently shown.
                customDialog = new CommonDialog(mActivity, 0);
                customDialog.show();
                customDialog.setTitle("累计运动天数说明");
                customDialog.setContent("累计运动天数=到示例门店健身的天数+未到示例门店但当日步行≥5000步的天数（2019年12月20日后起算）");
                customDialog.setConfirmText("知道了");
                customDialog.showCancelButton(false);
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        customDialog.dismiss();
                    }
                });

            } else if (i == R.id.tv_uploadstep) {
                // Builds a launch request for the mini program whose path carries the current user
                // id; the outcome arrives later through the router answer registered in
                // initListener.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, AppKeys.WX_APPID_RELEASE);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.path = "pages/index/index?userId=" + UserSessionUtils.getUserId();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID";
                req.miniprogramType = 0;
                api.sendReq(req);

                // 数字步帆跳转
                LeoLog.logElementClick("SportsStepNum", "Sports");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Also creates the Gson instance that getWeightPlan uses, so weight-plan parsing depends on
     * this running first.
     */
    private void initView() {
        gson = new Gson();
        top_weight_ui = (SportTabTopWeightUI) rootView.findViewById(R.id.top_weight_ui);
        tv_uploadstep_tip = (TextView) rootView.findViewById(R.id.tv_uploadstep_tip);
        tv_uploadstep = (TextView) rootView.findViewById(R.id.tv_uploadstep);
        lkboothview = (LKBoothView) rootView.findViewById(R.id.lkboothview);
        iv_sports_weekly_gif = (ImageView) rootView.findViewById(R.id.iv_sports_weekly_gif);
        tv_prize_num_txt = (TextView) rootView.findViewById(R.id.tv_health_prize_num_txt);
        tv_prize_num_guide = rootView.findViewById(R.id.tv_health_prize_num_guide_view);

        img_prize_img = (ImageView) rootView.findViewById(R.id.tv_health_prize_num_img);
        thisWeekDaynum = (TextView) rootView.findViewById(R.id.tv_sport_battlereport_week_txt);
        lastWeekDaynum = (TextView) rootView.findViewById(R.id.tv_sport_battlereport_lastweek_txt);
        weekLayout = (ConstraintLayout) rootView.findViewById(R.id.tv_sport_battlereport_layout);
        dayRollingTxt = (RollingTextView) rootView.findViewById(R.id.tv_sport_day_value);
        yearRollingTxt = (RollingTextView) rootView.findViewById(R.id.tv_sport_year_value);
        yearDescTxt = (TextView) rootView.findViewById(R.id.tv_sport_year_str_txt);
        questionImg = (ImageView) rootView.findViewById(R.id.tv_sport_day_question_img);
        guideAccumunateLayout = (ConstraintLayout) rootView.findViewById(R.id.tv_sport_acumunate_layout);
        allSportDaysLayout = (ConstraintLayout) rootView.findViewById(R.id.tv_sport_year_layout);
        tv_sport_min_str_txt = (TextView) rootView.findViewById(R.id.tv_sport_min_str_txt);
        tv_add_num = (TextView) rootView.findViewById(R.id.tv_add_num);
    }

    /**
     * Decrements the counter before anything else so even a missing or closed response counts; the
     * floating ad is handed to the parent only when the response says it is open.
     */
    public void getSportSpaceData() {
        SportTabApi.getSportSpaceData(new ApiCallback<SportTabSportSpaceResponse>() {
            @Override
            public void onSuccess(SportTabSportSpaceResponse response) {
                netSuccessCount--;
                SportTabFragment mFragment = (SportTabFragment) getParentFragment();
                if (mFragment != null && response != null && response.getData() != null) {
                    if(response.getData().isIsOpen()){
                        SportTabSportSpaceResponse.SportSpaceData adImgData = response.getData();
                        mFragment.setSuspendAd(adImgData.getAdImgUrl(),adImgData.getRouterUrl());
                    }
                }
                noticeShowNewbieGuide();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                netSuccessCount--;
                noticeShowNewbieGuide();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                netSuccessCount--;
                noticeShowNewbieGuide();
            }
        });
    }

    /**
     * Public entry that refreshes the whole card; offline it only reads the cache and decrements
     * nothing, so the newbie-guide flag is not stored on an offline load.
     */
    public void getSportData() {
        long lastUpdateTime = mSP.getLong(LAST_UPLOAD_STEP_KEY);
        // 半个小时=60*1000*30=1800000L
        if (System.currentTimeMillis() - lastUpdateTime > 1800000L) {
            // The tip view exists only after initView, and this method can be called before that.
            if (tv_uploadstep_tip != null) {
                tv_uploadstep_tip.setText(STEP_TO_UPLOAD_TIPS);
            }
        }

        if (NetworkStatusHelper.hasNetworkAvailable()) {
            BaseQueryRequest request = new BaseQueryRequest();
            request.setUserId(UserSessionUtils.getUserId());
            request.setRequestData(new BaseQueryRequest.RequestData());
            SportTabApi.getSportHomePageCount(request, new ApiCallback<SportHomeBean>() {
                @Override
                public void onSuccess(SportHomeBean sportTopResultBean) {

                    // The cache object is written only once per instance. The field is nulled here
                    // and the serialization runs on the executor, so later successes skip both the
                    // write and the cache-read hand-off.
                    if (mSportTabCourseCache != null) {
                        mSportTabCourseCache.sportTopResultBean = sportTopResultBean;
                        // The local reference keeps the object alive for the background write
                        // after the field is cleared on the next line.
                        final SportTabCourseCache cacheToWrite = mSportTabCourseCache;
                        mSportTabCourseCache = null;
                        AppExecutor.getInstance().executorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                SerializableUtils.serializableOut(cacheToWrite, "SPORT_TAB_TOP_CONTENT_CACHE_KEY");
                            }
                        });
                    }
                    updateUI(sportTopResultBean);
                    netSuccessCount--;
                    noticeShowNewbieGuide();
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    netSuccessCount--;
                    noticeShowNewbieGuide();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                    netSuccessCount--;
                    noticeShowNewbieGuide();
                }
            });

            // These three run alongside the home-count request; together with its callback they
            // make up the calls that drive netSuccessCount to zero.
            getBoothInfo();
            getSportSpaceData();
            getWeightPlan();
        } else {
            // 无网络时，去拿缓存
            mReadTask = new CacheReadTask(SportTabTopFragment3.this).start();
        }

    }

    private Gson gson;

    /**
     * The response arrives as a raw string and is parsed with Gson; malformed JSON is caught and
     * leaves the weight UI untouched, and errors or failures change nothing on screen.
     */
    private void getWeightPlan() {
        pend(WeightApi.INSTANCE.getWeightPlanInfo(new ApiCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    WeightPlanResponse data = gson.fromJson(jsonStr, WeightPlanResponse.class);
                    if (data != null) {
                        top_weight_ui.setData(data);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }

    /**
     * Shared by the network and cache paths; returns early on a null bean or null data, so a
     * cached object whose bean is null leaves the screen as it is.
     */
    private void updateUI(SportHomeBean bean) {
        if (bean == null || bean.getData() == null) return;

        this.data = bean.getData();
        if (null != this.data) {

            dayRollingTxt.setText(this.data.getTotalSportDays());
            // 运动时长
            tv_sport_min_str_txt.setText(String.format("时长%s", DurationUtils.covertTime(this.data.getSportTotalTime())));

            // +xxx
            try {
                // Example: a total of 1500 and a last-seen value of 1200 give 300, shown as "+300"
                // with the rise animation; a zero or negative difference, a non-numeric string or
                // null clears the badge, since Long.parseLong(null) throws NumberFormatException.
                long value = Long.parseLong(this.data.getSportTotalTime()) - Long.parseLong(this.data.getLastIntoSportTime());
                if (value > 0) {
                    tv_add_num.setText(String.format("+%d", value));
                    AnimUtil.downToUpAnim(tv_add_num);
                } else {
                    tv_add_num.setText("");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tv_add_num.setText("");
            }
            // Animation is chosen only when the day total grew since last seen, both strings
            // converted with ConvertUtils.convert and a default of 0.
            if (ConvertUtils.convert(this.data.getTotalSportDays(), 0) > ConvertUtils.convert(this.data.getLastIntoDays(), 0)) {
                showDayYearWithAnimatorOrnot(this.data, true);
            } else {
                showDayYearWithAnimatorOrnot(this.data, false);
            }

            if (data.isUnread()) {
                showGif(true);
            } else {
                showGif(false);
            }

            // Without a medal count both the icon and the text are hidden; with one, the listeners
            // are re-created on every update.
            if (!TextUtils.isEmpty(data.getMedalNum())) {
                img_prize_img.setVisibility(View.VISIBLE);
                tv_prize_num_txt.setVisibility(View.VISIBLE);
                spannableString = new SpannableString(data.getMedalNum() + " 奖杯");
                // Sizes and bolds only the number, e.g. "12 奖杯" styles characters 0 to 2.
                spannableString.setSpan(new FontSizeSpan(DensityUtils.dip2px(14)), 0, data.getMedalNum().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, data.getMedalNum().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_prize_num_txt.setText(spannableString);
                img_prize_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_prize_num_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        (new UrlRouter(mActivity)).router(data.getMedalSkipUrl());
                        LeoLog.logElementClick("SportsTrophyWall", "Sports");

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                img_prize_img.setVisibility(View.GONE);
                tv_prize_num_txt.setVisibility(View.GONE);
            }

            // No weekly text update when the minutes are empty, so the previous text stays on
            // screen.
            String sportTime = this.data.getCurrenWeekSportTime();
            if (!TextUtils.isEmpty(sportTime)) {
                currentStr = String.format("本周运动 %s 分钟 ", sportTime);
                spannableString = new SpannableString(currentStr);
                // The prefix "本周运动 " is five characters, so the span starts at 5; e.g. "120"
                // styles characters 5 to 8.
                spannableString.setSpan(new FontSizeSpan(DensityUtils.dip2px(15)), 5, 5 + sportTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + sportTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                thisWeekDaynum.setText(spannableString);
            }

            lastWeekDaynum.setText(String.format("/ 上周%s分钟", this.data.getLastWeekDaysSportTime()));
            // Kept for getWeekUrl; stays "" until the first update.
            weekUrl = this.data.getWeekUrl();

            setTodayConsume(this.data.getDaysDto());

        }
    }

    private String weekUrl = "";

    public String getWeekUrl() {
        return weekUrl;
    }

    /**
     * Both counters are cleared first, so an empty day total leaves them blank. Animation is
     * driven by setting a start value and then the target on the same rolling view.
     */
    private void showDayYearWithAnimatorOrnot(SportHomeBean.DataBean data, boolean needAimtion) {
        dayRollingTxt.setText("");
        yearRollingTxt.setText("");
        if (TextUtils.isEmpty(data.getTotalSportDays())) {
            return;
        }

        try {
            // The year view appears only from 366 days up, while the split uses 365: 400 days
            // gives 1 year and 35 days, while 365 days falls to the else branch and shows 365 days
            // with no year.
            if (ConvertUtils.convert(data.getTotalSportDays(), 0) / 366 > 0) {
                // Visibility is changed only when it differs, and the description text follows the
                // year counter.
                if (yearRollingTxt.getVisibility() != View.VISIBLE) {
                    yearDescTxt.setVisibility(View.VISIBLE);
                    yearRollingTxt.setVisibility(View.VISIBLE);
                }

                if (needAimtion) {
                    setRollingAnimatorEnable(true);
                    // The year counter rolls from 0 up to the computed year count.
                    yearRollingTxt.setText("0");
                    yearRollingTxt.setText(ConvertUtils.convert(data.getTotalSportDays(), 0) / 365 + "");
                    // If the previous total already spanned a year, the day counter starts from
                    // its remainder, e.g. 380 rolling to 400 goes from 15 to 35; otherwise it
                    // starts from 0.
                    if (ConvertUtils.convert(data.getLastIntoDays(), 0) / 365 > 0) {
                        dayRollingTxt.setText(ConvertUtils.convert(data.getLastIntoDays(), 0) % 365 + "");
                        dayRollingTxt.setText(ConvertUtils.convert(data.getTotalSportDays(), 0) % 365 + "");
                    } else {
                        dayRollingTxt.setText("0");
                        dayRollingTxt.setText(ConvertUtils.convert(data.getTotalSportDays(), 0) % 365 + "");
                    }
                } else {
                    yearRollingTxt.setText(ConvertUtils.convert(data.getTotalSportDays(), 0) / 365 + "");
                    dayRollingTxt.setText(ConvertUtils.convert(data.getTotalSportDays(), 0) % 365 + "");
                }
            } else {
                // Below 366 days the year row is hidden and the day counter shows the raw total,
                // animated from the previous total when it grew.
                if (yearRollingTxt.getVisibility() != View.GONE) {
                    yearRollingTxt.setVisibility(View.GONE);
                    yearDescTxt.setVisibility(View.GONE);
                }
                if (needAimtion) {
                    setRollingAnimatorEnable(true);
                    dayRollingTxt.setText(data.getLastIntoDays());
                    dayRollingTxt.setText(data.getTotalSportDays());
                } else {
                    dayRollingTxt.setText(data.getTotalSportDays());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  设置滚动数字的动画参数
     * */
    private void setRollingAnimatorEnable(boolean enable) {
        if (enable) {
            dayRollingTxt.setAnimationDuration(500l);
            dayRollingTxt.setLetterSpacingExtra(3);
            dayRollingTxt.addCharOrder("0123456789");
            yearRollingTxt.setAnimationDuration(500l);
            yearRollingTxt.setLetterSpacingExtra(3);
            yearRollingTxt.addCharOrder("0123456789");
        }
    }

    /**
     * Loads a bundled animated image into the weekly report icon.
     */
    public void showGif(boolean unread) {
        ImageUrlUtils.loadLocalGif(iv_sports_weekly_gif, R.mipmap.exercise_sportsweekly);
    }

    /**
     * Cancels any pending cache read so its result is not delivered after destroy; exceptions from
     * cancel are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReadTask != null && !mReadTask.isCancelled()) {
            try {
                mReadTask.cancel(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the serialized top-card cache off the main path and delivers it back through a weak
     * reference, so a pending read does not keep the fragment alive.
     */
    private static class CacheReadTask extends EasyAsyncTask<SportTabCourseCache> {
        private final WeakReference<SportTabTopFragment3> mWeakReference;

        CacheReadTask(SportTabTopFragment3 parent) {
            mWeakReference = new WeakReference<>(parent);
        }

        @Override
        protected SportTabCourseCache onTask() throws JsonSyntaxException {
            // Reads the object that getSportData serialized under the same key after its first
            // successful response.
            return (SportTabCourseCache) SerializableUtils.serializableIn("SPORT_TAB_TOP_CONTENT_CACHE_KEY");
        }

        @Override
        protected void onTaskAfter(SportTabCourseCache result) {
            SportTabTopFragment3 theParent = mWeakReference.get();
            // Results are dropped when the fragment is gone, detached or no longer added, so
            // updateUI never touches views of a dead fragment.
            if (theParent == null || (theParent.isDetached() || !theParent.isAdded())) {
                return;
            }

            // Clearing the reference tells onDestroy there is nothing left to cancel.
            theParent.mReadTask = null;

            if (result != null) {
                LogUtils.d("SportTab", "无网络时，运动页顶部数据去取缓存");
                // 联网请求成功后缓存对象会被置空
                if (theParent.mSportTabCourseCache != null) {
                    // The cached bean is copied into the live cache object only while that object
                    // still exists, that is, before any network success has nulled it for writing.
                    theParent.mSportTabCourseCache.sportTopResultBean = result.sportTopResultBean;
                }
                // A cached object with a null bean reaches updateUI, which returns early on null.
                theParent.updateUI(result.sportTopResultBean);
            }
        }

        @Override
        public void onHandleException(Exception e) {
            SportTabTopFragment3 theParent = mWeakReference.get();
            if (theParent == null || (theParent.isDetached() || !theParent.isAdded())) {
                return;
            }

            theParent.mReadTask = null;
        }
    }

}
