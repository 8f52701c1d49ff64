package com.common.business.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.business.R;
import com.renmera.sdk.common.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

/** The safe-mode screens: the cleanup screen and the crash log tip. */
@RunWith(RobolectricTestRunner.class)
public class SafeModeScreensTest {

    @Test
    public void cleanupDeletesTheStoredFilesAndShowsItIsDone() throws Exception {
        SafeModeMainActivty activity = Robolectric.buildActivity(SafeModeMainActivty.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_tip_title);
        assertEquals("异常中", title.getText().toString());

        File cached = new File(activity.getCacheDir(), "image.cache");
        assertTrue(cached.createNewFile());
        View clean = activity.findViewById(R.id.tv_clean_cache);
        clean.performClick();
        assertFalse(clean.isEnabled());
        for (int i = 0; i < 500 && !"清理完成".contentEquals(title.getText()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("清理完成", title.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void debugTipShowsTheCrashLogs() throws Exception {
        File log = new File(StoragePaths.getCrashPathFile(), "crash2026-12-15.trace");
        try (FileWriter writer = new FileWriter(log)) {
            writer.write("java.lang.IllegalStateException: boom");
        }
        DebugSafeModeTipActivity activity = Robolectric.buildActivity(DebugSafeModeTipActivity.class).setup().get();
        activity.findViewById(R.id.log).performClick();
        ShadowLooper.idleMainLooper();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CrashLogFragment.class.getName());
        TextView text = (TextView) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
        assertTrue(text.getText().toString().contains("IllegalStateException: boom"));
    }
}
