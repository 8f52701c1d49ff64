/*
 * Counts down from 3 in one-second steps once started, showing 2, 1 and then 0. At 0 it cancels
 * its ticks and shuts down its executor on the UI thread, calls the completion listener, and hides
 * itself. Ticks keep running before start but change nothing. A detach stops the executor, and a
 * reattach starts it again only if the count has not reached 0, so a finished countdown never
 * restarts.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SecondCountDownTextView extends TextView {
    /**
     * This is the starting value. Each posted tick lowers it by one before showing it, so "3"
     * itself is never set by this class.
     */
    int timeCountDownCount = 3;

    boolean enableStart = false;

    private CountDownTickTask myTask;

    private ScheduledExecutorService service;

    public SecondCountDownTextView(Context context) {
        super(context);
        init();
    }

    public SecondCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf"));
        startTicks();
    }

    private void startTicks() {
        service = Executors.newSingleThreadScheduledExecutor();
        myTask = new CountDownTickTask();
        service.scheduleAtFixedRate(myTask, 1, 1, TimeUnit.SECONDS);
    }

    public void start() {
        enableStart = true;
    }

    public void setCompleteListener(OnCountDownCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    OnCountDownCompleteListener completeListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown that has already finished stays stopped after the view is reattached.
        if (service.isShutdown() && timeCountDownCount > 0) {
            startTicks();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        myTask.cancel();
        service.shutdownNow();
    }

    class CountDownTickTask extends TimerTask {
        @Override
        public void run() {
            if (enableStart) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement runs on the UI thread, which is the same thread that reads
                        // the count in onAttachedToWindow.
                        timeCountDownCount--;
                        setText(String.valueOf(timeCountDownCount));
                        // Shutting down right at 0 stops any further tick from lowering the count
                        // below 0.
                        if(timeCountDownCount == 0) {
                            myTask.cancel();
                            service.shutdownNow();
                        }
                        // The listener is called before the view is set to GONE.
                        if(timeCountDownCount == 0){
                            if (completeListener != null) {
                                completeListener.complete() ;
                            }
                            setVisibility(GONE);
                        }
                    }
                });
            }
        }
    }

    public interface OnCountDownCompleteListener {
        void complete();
    }
}
