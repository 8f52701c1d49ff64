package com.renmera.privateCoach.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.common.business.config.HostConfig;
import com.common.business.dialog.CommonDialog;
import com.renmera.net.api.ApiConstant;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The booking sheets' loading indicator: it goes away when the answer has no data, when the sheet is closed early, when a picture fails. */
@RunWith(RobolectricTestRunner.class)
public class CoachDialogsTest {
    private MockWebServer server;
    private String coachHost;
    private Activity host;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final CountDownLatch firstTimes = new CountDownLatch(1);
    private volatile boolean venueLate;

    @Before
    public void setUp() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        long dayStart = c.getTimeInMillis() / 1000;
        long end = dayStart + 4 * 3600;
        String times = "{\"code\":0,\"data\":{\"list\":[{\"start\":" + dayStart + ",\"end\":" + end
                + ",\"space\":1800,\"list\":[{\"start\":" + dayStart + ",\"end\":" + end + "}]}]}}";
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("freeTime")) {
                    // the first answer comes late: the sheet is closed before it
                    if (paths.stream().filter(p -> p.contains("freeTime")).count() == 1) {
                        firstTimes.await(5, TimeUnit.SECONDS);
                    }
                    return new MockResponse().setBody(times);
                }
                if (path.contains("listAddMoneyBuy")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"addMoneyBuys\":["
                            + "{\"id\":1,\"addGoodsName\":\"蛋白粉\",\"remark\":\"1罐\",\"price\":9900,\"agreeBuyLimit\":1,\"details\":\"\"}]}}");
                }
                if (venueLate && path.contains("areaStore")) {
                    firstTimes.await(5, TimeUnit.SECONDS);
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = ApiConstant.PUBLIC_HOST;
        host = Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    @After
    public void tearDown() throws Exception {
        firstTimes.countDown();
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        CoachTestSupport.stop(server);
    }

    @Test
    public void aVenueAnswerWithoutDataEndsTheLoading() throws Exception {
        AppointmentStoreDialog dialog = new AppointmentStoreDialog(host, 7, 11);
        dialog.setStartDate(1700000000L);
        dialog.show();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.contains("areaStore")) && !loadingShown());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("areaStore")));
        assertFalse("the loading indicator goes", loadingShown());
    }

    @Test
    public void theTimeSheetClosedBeforeItsAnswerEndsTheLoadingAndLoadsAgainOnReopen() throws Exception {
        CoachTimeDialog picker = new CoachTimeDialog(host, 7, 11);
        picker.show();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.contains("freeTime")));
        assertTrue(loadingShown());
        picker.findViewById(R.id.rl_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("closing the sheet ends the loading", loadingShown());
        firstTimes.countDown();

        picker.show();
        GridView cells = picker.findViewById(R.id.gridview);
        CoachTestSupport.waitFor(() -> cells.getChildCount() >= 7);
        assertTrue("reopened, the sheet lists the times", cells.getChildCount() >= 7);
    }

    @Test
    public void theVenueSheetClosedBeforeItsAnswerEndsTheLoading() throws Exception {
        venueLate = true;
        AppointmentStoreDialog dialog = new AppointmentStoreDialog(host, 7, 11);
        dialog.setStartDate(1700000000L);
        dialog.show();
        CoachTestSupport.waitFor(() -> paths.stream().anyMatch(p -> p.contains("areaStore")));
        assertTrue(loadingShown());
        dialog.findViewById(R.id.rl_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("closing the sheet ends the loading", loadingShown());
    }

    @Test
    public void aGiftPictureThatFailsEndsTheLoading() throws Exception {
        GiftListDialog gifts = new GiftListDialog(host, "G100");
        gifts.show();
        ListView list = gifts.findViewById(R.id.listview);
        CoachTestSupport.waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        CoachTestSupport.waitFor(() -> !loadingShown());
        assertFalse("the loading indicator goes", loadingShown());
    }

    private static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
