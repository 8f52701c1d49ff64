package com.renmera.fitness.main.course3.detail.share;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.course3.CourseTabTestSupport;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The share screen holds the course's share card, or the invitation poster, through the service its route names. */
@RunWith(RobolectricTestRunner.class)
public class CourseShareWallsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                String answer = answers.get(request.getPath().substring(request.getPath().lastIndexOf('/') + 1));
                return new MockResponse().setBody(answer != null ? answer : "{\"code\":0}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
        RouterTestSupport.start(RuntimeEnvironment.getApplication());
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private boolean askedWith(String part) {
        for (String a : asked) {
            if (a.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void courseDetailShareShowsTheCourseCardAndAsksForItsCode() throws Exception {
        // as the course detail's share button puts it
        GroupShareData data = new GroupShareData();
        data.setScheduleId(501L);
        data.setScheduleDate("2026-12-16");
        data.setClassName("动感单车");
        data.setCoach1NickName("李教练");
        data.setClassDuration(2700L);
        data.setClassKcal("300");
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_extra_group_data", data);
        bundle.putString("shareRouterUrl", "/groupCourse/shareService");
        bundle.putString("shareData", "{\"title\":\"我在参加动感单车课程，一起来运动吧~\",\"shareStyle\":1,\"shareAPIVersionCode\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSingleActivity.class).putExtras(bundle);

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        View root = share.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "动感单车"))));
        assertTrue(isShown(findByText(root, "李教练")));
        // its numbers: 2700 s is 45 min
        assertTrue(waitFor(() -> findByText(root, "45") != null));
        // the mini program code of this class on this day
        assertTrue(waitFor(() -> askedWith("tcDetail#501#2026-12-16")));
    }

    @Test
    public void invitationShowsThePosterAndMapsItsSceneCode() throws Exception {
        // as the invitation preview's share button puts it
        Bundle bundle = new Bundle();
        bundle.putString("shareRouterUrl", "/groupCourse/inviteShareService");
        bundle.putString("shareData", "{\"title\":\"一起来上课\",\"shareStyle\":1,\"shareAPIVersionCode\":1}");
        bundle.putString("activityPosterImage", server.url("/poster.png").toString());
        bundle.putString("originSceneCode", "invite#501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSingleActivity.class).putExtras(bundle);

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        assertTrue(waitFor(() -> isShown(share.findViewById(R.id.iv_content))));
        assertTrue(waitFor(() -> askedWith("invite#501")));
    }

    @Test
    public void albumPhotoShareShowsTheClassPhotoCardAndHidesItsData() throws Exception {
        long day = System.currentTimeMillis();
        String dayText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(day));
        answers.put("queryAlbumByDay", "{\"code\":0,\"data\":[{\"albumList\":[{\"coachUpdate\":false,"
                + "\"picUrl\":\"http://127.0.0.1:1/p.jpg\",\"picId\":7}],\"businessId\":\"9001\",\"businessDate\":" + day
                + ",\"id\":1,\"itemDuration\":45,\"itemKcal\":300,\"itemName\":\"搏击\",\"itemNum\":1,\"itemUnit\":\"节\","
                + "\"outerId\":3,\"outerType\":1,\"photoCount\":1,\"userId\":42}]}");
        answers.put("getScheduleSharePageInfo", "{\"code\":0,\"data\":{\"className\":\"燃脂搏击\",\"startTime\":1765872000,"
                + "\"endTime\":1765874700,\"storeName\":\"望京店\",\"sharePoster\":{\"logo\":\"\"}}}");
        // as the album's photo tap puts it
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        SportTabNavigator.gotoGroupPhotoShare(album, "9001", String.valueOf(day));
        Intent intent = shadowOf(album).getNextStartedActivity();

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        View root = share.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "燃脂搏击"))));
        assertTrue(isShown(findByText(root, "45")));
        assertTrue(isShown(findByText(root, "300")));
        assertTrue(isShown(findByText(root, dayText)));
        assertTrue(isShown(share.findViewById(R.id.tv_time_store)));
        assertTrue(askedWith("\"scheduleId\":\"9001\""));
        assertTrue(askedWith("tcDetail#9001#" + dayText));

        share.findViewById(R.id.tv_show_data).performClick();
        assertEquals("展示数据", ((TextView) share.findViewById(R.id.tv_show_data)).getText().toString());
        assertFalse(share.findViewById(R.id.tv_kcal).isShown());
        assertEquals(dayText, ((TextView) share.findViewById(R.id.tv_date_mark)).getText().toString());
    }

    @Test
    public void albumPhotoShareWithoutAScheduleIdTakesTheDaysFirstAlbum() throws Exception {
        long day = System.currentTimeMillis();
        answers.put("queryAlbumByDay", "{\"code\":0,\"data\":[{\"albumList\":[{\"coachUpdate\":false,"
                + "\"picUrl\":\"http://127.0.0.1:1/p.jpg\",\"picId\":7}],\"businessId\":\"9001\",\"businessDate\":" + day
                + ",\"id\":1,\"itemDuration\":45,\"itemKcal\":300,\"itemName\":\"搏击\",\"itemNum\":1,\"itemUnit\":\"节\","
                + "\"outerId\":3,\"outerType\":1,\"photoCount\":1,\"userId\":42}]}");
        answers.put("getScheduleSharePageInfo", "{\"code\":0,\"data\":{\"className\":\"燃脂搏击\",\"startTime\":1765872000,"
                + "\"endTime\":1765874700,\"storeName\":\"望京店\",\"sharePoster\":{\"logo\":\"\"}}}");
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        SportTabNavigator.gotoGroupPhotoShare(album, "9001", String.valueOf(day));
        Intent intent = shadowOf(album).getNextStartedActivity();
        // without a schedule id the page shares the day's first album
        intent.removeExtra("share_extra_group_scheduleId");

        ShareSingleActivity share = Robolectric.buildActivity(ShareSingleActivity.class, intent).setup().visible().get();
        View root = share.getWindow().getDecorView();
        assertTrue(waitFor(() -> isShown(findByText(root, "燃脂搏击"))));
        assertTrue(askedWith("\"scheduleId\":\"9001\""));
    }
}
