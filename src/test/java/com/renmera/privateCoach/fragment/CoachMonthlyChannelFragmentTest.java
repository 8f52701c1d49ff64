package com.renmera.privateCoach.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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

/** The monthly VIP page of the 约课 tab: the member's VIP cards from loopback, and a failed load that leaves them empty. */
@RunWith(RobolectricTestRunner.class)
public class CoachMonthlyChannelFragmentTest {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile boolean memberFails;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("/getAdvertiseConfigNew") && request.getBody().readUtf8().contains("monthlyPtTopBanner")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"pictureUrl\":\"" + server.url("/a.png") + "\","
                            + "\"linkUrl\":\"lekefitness://app.renmera.com/userLevel/showLevelValue\"}]}}");
                }
                if (request.getPath().endsWith("/queryFeelingmeMember")) {
                    if (memberFails) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"contents\":[{\"title\":\"不限次约课\",\"content\":\"会员期内\"}],"
                            + "\"identitys\":[{\"storeId\":\"88\",\"storeName\":\"望京店\",\"status\":1,\"statusStr\":\"生效中\","
                            + "\"statusMessage\":\"剩余20天\",\"statusButtonShowMsg\":\"续费\",\"remainDays\":20}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    private CoachMonthlyChannelFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // as the 约课 tab adds it
        CoachMonthlyChannelFragment fragment = CoachMonthlyChannelFragment.Companion.getInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theMembersVipCardIsShown() throws Exception {
        CoachMonthlyChannelFragment fragment = open();
        ViewPager cards = fragment.getView().findViewById(R.id.vp_vip_card);
        CoachTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0 && cards.getChildCount() > 0);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/queryFeelingmeMember")));
        assertEquals(1, cards.getAdapter().getCount());
        View card = cards.getChildAt(0);
        assertEquals("望京店", ((TextView) card.findViewById(R.id.tv_coach_vip_store_name)).getText().toString());
        assertEquals("生效中", ((TextView) card.findViewById(R.id.tv_coach_vip_status)).getText().toString());
        assertEquals(" | 剩余20天", ((TextView) card.findViewById(R.id.tv_coach_vip_status_suffix)).getText().toString());
    }

    @Test
    public void aFailedLoadLeavesNoCards() throws Exception {
        memberFails = true;
        CoachMonthlyChannelFragment fragment = open();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/queryFeelingmeMember")));
        ViewPager cards = fragment.getView().findViewById(R.id.vp_vip_card);
        CoachTestSupport.waitFor(() -> fragment.getCoachMonthlyVipBean() != null);
        assertNotNull("the failure reaches the page", fragment.getCoachMonthlyVipBean());
        assertEquals(0, cards.getAdapter().getCount());
    }

    @Test
    public void theTopBannerShowsItsAdWithItsLink() throws Exception {
        CoachMonthlyChannelFragment fragment = open();
        View banner = fragment.getView().findViewById(R.id.layout_coach_channel_ad);
        CoachTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue("a tap opens the ad's link", fragment.getView().findViewById(R.id.iv_coach_channel_ad).hasOnClickListeners());
    }
}
