package com.renmera.fitness.main.self.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The buy-card page (/platform/buycard), opened by a link with the card type to show: its tags and the cards on sale. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    private static final String TYPES = "{\"code\":0,\"data\":[{\"cardId\":\"1\",\"cardType\":\"theme\",\"cardName\":\"主题卡\"},"
            + "{\"cardId\":\"2\",\"cardType\":\"time\",\"cardName\":\"时间卡\"}]}";
    private static final String CARDS = "{\"code\":0,\"data\":{\"list\":[{\"goodsNo\":\"G7\",\"goodsName\":\"月卡\",\"goodsDesc\":\"30天不限次\","
            + "\"sellPrice\":19900,\"originalPrice\":29900,\"isGbGoods\":0}]}}";
    private final MockWebServer server = new MockWebServer();
    private final List<String> listBodies = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getSellCardType")) {
                    return new MockResponse().setBody(TYPES);
                }
                if (path.endsWith("/getSellCardList")) {
                    listBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(CARDS);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theLinkOpensThePageWithItsTypeChosenAndATagFiltersTheCards() throws Exception {
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/platform/buycard?cardId=1&cardType=theme"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the link opens a screen", intent);
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        CardActivity page = Robolectric.buildActivity(CardActivity.class, intent).setup().visible().get();

        GridView tags = page.findViewById(R.id.gv_select_tag_top);
        waitFor(() -> tags.getChildCount() == 2 && findByText(page.findViewById(R.id.rv_cards), "月卡") != null);
        JSONObject query = new JSONObject(listBodies.get(0)).getJSONArray("queryCardRequest").getJSONObject(0);
        assertEquals("1", query.getString("cardId"));
        assertEquals("theme", query.getString("cardType"));

        TextView chosen = tags.getChildAt(0).findViewById(R.id.tv_tag);
        TextView other = tags.getChildAt(1).findViewById(R.id.tv_tag);
        assertEquals("主题卡", chosen.getText().toString());
        assertEquals(page.getResources().getColor(R.color.color_main), chosen.getCurrentTextColor());
        assertShown(chosen);
        assertShown(other);
        View card = findByText(page.findViewById(R.id.rv_cards), "月卡");
        assertShown(card);
        assertNotNull(findByText(page.findViewById(R.id.rv_cards), "30天不限次"));

        other.performClick();
        waitFor(() -> listBodies.size() == 2);
        JSONArray filter = new JSONObject(listBodies.get(1)).getJSONArray("queryCardRequest");
        assertEquals(1, filter.length());
        assertEquals("time", filter.getJSONObject(0).getString("cardType"));
        assertEquals("2", filter.getJSONObject(0).getString("cardId"));
    }

    @Test
    public void aCardOnSaleBelowItsOriginalPriceShowsTheOriginalPrice() throws Exception {
        assertTrue(new UrlRouter(app).router("lekefitness://app.renmera.com/platform/buycard?cardId=1&cardType=theme"));
        CardActivity page = Robolectric.buildActivity(CardActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> findByText(page.findViewById(R.id.rv_cards), "月卡") != null);
        View originalPrice = findByText(page.findViewById(R.id.rv_cards), "¥299");
        assertNotNull("the original price of 29900 fen", originalPrice);
        assertShown(originalPrice);
    }

    private static View findByText(View view, String text) {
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

    private static void assertShown(View view) {
        Rect r = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        View root = view.getRootView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
