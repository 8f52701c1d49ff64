package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renmera.commonui.loadsir.callback.SuccessCallback;
import com.renmera.commonui.loadsir.core.LoadLayout;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A course page whose appraisal tags the server refuses: the page still leaves its loading state. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTagFailureTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("goodsDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"name\":\"减脂塑形10节\",\"factPrice\":39900,"
                            + "\"coachStageName\":\"王教练\",\"unit\":\"节\",\"isExpLesson\":0}}");
                }
                if (path.endsWith("/searchAppraiseTags")) {
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"标签暂不可用\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[]}}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void aRefusedTagRequestStillShowsTheCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class);
        intent.putExtra("coachId", "31");
        intent.putExtra("goodsNo", "G100");
        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_lessonname);
        LoadLayout page = loadLayoutOf(name);
        CoachTestSupport.waitFor(() -> page.getCurrentCallback() == SuccessCallback.class);
        assertEquals(SuccessCallback.class, page.getCurrentCallback());
        assertEquals("减脂塑形10节", name.getText().toString());
    }

    private static LoadLayout loadLayoutOf(View view) {
        View v = view;
        while (!(v instanceof LoadLayout)) {
            v = (View) v.getParent();
        }
        return (LoadLayout) v;
    }
}
