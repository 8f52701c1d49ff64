package com.renmera.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.renmera.log.interceptor.BuriedPointInterceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A resource's exposure is reported once it has been in view longer than the exposure time, with its fields and the time. */
@RunWith(RobolectricTestRunner.class)
public class ViewExposureLogUtilsTest {

    @After
    public void tearDown() {
        ThirdLog.buriedPointInterceptorMap.clear();
    }

    @Test
    public void exposureIsReportedWhenTheViewLeavesAfterLongEnough() {
        AtomicReference<String> event = new AtomicReference<>();
        AtomicReference<JSONObject> props = new AtomicReference<>();
        ThirdLog.buriedPointInterceptorMap.put(ThirdLog.THIRD_TYPE_SENSORS, new BuriedPointInterceptor<Object>() {
            @Override
            public void logTrack(String eventKey, JSONObject properties) {
                event.set(eventKey);
                props.set(properties);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View banner = new View(activity);
        content.addView(banner, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(content);
        ShadowLooper.idleMainLooper();

        ViewExposureLogUtils.INSTANCE.exposureLog(banner, "banner", "定向投放", "首页banner", "ad-7", "夏季课程", 2, "");
        // the window's focus and scroll events, as the view tree reports them
        ViewTreeObserver observer = banner.getRootView().getViewTreeObserver();
        ReflectionHelpers.callInstanceMethod(observer, "dispatchOnWindowFocusChange", ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        banner.setVisibility(View.GONE);
        ReflectionHelpers.callInstanceMethod(observer, "dispatchOnScrollChanged");
        assertNull("in view for a second only", event.get());

        banner.setVisibility(View.VISIBLE);
        ReflectionHelpers.callInstanceMethod(observer, "dispatchOnScrollChanged");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        banner.setVisibility(View.GONE);
        ReflectionHelpers.callInstanceMethod(observer, "dispatchOnScrollChanged");

        assertEquals("ResourceStateExposure", event.get());
        assertEquals("ad-7", props.get().optString("resource_state_id"));
        assertEquals(2, props.get().optInt("resource_state_rank"));
        assertTrue(props.get().optLong("exposure_duration") >= 3000);
    }
}
