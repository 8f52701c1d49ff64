package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.TimeShowView;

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

/** A coach's page, opened by its route as a coach card opens it: the coach, courses, times, stores and others from loopback. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivity2Test {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> collectBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/coachDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"coachInfo\":{\"coachId\":31,\"coachUserId\":\"u31\","
                            + "\"stageName\":\"王教练\",\"totalClass\":120,\"feedbackRate\":\"98%\",\"appriseTimes\":12,"
                            + "\"experience\":\"国家级健身教练\",\"famous\":\"减脂\","
                            + "\"serviceStoreList\":[{\"storeId\":\"88\",\"storeName\":\"望京店\",\"distance\":1200}]},"
                            + "\"totalCertificateNum\":3,\"totalImageNum\":0,\"isCollected\":false,"
                            + "\"appointStorage\":{\"appointButtonText\":\"立即预约\",\"appointUrl\":\"\",\"freeTimes\":"
                            + "[{\"dateString\":\"2026-12-16\",\"timeList\":[{\"status\":0},{\"status\":1},{\"status\":1},{\"status\":0}]}]}}}");
                }
                if (path.endsWith("/goodsList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"goodsNo\":\"G100\",\"name\":\"减脂塑形10节\","
                            + "\"factPrice\":39900,\"exhibitionPrice\":49900,\"unit\":\"节\",\"buyAvailable\":true,\"canBuy\":true}]}");
                }
                if (path.endsWith("/queryCoachAppraiseList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[],\"page\":{\"count\":0}}");
                }
                if (path.endsWith("/otherCoachList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"coachId\":32,\"nick\":\"李教练\",\"lowestPrice\":29900,"
                            + "\"coachGoodsRate\":\"96%\",\"totalLessonNum\":\"80\",\"activityLabel\":[],"
                            + "\"serviceStoreList\":[{\"storeName\":\"望京店\"}]}]}");
                }
                if (path.endsWith("/coachCouponTemplateList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                if (path.endsWith("/coachCollect")) {
                    collectBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":true}");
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

    private CoachDetailActivity2 openAsACoachCardDoes() throws Exception {
        // as a coach card of the channel opens its coach (CoachListAdapter)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("coachId", "31");
        bundle.putString("coach_store_id", "88");
        RouterHelper.goRouter(caller, "/privateCoach/privateCoachDetail", bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the route /privateCoach/privateCoachDetail opens a screen", intent);
        assertEquals(CoachDetailActivity2.class.getName(), intent.getComponent().getClassName());
        CoachDetailActivity2 activity = Robolectric.buildActivity(CoachDetailActivity2.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        CoachTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        return activity;
    }

    @Test
    public void aCoachCardOpensTheCoachWithCoursesTimesStoresAndOthers_andACourseOpensIt() throws Exception {
        CoachTestSupport.start(server, false);
        CoachDetailActivity2 activity = openAsACoachCardDoes();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // the head, the courses, the store, the times, the appraisals, the other coaches
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/coachDetail")));

        TextView name = showRowWith(activity, list, "王教练");
        assertNotNull("the coach's name", name);
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_cdh_total_class)).getText().toString());
        assertEquals("98", ((TextView) activity.findViewById(R.id.tv_cdh_good_rate)).getText().toString());
        assertEquals("立即预约", ((TextView) activity.findViewById(R.id.appoint_tv)).getText().toString());
        CoachTestSupport.assertShown(activity, activity.findViewById(R.id.appoint_tv));

        assertNotNull("the coach's store", showRowWith(activity, list, "望京店"));
        TextView times = showRowWith(activity, list, "可约时间");
        assertNotNull("the coach's free times", times);
        TimeShowView today = ((View) times.getParent().getParent()).findViewById(R.id.tsv_cdat_1);
        assertEquals("one free run of the day", 1, today.getLines().size());
        assertEquals(1f, today.getLines().get(0).getStart(), 0f);
        assertEquals(3f, today.getLines().get(0).getEnd(), 0f);
        assertNotNull("another coach", showRowWith(activity, list, "李教练"));

        TextView course = showRowWith(activity, list, "减脂塑形10节");
        assertNotNull("the coach's course", course);
        View row = (View) course.getParent().getParent();
        assertEquals("399", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.performClick();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a course opens its page", lesson);
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("31", lesson.getStringExtra("coachId"));
        assertEquals("G100", lesson.getStringExtra("goodsNo"));
    }

    @Test
    public void collectingTheCoachPostsItAndFillsTheHeart() throws Exception {
        CoachTestSupport.start(server, true);
        CoachDetailActivity2 activity = openAsACoachCardDoes();
        TextView heart = activity.findViewById(R.id.iconfont_coach_heart);
        assertEquals(activity.getString(R.string.heart_empty), heart.getText().toString());
        heart.performClick();
        CoachTestSupport.waitFor(() -> activity.getString(R.string.heart_solid).equals(heart.getText().toString()));
        assertEquals(1, collectBodies.size());
        assertTrue(collectBodies.get(0), collectBodies.get(0).contains("31"));
        assertEquals(activity.getString(R.string.heart_solid), heart.getText().toString());
    }

    /** Scrolls the list to the row holding the text and checks it is shown. */
    private static TextView showRowWith(Activity activity, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            TextView found = findText(list, text);
            if (found != null) {
                CoachTestSupport.assertShown(activity, found);
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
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
