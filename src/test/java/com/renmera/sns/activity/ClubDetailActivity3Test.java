package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A club's page ("/club/clubDetail"): its name from the service; posting asks a non-member to join first. */
@RunWith(RobolectricTestRunner.class)
public class ClubDetailActivity3Test {
    private final MockWebServer server = new MockWebServer();
    private final CopyOnWriteArrayList<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("/getGroupDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"g1\",\"name\":\"晨跑俱乐部\","
                            + "\"memberNum\":12,\"isJoin\":0,\"introduce\":\"每周六早上七点集合\",\"memberList\":[{\"showName\":\"队长\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheClubAndJoinsItBeforePosting() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/club/clubDetail").withString("groupId", "g1").navigation(caller);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        assertNotNull("the route reaches the screen", started[0]);
        assertEquals(ClubDetailActivity3.class.getName(), started[0].getComponent().getClassName());

        ClubDetailActivity3 activity = Robolectric.buildActivity(ClubDetailActivity3.class, started[0]).setup().get();
        TextView name = activity.findViewById(R.id.tv_club_name);
        idleUntil(() -> "晨跑俱乐部".contentEquals(name.getText()));
        assertEquals("晨跑俱乐部", name.getText().toString());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Rect bounds = new Rect();
        assertTrue(name.isShown() && name.getGlobalVisibleRect(bounds));
        assertTrue(bounds.toString(), new Rect(0, 0, 1080, 1920).contains(bounds));
        View publish = activity.findViewById(R.id.iv_post_feed);
        assertTrue(publish.isShown() && publish.getWidth() > 0 && publish.getHeight() > 0);

        // not a member: posting first asks to join, and the confirm joins the club, then opens the post screen
        publish.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加入社团后才能发帖哦\n是否加入社团？",
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent[] post = new Intent[1];
        idleUntil(() -> (post[0] = shadowOf(activity).getNextStartedActivity()) != null
                && PostFeedActivity.class.getName().equals(post[0].getComponent().getClassName()));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/joinGroup")));
        assertNotNull(post[0]);
        assertEquals(PostFeedActivity.class.getName(), post[0].getComponent().getClassName());
        assertEquals("2", post[0].getStringExtra("type"));
    }

    @Test
    public void tappingTheIntroductionShowsTheNoticeWhichCloses() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity3.class);
        open.putExtra("groupId", "g1");
        ClubDetailActivity3 activity = Robolectric.buildActivity(ClubDetailActivity3.class, open).setup().get();
        TextView intro = activity.findViewById(R.id.tv_introduce);
        idleUntil(() -> "每周六早上七点集合".contentEquals(intro.getText()));
        intro.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView content = notice.findViewById(R.id.tv_content);
        assertEquals("每周六早上七点集合", content.getText().toString());
        View close = notice.findViewById(R.id.iv_close);
        View root = notice.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        assertTrue(content.isShown() && content.getWidth() > 0 && content.getHeight() > 0);
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertFalse(notice.isShowing());
    }
}
