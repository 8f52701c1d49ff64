package com.renmera.fitness.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The history curve's scroller: a drag taken over by a parent (cancel) still ends in IDLE. */
@RunWith(RobolectricTestRunner.class)
public class MyHorizontalScrollViewTest {

    @Test
    public void aCancelledDragEndsIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyHorizontalScrollView scroll = new MyHorizontalScrollView(activity);
        List<MyHorizontalScrollView.ScrollType> states = new ArrayList<>();
        scroll.setOnScrollStateChangedListener((type, x) -> states.add(type));
        long t = SystemClock.uptimeMillis();

        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 60, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(MyHorizontalScrollView.ScrollType.IDLE, states.get(states.size() - 1));
    }
}
