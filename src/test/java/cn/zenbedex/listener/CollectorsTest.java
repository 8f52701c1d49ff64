package cn.zenbedex.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenbedex.core.model.TouchEvent;
import cn.zenbedex.runtime.TaskRunner;
import cn.zenbedex.system.storage.EventBuffer;

/** Touch and text collectors record into the shared EventBuffer on the worker thread. */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    private final EventBuffer buffer = EventBuffer.getInstance();

    @Before
    public void setUp() {
        buffer.reset();
        ListenerInjector.enable();
    }

    @After
    public void tearDown() {
        ListenerInjector.disable();
        buffer.reset();
    }

    private static void runWorker() {
        shadowOf(TaskRunner.getWorkerThread().getLooper()).idle();
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void touchesAreRecordedAndTheAppsListenerStillRuns() {
        final int[] calls = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        TouchListenerWrapper wrapper = new TouchListenerWrapper(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                calls[0]++;
                return true;
            }
        });

        assertTrue(wrapper.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 20)));
        wrapper.onTouch(view, event(MotionEvent.ACTION_MOVE, 15, 25));
        wrapper.onTouch(view, event(MotionEvent.ACTION_UP, 16, 26));
        runWorker();

        assertEquals(3, calls[0]);
        assertEquals(3, buffer.eventsToJson().length());
        assertEquals(1, buffer.toPressureJson().length());
    }

    @Test
    public void nothingIsRecordedWhileCollectionIsOff() {
        ListenerInjector.disable();
        TouchListenerWrapper wrapper = new TouchListenerWrapper(null);
        assertFalse(wrapper.onTouch(new View(RuntimeEnvironment.getApplication()), event(MotionEvent.ACTION_DOWN, 1, 2)));
        runWorker();
        assertEquals(0, buffer.eventsToJson().length());
    }

    @Test
    public void textChangesAreRecordedOnlyWhenTheTextChanged() {
        TextChangeWatcher watcher = new TextChangeWatcher();
        watcher.beforeTextChanged("ab", 0, 0, 1);
        watcher.afterTextChanged(new SpannableStringBuilder("abc"));
        watcher.beforeTextChanged("abc", 0, 0, 0);
        watcher.afterTextChanged(new SpannableStringBuilder("abc"));   // unchanged
        watcher.afterTextChanged(new SpannableStringBuilder(""));      // emptied
        runWorker();
        assertEquals(1, buffer.textChangesToJson().length());
    }

    @Test
    public void bufferDropsRepeatsAndStopsAtItsLimit() {
        buffer.addEvent(new TouchEvent(0, 1f, 1f, 5L));
        buffer.addEvent(new TouchEvent(1, 1f, 1f, 5L));   // same place and time
        assertEquals(1, buffer.eventsToJson().length());

        for (int i = 0; i < 400; i++) {
            buffer.addEvent(new TouchEvent(2, i, i, 100L + i));
        }
        assertEquals(300, buffer.eventsToJson().length());
    }

    @Test
    public void deferredEventsAreKeptInABoundedQueue() {
        buffer.startDeferring();
        for (int i = 0; i < 150; i++) {
            buffer.addEvent(new TouchEvent(2, i, i, i));
        }
        assertEquals(101, buffer.eventsToJson().length());
    }
}
