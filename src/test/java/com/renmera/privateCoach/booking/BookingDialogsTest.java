package com.renmera.privateCoach.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiConstant;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.privateCoach.dialog.CouponMultipleDialog;
import com.renmera.privateCoach.dialog.CouponSingleDialog;
import com.renmera.privateCoach.dialog.CourseSelectDialog;
import com.renmera.privateCoach.dialog.GiftDetailDialog;
import com.renmera.privateCoach.dialog.GiftListDialog;
import com.renmera.privateCoach.mycoach.MyCoachCardBean;
import com.renmera.privateCoach.mycoach.MyCoachListDialog;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The dialogs of buying and booking a lesson, each in the page that would open it: courses, coupons, gifts, my courses with a coach. */
@RunWith(RobolectricTestRunner.class)
public class BookingDialogsTest {
    private MockWebServer server;
    private String coachHost;
    private Activity host;
    private final List<BusPrividerBean> events = new CopyOnWriteArrayList<>();

    public class Listener {
        @Subscribe
        public void onEvent(Object event) {
            if (event instanceof BusPrividerBean) {
                events.add((BusPrividerBean) event);
            }
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("myAvail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":["
                            + "{\"lessonName\":\"减脂私教\",\"subTitle\":\"10节\",\"lessonUseInfo\":\"剩余6节\",\"isCanAppoint\":1},"
                            + "{\"lessonName\":\"增肌私教\",\"subTitle\":\"5节\",\"lessonUseInfo\":\"已约满\",\"isCanAppoint\":0}]}}");
                }
                if (path.contains("listAddMoneyBuy")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"addMoneyBuys\":["
                            + "{\"id\":1,\"addGoodsName\":\"蛋白粉\",\"remark\":\"1罐\",\"price\":9900,\"agreeBuyLimit\":1,\"details\":\"\"},"
                            + "{\"id\":2,\"addGoodsName\":\"运动毛巾\",\"remark\":\"2条\",\"price\":1900,\"agreeBuyLimit\":1,\"details\":\"\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        // the path-style coach calls go to the coach host
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = ApiConstant.PUBLIC_HOST;
        host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        EventBusManager.getInstance().register(listener);
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        EventBusManager.getInstance().unregister(listener);
        CoachTestSupport.stop(server);
    }

    @Test
    public void theCoursePickListsTheMembersCoursesAndConfirmGoesToBooking() throws Exception {
        CourseSelectDialog dialog = new CourseSelectDialog(host, 7);
        dialog.show();
        TextView tip = dialog.findViewById(R.id.tv_tip);
        CoachTestSupport.waitFor(() -> tip.getText().toString().startsWith("你有"));
        assertEquals("你有 2 门课程，请选择你要上的课程", tip.getText().toString());
        ListView list = dialog.findViewById(R.id.lv_selectactivity);
        CoachTestSupport.waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("减脂私教", ((TextView) first.findViewById(R.id.tv_classname)).getText().toString());
        assertEquals("剩余6节", ((TextView) first.findViewById(R.id.tv_remain)).getText().toString());
        // a sheet DialogWindowUtils sets at y = the display's height, which Robolectric's window layout doesn't pull
        // up to the bottom as the window manager does (its content gets no width): shown, not measured
        assertTrue(first.isShown());
        assertEquals("a course that can't be booked shows no pick mark", View.GONE,
                list.getChildAt(1).findViewById(R.id.iv_state).getVisibility());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse("confirming a course goes on to booking", dialog.isShowing());
    }

    @Test
    public void aCouponIsPickedAndConfirmHandsItToThePage() {
        List<CouponBean.DataBean.ListBean> coupons = coupons();
        CouponSingleDialog dialog = new CouponSingleDialog(host);
        dialog.setList(coupons);
        dialog.setDatas(3, 10000f);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // the second needs 5 lessons: 3 are bought
        assertEquals("当前可用优惠券1张 (共2张)", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_coupon);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("新人券", ((TextView) row.findViewById(R.id.tv_coupon)).getText().toString());
        assertTrue("a sheet as the course pick: shown, not measured", row.isShown());

        list.performItemClick(row, 0, 0);
        assertTrue(coupons.get(0).isSelected());
        dialog.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        BusPrividerBean event = events.get(events.size() - 1);
        assertEquals(BusPrividerBean.COUPON_ID, event.getId());
        assertSame(coupons.get(0), event.getBundle().getSerializable("selected_coupon_single"));
    }

    @Test
    public void couponsThatAddUpArePickedTogether() {
        List<CouponBean.DataBean.ListBean> coupons = coupons();
        CouponMultipleDialog dialog = new CouponMultipleDialog(host);
        dialog.setList(coupons);
        dialog.setDatas(6, 10000f);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.lv_coupon);
        assertEquals(2, list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        List<CouponBean.DataBean.ListBean> picked = (List<CouponBean.DataBean.ListBean>)
                events.get(events.size() - 1).getBundle().getSerializable("selected_couponlist");
        assertNotNull(picked);
        assertEquals(2, picked.size());
    }

    @Test
    public void theGiftsLoadAndAGiftOpensItsPicture() throws Exception {
        GiftListDialog dialog = new GiftListDialog(host, "G100");
        dialog.show();
        ListView list = dialog.findViewById(R.id.listview);
        CoachTestSupport.waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("运动毛巾", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);

        list.performItemClick(row, 1, 1);
        boolean opened = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            opened |= d instanceof GiftDetailDialog && d.isShowing();
        }
        assertTrue("the gift's picture opens", opened);
    }

    @Test
    public void myCoursesWithACoachShowAndBookingIsHandedOn() {
        List<MyCoachCardBean.Data.ListBean.LessonInfo> lessons = new Gson().fromJson(
                "[{\"name\":\"减脂私教\",\"availNumInfoMsg\":\"剩余6节\",\"lessonOvered\":\"\"},"
                        + "{\"name\":\"体验课\",\"availNumInfoMsg\":\"剩余0节\",\"lessonOvered\":\"已结束\"}]",
                new TypeToken<List<MyCoachCardBean.Data.ListBean.LessonInfo>>() { }.getType());
        MyCoachListDialog dialog = new MyCoachListDialog(host, new ArrayList<>(lessons));
        AtomicBoolean appointed = new AtomicBoolean();
        dialog.setOnButtonClickListener(new MyCoachListDialog.ButtonClickListener() {
            @Override
            public void onBuyClick() {
            }

            @Override
            public void onAppointClick() {
                appointed.set(true);
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        assertEquals("剩余6节", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("已结束", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

        dialog.findViewById(R.id.tv_appoint).performClick();
        assertTrue(appointed.get());
        assertFalse(dialog.isShowing());
    }

    private static List<CouponBean.DataBean.ListBean> coupons() {
        return new Gson().fromJson("[{\"id\":1,\"name\":\"新人券\",\"usedWay\":1,\"usedValue\":5000,\"usedCondition\":10000,\"accumulation\":1,\"statusX\":1},"
                        + "{\"id\":2,\"name\":\"满5节券\",\"usedWay\":2,\"usedValue\":3000,\"usedCondition\":5,\"accumulation\":1,\"statusX\":1}]",
                new TypeToken<List<CouponBean.DataBean.ListBean>>() { }.getType());
    }
}
