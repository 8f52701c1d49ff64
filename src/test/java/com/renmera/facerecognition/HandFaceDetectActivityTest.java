package com.renmera.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Entering the face (HandFaceDetectActivity, on the face SDK's stand-in): the consent asked on the first entry, the
 * check of the uploaded face and its answers (glasses, refused), and the detection's time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HandFaceDetectActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String answer = "{}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + answer + "}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theFirstEntryAsksConsentThenTheCheckedFaceIsAnswered() throws Exception {
        SharedPreferencesManager.getInstance().setBoolean("isFrist", false);
        HandFaceDetectActivity page = Robolectric.buildActivity(HandFaceDetectActivity.class).setup().visible().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(texts(consent).contains("人脸信息采集授权"));
        consent.findViewById(com.common.business.R.id.btn_confirm).performClick();
        assertTrue(SharedPreferencesManager.getInstance().getBoolean("isFrist"));

        answer = "{\"success\":true,\"glass\":true}";
        page.faceDetect("http://cdn.example/face.png", 1);
        TextView tip = page.findViewById(R.id.txt_tip);
        waitFor(() -> "请摘下眼镜后重试".contentEquals(tip.getText()));
        assertTrue(page.findViewById(R.id.layout_tip).isShown());
        JSONObject sent = new JSONObject(bodies.get("faceDetect")).getJSONObject("requestData");
        assertEquals("http://cdn.example/face.png", sent.getString("faceImg"));
        assertEquals(1, sent.getInt("time"));

        answer = "{\"success\":false}";
        page.faceDetect("http://cdn.example/face2.png", 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != consent && texts(ShadowDialog.getLatestDialog()).contains("系统检测失败"));
    }

    @Test
    public void aDetectionThatTimesOutOffersToTryAgain() throws Exception {
        SharedPreferencesManager.getInstance().setBoolean("isFrist", true);
        HandFaceDetectActivity page = Robolectric.buildActivity(HandFaceDetectActivity.class).setup().visible().get();
        page.onDetectCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", null);
        ShadowLooper.idleMainLooper();
        Dialog timeOut = ShadowDialog.getLatestDialog();
        assertTrue(timeOut.isShowing());
        assertTrue(texts(timeOut).contains("检测超时"));
        assertFalse(page.isFinishing());
    }

    private static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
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
