package com.belnolix.devicelib.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The timers behind TimerManager: each running timer is a Runnable on the main looper, keyed by
 * its event; when it fires, the callback registered for an equal event is called.
 */
public class TimerCore {

    /** Callbacks by event, in registration order. */
    public static LinkedHashMap<TimerEvent, TimerCallback> timerMap = new LinkedHashMap<>();

    private static final Map<TimerEvent, Runnable> running = new HashMap<>();
    private static Handler handler;

    public static class TimerEventPara {
        public int timerEventLen;
        public int timerEventType1;
        public int timerEventType2;
        public Object timerEventObject;
    }

    public static class TimerTimePara {
        /** Milliseconds until the timer fires. */
        public int timeout;
    }

    public static class TimerInfo {
        public TimerEventPara timerEventPara = new TimerEventPara();
        public TimerTimePara timerTimePara = new TimerTimePara();

        TimerEvent toEvent() {
            return new TimerEvent(timerEventPara.timerEventLen, timerEventPara.timerEventType1,
                    timerEventPara.timerEventType2, timerEventPara.timerEventObject);
        }
    }

    public static synchronized void registerTimerEvent(TimerEvent event, TimerCallback callback) {
        timerMap.put(event, callback);
    }

    public static synchronized void unRegisterTimerEvent(TimerEvent event) {
        timerMap.remove(event);
    }

    /**
     * Starts (or restarts) the timer of the event; a repeating one fires every timeout ms until
     * stopped, a single one once, after which its callback is dropped.
     */
    public static synchronized void SysTimerStart(final TimerInfo info, final boolean isRepeat) {
        final TimerEvent event = info.toEvent();
        SysTimerStop(info);
        final int timeout = info.timerTimePara.timeout;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                TimerCallback callback;
                synchronized (TimerCore.class) {
                    if (running.get(event) != this) {
                        return;
                    }
                    callback = timerMap.get(event);
                    if (isRepeat) {
                        handler().postDelayed(this, timeout);
                    } else {
                        running.remove(event);
                        timerMap.remove(event);
                    }
                }
                if (callback != null) {
                    callback.onTimeCallback();
                }
            }
        };
        running.put(event, task);
        handler().postDelayed(task, timeout);
    }

    public static synchronized void SysTimerStop(TimerInfo info) {
        Runnable task = running.remove(info.toEvent());
        if (task != null) {
            handler().removeCallbacks(task);
        }
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
