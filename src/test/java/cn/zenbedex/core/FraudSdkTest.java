package cn.zenbedex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zenbedex.core.model.TextChange;
import cn.zenbedex.listener.ListenerInjector;
import cn.zenbedex.runtime.ActivityTracker;
import cn.zenbedex.system.storage.EventBuffer;

@RunWith(RobolectricTestRunner.class)
public class FraudSdkTest {

    @Test
    public void startCollectsOnTheActivityUntilItIsDestroyed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FraudSdk.init(activity.getApplication(), "partner");

        assertEquals(activity.getLocalClassName(), FraudSdk.start(activity));
        assertTrue(ListenerInjector.isEnabled());
        EventBuffer.getInstance().addTextChange(new TextChange(3, 42L));
        JSONObject report = FraudSdk.buildReport(null);
        assertEquals("partner", report.getString("partner"));
        assertEquals(1, report.getJSONArray("text").length());

        ActivityTracker.getInstance().onActivityDestroyed(activity);
        assertNull(FraudSdk.getActivityName());
        assertFalse(ListenerInjector.isEnabled());
    }

    @Test
    public void aScreenShownAfterInitIsWatchedWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FraudSdk.init(activity.getApplication(), "partner");
        ActivityTracker.getInstance().onActivityResumed(activity);
        ActivityTracker.getInstance().onActivityDestroyed(activity);
    }
}
