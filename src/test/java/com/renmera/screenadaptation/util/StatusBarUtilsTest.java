package com.renmera.screenadaptation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.renmera.screenadaptation.NotchAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Screen adaptation: immersive status bar with light/dark icons, ROM detection, notch check. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {
    private final String manufacturer = Build.MANUFACTURER;

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    @Test
    public void immersionDrawsUnderATransparentStatusBarWithTheChosenIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        StatusBarUtils.fitImmersionAndCutoutScreen(activity, true);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        StatusBarUtils.setStatusBarColor(activity, Color.BLACK, false);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void romIsTakenFromTheManufacturer() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        assertTrue(RomDetector.isHuawei());
        assertFalse(RomDetector.isXiaomi());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertTrue(RomDetector.isXiaomi());
    }

    @Test
    public void screenWithoutCutoutHasNoNotch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(NotchAdapter.getInstance().hasNotchInScreen(activity));
        assertFalse(NotchAdapter.getInstance().hasNotchInScreen(null));
    }
}
