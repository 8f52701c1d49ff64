/*
 * Drives the check-in home screen: a calendar that marks days with and without check-ins, a
 * cumulative day count, a month progress bar, and sport and mood cards for the selected date.
 * afterCreate binds views and calls loadData for today, which sends a card-state request and a
 * monthly summary request. A Timer then polls until three flags are all set: both layouts have
 * completed and card state has arrived. Only then does it fill the cards, calendar marks and
 * progress text and run the chained entry animation on the UI thread. Date taps, month paging, the
 * month picker and onResume later refetch parts of this state through the same helpers.
 */
package com.renmera.fitness.main.punctual;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.AbsActivity;
import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.PickerUtils;
import com.renmera.business.verticalcalendar.BetterMaterialCalendarView;
import com.renmera.business.verticalcalendar.CalendarDay;
import com.renmera.business.verticalcalendar.MaterialCalendarView;
import com.renmera.business.verticalcalendar.OnCalendarPagerChangeListener;
import com.renmera.business.verticalcalendar.OnDateChangedListener;
import com.renmera.commonui.view.progressbar.MagicProgressBar;
import com.renmera.commonui.view.progressbar.MagicProgressCircle;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.decorator.CircleDecorator;
import com.renmera.fitness.main.punctual.decorator.RingDecorator;
import com.renmera.fitness.main.punctual.bean.PunctualCardStateByDate;
import com.renmera.fitness.main.punctual.bean.PunctualSignHomeInfo;
import com.renmera.fitness.main.punctual.progress.AnimationHelper;
import com.renmera.fitness.model.api.PunctualApi;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.lvfq.pickerview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

@Route(path = "/signIn/signInEnter")
public class PunctualHomeActivity extends AbsActivity {
    /**
     * Vertical calendar whose decorators are rebuilt from circleSet and ringSet by
     * setCalendarPoint.
     */
    BetterMaterialCalendarView calendarView;

    /**
     * Days that have a mood or sport check-in, drawn as filled circles. Records are only added
     * here, so marks from months shown earlier stay in the set.
     */
    HashSet<CalendarDay> circleSet = new HashSet<>();
    /**
     * Past or current days of the most recently filled month that have no record, drawn as rings.
     * fillRingSet clears it on each call.
     */
    HashSet<CalendarDay> ringSet = new HashSet<>();
    /**
     * Set once the layout of rl_circular_anim has completed, so the circular reveal can size
     * itself.
     */
    private boolean canStartAnim = false;
    /**
     * Set once the calendar has been laid out and today has been selected, so decorators and
     * selection can be applied.
     */
    private boolean canSetCalendarPoint = false;
    /**
     * Set after the first card-state request succeeds. Together with the two flags above, it gates
     * the entry animation and every later refresh.
     */
    private boolean mCardStateByDateSucceed = false;
    /**
     * Latest card-state response. getSportCardPercent and freshAllCardStates read it; null means
     * every card is shown as unsigned.
     */
    private PunctualCardStateByDate mPunctualCardStateByDate;
    /**
     * Date whose cards are shown and passed to the card screens. It is set to today after the
     * calendar layout and updated only when a non-future date is tapped.
     */
    private Date mCurrentDate;
    /**
     * Polling timer from the most recent loadData. It is kept so a reload or onDestroy can cancel
     * it.
     */
    private Timer mAnimTimer;
    private MagicProgressCircle gradient_ring_view;
    private RelativeLayout rl_alpha_in_out;
    private RelativeLayout rl_left_card;
    private RelativeLayout rl_right_card;
    private MagicProgressBar idle;
    private FrameLayout fl_idle;
    private View rl_circular_anim;
    private FrameLayout fl_disable;

