package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.router.UrlRouter;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** FeelingMe's monthly coaching, opened by the old link that RoutePathReplacer sends to /coach/feelingmeEnter. */
@RunWith(RobolectricTestRunner.class)
public class FeelingMeChannelActivityTest {
    private MockWebServer server;
    private Application app;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("/queryFeelingmeMember")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"contents\":[{\"title\":\"不限次约课\",\"content\":\"会员期内\"}],"
                            + "\"identitys\":[{\"storeId\":\"88\",\"storeName\":\"望京店\",\"status\":1,\"statusStr\":\"生效中\","
                            + "\"statusMessage\":\"剩余20天\",\"statusButtonShowMsg\":\"续费\",\"remainDays\":20}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = CoachTestSupport.start(server, true);
        AppKeyReader.getInstance().setValue("fitness");
    }

    @After
    public void tearDown() throws Exception {
        com.renmera.fitness.interceptor.RouterTestSupport.forgetAppKey();
        CoachTestSupport.stop(server);
    }

    @Test
    public void theOldLinkOpensTheMonthlyCoachingWithTheMembersCard() throws Exception {
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/platform/feelingmeEnter"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opens a screen", intent);
        assertEquals(FeelingMeChannelActivity.class.getName(), intent.getComponent().getClassName());

        FeelingMeChannelActivity activity = Robolectric.buildActivity(FeelingMeChannelActivity.class, intent).setup().visible().get();
        ViewPager cards = activity.findViewById(R.id.vp_vip_card);
        assertNotNull("the monthly page is hosted", cards);
        CoachTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0 && cards.getChildCount() > 0);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/queryFeelingmeMember")));
        TextView store = cards.getChildAt(0).findViewById(R.id.tv_coach_vip_store_name);
        assertEquals("望京店", store.getText().toString());
        CoachTestSupport.assertShown(activity, store);
    }
}
