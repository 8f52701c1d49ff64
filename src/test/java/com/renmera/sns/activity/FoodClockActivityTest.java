package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.bean.FoodClockTopResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The food clock page: the streak, the recent meals as tiles (today's tile opens the post screen on the
 * clock's topic), the ads and everyone's feed; "晒一晒" opens the multi-picture share, "查看全部" the record.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodClockActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    private String meals = "{\"feedIdl\":\"m2\",\"days\":\"2\",\"dateMills\":\"1765886400000\",\"content\":\"\",\"picList\":[\"http://127.0.0.1:9/m2.jpg\"]},"
            + "{\"feedIdl\":\"m1\",\"days\":\"1\",\"dateMills\":\"1765800000000\",\"content\":\"一碗沙拉\",\"picList\":[]}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/getDietSignList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"isSignToday\":\"0\",\"hasNewMedal\":\"1\","
                            + "\"nowSignDays\":\"12\",\"topicId\":\"t7\",\"topicName\":\"饮食打卡\",\"dietSignDtoList\":[" + meals + "]}}");
                } else if (path.endsWith("/getAdvertiseConfigNew")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[{\"pictureUrl\":\"http://127.0.0.1:9/ad.png\",\"linkUrl\":\"\"}]}}");
                } else if (path.endsWith("/medalPopup")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                } else if (path.endsWith("/getTopicFeedList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"feedId\":\"f1\",\"content\":\"鸡胸肉午餐\","
                            + "\"nickName\":\"小王\",\"headPic\":\"h.png\",\"praiseNum\":4}]}");
                } else if (path.endsWith("/getAllDietSign")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"monthStr\":\"2026年12月\",\"dietSignDtoList\":[" + meals + "]}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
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
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        detail.setUser_name("小李");
        user.setUserInfoDetail(detail);
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    static void await(Activity activity, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            layOut(activity);
            Thread.sleep(10);
        }
        assertTrue(tree(activity.getWindow().getDecorView(), ""), done.call());
        // rows bound in the last pass asked for another one
        ShadowLooper.idleMainLooper();
        layOut(activity);
    }

    static String tree(View view, String indent) {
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

    /** Shown, with a size, and inside the window. */
    static void assertLaidOut(View view, Activity activity) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect window = new Rect(0, 0, 1080, 2400);
        assertTrue(at[0] + "," + at[1] + "\n" + tree(activity.getWindow().getDecorView(), ""),
                window.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
    }

    private FoodClockActivity openPage() throws Exception {
        FoodClockActivity page = Robolectric.buildActivity(FoodClockActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        try {
            await(page, () -> findByText(root, "鸡胸肉午餐") != null && findByText(root, "第2天") != null);
        } catch (AssertionError e) {
            com.renmera.sns.viewmodel.FeedPageState state = page.getMergeResponse();
            throw new AssertionError("requests " + paths + " top " + (state == null ? null : state.topResponse)
                    + " data " + (state == null || state.topResponse == null ? null : state.topResponse.data)
                    + " topic " + (state == null ? null : state.topicId) + "\n" + e.getMessage());
        }
        return page;
    }

    @Test
    public void showsTheStreakTheMealsAndTheFeedAndTodaysTileOpensThePostScreen() throws Exception {
        FoodClockActivity page = openPage();
        View root = page.getWindow().getDecorView();
        assertLaidOut(findByText(root, "12"), page);
        assertLaidOut(page.findViewById(com.renmera.circle.R.id.view_red_dot), page);
        assertLaidOut(findByText(root, "第2天"), page);
        assertLaidOut(findByText(root, "一碗沙拉"), page);
        assertLaidOut(findByText(root, "小王"), page);
        assertLaidOut(page.findViewById(com.renmera.circle.R.id.adview), page);

        // not signed today: the first tile asks for today's meal
        View today = findByText(root, "今日打卡");
        assertLaidOut(today, page);
        ((View) today.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(6, forResult.requestCode);
        Intent post = forResult.intent;
        assertEquals(PostFeedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("t7", post.getStringExtra("topicId"));
        assertEquals("饮食打卡", post.getStringExtra("topicName"));
    }

    @Test
    public void sharingTheStreakShowsTheMealsOnTheSharePicture() throws Exception {
        FoodClockActivity page = openPage();
        View share = findByText(page.getWindow().getDecorView(), "晒一晒");
        assertLaidOut(share, page);
        share.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FoodClockMultiplePicShareActivity.class.getName(), started.getComponent().getClassName());
        FoodClockTopResponse feed = (FoodClockTopResponse) started.getSerializableExtra("feed");
        assertEquals("12", feed.data.nowSignDays);

        FoodClockMultiplePicShareActivity picture = Robolectric.buildActivity(FoodClockMultiplePicShareActivity.class, started).setup().get();
        View root = picture.getWindow().getDecorView();
        await(picture, () -> findByText(root, "第2天") != null);
        assertLaidOut(findByText(root, "12"), picture);
        assertLaidOut(findByText(root, "小李"), picture);
        assertLaidOut(findByText(root, "第2天"), picture);
        // the QR strip the shared picture gets (drawn at share time)
        assertEquals("送你5元美食红包，要好好吃饭哦~", picture.getShareCodeBean().getTitle());
    }

    @Test
    public void theRecordListsTheMonthsAndSharesThem() throws Exception {
        FoodClockActivity page = openPage();
        FoodClockTopResponse top = new FoodClockTopResponse();
        top.data = new FoodClockTopResponse.FoodClockTopResponseDataBean();
        top.data.nowSignDays = "12";
        FoodClockRecordActivity.Companion.goToFoodClpckRecordActivity(page, top);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FoodClockRecordActivity.class.getName(), started.getComponent().getClassName());

        FoodClockRecordActivity record = Robolectric.buildActivity(FoodClockRecordActivity.class, started).setup().get();
        View root = record.getWindow().getDecorView();
        await(record, () -> findByText(root, "2026年12月") != null && findByText(root, "一碗沙拉") != null);
        assertLaidOut(findByText(root, "2026年12月"), record);
        assertLaidOut(findByText(root, "一碗沙拉"), record);
        assertLaidOut(findByText(root, "12/16"), record);

        View share = findByText(root, "分享打卡记录");
        assertLaidOut(share, record);
        share.performClick();
        Intent shared = shadowOf(record).getNextStartedActivity();
        assertEquals(FoodClockMultiplePicShareActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("12", ((FoodClockTopResponse) shared.getSerializableExtra("feed")).data.nowSignDays);
    }
}
