package com.renmera.fitness.main.run3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The running score page, reached through its route with the run's id: it shows the day and goes back. */
@RunWith(RobolectricTestRunner.class)
public class RunningScoreActivityTest {

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    @Test
    public void routeOpensTheScoreWithTheRunsIdAndBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);

        ARouter.getInstance().build("/running/runningscoreshare").withString("runningId", "r42").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RunningScoreActivity.class.getName(), started.getComponent().getClassName());
        RunningScoreActivity page = Robolectric.buildActivity(RunningScoreActivity.class, started).setup().get();
        assertEquals("r42", page.runningId);

        TextView today = page.findViewById(R.id.tv_today);
        String month = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date());
        assertTrue(today.getText().toString(), today.getText().toString().startsWith(month));
        Rect r = new Rect();
        assertTrue(today.isShown() && today.getGlobalVisibleRect(r) && r.height() > 0);

        page.back(null);
        assertTrue(page.isFinishing());
    }
}
