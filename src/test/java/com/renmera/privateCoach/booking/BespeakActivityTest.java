package com.renmera.privateCoach.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiConstant;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.BespeakActivity;
import com.renmera.privateCoach.activity.BuyPrivateCoachCourseActivity2;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.dialog.CoachTimeDialog;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Booking a lesson: the page opens the time picker, a picked time and venue are booked, the booking opens the booked lesson. */
@RunWith(RobolectricTestRunner.class)
public class BespeakActivityTest {
    private MockWebServer server;
    private String coachHost;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private long dayStart;

    @Before
    public void setUp() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        dayStart = c.getTimeInMillis() / 1000;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.add(path + " " + request.getBody().readUtf8());
                if (path.contains("freeTime")) {
                    // one day, 10:00 to 14:00 in half hours, free all along
                    long end = dayStart + 4 * 3600;
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"start\":" + dayStart + ",\"end\":" + end
                            + ",\"space\":1800,\"list\":[{\"start\":" + dayStart + ",\"end\":" + end + "}]}]}}");
                }
                if (path.contains("getDescribe")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[\"提前2小时取消\",\"旷课扣课时\",\"准时到店\"]}");
                }
                if (path.contains("marketingAd")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"title\":\"首单立减50\",\"linkUrl\":\"\"}]}}");
                }
                if (path.contains("userAppoint")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":501}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        // the path-style coach calls go to the coach host
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = ApiConstant.PUBLIC_HOST;
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        CoachTestSupport.stop(server);
    }

    @Test
    public void aPickedTimeAndVenueAreBookedAndTheBookingOpensTheLesson() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("coachId", 7);
        intent.putExtra("coursename", "减脂私教10节");
        intent.putExtra("courseid", 11);
        BespeakActivity activity = Robolectric.buildActivity(BespeakActivity.class, intent).setup().visible().get();

        TextView tip = activity.findViewById(R.id.tv_a);
        CoachTestSupport.waitFor(() -> "提前2小时取消".equals(tip.getText().toString()));
        assertEquals("提前2小时取消", tip.getText().toString());
        assertEquals("准时到店", ((TextView) activity.findViewById(R.id.tv_c)).getText().toString());
        assertEquals("减脂私教10节", ((TextView) activity.findViewById(R.id.tv_classname)).getText().toString());
        TextView ad = activity.findViewById(R.id.tv_ad);
        CoachTestSupport.waitFor(() -> "首单立减50".equals(ad.getText().toString()));
        CoachTestSupport.assertShown(activity, ad);

        // booking before a time is picked is refused
        activity.findViewById(R.id.tv_bespeak).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先选择时间", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default)).getText().toString());

        CoachTimeDialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CoachTimeDialog) {
                picker = (CoachTimeDialog) d;
            }
        }
        assertNotNull("the page opens the time picker", picker);
        GridView cells = picker.findViewById(R.id.gridview);
        CoachTestSupport.waitFor(() -> cells.getChildCount() >= 7);
        View second = cells.getChildAt(1);
        assertEquals("可约", ((TextView) second.findViewById(R.id.tv_state)).getText().toString());
        // the picker is a sheet DialogWindowUtils sets at y = the display's height; the window manager pulls it up to
        // the bottom, Robolectric's window layout does not (its content gets no width): shown, not measured
        assertTrue(second.isShown());
        cells.performItemClick(second, 1, 0);
        picker.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        TextView time = activity.findViewById(R.id.tv_servicetime);
        assertTrue("the picked time shows: " + time.getText(), time.getText().toString().endsWith("10:30~11:30"));

        // the venue, as the venue dialog hands it on
        CoachAddrBean.DataBean.ListBean store = new com.google.gson.Gson().fromJson("{\"id\":3,\"storeName\":\"望京店\"}", CoachAddrBean.DataBean.ListBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_storebean", store);
        EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.APPOINTMENTSTORE_ID, bundle, ""));
        ShadowLooper.idleMainLooper();
        assertEquals("望京店", ((TextView) activity.findViewById(R.id.tv_addr)).getText().toString());

        // a while after the first tap (the page takes no double taps)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.tv_bespeak).performClick();
        CoachTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.common.business.dialog.CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String booked = null;
        for (String b : bodies) {
            if (b.contains("userAppoint")) {
                booked = b;
            }
        }
        assertNotNull("the booking is posted", booked);
        assertTrue(booked, booked.contains("\"startDate\":" + (dayStart + 1800)) && booked.contains("\"storeAreaId\":3")
                && booked.contains("\"userAvailId\":11") && booked.contains("\"coachId\":7"));
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyPrivateCoachCourseActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("appointmentClassInfoId"));
        assertTrue(activity.isFinishing());
    }
}
