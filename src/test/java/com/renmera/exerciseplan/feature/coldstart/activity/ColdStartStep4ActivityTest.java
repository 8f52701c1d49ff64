package com.renmera.exerciseplan.feature.coldstart.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import com.renmera.fitness.main.home4.fragment.event.IPMyInfoEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cold start's fourth step: a generated name and avatar, sent with the earlier steps' answers. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartStep4ActivityTest {
    private MockWebServer server;
    private final AtomicReference<IPMyInfoEvent> heard = new AtomicReference<>();

    @Subscribe
    public void onMyInfo(IPMyInfoEvent event) {
        heard.set(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/generateNickAndHead")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"userName\":\"跑跑小熊\","
                            + "\"qiniuAvatar\":\"" + server.url("/a.png") + "\",\"canGenerateInfo\":\"1\"}}");
                }
                if (path.endsWith("/saveUserInfoValidateWithCacheNoCheckSexAndBirthday")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u4");
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        UserInfoManager.getInstance().setUserDetail(detail);
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        RouterTestSupport.stop();
        server.shutdown();
    }

    private ColdStartStep4Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColdStartStep4Activity.class);
        intent.putExtra("sex", "1");
        intent.putExtra("birthday", "946684800000");
        intent.putExtra("needsPtguide", true);
        intent.putIntegerArrayListExtra("fitnessFundamentalAnswerList", new ArrayList<>(Arrays.asList(12)));
        intent.putIntegerArrayListExtra("fitnessObjectiveAnswerList", new ArrayList<>(Arrays.asList(21, 23)));
        ColdStartStep4Activity step = Robolectric.buildActivity(ColdStartStep4Activity.class, intent).setup().visible().get();
        TextView name = step.findViewById(R.id.rel_coldstart_step4_avatar_name);
        waitFor(() -> "跑跑小熊".contentEquals(name.getText()));
        return step;
    }

    /** Takes requests until the user info post (the generate request and the avatar's picture come before). */
    private JSONObject posted() throws Exception {
        for (int i = 0; i < 6; i++) {
            RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(r);
            if (r.getPath().endsWith("/saveUserInfoValidateWithCacheNoCheckSexAndBirthday")) {
                return new JSONObject(r.getBody().readUtf8()).getJSONObject("requestData");
            }
        }
        throw new AssertionError("no user info post");
    }

    @Test
    public void theGeneratedNameIsShownAndSentWithTheAnswers() throws Exception {
        ColdStartStep4Activity step = open();
        TextView name = step.findViewById(R.id.rel_coldstart_step4_avatar_name);
        assertShown(step, name);
        assertEquals(View.VISIBLE, step.findViewById(R.id.rel_coldstart_step4_refresh).getVisibility());

        View sure = step.findViewById(R.id.main_coldstart_step4_sure_btn);
        assertShown(step, sure);
        sure.performClick();
        JSONObject data = posted();
        assertEquals("跑跑小熊", data.getString("userName"));
        assertEquals("1", data.getString("canGenerateInfo"));
        assertEquals("1", data.getString("sex"));
        assertTrue(data.getBoolean("needsPtguide"));
        assertEquals("[21,23]", data.getJSONArray("fitnessObjectiveAnswerList").toString());
        waitFor(step::isFinishing);
        assertTrue(step.isFinishing());
        assertEquals("跑跑小熊", UserInfoManager.getInstance().getUserDetail().getUser_name());
        assertNotNull("the home page hears the info changed", heard.get());
    }

    @Test
    public void skippingSendsNoNameOrAvatar() throws Exception {
        ColdStartStep4Activity step = open();
        step.findViewById(R.id.rel_coldstart_step4_jump).performClick();
        JSONObject data = posted();
        assertEquals("", data.getString("userName"));
        assertEquals("", data.getString("qiniuAvatar"));
        waitFor(step::isFinishing);
        assertTrue(step.isFinishing());
    }
}
