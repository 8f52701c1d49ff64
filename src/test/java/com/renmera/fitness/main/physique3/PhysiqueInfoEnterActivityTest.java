package com.renmera.fitness.main.physique3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.physique.PhysiqueUserInfoActivity;
import com.renmera.fitness.main.physique3.activity.ConnectElectronicActivity3;
import com.renmera.fitness.main.physique3.activity.PhysiqueInfoEnterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The physique result (/platform/physiqueInfoEnter): the latest measurement of the user's history with its health
 * score, body age and type; a new measurement starts at the scale; missing user info goes to its page first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysiqueInfoEnterActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final AtomicInteger profileAsks = new AtomicInteger();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                String data = "{}";
                if (name.equals("listRecordsByGroupCode")) {
                    data = "[{\"dataRowId\":7,\"ctime\":\"2026-12-01 08:00\",\"colData\":[{\"fieldCode\":\"WEI\",\"val\":\"61.5\"}]}]";
                } else if (name.equals("getSummaryByRowId")) {
                    data = "{\"healthScore\":86,\"physicalAge\":28,\"physiqueTitle\":\"标准型\",\"physiqueDesc\":\"身体各项指标均衡\","
                            + "\"groupCode\":\"yolanda\",\"physiqueTitleList\":[\"偏瘦型\",\"标准型\",\"肥胖型\"]}";
                } else if (name.startsWith("lapis")) {
                    profileAsks.incrementAndGet();
                    return new MockResponse().setHeader("Content-Type", "application/json").setBodyDelay(300, TimeUnit.MILLISECONDS)
                            .setBody("{\"code\":0,\"data\":{\"user_info\":{\"birthday\":\"1990-05-06\",\"sex\":\"2\",\"height\":\"165\"}}}");
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        UserInfoManager.getInstance().setUserDetail(null);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private PhysiqueInfoEnterActivity open() {
        ARouter.getInstance().build("/platform/physiqueInfoEnter").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PhysiqueInfoEnterActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PhysiqueInfoEnterActivity.class, started).setup().visible().get();
    }

    private static UserInfoBean.UserInfoDetail detail(String height) {
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        detail.setBirthday("1990-05-06");
        detail.setSex("2");
        detail.setHeight(height);
        return detail;
    }

    @Test
    public void theLatestMeasurementIsShownAndANewOneStartsAtTheScale() throws Exception {
        UserInfoManager.getInstance().setUserDetail(detail("165"));
        PhysiqueInfoEnterActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerview_physique_mainenter);
        TextView[] score = new TextView[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView value = list.getChildAt(i).findViewById(R.id.item_physique_healthy_value);
                if (value != null && value.getText().length() > 0) {
                    score[0] = value;
                    return true;
                }
            }
            return false;
        });
        assertEquals("7", new JSONObject(bodies.get("getSummaryByRowId")).getJSONObject("requestData").getString("rowId"));
        View row = (View) score[0].getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals("86.0", score[0].getText().toString());
        assertEquals("标准型", ((TextView) row.findViewById(R.id.item_physique_healthy_style)).getText().toString());
        assertEquals("身体各项指标均衡", ((TextView) row.findViewById(R.id.item_physique_healthy_all_words)).getText().toString());
        assertTrue(score[0].isShown());
        Rect r = new Rect();
        assertTrue(row.getGlobalVisibleRect(r) && r.height() > 0);

        page.findViewById(R.id.btn_start_physique_mainenter).performClick();
        assertEquals(ConnectElectronicActivity3.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutACachedProfileBothProfileAnswersLeaveOneSetOfRows() throws Exception {
        PhysiqueInfoEnterActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerview_physique_mainenter);
        waitFor(() -> profileAsks.get() == 2 && list.getAdapter().getItemCount() > 0);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAHeightTheUserInfoComesFirst() {
        UserInfoManager.getInstance().setUserDetail(detail("0"));
        PhysiqueInfoEnterActivity page = open();
        assertEquals(PhysiqueUserInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
