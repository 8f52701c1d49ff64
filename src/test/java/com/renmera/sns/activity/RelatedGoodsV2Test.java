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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.circle.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sns.bean.DocDetailBean;
import com.renmera.sns.dialog.PostMoreAdCardDialog;
import com.renmera.sns.event.RelatedGoodsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The related goods of a post (V2): the goods type tabs with the user's own goods, the search of a
 * type by keyword, the category search of courses and camps, and the sheet of a post's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedGoodsV2Test {
    private final MockWebServer server = new MockWebServer();
    private final List<String> bodies = new ArrayList<>();

    public static class Picked {
        RelatedGoodsEvent event;

        @Subscribe
        public void on(RelatedGoodsEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                synchronized (bodies) {
                    bodies.add(request.getPath() + " " + body);
                }
                String path = request.getPath();
                if (path.endsWith("/getRelatedGoods") && body.contains("coach")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"itemList\":[{\"goodsType\":\"coach\","
                            + "\"coach\":{\"coachId\":\"c1\",\"coachNickName\":\"王教练\",\"praiseRate\":\"98\"}}]}}");
                }
                if (path.endsWith("/queryGoods")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"itemList\":[{\"goodsType\":\"market\","
                            + "\"market\":{\"marketId\":\"m1\",\"marketName\":\"瑜伽垫\",\"price\":\"99\",\"sellNumber\":10}}]}}");
                }
                if (path.endsWith("/searchItemCate")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"itemCateList\":["
                            + "{\"itemCateId\":31,\"itemCateName\":\"动感单车\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"itemList\":[]}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static View findByText(View view, String text) {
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

    private static View await(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            layout(root);
            found = findByText(root, text);
        }
        return found;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Rect rect = new Rect();
        assertTrue(view.getGlobalVisibleRect(rect));
        assertTrue(rect.toString(), new Rect(0, 0, 1080, 1920).contains(rect.centerX(), rect.centerY()));
    }

    @Test
    public void theCoachTabShowsTheUsersCoachesAPickIsPostedAndMoreIsSearched() throws Exception {
        Picked picked = new Picked();
        EventBusManager.getInstance().register(picked);
        try {
            RelatedGoodsActivityV2 activity = Robolectric.buildActivity(RelatedGoodsActivityV2.class).setup().get();
            View name = await(activity, "王教练");
            assertShown(name);
            assertShown(findByText(activity.getWindow().getDecorView(), "好评率 98%"));
            assertShown(findByText(activity.getWindow().getDecorView(), "关联你的私教"));
            synchronized (bodies) {
                assertTrue(bodies.toString(), bodies.get(0).contains("FeedGoodsAppService/getRelatedGoods"));
            }

            findByText(activity.getWindow().getDecorView(), "搜索更多").performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(RelatedGoodsSearchActivityV2.class.getName(), search.getComponent().getClassName());
            assertEquals("coach", search.getStringExtra("search_type"));

            View row = name;
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            // the row's button says what a tap does
            View button = findByText(row, "推荐");
            assertNotNull(button);
            assertTrue(button.isShown());
            assertTrue(button.getLeft() + "," + button.getRight() + " of " + ((View) button.getParent()).getWidth(),
                    button.getWidth() > 0 && button.getRight() <= ((View) button.getParent()).getWidth());
            row.performClick();
            assertNotNull(picked.event);
            assertEquals("coach", picked.event.getIntent().getStringExtra("search_type"));
            assertEquals("王教练", ((DocDetailBean.Coach) picked.event.getIntent().getSerializableExtra("search_goods")).getCoachNickName());
            assertTrue(activity.isFinishing());
        } finally {
            EventBusManager.getInstance().unregister(picked);
        }
    }

    @Test
    public void theSearchAsksForTheTypedKeywordAndListsTheGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedGoodsSearchActivityV2.class);
        intent.putExtra("search_type", "market");
        RelatedGoodsSearchActivityV2 activity = Robolectric.buildActivity(RelatedGoodsSearchActivityV2.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search_word)).setText("瑜伽");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertShown(await(activity, "瑜伽垫"));
        assertShown(findByText(activity.getWindow().getDecorView(), "¥99 | 已售10"));
        synchronized (bodies) {
            String request = bodies.get(bodies.size() - 1);
            assertTrue(request, request.contains("/queryGoods") && request.contains("瑜伽") && request.contains("market"));
        }
    }

    @Test
    public void aCourseIsSearchedInACategoryPickedOnTheCategorySearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedGoodsSearchActivityV2.class);
        intent.putExtra("search_type", "course");
        RelatedGoodsSearchActivityV2 activity = Robolectric.buildActivity(RelatedGoodsSearchActivityV2.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.search_lay_2).getVisibility());
        activity.findViewById(R.id.search_lay_1).performClick();
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelatedGoodsSearchSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("course", second.getStringExtra("second_search_type"));

        RelatedGoodsSearchSecondActivity cates = Robolectric.buildActivity(RelatedGoodsSearchSecondActivity.class, second).setup().get();
        ((EditText) cates.findViewById(R.id.edit_search_word)).setText("单车");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View cate = await(cates, "动感单车");
        assertShown(cate);
        ((View) cate.getParent()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cates).getResultCode());
        assertEquals(31, shadowOf(cates).getResultIntent().getIntExtra("cate_id", 0));
        assertTrue(cates.isFinishing());
    }

    private static PostMoreAdCardDialog goodsSheet() {
        DocDetailBean.Data post = new DocDetailBean.Data();
        DocDetailBean.Store store = new DocDetailBean.Store(null, "s1", null, "望京店", null, null, false, "4.8", 3,
                null, null, null, "望京街1号");
        DocDetailBean.Goods storeGoods = new DocDetailBean.Goods(null, null, null, store, null, "store", false, null);
        DocDetailBean.Market market = new DocDetailBean.Market(null, "m1", "瑜伽垫", null, 10, "99", null, null, null);
        DocDetailBean.Goods marketGoods = new DocDetailBean.Goods(null, null, null, null, market, "market", false, null);
        return new PostMoreAdCardDialog(post, "相关推荐", Arrays.asList(storeGoods, marketGoods));
    }

    @Test
    public void thePostsGoodsSheetShowsACardForEachGoodsAndClosesOnATap() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostMoreAdCardDialog dialog = goodsSheet();
        dialog.show(activity.getSupportFragmentManager(), "goods");
        ShadowLooper.idleMainLooper();
        View sheet = dialog.getDialog().getWindow().getDecorView();
        layout(sheet);
        assertNotNull(findByText(sheet, "相关推荐"));
        View storeName = findByText(sheet, "望京店");
        assertNotNull(storeName);
        assertTrue(storeName.getWidth() > 0 && storeName.getHeight() > 0);
        assertNotNull(findByText(sheet, "望京街1号"));
        assertNotNull(findByText(sheet, "瑜伽垫"));

        View card = storeName;
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aRebuiltScreenShowsTheSheetAgainWithItsGoods() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        goodsSheet().show(controller.get().getSupportFragmentManager(), "goods");
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        PostMoreAdCardDialog restored = (PostMoreAdCardDialog) controller.get().getSupportFragmentManager().findFragmentByTag("goods");
        View sheet = restored.getDialog().getWindow().getDecorView();
        layout(sheet);
        assertNotNull(findByText(sheet, "相关推荐"));
        assertNotNull(findByText(sheet, "望京店"));
    }
}
