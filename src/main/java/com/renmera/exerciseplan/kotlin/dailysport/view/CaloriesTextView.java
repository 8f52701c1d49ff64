/*
 * Shows a calorie total that grows by 0.1 each second while started. A single-thread scheduled
 * executor, created during construction, fires a tick every second. Each tick checks the start
 * flag on the executor thread and posts the addition and the text update to the UI thread. start
 * and stop only flip that flag, so ticks keep firing while stopped and just do nothing. Detaching
 * cancels the task and shuts the executor down, reattaching creates a new one, and the running
 * total is kept across both.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CaloriesTextView extends TextView {

    /**
     * The total and the step are decimals, so ten ticks give exactly 1.0; the value is turned into
     * a float only for display.
     */
    BigDecimal consumeKcalNum = new BigDecimal("0");
    BigDecimal addNum = new BigDecimal("0.1");

    private float kcalNum = 0;

    private boolean enableStart = false;

    private KcalTickTask myTask;

    private ScheduledExecutorService service;

    public CaloriesTextView(Context context) {
        super(context);
        init();
    }

    public CaloriesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaloriesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void start(){
        enableStart = true;
    }

    public void stop(){
        enableStart = false;
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf"));
        startTicks();
    }

    private void startTicks() {
        service = Executors.newSingleThreadScheduledExecutor();
        myTask = new KcalTickTask();
        // The first tick comes one second after scheduling and the next ones follow every second.
        service.scheduleAtFixedRate(myTask, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is true only after a detach, because the executor created during construction is
        // still running on the first attach.
        if (service.isShutdown()) {
            startTicks();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        myTask.cancel();
        service.shutdownNow();
    }

    class KcalTickTask extends TimerTask {

        @Override
        public void run() {
            if (enableStart) {
                // setText has to run on the UI thread, so the addition and the display update are
                // posted there together.
                post(new Runnable() {
                    @Override
                    public void run() {
                        consumeKcalNum = consumeKcalNum.add(addNum);
                        kcalNum = consumeKcalNum.floatValue();
                        setText(String.valueOf(kcalNum));
                    }
                });
            }
        }
    }
}
