package com.renmera.fitness.main.home6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The store's notice page: the manager and the notice from the store detail, a call to the manager, the manager's WeChat. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailNoticeInfoActivityTest {
    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean noDetail;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String key = request.getPath() + " " + request.getBody().readUtf8();
                requests.add(key);
                if (key.contains("/storeDetail") && noDetail) {
                    return new MockResponse().setBody("{\"code\":0}");
                }
                if (key.contains("/storeDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"storeId\":88,\"storeName\":\"星跃·望京店\","
                            + "\"adminName\":\"王磊\",\"adminPhone\":\"13800000000\",\"adminWeChat\":\"wl_fit\","
                            + "\"note\":\"本周六器械区保养，暂停开放半天\"}}");
                }
                if (key.contains("/isExperienceWeChatStore")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"weChatStore\":false}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        Application app = RuntimeEnvironment.getApplication();
        ApiSDK.syncInit(app);
        RouterTestSupport.start(app);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNoticeShowsTheManagerAndTheCallOpensTheDialer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailNoticeInfoActivity.class);
        intent.putExtra("storeId", "88");
        StoreDetailNoticeInfoActivity page = Robolectric.buildActivity(StoreDetailNoticeInfoActivity.class, intent).setup().visible().get();
        TextView note = page.findViewById(R.id.tv_store_info);
        waitFor(() -> note.getText().length() > 0);
        assertTrue(requests.stream().anyMatch(r -> r.contains("/storeDetail") && r.contains("\"storeId\":\"88\"")));
        assertEquals("本周六器械区保养，暂停开放半天", note.getText().toString());
        assertEquals("店长王磊", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(note.isShown() && note.getHeight() > 0);

        View call = page.findViewById(R.id.rl_call_phone);
        assertTrue("a manager with a phone can be called", call.isShown() && call.getHeight() > 0);
        call.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void aStoreOutsideWeChatsProgramCopiesTheManagersWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailNoticeInfoActivity.class);
        intent.putExtra("storeId", "88");
        StoreDetailNoticeInfoActivity page = Robolectric.buildActivity(StoreDetailNoticeInfoActivity.class, intent).setup().visible().get();
        TextView note = page.findViewById(R.id.tv_store_info);
        waitFor(() -> note.getText().length() > 0);

        page.findViewById(R.id.rl_call_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip());
        assertTrue(requests.stream().anyMatch(r -> r.contains("/isExperienceWeChatStore") && r.contains("\"storeId\":\"88\"")));
        assertEquals("wl_fit", clipboard.getText().toString());
    }

    @Test
    public void theWeChatButtonDoesNothingWhileThereIsNoStoreDetail() throws Exception {
        noDetail = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailNoticeInfoActivity.class);
        intent.putExtra("storeId", "88");
        StoreDetailNoticeInfoActivity page = Robolectric.buildActivity(StoreDetailNoticeInfoActivity.class, intent).setup().visible().get();
        waitFor(() -> requests.stream().anyMatch(r -> r.contains("/storeDetail")));
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);

        page.findViewById(R.id.rl_call_wechat).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(requests.stream().noneMatch(r -> r.contains("/isExperienceWeChatStore")));
    }
}
