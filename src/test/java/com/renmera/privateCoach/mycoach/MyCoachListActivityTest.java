package com.renmera.privateCoach.mycoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachDetailActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My coach (/privateCoach/hasBuyCourse), opened by its link: the coach's card and bookings, and the bought courses behind the card. */
@RunWith(RobolectricTestRunner.class)
public class MyCoachListActivityTest {
    private MockWebServer server;
    private Application app;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private String cards = "{\"code\":0,\"data\":{\"url\":\"\",\"fitnessUrl\":\"\",\"title\":\"\",\"list\":[{\"coachId\":31,"
            + "\"coachStageName\":\"王教练\",\"lessonNum\":2,\"canAppointmentNum\":3,\"totalOverNum\":0,\"onAppointNumAndOverNumMsg\":\"已约1节\","
            + "\"availCommonBean\":{\"availRemindNum\":\"3\",\"availName\":\"减脂私教课\",\"availTotalMsg\":\"共10节\"}}]}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/queryExclusiveCoachJsonRpc")) {
                    return new MockResponse().setBody(cards);
                }
                if (path.endsWith("/queryExclusiveCoachMoreInfoJsonRpc")) {
                    return new MockResponse().setBody("{\"code\":0,\"page\":{\"currentPage\":1,\"hasNextPage\":0,\"page\":1,\"pageSize\":10},"
                            + "\"data\":{\"queryUserClassInfoResps\":[{\"id\":77,\"coachId\":31,\"classInfoName\":\"增肌私教课\","
                            + "\"storeAreaName\":\"望京店\",\"statusNew\":\"待上课\",\"appointmentBeginTime\":1700000000,\"appointmentEndTime\":1700003600}]}}");
                }
                if (path.endsWith("/getUserHasBuyCoachClassWithPage")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"goodsName\":\"减脂私教课10节\",\"statusMsg\":\"进行中\","
                            + "\"type\":1,\"lessonWay\":\"线下授课\",\"usedAndBuyNumCountMsg\":\"已上3节/共10节\"}]}");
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
    public void theLinkOpensMyCoachsCardAndBookings_andTheCardOpensTheBoughtCourses() throws Exception {
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/privateCoach/hasBuyCourse"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opens a screen", intent);
        assertEquals(MyCoachListActivity.class.getName(), intent.getComponent().getClassName());

        MyCoachListActivity activity = Robolectric.buildActivity(MyCoachListActivity.class, intent).setup().visible().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        CoachTestSupport.waitFor(() -> findText(list, "王教练") != null && paths.stream().anyMatch(p -> p.endsWith("/queryExclusiveCoachMoreInfoJsonRpc")));
        TextView name = findText(list, "王教练");
        assertNotNull("the coach's card", name);
        CoachTestSupport.assertShown(activity, name);
        View card = (View) name.getParent();
        assertEquals("你买过2门课程", ((TextView) card.findViewById(R.id.tv_buynum)).getText().toString());
        assertEquals("减脂私教课", ((TextView) card.findViewById(R.id.tvLeftClassName)).getText().toString());
        assertEquals("立即约课", ((TextView) card.findViewById(R.id.tv_action)).getText().toString());

        CoachTestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TextView booking = null;
        for (int i = 0; booking == null && i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            ShadowLooper.idleMainLooper();
            booking = findText(list, "增肌私教课");
        }
        assertNotNull("the coach's booking", booking);
        assertEquals("望京店", ((TextView) ((View) booking.getParent()).findViewById(R.id.tv_store_name)).getText().toString());

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.layout_LeftClass).performClick();
        Intent lessons = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the card opens the bought courses", lessons);
        assertEquals(MyLessonListActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("31", lessons.getStringExtra("coachId"));
    }

    @Test
    public void theBoughtCoursesShowTheirRows_andBuyingAgainOpensTheCoach() throws Exception {
        Intent intent = new Intent(app, MyLessonListActivity.class);
        intent.putExtra("coachId", "31");
        MyLessonListActivity activity = Robolectric.buildActivity(MyLessonListActivity.class, intent).setup().visible().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        CoachTestSupport.waitFor(() -> findText(rv, "减脂私教课10节") != null);
        TextView goods = findText(rv, "减脂私教课10节");
        assertNotNull("the bought course", goods);
        CoachTestSupport.assertShown(activity, goods);
        View row = (View) goods.getParent();
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已上3节/共10节", ((TextView) row.findViewById(R.id.tv_content4)).getText().toString());

        View buy = activity.findViewById(R.id.tv_buy);
        CoachTestSupport.assertShown(activity, buy);
        buy.performClick();
        Intent coach = shadowOf(activity).getNextStartedActivity();
        assertNotNull("buying again opens the coach", coach);
        assertEquals(CoachDetailActivity2.class.getName(), coach.getComponent().getClassName());
        assertEquals("31", coach.getStringExtra("coachId"));
    }

    @Test
    public void withoutBoughtCoursesThePageSaysSo() throws Exception {
        cards = "{\"code\":0,\"data\":{\"url\":\"\",\"fitnessUrl\":\"\",\"title\":\"\",\"list\":[]}}";
        Intent intent = new Intent(app, MyCoachListActivity.class);
        MyCoachListActivity activity = Robolectric.buildActivity(MyCoachListActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        CoachTestSupport.waitFor(() -> findText(root, "您还没买过私教课哦") != null);
        TextView empty = findText(root, "您还没买过私教课哦");
        assertNotNull("the empty page", empty);
        CoachTestSupport.assertShown(activity, empty);
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
