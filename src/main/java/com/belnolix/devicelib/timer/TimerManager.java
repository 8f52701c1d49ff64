/*
 * Starts and stops TimerCore timers for TimerEvent objects. Each call copies the event's length,
 * two types and object into a new TimerCore.TimerInfo. It then registers or unregisters the event
 * together with its callback and starts or stops the timer. stopProtocolTimer instead walks
 * TimerCore's shared callback map itself and stops each timer whose event length exceeds a limit.
 */
package com.belnolix.devicelib.timer;

import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class TimerManager {
    private static final Object TAG = TimerManager.class.getSimpleName();

    /**
     * 启动消息定时器
     *
     * @param timerEvent     定时器事件
     * @param timerOutPeriod 超时时间
     * @param callback       超时之后的回调接口
     */
    public static void startTimerMsg(TimerEvent timerEvent, int timerOutPeriod, boolean isRepeat, TimerCallback callback) {

        TimerCore.TimerInfo tm = new TimerCore.TimerInfo();
        tm.timerEventPara.timerEventLen = timerEvent.getEventLen();
        tm.timerEventPara.timerEventType1 = timerEvent.getEventType1();
        tm.timerEventPara.timerEventType2 = timerEvent.getEventType2();

        tm.timerEventPara.timerEventObject = timerEvent.getEventObject();
        tm.timerTimePara.timeout = timerOutPeriod;

        BleTransLayerLogger.w(TAG, SdkConstants.BLE_FLOW_KEY_TIMER, "开启任务  线程名 ==" + Thread.currentThread().getName());
        // The callback is registered under the event before SysTimerStart runs, and isRepeat is
        // passed on unchanged.
        TimerCore.registerTimerEvent(timerEvent, callback);
        TimerCore.SysTimerStart(tm, isRepeat);
    }

    /**
     * 停止消息定时器
     */
    public static void stopTimerMsg(TimerEvent timerEvent) {
        // No timeout is set here; the TimerInfo carries only the event fields, copied the same way
        // as in startTimerMsg.
        TimerCore.TimerInfo tm = new TimerCore.TimerInfo();
        tm.timerEventPara.timerEventLen = timerEvent.getEventLen();
        tm.timerEventPara.timerEventType1 = timerEvent.getEventType1();
        tm.timerEventPara.timerEventType2 = timerEvent.getEventType2();

        tm.timerEventPara.timerEventObject = timerEvent.getEventObject();
        BleTransLayerLogger.e(TAG, SdkConstants.BLE_FLOW_KEY_TIMER, "关闭任务  线程名 ==" + Thread.currentThread().getName());
        // The order is the reverse of startTimerMsg: the callback is unregistered before the timer
        // is stopped.
        TimerCore.unRegisterTimerEvent(timerEvent);
        TimerCore.SysTimerStop(tm);
    }

    /**
     * 停止事件长度大于给定值的定时器
     */
    public static void stopProtocolTimer(int eventType1) {

        // The loop reads TimerCore's shared map directly, and the method returns without effect if
        // that map is null.
        LinkedHashMap<TimerEvent, TimerCallback> timerMap = TimerCore.timerMap;
        if (timerMap == null) {
            return;
        }
        Iterator<TimerEvent> iterator = timerMap.keySet().iterator();
        BleTransLayerLogger.i(TAG, SdkConstants.BLE_FLOW_KEY_CONNECT, "停止协议定时事件");
        while (iterator.hasNext()) {
            TimerEvent timerEvent = iterator.next();
            // The argument is compared with getEventLen(), not with a type. The test is strictly
            // greater, so an argument of 30 stops length 31 and keeps length 30.
            if (timerEvent.getEventLen() > eventType1) {
                TimerCore.TimerInfo tm = new TimerCore.TimerInfo();
                tm.timerEventPara.timerEventLen = timerEvent.getEventLen();
                tm.timerEventPara.timerEventType1 = timerEvent.getEventType1();
                tm.timerEventPara.timerEventType2 = timerEvent.getEventType2();

                tm.timerEventPara.timerEventObject = timerEvent.getEventObject();
                // After the timer stops, the entry is dropped with iterator.remove(). Removing it
                // from the map any other way inside this loop would make LinkedHashMap's iterator
                // throw ConcurrentModificationException.
                TimerCore.SysTimerStop(tm);
                // 删除定时事件
                iterator.remove();
            }
        }
    }
}
