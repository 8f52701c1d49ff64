package com.renmera.exerciseplan.feature.sporttab.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningInfo;
import com.renmera.exerciseplan.feature.sporttab.dialog.RunResultDialog;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The run result: its popup (numbers, then "show off") and the share page it opens with the run. */
@RunWith(RobolectricTestRunner.class)
public class RunResultShareActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u3");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static RunningHistoryDetailResult.DataBean aRun() {
        RunningInfo info = new RunningInfo();
        info.setRunning_year("2026.12.15");
        info.setMinutes(75);
        info.setDistance("10.2");
        info.setCal("512300");
        info.setRank("3");
        RunningHistoryDetailResult.DataBean bean = new RunningHistoryDetailResult.DataBean();
        bean.setRunning_info(info);
        return bean;
    }

    @Test
    public void thePopupShowsTheRunAndOpensItsShare() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RunResultDialog dialog = new RunResultDialog(host);
        RunningHistoryDetailResult.DataBean run = aRun();
        dialog.setDatas(run);
        dialog.showSuspend();
        ShadowLooper.idleMainLooper();
        TextView duration = dialog.findViewById(R.id.tv_duration);
        assertEquals("1小时15分钟", duration.getText().toString());
        assertEquals("512.3", ((TextView) dialog.findViewById(R.id.tv_hot)).getText().toString());
        assertEquals("2026.12.15 完成跑步", ((TextView) dialog.findViewById(R.id.tv_subtitle)).getText().toString());
        assertTrue(duration.isShown() && duration.getWidth() > 0);

        dialog.findViewById(R.id.tv_toshowoff).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(RunResultShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(!dialog.isShowing());

        RunResultShareActivity page = Robolectric.buildActivity(RunResultShareActivity.class, share).setup().visible().get();
        ShadowLooper.idleMainLooper();
        TextView mileage = page.findViewById(R.id.tv_mileage);
        assertEquals("10.2", mileage.getText().toString());
        assertEquals("门店排名  第3名", ((TextView) page.findViewById(R.id.tv_store_rank)).getText().toString());
        assertEquals("1小时15分钟", ((TextView) page.findViewById(R.id.tv_duration)).getText().toString());
        assertShown(page, mileage);
    }

    @Test
    public void aRunUnderAnHourIsInMinutesAndNoCaloriesShowZero() throws Exception {
        RunningHistoryDetailResult.DataBean run = aRun();
        run.getRunning_info().setMinutes(42);
        run.getRunning_info().setCal("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultShareActivity.class);
        intent.putExtra("runningInfo", run.getRunning_info());
        RunResultShareActivity page = Robolectric.buildActivity(RunResultShareActivity.class, intent).setup().visible().get();
        assertEquals("42分钟", ((TextView) page.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_hot)).getText().toString());
        assertSame(RunResultShareActivity.class, page.getClass());
    }
}
