package com.dranonix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.moduth.blockcanary.cpu.CpuInfo;
import com.github.moduth.blockcanary.cpu.CpuRateParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's own classes in vendor packages: the guide's ruler and BlockCanary's CPU line parser. */
@RunWith(RobolectricTestRunner.class)
public class VendorPackageClassesTest {

    private static void touch(RulerView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheRulerPicksWholeStepsWithinItsRange() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        RulerView ruler = new RulerView(context);
        parent.addView(ruler);
        List<Float> values = new ArrayList<>();
        ruler.setValue(65, 30, 150, 0.1f);
        ruler.setOnValueChangeListener(values::add);
        float step = 8 * context.getResources().getDisplayMetrics().density;

        touch(ruler, MotionEvent.ACTION_DOWN, 500);
        touch(ruler, MotionEvent.ACTION_MOVE, 500 - 3 * step);
        touch(ruler, MotionEvent.ACTION_MOVE, 500 - 3 * step);
        touch(ruler, MotionEvent.ACTION_UP, 500 - 3 * step);
        assertEquals(List.of(65.3f), values);
        assertEquals("65.3", String.valueOf(values.get(0)));

        touch(ruler, MotionEvent.ACTION_DOWN, 0);
        touch(ruler, MotionEvent.ACTION_MOVE, 100000);
        assertEquals(30f, values.get(values.size() - 1), 0f);
    }

    @Test
    public void cpuRatesAreReadFromTheFirstLine() {
        CpuInfo all = CpuRateParser.getCpu("cpu rate: 35% 12% 20% 10% 5%\r\nsecond line");
        assertEquals("35", all.getCpu());
        assertEquals("12", all.getApp());
        assertEquals("5", all.getIoWait());

        CpuInfo appOnly = CpuRateParser.getCpu("app cpu 7%");
        assertEquals("7", appOnly.getApp());
        assertNull(appOnly.getCpu());

        assertNull(CpuRateParser.getCpu("unexpected"));
    }
}
