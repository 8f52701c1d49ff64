/*
 * Worker-thread task that stores a touch-down's pressure sample and its position event in the
 * EventBuffer.
 */
package cn.zenbedex.listener;

import cn.zenbedex.core.model.TouchEvent;
import cn.zenbedex.core.model.TouchPressure;
import cn.zenbedex.system.storage.EventBuffer;

class TouchRecordTask implements Runnable {
    final TouchListenerWrapper wrapper;
    final TouchPressure pressure;
    final TouchEvent event;

    TouchRecordTask(TouchListenerWrapper wrapper, TouchPressure pressure, TouchEvent event) {
        this.wrapper = wrapper;
        this.pressure = pressure;
        this.event = event;
    }

    @Override
    public void run() {
        // Pressure goes in before the event, so in the buffer each down's pressure comes ahead of
        // its position.
        EventBuffer.getInstance().addPressure(pressure);
        EventBuffer.getInstance().addEvent(event);
    }
}
