/*
 * Stands in for a view's own touch listener: while recording is enabled it timestamps each touch
 * and queues its data to the worker thread, then always forwards the event to the listener it
 * replaced. A down queues a pressure sample and a position as one TouchRecordTask; moves and ups
 * each queue a TouchDispatchTask.
 */
package cn.zenbedex.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.zenbedex.core.model.TouchEvent;
import cn.zenbedex.core.model.TouchPressure;
import cn.zenbedex.runtime.TaskRunner;

public class TouchListenerWrapper implements View.OnTouchListener {
    private final View.OnTouchListener delegate;

    public TouchListenerWrapper(View.OnTouchListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Posts instead of storing on the UI thread, so touch handling does not wait on the buffer.
     */
    private void dispatchTouch(int action, long time, MotionEvent event) {
        TaskRunner.runOnWorker(new TouchDispatchTask(this, action, event, time));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ListenerInjector.isEnabled()) {
            long time = System.currentTimeMillis();
            // getAction is not masked, so multi-touch codes such as a second finger's pointer-down
            // carry index bits, match no case and are not recorded.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both objects are built here on the UI thread, so the down's values are taken
                    // while the event is being delivered, unlike moves and ups.
                    TouchPressure pressure = new TouchPressure(event.getTouchMinor(),
                            event.getTouchMajor(), event.getSize(), event.getPressure(), time);
                    TouchEvent onDown = new TouchEvent(MotionEvent.ACTION_DOWN, event.getRawX(),
                            event.getRawY(), time);
                    TaskRunner.runOnWorker(new TouchRecordTask(this, pressure, onDown));
                    break;
                case MotionEvent.ACTION_UP:
                    dispatchTouch(MotionEvent.ACTION_UP, time, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dispatchTouch(MotionEvent.ACTION_MOVE, time, event);
                    break;
                default:
            }
        }
        // Forwarding happens even when recording is disabled; returning false with no delegate
        // lets the view's normal touch handling run.
        if (delegate != null) {
            return delegate.onTouch(v, event);
        }
        return false;
    }
}
