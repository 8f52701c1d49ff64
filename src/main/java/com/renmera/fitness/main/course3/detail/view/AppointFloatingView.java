/*
 * A floating booking bar that counts down the seconds left before booking opens. It switches
 * between the subscribe and already-subscribed buttons and can also show a coin-exchange button.
 * The countdown uses two self-rescheduling loops on a main-looper Handler that share mTime.
 * Message 1 ticks every second, decrements mTime and redraws only under a minute. Message 0
 * redraws the day, hour and minute text once a minute. Each loop calls the finish listener and
 * hides the view when it finds mTime at zero. Detaching from the window stops both loops, and
 * reattaching restarts them.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AppointFloatingView extends RelativeLayout {

    static final String TAG = "AppointFloatingView";

    private TextView tv_count_time;

    private TextView tv_has_subscribe;

    private TextView tv_subscribe;

    private TextView tvCountDownHint;

    private CustomTextView mTvLebiExchange;

    SubscribeClickListener clickListener;

    SubscribeFinishListener mSubscribeFinishListener;


    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can update the views
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // This loop only redraws and re-posts every delay milliseconds. It never
                    // decrements mTime, so it depends on the message 1 loop to move time forward.
                    if (mTime > 0) {
                        tv_count_time.setText(getDateAndTime(mTime));
                        handler.sendEmptyMessageDelayed(0, delay);
                        // Inside handleMessage, this refers to the Handler instance, not the view.
                        LogUtils.i("test", "==============Timer " + this);

                    } else {
                        // Reaching zero here ends this loop, because nothing is re-posted. The
                        // listener is called, and then the whole bar is set to GONE.
                        if (mSubscribeFinishListener != null) {
                            mSubscribeFinishListener.onFinish();
                        }
                        setVisibility(GONE);
                    }
                    break;
                case 1:
                    // Example: at mTime 61 a tick brings it to 60 and leaves the text to the
                    // minute loop. The next tick brings it to 59 and shows 59 seconds, and so on
                    // down to 0 seconds. The tick after that sees 0 and finishes.
                    if (mTime > 0) {
                        mTime--;
                        if (mTime < 60) {
                            tv_count_time.setText(getDateAndTime(mTime));
                        }
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        if (mSubscribeFinishListener != null) {
                            mSubscribeFinishListener.onFinish();
                        }
                        setVisibility(GONE);
                    }
                    break;
            }
        }
    };


    /**
     * Seconds left. Both Handler loops share it, and 0 means no countdown is running.
     */
    private int mTime;
    /**
     * Interval of the minute redraw loop in milliseconds, which is 60000.
     */
    private int delay = 1000 * 60;

    /**
     * Converts seconds into a day, hour and minute string and drops the leftover seconds. For
     * example, 90061 gives 1 day (86400), then 3661 remains, giving 1 hour and 1 minute. Below 60
     * it returns only the seconds, such as 45.
     */
    private synchronized String getDateAndTime(int remainTime) { //s
        int day = remainTime / (24 * 60 * 60);
        int hour = (remainTime % (24 * 60 * 60)) / 3600;
        int minute = ((remainTime % (24 * 60 * 60)) % 3600) / 60;
        if (remainTime < 60) {
            return remainTime + "秒";
        }
        return day + "天" + hour + "小时" + minute + "分";
    }

    public AppointFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Restarts both loops only if time is left and no tick is pending. The pending minute message
     * is removed first so that only one minute loop runs. mTime does not change while the view is
     * detached, so time spent off-window is not counted.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTime > 0 && !handler.hasMessages(1)) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Removing both messages stops the Handler from updating a detached view. mTime keeps its
     * value so that onAttachedToWindow can resume from it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
        handler.removeMessages(1);
        LogUtils.i("test", "==============onDetachedFromWindow");

    }


    /**
     * Both buttons call the same SubscribeClickListener, so the listener cannot tell from the
     * callback which button was tapped.
     */
    private void init() {
        inflate(getContext(), R.layout.appoint_floating_view, this);

        tv_count_time = findViewById(R.id.tv_count_time);

        tv_has_subscribe = findViewById(R.id.tv_has_subscribe);

        tv_subscribe = findViewById(R.id.tv_subscribe);
        tvCountDownHint = findViewById(R.id.tvCountDownHint);
        mTvLebiExchange = findViewById(R.id.tv_lebi_exchange);


        findViewById(R.id.tv_subscribe).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (clickListener != null) {
                clickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.tv_has_subscribe).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (clickListener != null) {
                clickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    /**
     * Switches to the subscribed state. Setting mTime to 0 and removing both messages stops the
     * countdown without calling onFinish. onAttachedToWindow then will not restart it, because
     * mTime is no longer positive.
     */
    public void showHasSubscribe() {
        tv_subscribe.setVisibility(GONE);
        tv_has_subscribe.setVisibility(VISIBLE);
        tvCountDownHint.setText("课程开放前10分钟会通知您");
        tv_count_time.setText("");
        mTime = 0;
        handler.removeMessages(0);
        handler.removeMessages(1);
    }


    /**
     * Takes seconds and restores the unsubscribed buttons. A positive value clears any pending
     * loops and then starts both right away. For example, setTime(120) first draws 0 days, 0
     * hours, 2 minutes, and then the first tick immediately lowers mTime to 119. A value of zero
     * or less hides the count text and starts nothing, so onFinish is not called.
     */
    public void setTime(int mTime) {
        tvCountDownHint.setText("预约倒计时");
        tv_subscribe.setVisibility(VISIBLE);
        tv_has_subscribe.setVisibility(GONE);
        this.mTime = mTime;
        LogUtils.i(TAG, "==============Time = " + this.mTime);

        if (this.mTime > 0) {
            tv_count_time.setVisibility(VISIBLE);
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(1);
        }else{
            tv_count_time.setVisibility(GONE);
        }
    }

    /**
     * 乐币兑换按钮
     */
    public void setTvLebiExchange(Activity context,
                                  GroupDetailBtnMessageResponse.DataBean.CoinConvertPrivilegeButtonBean coinConvertPrivilegeButton) {
        // Hides the button when there is no bean or its description is empty, and skips the click
        // and style setup.
        if (coinConvertPrivilegeButton == null || StringUtils.isEmpty(coinConvertPrivilegeButton.getDesc())) {
            mTvLebiExchange.setVisibility(View.GONE);
            return;
        }

        mTvLebiExchange.setText(coinConvertPrivilegeButton.getDesc());
        mTvLebiExchange.setVisibility(View.VISIBLE);
        // Each call replaces the click listener. The listener keeps this bean and Activity, and
        // opens the redirect URL through UrlRouter only when the URL is not empty.
        mTvLebiExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (!StringUtils.isEmpty(coinConvertPrivilegeButton.getRedirectUrl())) {
                    UrlRouter urlRouter = new UrlRouter(context);
                    urlRouter.router(coinConvertPrivilegeButton.getRedirectUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Status 0 disables the button and draws its text and 1dp stroke in a half-transparent
        // version of the color. Any other status enables it with the opaque version.
        if (coinConvertPrivilegeButton.getStatus() == 0) {
            mTvLebiExchange.setEnabled(false);
            mTvLebiExchange.setTextColor(Color.parseColor("#80FF6040"));
            mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1),
                    Color.parseColor("#80FF6040"));
        } else {
            mTvLebiExchange.setEnabled(true);
            mTvLebiExchange.setTextColor(Color.parseColor("#FFFF6040"));
            mTvLebiExchange.setStrokeColorAndWidth(DensityUtils.dip2px(1),
                    Color.parseColor("#FFFF6040"));
        }
    }


    public interface SubscribeClickListener {
        void onClick();
    }

    public void setOnSubscribeListener(SubscribeClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface SubscribeFinishListener {
        void onFinish();
    }

    /**
     * The listener can be called by either countdown loop when it finds mTime at zero.
     */
    public void setOnSubscribeFinishListener(SubscribeFinishListener listener) {
        this.mSubscribeFinishListener = listener;
    }
}
