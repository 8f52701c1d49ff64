package com.renmera.exerciseplan.feature.sporttab.view;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.FilterItem;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The sport tab's course pop (rate a course taken) and its course filter. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentAndFilterTest {
    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u6");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void theCoursePopShowsTheCourseAndOpensItsComment() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CommentCoursePop pop = new CommentCoursePop(host, new CommentCoursePop.CourseInfo("燃脂单车", "王教练", "", "https://h5.fitclub.example/comment?id=8"));
        pop.showSuspend();
        assertTrue(pop.isShowing());
        View root = pop.getContentView();
        TextView name = root.findViewById(R.id.tv_course_name);
        assertEquals("燃脂单车", name.getText().toString());
        assertEquals("王教练", ((TextView) root.findViewById(R.id.tv_course_teacher_name)).getText().toString());
        assertEquals("no store: its line keeps its place", View.INVISIBLE, root.findViewById(R.id.tv_course_location_name).getVisibility());

        root.findViewById(R.id.sport_pop_comment).performClick();
        Intent comment = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the course's comment page opens", comment);
        assertTrue(comment.toUri(0).contains("comment"));
        assertFalse(pop.isShowing());
        waitFor(() -> requests.stream().anyMatch(r -> r.contains("CLEAN_USER_RECENT_UNCOMMENT_APPOINT_LIST")));
        assertTrue("the pending comments are cleared", requests.stream().anyMatch(r -> r.contains("CLEAN_USER_RECENT_UNCOMMENT_APPOINT_LIST")));
    }

    @Test
    public void theFilterKeepsOneChoiceAndClosesOnIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        FilterCourseView filter = new FilterCourseView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(filter);
        ArrayList<FilterItem> items = new ArrayList<>(Arrays.asList(new FilterItem(true, 0, "全部课程"), new FilterItem(false, 1, "团课"), new FilterItem(false, 2, "私教课")));
        filter.setListData(items);
        assertFalse(filter.isShowing());
        filter.show();
        ShadowLooper.idleMainLooper();
        assertTrue(filter.isShowing());
        RecyclerView rv = filter.findViewById(R.id.rv);
        assertEquals(3, rv.getChildCount());
        View row = rv.getChildAt(2);
        assertEquals("私教课", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        assertShown(host, row);

        AtomicReference<FilterItem> chosen = new AtomicReference<>();
        filter.setOnItemClickCallBack(chosen::set);
        row.performClick();
        assertEquals(2, chosen.get().getType());
        assertTrue(items.get(2).getSelected());
        assertFalse(items.get(0).getSelected());
        assertFalse("the filter closes", filter.isShowing());
    }
}
