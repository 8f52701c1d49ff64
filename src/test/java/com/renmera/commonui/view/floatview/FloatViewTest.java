package com.renmera.commonui.view.floatview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.renmera.commonui.R;
import com.renmera.commonui.view.floatview.impl.DemoFloatView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The float view manager: a float shown on one page follows to the next, and its close button removes it. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    private static View closeButton(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.tv_close);
    }

    @Test
    public void floatFollowsToTheNextPageAndClosesEverywhere() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();

        FloatView.INSTANCE.launchFloating(DemoFloatView.class, new Bundle());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(closeButton(first));

        Robolectric.buildActivity(Activity.class).create().start().postCreate(null).resume().get();
        Activity second = AppManager.getAppManager().getTopActiveActivity();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View close = closeButton(second);
        assertNotNull(close);

        close.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(closeButton(second));
        assertNull(closeButton(first));
    }
}
