package com.renmera.fitness.main.course3.detail.act;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.CourseTabTestSupport;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The group-course photo album: its route opens it, it shows the photos of the answer by period, a photo opens its share. */
@RunWith(RobolectricTestRunner.class)
public class SportsPhotoAlbumActTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        CourseTabTestSupport.startApp(server);
        Application app = RuntimeEnvironment.getApplication();
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static String page(String businessId, long date, int photoCount) {
        return "{\"albumList\":[{\"coachUpdate\":false,\"picUrl\":\"http://127.0.0.1:1/p" + businessId + ".jpg\",\"picId\":7}],"
                + "\"businessId\":\"" + businessId + "\",\"businessDate\":" + date + ",\"id\":1,\"itemDuration\":45,\"itemKcal\":300,"
                + "\"itemName\":\"搏击\",\"itemNum\":1,\"itemUnit\":\"节\",\"outerId\":3,\"outerType\":1,\"photoCount\":" + photoCount + ",\"userId\":42}";
    }

    @Test
    public void routeOpensTheAlbumWhosePhotoOpensItsShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.goRouter(from, "/groupCourse/sportsPhotoAlbum");
        Intent started = RouterTestSupport.awaitStartedActivity(from, 5000);
        assertNotNull(started);
        assertEquals(SportsPhotoAlbumAct.class.getName(), started.getComponent().getClassName());

        long now = System.currentTimeMillis();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"act\":0,\"data\":[" + page("9001", now, 3) + "]}"));
        SportsPhotoAlbumAct album = Robolectric.buildActivity(SportsPhotoAlbumAct.class, started).setup().visible().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath().endsWith("/com.lanvivia.motiondata.api.front.MotionAlbumApi/queryAlbumList"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("1", body.getJSONObject("requestData").getString("outerType"));

        View root = album.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "本周")) && isShown(album.findViewById(R.id.layout_round))));
        // a day of three photos carries its count
        assertTrue(isShown(findByText(root, "3")));

        album.findViewById(R.id.layout_round).performClick();
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareSingleActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("9001", share.getStringExtra("share_extra_group_scheduleId"));
        assertEquals(String.valueOf(now), share.getStringExtra("share_extra_group_query_date"));
        assertEquals("/groupCourse/photoShareService", share.getStringExtra("shareRouterUrl"));
    }

    @Test
    public void anEmptyAlbumSaysSo() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"act\":0,\"data\":[]}"));
        SportsPhotoAlbumAct album = Robolectric.buildActivity(SportsPhotoAlbumAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SportsPhotoAlbumAct.class)).setup().visible().get();
        View root = album.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "还没有运动照片哦"))));
    }

    @Test
    public void aPhotoOfThisWeeksSundayIsUnderThisWeek() throws Exception {
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.HOUR_OF_DAY, 12);
        sunday.set(Calendar.MINUTE, 0);
        if (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            sunday.add(Calendar.DATE, 8 - sunday.get(Calendar.DAY_OF_WEEK));
        }
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"act\":0,\"data\":[" + page("9002", sunday.getTimeInMillis(), 1) + "]}"));
        SportsPhotoAlbumAct album = Robolectric.buildActivity(SportsPhotoAlbumAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SportsPhotoAlbumAct.class)).setup().visible().get();
        View root = album.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(album.findViewById(R.id.layout_round))));
        assertTrue(isShown(findByText(root, "本周")));
    }
}
