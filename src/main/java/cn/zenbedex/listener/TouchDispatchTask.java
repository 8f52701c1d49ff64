/*
 * Worker-thread task for touch moves and ups: it builds a TouchEvent from the posted action and
 * time plus the MotionEvent's raw coordinates and appends it to the EventBuffer.
 */
package cn.zenbedex.listener;

import android.view.MotionEvent;

import cn.zenbedex.core.model.TouchEvent;
import cn.zenbedex.system.storage.EventBuffer;

class TouchDispatchTask implements Runnable {
    final TouchListenerWrapper wrapper;
    final int action;
    final MotionEvent event;
    final long time;

    TouchDispatchTask(TouchListenerWrapper wrapper, int action, MotionEvent event, long time) {
        this.wrapper = wrapper;
        this.action = action;
        this.event = event;
        this.time = time;
    }

    @Override
    public void run() {
        // The coordinates are read from the MotionEvent only now, on the worker, while the action
        // and time were fixed on the UI thread when the task was posted.
        TouchEvent touchEvent = new TouchEvent(action, event.getRawX(),
                event.getRawY(), time);
        EventBuffer.getInstance().addEvent(touchEvent);
    }
}
