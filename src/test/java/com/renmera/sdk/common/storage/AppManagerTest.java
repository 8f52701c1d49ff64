package com.renmera.sdk.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.common.business.utils.CityUtils;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Storage and holders: the activity stack kept from the lifecycle, and the preference stores. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private Application app;

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        AppManager.activityStack.clear();
    }

    @Test
    public void activityStackFollowsTheLifecycle() {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class).setup();
        AppManager manager = AppManager.getAppManager();

        assertSame(app, AppContextHolder.getApplicationContext());
        assertTrue(manager.isHasStack(FirstActivity.class));
        assertSame(second.get(), manager.getTopActiveActivity());

        manager.finishActivity(SecondActivity.class);
        assertTrue(second.get().isFinishing());
        assertFalse(manager.isHasStack(SecondActivity.class));

        first.pause().stop().destroy();
        assertFalse(manager.isHasStack(FirstActivity.class));
        assertTrue(manager.isActivityFinish(first.get()));
    }

    @Test
    public void finishAllEmptiesTheStack() {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        Robolectric.buildActivity(SecondActivity.class).setup();
        AppManager.getAppManager().finishAllActivity();
        assertTrue(AppManager.activityStack.isEmpty());
        assertTrue(first.get().isFinishing());
    }

    @Test
    public void preferenceHelperStoresValuesAndGivesDefaults() {
        PreferenceHelper.appContext(app);
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.setString("k", "v");
        prefs.setBoolean("b", true);
        prefs.setLong("l", 7L);
        assertEquals("v", prefs.getString("k"));
        assertTrue(prefs.getBoolean("b"));
        assertEquals(7L, prefs.getLong("l", 0L));
        assertEquals("", prefs.getString("missing"));
        assertEquals(-1, prefs.getInteger("missing"));
        assertEquals("d", prefs.getStringDefault("missing", "d"));
        prefs.remove("k");
        assertFalse(prefs.contains("k"));
    }

    /** The city is kept in the app's preferences, where the network layer reads it back. */
    @Test
    public void cityIsKeptInTheSharedStore() {
        SharedPreferencesManager.appContext(app);
        assertEquals(CityUtils.DEFAULT_CITY_ID, CityUtils.getCityId());
        CityUtils.setLocation(21, "Hangzhou", 1003);
        assertEquals(21, CityUtils.getCityId());
        assertEquals("Hangzhou", CityUtils.getCityName());
        assertEquals(1003, CityUtils.getLevel());
        assertEquals(21, app.getSharedPreferences(app.getPackageName(), 0).getInt("city_id", 0));
    }
}