    /**
     * Month (or exact tapped date) whose summary onResume refetches. Both date selection and
     * calendar paging update it.
     */
    private Date mCurrentMonth = new Date();
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound before loadData, because its callbacks and the layout listeners set
        // up in initView write to them.
        initView();
        loadData(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three flags are true only after the first load has finished, so this refresh runs
        // only when returning to a screen that has already been drawn, for example coming back
        // from a card screen.
        if (canStartAnim && canSetCalendarPoint && mCardStateByDateSucceed) {
            freshCardsState();
            pend(PunctualApi.punctualHome(DateUtils2.getFormatTime(mCurrentMonth, "yyyyMM"),
                    new ApiCallback<PunctualSignHomeInfo>() {
                        @Override
                        public void onSuccess(PunctualSignHomeInfo punctualSignHomeInfo) {
                            // Calendar marks are redrawn even when the response is empty, because
                            // setCalendarPoint treats a missing list as no records.
                            setCalendarPoint(punctualSignHomeInfo, mCurrentMonth);
                            if (punctualSignHomeInfo != null && punctualSignHomeInfo.getData() != null) {
                                freshCountDays(punctualSignHomeInfo, mCurrentMonth);
                            }
                        }
                    }));
        }
    }

    /**
     * Sends two independent requests for the given date. The first only stores the card state and
     * raises mCardStateByDateSucceed. The second starts a poller that waits for that flag and the
     * two layout flags before drawing anything, so the two responses may arrive in either order.
     */
    private void loadData(final Date date) {
        pend(
                PunctualApi.getPunctualCardStateByDate(
                        DateUtils2.getFormatTime(date, "yyyy-MM-dd"),
                        new ApiCallback<PunctualCardStateByDate>() {
                            @Override
                            public void onSuccess(PunctualCardStateByDate stateByDateResponse) {
                                mCardStateByDateSucceed = true;
                                mPunctualCardStateByDate = stateByDateResponse;
                            }

                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                showPageErrorView();
                            }

                            @Override
                            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                                super.onFailure(request, apiCallback, response);
                                showNetErrorView();
                            }
                        })
        );

        pend(
                PunctualApi.punctualHome(DateUtils2.getFormatTime(date, "yyyyMM"),
                        new ApiCallback<PunctualSignHomeInfo>() {
                            @Override
                            public void onSuccess(final PunctualSignHomeInfo response) {
                                // A summary with no data object is treated as a page error, and no
                                // animation is scheduled.
                                if (response != null && response.getData() != null) {
                                    LogUtils.e(BaseActivity.TAG, "累计打卡天数" + response.getData().getCountDays());
                                    // The medal loop state depends only on the summary's read
                                    // status, so it is set before the animation wait.
                                    handleLottie(response);
                                    final int percent = getSignPercent(response, date);
                                    // Cancels any poller left by an earlier loadData, for example
                                    // from reloadData, so that two pollers never run the animation
                                    // twice.
                                    if (mAnimTimer != null) {
                                        mAnimTimer.cancel();
                                    }
                                    final Timer timer = new Timer();
                                    mAnimTimer = timer;
                                    // 等待布局和数据都就绪后再开始动画
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (canStartAnim && canSetCalendarPoint && mCardStateByDateSucceed) {
                                                timer.cancel();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        beforeStartAnim(response, date, percent);
                                                        showContentView();
                                                        // A null cumulative count is shown as zero days.
                                                        startAnim(response.getData().getCountDays() == null ? 0 : response.getData().getCountDays(), percent);
                                                    }
                                                });
                                            }
                                        }
                                    }, 1, 10);
                                } else {
                                    showPageErrorView();
                                }

                            }

                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                // A server error still reveals the content view, which then keeps
                                // the hidden state left by hideView.
                                showContentView();
                            }

                            @Override
                            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                                super.onFailure(request, callback, response);
                                showNetErrorView();
                            }
                        })
        );
    }

    private void handleLottie(PunctualSignHomeInfo response) {
        if (response != null && response.getData() != null) {
            // A null read status or a value of 1 stops the medal animation; any other value makes
            // it loop until it is tapped.
            if (response.getData().getReadStatus() == null || response.getData().getReadStatus() == 1) {
                closeLottie();
            } else {
                startLottie();
            }
        }
    }

    private void startLottie() {

        // loop(true) keeps the medal playing until closeLottie turns looping off.
        lot_medal.playAnimation();
        lot_medal.loop(true);

    }

    // ------- 开启动画之前的一些准备动作 ---------
    private void beforeStartAnim(PunctualSignHomeInfo response, Date date, int percent) {
        // Cards, calendar marks and the month percent text are set before the reveal animation so
        // the views fade in already filled.
        freshAllCardStates();
        setCalendarPoint(response, date);
        setMonthSignProcess(percent);
    }

    // 刷新运动卡、心情卡的点亮状态
    private void freshAllCardStates() {
        if (mPunctualCardStateByDate != null &&
                mPunctualCardStateByDate.getData() != null) {

            // The sport card counts as done when at least one sport item exists; a null count is
            // treated like zero.
            if (mPunctualCardStateByDate.getData().getSportItemNum() != null
                    && mPunctualCardStateByDate.getData().getSportItemNum() > 0) { // 运动卡点亮
                iv_sign_up_sport.setVisibility(View.VISIBLE);
                tv_un_sign_sport.setVisibility(View.INVISIBLE);
            } else {
                iv_sign_up_sport.setVisibility(View.INVISIBLE);
                tv_un_sign_sport.setVisibility(View.VISIBLE);
            }
            // Only a mood status of exactly 1 lights the mood card; null or any other value shows
            // the unsigned text.
            if (mPunctualCardStateByDate.getData().getHappyStatus() != null
                    && mPunctualCardStateByDate.getData().getHappyStatus() == 1) { // 心情卡点亮
                tv_un_sign_happy.setVisibility(View.INVISIBLE);
                iv_sign_up_happy.setVisibility(View.VISIBLE);
            } else {
                tv_un_sign_happy.setVisibility(View.VISIBLE);
                iv_sign_up_happy.setVisibility(View.INVISIBLE);
            }
        } else {
            setAllCardUnSign();
        }
    }

    /**
     * Used for future dates and missing data, where both cards show their unsigned text and hide
     * the done icons.
     */
    private void setAllCardUnSign() {
        iv_sign_up_sport.setVisibility(View.INVISIBLE);
        tv_un_sign_sport.setVisibility(View.VISIBLE);
        tv_un_sign_happy.setVisibility(View.VISIBLE);
        iv_sign_up_happy.setVisibility(View.INVISIBLE);
    }

    private void setMonthSignProcess(int percent) {
        tv_month_percent.setText("月打卡进度" + percent + "%");
        LogUtils.e(TAG, "月打卡进度" + " ====== " + percent + "%");
        // Re-applies the bold number style, since the text has just been replaced.
        UiHelper.changeNumBold(tv_month_percent);
    }

    // 获取所选月份打卡的进度百分比
    private int getSignPercent(PunctualSignHomeInfo response, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A null response, data object or list yields 0 instead of dividing.
        if (!checkEmpty(response)) {
            List<PunctualSignHomeInfo.PunctualSignHomeData.SignRecord> signList = response.getData().getSinglist();
            LogUtils.e(TAG, calendar.get(Calendar.MONTH) + 1 + "月打卡天数" + signList.size());
            LogUtils.e(TAG, calendar.get(Calendar.MONTH) + 1 + "月打总天数" + DateUtils2.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
            return signList.size() * 100 / DateUtils2.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        } else {
            LogUtils.e(TAG, calendar.get(Calendar.MONTH) + 1 + "月打卡天数" + 0);
            return 0;
        }
    }


    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Translucent status-bar flags exist from API level 19, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Turns off the inherited status-bar change that the base class would otherwise apply on
        // top of the translucent bar set above.
        isSetStatusBar = false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_punctual_home;
    }

    /**
     * Binds every view, shows the current month as "yyyy.MM", hides the animated views, and
     * registers the calendar and event listeners. Two of these listeners are the layout callbacks
     * that raise canSetCalendarPoint and canStartAnim.
     */
    private void initView() {
        rl_circular_anim = $(R.id.rl_circular_anim);
        rl_left_card = (RelativeLayout) $(R.id.rl_left_card);
        rl_right_card = (RelativeLayout) $(R.id.rl_right_card);
        rl_alpha_in_out = (RelativeLayout) $(R.id.rl_alpha_in_out);
        gradient_ring_view = (MagicProgressCircle) $(R.id.gradient_ring_view);
        idle = (MagicProgressBar) $(R.id.idle);
        fl_disable = (FrameLayout) $(R.id.fl_disable);
        fl_idle = (FrameLayout) $(R.id.fl_idle);
        tv_un_sign_sport = (TextView) $(R.id.tv_un_sign_sport);
        tv_un_sign_happy = (TextView) $(R.id.tv_un_sign_happy);
        iv_sign_up_sport = (ImageView) $(R.id.iv_sign_up_sport);
        iv_sign_up_happy = (ImageView) $(R.id.iv_sign_up_happy);
        tv_day_num = (TextView) $(R.id.tv_day_num);
        tv_current_month = (TextView) $(R.id.tv_current_month);
        tv_percent = (TextView) $(R.id.tv_percent);
        tv_month_percent = (TextView) $(R.id.tv_month_percent);
        UiHelper.changeNumBold(tv_day_num);
        tv_current_month.setText(DateUtils2.getFormatTime(new Date(), "yyyy.MM"));
        UiHelper.changeNumBold(tv_current_month);
        lot_medal = (LottieAnimationView) $(R.id.lottie_medal);
        ll_current_month = (LinearLayout) $(R.id.ll_current_month);
        calendarView = (BetterMaterialCalendarView) $(R.id.calendarView);
        week = (LinearLayout) $(R.id.week);
        // Hides the cards, week header and medal so startAnim can fade them in from nothing.
        hideView();
        initCalendar();
        initEvent();
    }
    /**
     *   开启全部动画
     * @param punctualDays 累计打卡天数
     * @param bagSignPercent 本月打卡进度
     */
    private void startAnim(final int punctualDays, final int bagSignPercent) {
        LogUtils.e("startAnim", "setSignCardFadeIn========startAnim");
        AnimationHelper.revealImageCircular(rl_circular_anim, 500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 显示奖章动画
                AnimationHelper.setAnimFadeIn(lot_medal);
                // 刷新打卡卡片
                AnimationHelper.setSignCardFadeIn(rl_left_card, rl_right_card, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startSportCardCircleAnim();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // 刷新日历的星期一、二、三
                AnimationHelper.setAnimFadeIn(week);
                // 刷新日历
                AnimationHelper.setAnimFadeIn(calendarView);

                // 刷新打卡进度条
                float progress = bagSignPercent / 100.00f > 0 ? bagSignPercent / 100.00f : 0;
                int duration = (int) (1000 * bagSignPercent / 100.00f);
                duration = duration > 0 ? duration : 0;
                idle.setSmoothPercent(progress, duration, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        // Once the bar passes 80% of its target, the hint overlay is triggered.
                        // startProgressBarAnim itself ignores repeated calls from later frames.
                        if (value > bagSignPercent * 0.8f / 100f) {
                            startProgressBarAnim();
                        }
                        // Counts the displayed days up in step with the bar. With 20 days and a
                        // target of 50%, a frame value of 0.25 shows 20 × 0.25 × 100 / 50 = 10.
                        int currentDay = (int) (punctualDays * value * 100f / bagSignPercent);
                        tv_day_num.setText(String.valueOf(currentDay));
                        UiHelper.changeNumBold(tv_day_num);
                        // On the frame where the bar reaches its exact target, the real count
                        // replaces the scaled value, which the int cast may have rounded down.
                        if ((bagSignPercent / 100.0f) == value) {
                            tv_day_num.setText(String.valueOf(punctualDays));
                        }
                    }
                });
            }
        });


    }

    /**
     * 开启运动卡的环形进度动画
     */
    private void startSportCardCircleAnim() {
        // The ring animation is passed the sport percentage as a fraction: 40 becomes 0.4.
        final int sportCardPercent = getSportCardPercent(mPunctualCardStateByDate);
        AnimationHelper.showClickIn(gradient_ring_view, tv_percent, sportCardPercent / 100f, 28, 10);
    }

    /**
     * 获取运动卡打卡的进度百分比
     */
    private int getSportCardPercent(PunctualCardStateByDate punchCardByDate) {
        if (checkPunctualCardStateByDateEmpty(punchCardByDate)) {
            return 0;
        }
        PunctualCardStateByDate.CardStateData data = punchCardByDate.getData();
        int percent = data.getSportKcal() * 100 / data.getSportTargetKcal();
        return percent;
    }

    /**
     * True when any input to the sport percentage is missing or the target is zero, so
     * getSportCardPercent never divides by zero or unboxes null.
     */
    private boolean checkPunctualCardStateByDateEmpty(PunctualCardStateByDate punchCardByDate) {
        return punchCardByDate == null
                || punchCardByDate.getData() == null
                || punchCardByDate.getData().getSportTargetKcal() == null
                || punchCardByDate.getData().getSportKcal() == null
                || punchCardByDate.getData().getSportTargetKcal() == 0;
    }

    private void hideView() {
        rl_left_card.setVisibility(View.INVISIBLE);
        rl_right_card.setVisibility(View.INVISIBLE);
        week.setVisibility(View.INVISIBLE);
        rl_left_card.setVisibility(View.INVISIBLE);
        lot_medal.setVisibility(View.INVISIBLE);
    }


    /*------------------------------------------ 日历相关操作 -----------------------------------------*/
    /**
     * 初始化日历控件
     */
    private void initCalendar() {
        calendarView.setTopbarVisible(false);
        // The listener removes itself on the first layout, so today is selected once. The calendar
        // must be measured before a selection sticks, which is why canSetCalendarPoint is raised
        // here and not in initCalendar directly.
        calendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                calendarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Date today = new Date();
                calendarView.setSelectedDate(today);
                mCurrentDate = today;
                canSetCalendarPoint = true;
            }
        });
        calendarView.setDynamicHeightEnabled(true);
        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                LogUtils.e(BaseActivity.TAG, "CalendarDay == " + DateUtils2.getFormatTime(date.getDate(), "yyyyMMdd"));
                mCurrentMonth = date.getDate();
                // Future dates cannot be opened. The cards are disabled, reset to unsigned, the
                // ring and percentage are zeroed and greyed, and an overlay is shown; mCurrentDate
                // keeps its previous value.
                if (DateUtils2.isAfterToday(date.getCalendar())) {
                    rl_left_card.setEnabled(false);
                    rl_right_card.setEnabled(false);
                    setAllCardUnSign();
                    gradient_ring_view.setSmoothPercent(0);
                    tv_percent.setTextColor(ContextCompat.getColor(PunctualHomeActivity.this, R.color.color_black10));
                    tv_percent.setText("0");
                    fl_disable.setVisibility(View.VISIBLE);
                } else {
                    fl_disable.setVisibility(View.GONE);
                    tv_percent.setTextColor(ContextCompat.getColor(PunctualHomeActivity.this, R.color.black));
                    rl_left_card.setEnabled(true);
                    rl_right_card.setEnabled(true);
                    // Only past or current dates become mCurrentDate, which the card clicks and
                    // freshCardsState then use.
                    mCurrentDate = date.getDate();
                    freshCardsState();
                }
            }
        });


        calendarView.setOnCalendarViewPagerChangerListener(new OnCalendarPagerChangeListener() {
            @Override
            public void onChange(CalendarDay date) {
                mCurrentMonth = date.getDate();
                tv_current_month.setText(date.getYear() + "." + (date.getMonth() + 1));
                final Date currentMonth = date.getDate();
                LogUtils.e(BaseActivity.TAG, "========== 日历滑动监听选择的年月 == " + DateUtils2.getFormatTime(currentMonth, "yyyyMM"));
                pend(PunctualApi.punctualHome(DateUtils2.getFormatTime(currentMonth, "yyyyMM"),
                        new ApiCallback<PunctualSignHomeInfo>() {
                            @Override
                            public void onSuccess(PunctualSignHomeInfo response) {
                                // Results that arrive before the first load has finished are
                                // dropped, because the entry animation will draw the calendar
                                // itself.
                                if (canStartAnim && canSetCalendarPoint && mCardStateByDateSucceed) {
                                    final int percent = getSignPercent(response, currentMonth);
                                    if (response != null && response.getData() != null) {
                                        freshCountDays(response,currentMonth);
                                    }
                                    beforeStartAnim(response, currentMonth, percent);
                                }
                            }
                        }));
            }
        });
    }

    /**
     * The cumulative count is shown only while the current month is in view. Responses for other
     * months leave the number as it was, and a null count shows 0.
     */
    private void freshCountDays(PunctualSignHomeInfo response, Date date) {
        if (DateUtils2.isSameMonth(date, new Date())) {
            if (response.getData().getCountDays() != null) {
                tv_day_num.setText(String.valueOf(response.getData().getCountDays()));
            } else {
                tv_day_num.setText("0");
            }
        }
    }

    private void initEvent() {
        $(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_current_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The picker opens on the month in the label. changeDateFormat turns "yyyy.MM"
                // into the picker's year-month-day text with a fixed day.
                PickerUtils.alertTimerPicker(PunctualHomeActivity.this, false,
                        changeDateFormat(tv_current_month.getText().toString()), TimePickerView.Type.YEAR_MONTH, "选择日期", new PickerUtils.TimeSelectListener() {
                            @Override
                            public void onTimeSelect(final Date date) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                // Moves the calendar to the picked month and refetches only its
                                // marks. The day count and month percentage are not recalculated
                                // on this path.
                                calendarView.setCurrentDate(calendar);
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                tv_current_month.setText(year + "." + (month + 1));
                                pend(PunctualApi.punctualHome(DateUtils2.getFormatTime(date, "yyyyMM"),
                                        new ApiCallback<PunctualSignHomeInfo>() {
                                            @Override
                                            public void onSuccess(PunctualSignHomeInfo response) {
                                                setCalendarPoint(response, date);
                                            }
                                        }));
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(com.renmera.log.R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lot_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Stops the medal loop before leaving, since the medal click opens the transcript
                // web page through the router.
                closeLottie();
                new UrlRouter(PunctualHomeActivity.this).router(UserWebViewUrl.ucTranscript);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        fl_idle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Re-arms startProgressBarAnim so that tapping the bar shows the overlay again,
                // even after the automatic trigger during the fill animation.
                singleFlag = true;
                startProgressBarAnim();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The listener removes itself after the first layout, so canStartAnim only ever changes
        // from false to true.
        rl_circular_anim.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_circular_anim.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                canStartAnim = true;
            }
        });

        rl_right_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The sport-card screen receives the selected date as "yyyy-MM-dd", or today if
                // the calendar has not been laid out yet.
                Intent intent = new Intent(PunctualHomeActivity.this, PunctualSportCardActivity.class);
                if (mCurrentDate != null) {
                    intent.putExtra("SportDate", DateUtils2.getFormatTime(mCurrentDate, "yyyy-MM-dd"));
                } else {
                    intent.putExtra("SportDate", DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd"));
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_left_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The left card opens the share screen with the same date extra and the same
                // fallback to today.
                Intent intent = new Intent(PunctualHomeActivity.this, PunctualShareActivity.class);
                if (mCurrentDate != null) {
                    intent.putExtra("SportDate", DateUtils2.getFormatTime(mCurrentDate, "yyyy-MM-dd"));
                } else {
                    intent.putExtra("SportDate", DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd"));
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Resets the medal to its first frame only while it is playing. Looping is turned off in every
     * case, so a stopped medal will not restart on its own.
     */
    private void closeLottie() {
        if (lot_medal.isAnimating()) {
            lot_medal.pauseAnimation();
            lot_medal.setProgress(0f);
            lot_medal.cancelAnimation();
        }
        lot_medal.loop(false);
    }

    /**
     * Allows one overlay display per arming. The first call clears it; only a tap on fl_idle sets
     * it again.
     */
    private boolean singleFlag = true;
    /**
     * True while no overlay is on screen. It stays false from the fade-in until the fade-out 3 s
     * later, so overlapping taps cannot start a second cycle.
     */
    private boolean singleTaskFlag = true;

    /**
     * Fades the hint overlay in and schedules a fade-out after 3000 ms on a one-shot Timer,
     * switching back to the UI thread for the view work. It is synchronized because the progress
     * listener and click handler both call it.
     */
    private synchronized void startProgressBarAnim() {
        if (singleFlag) {
            if (singleTaskFlag) {
                singleTaskFlag = false;
                AnimationHelper.setAnimFadeIn(rl_alpha_in_out, null);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AnimationHelper.setAnimFadeOut(rl_alpha_in_out);
                                singleTaskFlag = true;
                            }
                        });
                    }
                }, 3000);
            }
            singleFlag = false;
        }
    }

    /**
     * 设置日历单个日期的点
     */
    private synchronized void setCalendarPoint(PunctualSignHomeInfo response, Date date) {
        final List<PunctualSignHomeInfo.PunctualSignHomeData.SignRecord> signRecords;
        if (checkEmpty(response)) {
            signRecords = new ArrayList<>();
        } else {
            signRecords = response.getData().getSinglist();
        }
        for (PunctualSignHomeInfo.PunctualSignHomeData.SignRecord record : signRecords) {
            // 有心情打卡或运动打卡的日期画圆点
            if (record.getHappyStatus() == 1 || record.getSportItemNum() > 0) {
                Calendar instance = Calendar.getInstance();
                // Records are matched to calendar days by their creation timestamp in
                // milliseconds, converted in the device's default time zone.
                instance.setTimeInMillis(record.getCreateTime());
                circleSet.add(CalendarDay.from(instance));
            }
        }
        fillRingSet(signRecords, date);
        calendarView.addDecorator(new CircleDecorator(Color.WHITE, circleSet));
        calendarView.addDecorator(new RingDecorator(Color.WHITE, ringSet));
    }

    /**
     * 设置ringSet集合内的日历日期
     */
    private void fillRingSet(List<PunctualSignHomeInfo.PunctualSignHomeData.SignRecord> signRecords, Date date) {
        // Walks each day of the month of the given date. Starting from day 1 and adding i, a
        // 30-day month checks day 1 through day 30, and only ringSet is rebuilt.
        ringSet.clear();
        int days = DateUtils2.getDaysByYearMonth(date);
        for (int i = 0; i < days; i++) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.add(Calendar.DAY_OF_MONTH, i);
            if (shouldAddCalendar(instance, signRecords)) {
                ringSet.add(CalendarDay.from(instance));
            }
        }
    }


    /**
     * A day gets a ring when it is not after today and no record falls on the same day. An empty
     * or null list rings every past day, and a matching record at any time of that day removes the
     * ring.
     */
    private boolean shouldAddCalendar(Calendar instance, List<PunctualSignHomeInfo.PunctualSignHomeData.SignRecord> signRecords) {
        if (DateUtils2.isAfterToday(instance)) {
            return false;
        } else {
            if (signRecords == null || signRecords.size() == 0) {
                return true;
            }
            for (PunctualSignHomeInfo.PunctualSignHomeData.SignRecord record : signRecords) {
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(record.getCreateTime());

                if (DateUtils2.isSameDay(instance, temp)) {
                    return false;
                }
            }
            return true;
        }


    }

    /**
     * Shared null check for the summary: it is true when the response, its data object or its sign
     * list is missing.
     */
    private boolean checkEmpty(PunctualSignHomeInfo response) {
        return response == null || response.getData() == null || response.getData().getSinglist() == null;
    }


    /**
     * Expects the month label text, "yyyy.MM" or "yyyy.M", and returns the picker's year-month
     * text with day 10. Any text that does not split into exactly two parts on the dot falls back
     * to a fixed date string.
     */
    private String changeDateFormat(String s) {
        String[] split = s.split("\\.");
        if (split != null && split.length == 2) {
            return split[0] + "年" + split[1] + "月10日";
        } else {
            return "2017年10月23日";
        }
    }

    ImageView iv_sign_up_happy;
    ImageView iv_sign_up_sport;
    TextView tv_un_sign_happy;
    TextView tv_un_sign_sport;
    TextView tv_day_num;
    TextView tv_current_month;
    TextView tv_percent;
    TextView tv_month_percent;
    LinearLayout week;
    LinearLayout ll_current_month;
    LottieAnimationView lot_medal;

    /**
     * Refetches card state for mCurrentDate. On success it replaces the stored state, redraws both
     * cards and replays the sport ring, so a tapped date or a return from a card screen shows
     * fresh values. On failure it shows the page or network error view.
     */
    private synchronized void freshCardsState() {
        pend(
                PunctualApi.getPunctualCardStateByDate(
                        DateUtils2.getFormatTime(mCurrentDate, "yyyy-MM-dd"),
                        new ApiCallback<PunctualCardStateByDate>() {
                            @Override
                            public void onSuccess(PunctualCardStateByDate response) {
                                mPunctualCardStateByDate = response;
                                freshAllCardStates();
                                startSportCardCircleAnim();
                            }

                            @Override
                            public void onError(ApiResponse response) {
                                super.onError(response);
                                showPageErrorView();
                            }

                            @Override
                            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                                super.onFailure(request, apiCallback, response);
                                showNetErrorView();
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling timer so it does not keep ticking after the activity is gone when the
        // three flags never all became true.
        if (mAnimTimer != null) {
            mAnimTimer.cancel();
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Repeats the full first load for today. loadData cancels any poller still waiting, so a
        // reload never starts a second animation.
        loadData(new Date());
    }
}
