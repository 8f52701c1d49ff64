/*
 * Shows elapsed time as minutes and seconds, adding one second per tick while started. A
 * single-thread scheduled executor set up in init ticks every second, and start and stop only
 * toggle the flag that each tick checks. Detaching shuts the executor down and reattaching calls
 * init again, and the count is kept across both.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountTextView extends TextView {

    private long count = 0L;

    private boolean enableStart = false;

    private ElapsedTickTask myTask;

    private ScheduledExecutorService service;

    public CountTextView(Context context) {
        super(context);
        init();
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        service = Executors.newSingleThreadScheduledExecutor();
        myTask = new ElapsedTickTask();
        // The first tick comes one second after scheduling, so the display first changes a second
        // after start.
        service.scheduleAtFixedRate(myTask, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (service.isShutdown()) {
            // Only a detached view has a shut-down executor, so a first attach does not start a
            // second schedule.
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        myTask.cancel();
        service.shutdownNow();
    }

    class ElapsedTickTask extends TimerTask {

        @Override
        public void run() {
            if (enableStart) {
                // The count rises on the executor thread, and only the text update is posted to
                // the UI thread.
                count++;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Minutes wrap at 60 and hours are not shown. A count of 3725 gives 3725 /
                        // 60 = 62, then 62 % 60 = 2, with 3725 % 60 = 5 seconds, so the text is
                        // "02:05".
                        setText(String.format(Locale.CHINA, "%02d:%02d", (count / 60 % 60), count % 60));
                    }
                });
            }
        }
    }
}
