package com.renmera.business.bigmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.config.HostConfig;
import com.renmera.business.R;
import com.renmera.log.LeoLogSdk;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The High card dialog of the open-door page: it shows the cost, and confirming asks for the privilege and polls until it is granted. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigMemberMsgDialogTest {
    private MockWebServer server;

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
        SharedPreferencesManager.appContext(app);
        LeoLogSdk.saveLeoLogEnable(false); // the platform log's storage is native (MMKV)
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void confirmingAsksForThePrivilegeAndClosesOnceGranted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        // as the open-door landing page opens it
        ShowBigMemberMsgDialog dialog = new ShowBigMemberMsgDialog();
        dialog.setFromType(ShowBigMemberMsgDialog.TYPE_SCAN_OPEN_CODE);
        dialog.show(activity.getSupportFragmentManager(), "fragmentDialog");
        dialog.setUserPrivilegeId(77L);
        dialog.setGoodsCode("HIGH");
        dialog.setBigMemberTitle(2);
        dialog.setConfirmText("确认开门");
        dialog.setBigMemberDialogContent(3, "开门");
        dialog.setCallback(new BigMemberManager.ResultCallback() {
            @Override
            public void resultCallback(boolean status, String message) {
                results.add(status);
            }
        });
        ShadowLooper.idleMainLooper();

        View root = dialog.getRootView();
        assertEquals("本次开门将消耗2次High卡权益", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前High卡权益剩余3次，是否确认开门", ((TextView) root.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("确认开门", ((TextView) root.findViewById(R.id.btn_confirm)).getText().toString());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":true}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":true}"));
        root.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_wait_layout).getVisibility());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/receiveUserPrivilege"));
        JSONObject data = new JSONObject(request.getBody().readUtf8()).getJSONObject("requestData");
        assertEquals(77L, data.getLong("userPrivilegeId"));
        assertEquals("HIGH", data.getString("goodsCode"));

        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, server.getRequestCount());
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
