package com.renmera.privateCoach.mycoach;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My coach: the cards when the page comes back with fewer, and a class row reused for the booking placeholder. */
@RunWith(RobolectricTestRunner.class)
public class MyCoachTest {
    private static final String WANG = card(31, "王教练", 5);
    private MockWebServer server;
    private Application app;
    private volatile String cards = "{\"code\":0,\"data\":{\"url\":\"\",\"fitnessUrl\":\"\",\"title\":\"\",\"list\":[" + WANG + "," + card(32, "李教练", 7) + "]}}";

    private static String card(int coachId, String name, int userAvailId) {
        return "{\"coachId\":" + coachId + ",\"coachStageName\":\"" + name + "\",\"userAvailId\":" + userAvailId
                + ",\"lessonNum\":2,\"canAppointmentNum\":3,\"totalOverNum\":0,\"onAppointNumAndOverNumMsg\":\"已约1节\","
                + "\"availCommonBean\":{\"availRemindNum\":\"3\",\"availName\":\"减脂私教课\",\"availTotalMsg\":\"共10节\"}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryExclusiveCoachJsonRpc")) {
                    return new MockResponse().setBody(cards);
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
    public void comingBackWithFewerCardsShowsTheCardLeft() throws Exception {
        Intent intent = new Intent(app, MyCoachListActivity.class);
        intent.putExtra("userAvailId", 7);
        ActivityController<MyCoachListActivity> controller = Robolectric.buildActivity(MyCoachListActivity.class, intent).setup().visible();
        ListView list = ((PullToRefreshListView) controller.get().findViewById(R.id.listview)).getRefreshableView();
        CoachTestSupport.waitFor(() -> findText(list, "李教练") != null);
        assertNotNull("the second course's card", findText(list, "李教练"));

        cards = "{\"code\":0,\"data\":{\"url\":\"\",\"fitnessUrl\":\"\",\"title\":\"\",\"list\":[" + WANG + "]}}";
        controller.pause().resume();
        CoachTestSupport.waitFor(() -> findText(list, "李教练") == null);
        assertNull("the card that is gone", findText(list, "李教练"));
        assertNotNull("the card left", findText(list, "王教练"));
    }

    @Test
    public void aClassRowReusedForTheBookingPlaceholderOpensNoClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean> rows = new ArrayList<>();
        ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean lesson = new ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean();
        lesson.setId(77);
        lesson.setCoachId(31);
        rows.add(lesson);
        MyCoachAdapter adapter = new MyCoachAdapter(activity, rows, R.layout.coach_item_mycoachlist);
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);

        // the class is gone: the page puts the booking placeholder in its place
        ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean none = new ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean();
        none.setId(-1000);
        none.setCoachId(-1000);
        rows.set(0, none);
        adapter.setCoachInfo("", "", 31);
        assertSame(row, adapter.getView(0, row, parent));
        row.performClick();
        assertNull("the placeholder opens no class", shadowOf(activity).getNextStartedActivity());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
