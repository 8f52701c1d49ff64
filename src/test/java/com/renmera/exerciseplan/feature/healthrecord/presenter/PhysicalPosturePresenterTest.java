package com.renmera.exerciseplan.feature.healthrecord.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.exerciseplan.feature.healthrecord.contract.PhysicalPostureContract;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The posture page's data: today's test is asked for on loopback and handed to the attached view. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalPosturePresenterTest {
    private MockWebServer server;

    private static class View implements PhysicalPostureContract.PhysicalPostureView {
        final AtomicReference<QueryPhysicalPostureBean> shown = new AtomicReference<>();

        @Override
        public void refreshAll(QueryPhysicalPostureBean entry) {
            shown.set(entry);
        }

        @Override
        public void pendCall(Call call) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void settle(AtomicReference<?> ref, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadDataShowsTodaysTestWithItsMeasurements() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"date\":\"2026-12-15\",\"bodyList\":["
                + "{\"fieldId\":\"7\",\"fieldCode\":\"height\",\"fieldName\":\"身高\",\"fieldValue\":\"172\",\"unit\":\"cm\"}]}}"));
        View view = new View();
        PhysicalPosturePresenter presenter = new PhysicalPosturePresenter();
        presenter.attachView(view);

        presenter.loadData();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath().endsWith("/queryPhysicalPosture"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertTrue(body.getJSONObject("requestData").getString("day").length() > 0);
        settle(view.shown, 5000);
        QueryPhysicalPostureBean bean = view.shown.get();
        assertNotNull(bean);
        assertEquals("2026-12-15", bean.getData().getDate());
        QueryPhysicalPostureBean.Data.BodyItem item = bean.getData().getBodyList().get(0);
        assertEquals("身高", item.getFieldName());
        assertEquals("172", item.getFieldValue());
        assertEquals("cm", item.getUnit());
    }

    @Test
    public void aViewDetachedBeforeTheAnswerIsNotRefreshed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"date\":\"2026-12-15\"}}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        View view = new View();
        PhysicalPosturePresenter presenter = new PhysicalPosturePresenter();
        presenter.attachView(view);

        presenter.loadData();
        presenter.detachView();

        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle(view.shown, 1500);
        assertNull(view.shown.get());
    }
}
