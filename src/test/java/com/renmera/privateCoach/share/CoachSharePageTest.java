package com.renmera.privateCoach.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachDetailActivity2;
import com.renmera.privateCoach.activity.LessonDetailActivity;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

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

/** A coach's share card, as the coach page's share button opens it: ShareSingleActivity draws CoachSharePage by /privateCoach/coachShareSingleService. */
@RunWith(RobolectricTestRunner.class)
public class CoachSharePageTest {
    /** A 1x1 PNG, as the mini program code's answer carries it (Base64). */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private MockWebServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                bodies.add(path + " " + body);
                if (path.endsWith("/coachDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachInfo\":{\"coachId\":31,\"coachUserId\":\"u31\","
                            + "\"stageName\":\"王教练\",\"introduction\":\"十年减脂塑形经验\",\"totalClass\":120,\"feedbackRate\":\"100.00\","
                            + "\"appriseTimes\":12,\"totalUserNum\":8,\"share\":{\"shareurl\":\"https://h5.example/coach\"}},"
                            + "\"totalCertificateNum\":3,\"totalImageNum\":0,\"isCollected\":false}}");
                }
                if (path.contains("goodsDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"name\":\"减脂塑形10节\",\"factPrice\":39900,"
                            + "\"coachStageName\":\"王教练\",\"unit\":\"节\",\"isExpLesson\":0,"
                            + "\"shareUrlBean\":{\"shareurl\":\"https://h5.example/class\"}}}");
                }
                if (body.contains("getWXACodeUnlimit") || path.contains("getWXACodeUnlimit")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":\"" + PNG + "\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{}}");
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theCoachPagesShareOpensTheCoachsCardWithItsNumbersAndAsksForTheCode() throws Exception {
        CoachTestSupport.start(server, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("coachId", "31");
        RouterHelper.goRouter(caller, "/privateCoach/privateCoachDetail", bundle);
        Intent detailIntent = shadowOf(caller).getNextStartedActivity();
        CoachDetailActivity2 detail = Robolectric.buildActivity(CoachDetailActivity2.class, detailIntent).setup().visible().get();
        RecyclerView list = detail.findViewById(R.id.rv_list);
        CoachTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        detail.findViewById(R.id.share).performClick();
        Intent shareIntent = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the share button opens the share screen", shareIntent);
        assertEquals(ShareSingleActivity.class.getName(), shareIntent.getComponent().getClassName());
        assertEquals("/privateCoach/coachShareSingleService", shareIntent.getStringExtra("shareRouterUrl"));

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, shareIntent).setup().visible().get();
        assertTrue("the coach's share card is the wall", share.getMShareSingleWall() instanceof CoachSharePage);
        assertEquals("私教分享页", share.getMShareSingleWall().getTitle());
        TextView name = share.findViewById(R.id.tv_cs_coach_name);
        assertEquals("王教练", name.getText().toString());
        showOnScreen(name);
        CoachTestSupport.assertShown(share, name);
        assertEquals("十年减脂塑形经验", ((TextView) share.findViewById(R.id.tv_cs_coach_ind)).getText().toString());
        assertEquals("120", ((TextView) share.findViewById(R.id.tv_cdh_total_class)).getText().toString());
        assertEquals("a rate of 100.00 reads 100", "100", ((TextView) share.findViewById(R.id.tv_cdh_good_rate)).getText().toString());
        assertEquals("3", ((TextView) share.findViewById(R.id.tv_cdh_total_cer)).getText().toString());
        TextView cases = share.findViewById(R.id.tv_success_case_num);
        assertEquals("已帮助 8 位 学员塑形成功", cases.getText().toString());
        showOnScreen(cases);
        CoachTestSupport.assertShown(share, cases);
        assertEquals(View.GONE, share.findViewById(R.id.tv_class_name).getVisibility());

        // the mini program code for this coach is asked for and drawn into the QR strip
        ImageView qr = share.findViewById(R.id.iv_qrcode);
        CoachTestSupport.waitFor(() -> qr.getDrawable() != null);
        assertTrue(bodies.toString(), bodies.stream().anyMatch(b -> b.contains("coachDetail#31")));
        assertNotNull("the code is drawn", qr.getDrawable());
        // the capture shows the QR strip
        assertEquals(View.VISIBLE, share.getMShareSingleWall().appointShareView().findViewById(R.id.qr_code_area).getVisibility());
    }

    @Test
    public void aCoursesShareNamesTheCourseInsteadOfTheCasesAndAsksForTheCoursesCode() throws Exception {
        CoachTestSupport.start(server, true);
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), LessonDetailActivity.class);
        intent.putExtra("coachId", "31");
        intent.putExtra("goodsNo", "G100");
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().visible().get();
        View shareButton = lesson.findViewById(R.id.top_layout).findViewById(R.id.iv_right);
        CoachTestSupport.waitFor(() -> shareButton.getVisibility() == View.VISIBLE
                && bodies.stream().anyMatch(b -> b.contains("goodsDetail")));
        ShadowLooper.idleMainLooper();

        shareButton.performClick();
        Intent shareIntent = shadowOf(lesson).getNextStartedActivity();
        assertNotNull("the course's share button opens the share screen", shareIntent);
        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, shareIntent).setup().visible().get();
        TextView course = share.findViewById(R.id.tv_class_name);
        assertEquals("减脂塑形10节", course.getText().toString());
        showOnScreen(course);
        CoachTestSupport.assertShown(share, course);
        assertEquals(View.GONE, share.findViewById(R.id.tv_success_case_num).getVisibility());
        CoachTestSupport.waitFor(() -> bodies.stream().anyMatch(b -> b.contains("ptCDetail#G100#31")));
        assertTrue(bodies.toString(), bodies.stream().anyMatch(b -> b.contains("ptCDetail#G100#31")));
    }

    /** The card runs below the window over the share bar: it is scrolled to, as the user does. */
    private static void showOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
    }
}
