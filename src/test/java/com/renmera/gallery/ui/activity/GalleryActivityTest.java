package com.renmera.gallery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.gallery.model.api.ReqParamsGroupCourse;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A group lesson's album ("/gallery/main", opened from the lesson's banner): the photos and videos as tiles; a tile opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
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

    private static String tree(View view, String indent) {
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName())
                .append(view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                .append(" v=").append(view.getVisibility()).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                .append(view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(tree(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(at[0] >= 0 && at[0] < 1080 && at[1] >= 0 && at[1] < 1920);
    }

    @Test
    public void showsTheLessonsPhotosAndVideosAndATileOpensTheViewer() throws Exception {
        // the album, then the page of its tab that the tab's list asks for
        for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{"
                + "\"tabList\":[{\"tabId\":11,\"tabName\":\"课堂\",\"num\":2,\"secondAlbumTabList\":[]}],"
                + "\"dataList\":[{\"tabId\":11,\"albumElementList\":["
                + "{\"id\":1,\"type\":1,\"url\":\"http://127.0.0.1:9/p1.jpg\",\"desc\":\"热身\",\"userName\":\"王教练\"},"
                + "{\"id\":2,\"type\":2,\"url\":\"http://127.0.0.1:9/v.mp4\",\"videoCoverImg\":\"http://127.0.0.1:9/c.jpg\"}]}]}}"));
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putInt("galleryType", 1);
        data.putInt("classId", 5);
        data.putString("className", "燃脂团课");
        data.putIntegerArrayList("coachIdList", new ArrayList<>(Collections.singletonList(3)));
        ARouter.getInstance().build("/gallery/main").with(data).navigation(lesson);
        Intent started = shadowOf(lesson).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(lesson).getNextStartedActivity();
        }
        assertNotNull("the route reaches the album", started);
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());

        GalleryActivity album = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/queryClassAlbum"));
        assertTrue(request.getBody().readUtf8().contains("\"classId\":5"));

        RecyclerView tiles = null;
        for (int i = 0; i < 300 && (tiles == null || tiles.getChildCount() < 2); i++) {
            ShadowLooper.idleMainLooper();
            layOut(album);
            Thread.sleep(10);
            tiles = album.findViewById(R.id.recyclerview);
        }
        assertNotNull(tiles);
        // the two tiles, then the list's load-more footer
        assertTrue(tree(album.getWindow().getDecorView(), ""), tiles.getChildCount() >= 2);
        assertTrue(tiles.getChildAt(0) instanceof com.renmera.gallery.view.GalleryItemView);
        assertTrue(tiles.getChildAt(1) instanceof com.renmera.gallery.view.GalleryItemView);
        assertEquals("团课相册", ((TextView) album.findViewById(R.id.navi_title)).getText().toString());
        assertLaidOut(tiles.getChildAt(0).findViewById(R.id.iv_photo));
        assertLaidOut(tiles.getChildAt(1).findViewById(R.id.iv_play));
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        assertLaidOut(album.findViewById(R.id.course_bottom_action));

        tiles.getChildAt(1).performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(BrowseActivity.class.getName(), viewer.getComponent().getClassName());
        ReqParamsGroupCourse params = (ReqParamsGroupCourse) viewer.getSerializableExtra(BrowseActivity.EXTRA_KEY_PARAMS);
        assertEquals(1, params.getPosition());
        assertEquals(11, params.getTabId());

        // the viewer opens on the tapped video: the counter, its player and the mute button
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, viewer).setup().get();
        for (int i = 0; i < 100 && browse.findViewById(R.id.video_item_player) == null; i++) {
            ShadowLooper.idleMainLooper();
            layOut(browse);
            Thread.sleep(10);
        }
        layOut(browse);
        TextView count = browse.findViewById(R.id.count_tv);
        assertEquals("2/2", count.getText().toString());
        assertLaidOut(count);
        assertLaidOut(browse.findViewById(R.id.video_item_player));
        View mute = browse.findViewById(R.id.iv_volume);
        assertLaidOut(mute);
        // the viewer starts muted; the button turns the sound on
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
        mute.performClick();
        assertFalse(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isNeedMute());
    }
}
