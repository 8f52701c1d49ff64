package com.belnolix.devicelib.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {
    private final List<String> fired = new ArrayList<>();

    private TimerCallback record(final String name) {
        return new TimerCallback() {
            @Override
            public void onTimeCallback() {
                fired.add(name);
            }
        };
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void singleTimerFiresOnceRepeatingUntilStoppedByAnEqualEvent() {
        TimerManager.startTimerMsg(new TimerEvent(31, 1, "AA"), 200, false, record("once"));
        TimerManager.startTimerMsg(new TimerEvent(5, 2, "AA"), 100, true, record("tick"));
        advance(199);
        assertEquals(1, fired.size());
        advance(1);
        assertEquals("[tick, once, tick]", fired.toString());
        TimerManager.stopTimerMsg(new TimerEvent(5, 2, "AA"));
        advance(1000);
        assertEquals(3, fired.size());
    }

    @Test
    public void stopProtocolTimerStopsOnlyEventsLongerThanTheGivenLength() {
        TimerManager.startTimerMsg(new TimerEvent(31, 1, "AA"), 100, false, record("31"));
        TimerManager.startTimerMsg(new TimerEvent(30, 1, "AA"), 100, false, record("30"));
        TimerManager.stopProtocolTimer(30);
        advance(100);
        assertEquals("[30]", fired.toString());
    }
}
