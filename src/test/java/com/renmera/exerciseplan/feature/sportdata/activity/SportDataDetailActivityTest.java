package com.renmera.exerciseplan.feature.sportdata.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.router.RouterHelper;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sportdata.dialog.SportDataDialog;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The sport data detail page (/exerciseplan/sportDataDetail, the total record's "团课" row): the group classes' coaches and types. */
@RunWith(RobolectricTestRunner.class)
public class SportDataDetailActivityTest {
    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/getTotalExerciseRecord")) {
                    return ok("{\"totalRunningDays\":\"4\",\"totalRunningDistance\":\"12\",\"totalRunningDistanceUnit\":\"km\","
                            + "\"list\":[{\"name\":\"私教\",\"value\":\"5\",\"unit\":\"节\"},{\"name\":\"团课\",\"value\":\"8\",\"unit\":\"节\"}]}");
                }
                if (path.endsWith("/queryUserCompletionCoachList")) {
                    return ok("{\"coachCount\":2,\"coachList\":[{\"stageName\":\"王教练\",\"gcCount\":6},{\"stageName\":\"李教练\",\"gcCount\":2}]}");
                }
                if (path.endsWith("/queryUserCompletionTypeList")) {
                    return ok("{\"unLockList\":[{\"frontClassTypeId\":\"3\",\"frontClassTypeName\":\"燃脂单车\",\"gcCount\":5}],\"lockedList\":[]}");
                }
                if (path.endsWith("/queryExercisesBodyTypeList")) {
                    return ok("{\"1\":[]}");
                }
                if (path.endsWith("/queryUserRunDetailList")) {
                    return ok("{\"minutes\":30.5,\"km\":5.2,\"list\":[]}");
                }
                if (path.endsWith("/queryAlbumList") || path.endsWith("/queryUserPtCoachAlbum") || path.endsWith("/getSportBarCharts")) {
                    return ok("[]");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
        RouterTestSupport.resetTapGuards();
    }

    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"code\":0,\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void theGroupClassRowOpensItsCoachesAndTypes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("sport_index", 1);
        RouterHelper.goRouter(host, "/exerciseplan/sportDataDetail", bundle);
        Intent intent = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the row's route opens a screen", intent);
        assertEquals(SportDataDetailActivity.class.getName(), intent.getComponent().getClassName());

        SportDataDetailActivity activity = Robolectric.buildActivity(SportDataDetailActivity.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "王教练") != null);
        TextView coach = findText(root, "王教练");
        assertNotNull("the group classes' coaches", coach);
        assertShown(activity, coach);
        assertNotNull("the group class count of the total record", findText(root, "8"));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/queryUserCompletionTypeList")));

        activity.findViewById(R.id.ivTip).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("the tip explains the numbers", tip instanceof SportDataDialog && tip.isShowing());
    }
}
