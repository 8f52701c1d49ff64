/*
 * A TextView that counts down to a target time, showing the remaining seconds as mm:ss each second
 * and hiding itself at the end. setTime starts it, a main-looper Handler drives each tick by
 * reposting itself, stop ends it on the next tick, and detaching drops the pending tick.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmera.fitness.model.bizenum.UIOrderStatusEnum;
import com.renmera.fitness.model.event.OrderEvents.OrderStatusEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;

public class CountDownText extends TextView {

    /**
     * Cleared by stop and reset by setTime; read on each tick instead of cancelling the queued
     * message.
     */
    private boolean run = true;
    long Time;
    CountDownEndListener countDownEndListener;
    @Override
    protected void onDetachedFromWindow() {//在页面退出的时候，停止发送消息
        super.onDetachedFromWindow();
        handler.removeMessages(0);
        LogUtils.i("test","==============onDetachedFromWindow");
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    if(run){
                        if (Time >= 0) {
                            // Minutes are not capped at 59: 3725 seconds shows "62:05".
                            setText(String.format("%02d:%02d",(Time/60),(Time%60)));
                            // At 0 this shows "00:00", drops to -1, and the next tick takes the
                            // else branch.
                            Time--;
                            handler.sendEmptyMessageDelayed(0, 1000);
                            LogUtils.i("test","==============Timer "+Time);
                            setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                            if(countDownEndListener != null){
                                countDownEndListener.countDownEnd();
                            }
                            LogUtils.d("CountDownText", "111111GONE");
                        }
                    } else {
                        setVisibility(GONE);
                        LogUtils.d("CountDownText", "222222GONE");
                    }
            }
        }
    };

    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setTime(long time){//time 是秒的时间点
        run = true;
        // Converts target epoch seconds to seconds remaining, e.g. a target 90 s ahead gives 90.
        Time = time - System.currentTimeMillis()/1000;
        LogUtils.i("test","==============Time = "+Time);
        if(Time > 0){
            // Clearing the queued tick first stops repeated setTime calls from running two chains
            // that count twice per second.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            setVisibility(VISIBLE);
        }else{
            handler.removeMessages(0);
            setVisibility(GONE);
            LogUtils.d("CountDownText", "33333GONE");
            // Only this path, a target already passed when set, posts the event with
            // ORDER_WAIT_PAY's code 1; a countdown reaching zero only calls the listener.
            EventBusManager.getInstance().post(new OrderStatusEvent(UIOrderStatusEnum.ORDER_WAIT_PAY.getCode().intValue()));
            if(countDownEndListener != null){
                countDownEndListener.countDownEnd();
            }
        }
    }

    public void stop(){
        run = false;
    }

    public void setCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    public interface CountDownEndListener{
        void countDownEnd();
    }

}
