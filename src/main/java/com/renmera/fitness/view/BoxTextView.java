/*
 * A TextView that shows a number of seconds, formatted by DateUtils2.secToTime, counting down or
 * up once a second on the main Looper. setCountDownTime and setIncreaseTime each reset their
 * counter and post the first tick. Each tick reports the value to the listener, renders it, steps
 * it and reposts itself. Starting a count-up stops a running countdown, stop halts both at their
 * next tick, and detaching from the window drops queued ticks.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

public class BoxTextView extends TextView {
    public static final int COUNTDOWN = 0;//倒计时
    public static final int INCREASE = 1;//正计时
    public CallBackListener listener;
    /**
     * Time holds the countdown value and Time2 the count-up value, both in seconds.
     */
    long Time;
    long Time2;
    public int flag = -1;


    public interface CallBackListener {
        public void callBack(long time);
    }

    public BoxTextView(Context context) {
        super(context);
    }

    public BoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending COUNTDOWN and INCREASE ticks are both removed here.
        handler.removeMessages(COUNTDOWN);
        handler.removeMessages(INCREASE);
        LogUtils.i("test", "==============onDetachedFromWindow");
    }

    /**
     * run gates countdown ticks and run2 gates count-up ticks; when a flag is false, the next tick
     * neither updates nor reposts, which ends that chain.
     */
    private boolean run = true;
    private boolean run2 = true;

    /**
     * 倒计时
     *
     * @param type
     * @param time 时间,秒
     */
    public void setCountDownTime(int type, long time) {
        // A positive time first removes any queued tick, so calling again restarts the count
        // instead of running two chains at double speed. Zero or a negative time hides the view.
        // Example: time 3 shows 3, 2, 1, 0 one second apart, and the listener gets each value.
        flag = type;
        run = true;
        Time = time;
        LogUtils.i("test", "==============Time = " + Time);
        if (Time > 0) {
            handler.removeMessages(COUNTDOWN);
            handler.sendEmptyMessage(COUNTDOWN);
        } else {
            handler.removeMessages(COUNTDOWN);
            setVisibility(View.GONE);
        }
    }

    /**
     * 正计时
     *
     * @param type
     * @param time
     */
    public void setIncreaseTime(int type, long time) {
        // Clearing run stops a running countdown at its next tick. The count-up starts from time
        // and never ends on its own; a negative time shows the view but the tick does nothing.
        run = false;
        run2 = true;
        setVisibility(View.VISIBLE);
        flag = type;
        Time2 = time;
        LogUtils.i("test", "==============Time2 = " + Time2);
        handler.removeMessages(INCREASE);
        handler.sendEmptyMessage(INCREASE);
    }

    public void stop() {
        run = false;
        run2 = false;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    setVisibility(View.VISIBLE);
                    // listener must be set before the first tick. Once Time passes below zero, run
                    // turns false, and the one more reposted tick only re-shows the view.
                    if (run && Time >= 0) {
                        listener.callBack(Time);
                        setText(DateUtils2.secToTime(Time));
                        Time--;
                        if (Time < 0) {
                            run = false;
                        }
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        LogUtils.i("test", "==============Timer " + this);
                    }

                    break;
                case INCREASE:
                    setVisibility(View.VISIBLE);
                    if (run2 && Time2 >= 0) {
                        listener.callBack(Time2);
                        setText(DateUtils2.secToTime(Time2));
                        Time2++;
                        handler.sendEmptyMessageDelayed(INCREASE, 1000);
                        LogUtils.i("test", "==============Timer " + this);
                    }
                    break;
            }
        }
    };
}
