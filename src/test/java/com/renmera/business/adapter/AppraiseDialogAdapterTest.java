package com.renmera.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.business.config.HostConfig;
import com.common.business.dialog.CustomBottomDialog;
import com.common.business.power.PushDialogManager;
import com.common.business.power.PushModel;
import com.google.gson.Gson;
import com.renmera.business.R;
import com.renmera.business.bean.UserAppraiseResult;
import com.renmera.log.LeoLogSdk;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The coach appraisal the start pushes as a bottom dialog: an option is submitted, then its second step shows. */
@RunWith(RobolectricTestRunner.class)
public class AppraiseDialogAdapterTest {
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
    public void anOptionIsSubmittedThenTheSecondStepShows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.getAppManager().addActivity(activity);
        UserAppraiseResult result = new Gson().fromJson("{\"code\":0,\"data\":{\"time\":1600000000,\"coachId\":\"c9\","
                + "\"name\":\"王教练\",\"questionId\":\"q1\",\"referenceId\":\"r1\",\"title\":\"这节课怎么样\",\"avatar\":\"\","
                + "\"finishTipContent\":\"谢谢\",\"commitTip\":\"匿名提交\",\"scene\":2,"
                + "\"optionList\":[{\"icon\":\"\",\"id\":\"o1\",\"name\":\"一般\"},{\"icon\":\"\",\"id\":\"o2\",\"name\":\"很好\"}],"
                + "\"nextDialog\":{\"title\":\"再约一节\",\"avatar\":\"\",\"content\":\"教练在等你\",\"buttonList\":[{\"id\":\"b1\",\"style\":1,\"name\":\"去约课\",\"route\":\"\"}]}}}",
                UserAppraiseResult.class);

        // as the start queues it
        PushDialogManager.INSTANCE.openPushChannel();
        PushDialogManager.INSTANCE.pushDialog(new PushModel(new CustomBottomDialog.Builder()
                .setAdapter(new AppraiseDialogAdapter(result.getData()))
                .setTitle(result.getData().getTitle())
                .setType(0)));
        ShadowLooper.idleMainLooper();

        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getView();
        assertNotNull(root);
        assertEquals("王教练", text(root, R.id.tv_coach_name));
        assertEquals("匿名提交", text(root, R.id.tv_commit_tip));
        assertEquals("一般", text(root, R.id.tv_bad_txt));
        assertEquals("很好", text(root, R.id.tv_good_txt));

        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        root.findViewById(R.id.layout_good).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/commitAppointAppraise"));
        JSONObject data = new JSONObject(request.getBody().readUtf8()).getJSONObject("requestData");
        assertEquals("o2", data.getString("optionId"));
        assertEquals("q1", data.getString("questionId"));
        assertEquals(2, data.getInt("scene"));

        long end = System.currentTimeMillis() + 5000;
        while (root.findViewById(R.id.layout_step2).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, root.findViewById(R.id.layout_step1).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_step2).getVisibility());
        // the second step's own title, inside the dialog's content
        assertEquals("再约一节", text(root.findViewById(R.id.fl_container), R.id.tv_type_1_title));
        assertEquals("教练在等你", text(root, R.id.tv_coach_txt2));
        assertEquals("去约课", text(root, R.id.layout_appraise));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
