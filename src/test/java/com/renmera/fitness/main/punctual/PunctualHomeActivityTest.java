package com.renmera.fitness.main.punctual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.verticalcalendar.CalendarDay;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Punctual sport, the sign-in entry (/signIn/signInEnter): the month's check-ins and the day's two cards; the
 * sport card lists the day's clocked projects; the mood card clocks the day in.
 */
@RunWith(RobolectricTestRunner.class)
public class PunctualHomeActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String cardStateAnswer;
    private volatile String monthAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        long today = System.currentTimeMillis();
        cardStateAnswer = "{\"code\":0,\"data\":{\"sportItemNum\":2,\"happyStatus\":1,\"sportKcal\":150,\"sportTargetKcal\":300}}";
        monthAnswer = "{\"code\":0,\"data\":{\"countDays\":12,\"readStatus\":1,"
                + "\"singlist\":[{\"happyStatus\":1,\"sportItemNum\":1,\"createTime\":" + today + "}]}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/signingCountByDate")) {
                    return new MockResponse().setBody(cardStateAnswer);
                }
                if (path.endsWith("/signingCountByMonthly")) {
                    return new MockResponse().setBody(monthAnswer);
                }
                if (path.endsWith("/getSportCardAct")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"signingCount\":{\"sportKcal\":150,\"sportTargetKcal\":300},"
                            + "\"sportCardActList\":[{\"strId\":\"9\",\"itemName\":\"跑步\",\"totalNum\":30,\"unitTxt\":\"分钟\","
                            + "\"totalKcal\":150,\"canDel\":true}]}}");
                }
                if (path.endsWith("/signingCountKcal")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"actNum\":\"8\",\"daysKcal\":\"1200\","
                            + "\"signingList\":[{\"createDate\":" + today + ",\"id\":\"1\",\"sportKcal\":150}]}}");
                }
                if (path.endsWith("/signingCountByPage")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"createDate\":" + today + ",\"sportKcal\":\"150\","
                            + "\"sportTargetKcal\":\"300\",\"spItems\":[{\"itemName\":\"跑步\",\"unitTxt\":\"分钟\","
                            + "\"totalNum\":\"30\",\"totalKcal\":\"150\"}]}]}");
                }
                if (path.endsWith("/getListGroupItem")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"name\":\"有氧\",\"items\":[{\"id\":3,"
                            + "\"itemName\":\"跑步\",\"unitTxt\":\"分钟\",\"unitUnm\":10}]},{\"name\":\"力量\",\"items\":[]},"
                            + "{\"name\":\"球类\",\"items\":[]}]}");
                }
                if (path.endsWith("/getHappyCardConfAct")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"happyCardConf\":{\"id\":\"c5\",\"imgUrl\":\"\","
                            + "\"describes\":\"今天也要好好运动\",\"abstracts\":\"坚持就是胜利\",\"status\":0},"
                            + "\"happyCardAct\":{\"status\":0}}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        UserInfoManager.getInstance().reomveUserInfo();
        server.shutdown();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the page's animations run on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void assertShown(Activity activity, View view) {
        assertTrue(view.isShown());
        assertTrue("has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect r = new Rect();
        assertTrue("on the screen", view.getGlobalVisibleRect(r));
        View root = activity.getWindow().getDecorView();
        assertTrue("inside the window", r.top < root.getHeight() && r.left < root.getWidth());
    }

    /** As a native link names it: the login check lets a member through to the home page. */
    private PunctualHomeActivity openFromLink() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RouterTestSupport.start(app);
        assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/signIn/signInEnter"));
        Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
        assertNotNull(started);
        assertEquals(PunctualHomeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PunctualHomeActivity.class, started).setup().visible().get();
    }

    @Test
    public void theSignInLinkShowsTheMonthAndTheCardsAndTheSportCardOpensForTheDay() throws Exception {
        PunctualHomeActivity home = openFromLink();
        TextView days = home.findViewById(R.id.tv_day_num);
        View sportCard = home.findViewById(R.id.rl_right_card);
        waitFor(() -> "12".equals(days.getText().toString()) && sportCard.getVisibility() == View.VISIBLE);

        assertTrue(requests.toString(), requests.toString().contains("signingCountByDate") && requests.toString().contains(today()));
        assertEquals("12", days.getText().toString());
        assertShown(home, days);
        assertShown(home, sportCard);
        assertShown(home, home.findViewById(R.id.rl_left_card));
        assertShown(home, home.findViewById(R.id.calendarView));
        // both cards of the day are clocked
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_sign_up_sport).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_un_sign_sport).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_sign_up_happy).getVisibility());
        int monthDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals("月打卡进度" + (100 / monthDays) + "%", ((TextView) home.findViewById(R.id.tv_month_percent)).getText().toString());
        // the ring shows the share of the day's kcal target: 150 of 300
        waitFor(() -> "50".equals(((TextView) home.findViewById(R.id.tv_percent)).getText().toString()));
        assertEquals("50", ((TextView) home.findViewById(R.id.tv_percent)).getText().toString());

        sportCard.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PunctualSportCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(today(), next.getStringExtra("SportDate"));
    }

    @Test
    public void aFailedDayStateShowsThePageError() throws Exception {
        cardStateAnswer = "{\"code\":500,\"msg\":\"服务器异常\"}";
        PunctualHomeActivity home = openFromLink();
        View content = home.findViewById(R.id.rl_right_card);
        waitFor(() -> requests.size() >= 2 && !content.isShown());
        ShadowLooper.idleMainLooper();
        assertTrue(!content.isShown());
        assertTrue(home.findViewById(R.id.rl_left_card).getVisibility() != View.VISIBLE);
    }

    @Test
    public void backOnTheHomeAMonthWithoutDataKeepsTheDayCount() throws Exception {
        ActivityController<PunctualHomeActivity> controller =
                Robolectric.buildActivity(PunctualHomeActivity.class, new Intent(app, PunctualHomeActivity.class)).setup().visible();
        PunctualHomeActivity home = controller.get();
        TextView days = home.findViewById(R.id.tv_day_num);
        View sportCard = home.findViewById(R.id.rl_right_card);
        waitFor(() -> "12".equals(days.getText().toString()) && sportCard.getVisibility() == View.VISIBLE);
        assertEquals("12", days.getText().toString());

        // back from a card screen: the month is asked again and comes without data
        monthAnswer = "{\"code\":0}";
        int before = requests.size();
        controller.pause().resume();
        waitFor(() -> requests.stream().skip(before).anyMatch(r -> r.contains("signingCountByMonthly")));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertEquals("12", days.getText().toString());
        assertShown(home, days);
    }

    @Test
    public void aMonthSignedOnTwoDaysRingsNeitherOfThem() throws Exception {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        monthAnswer = "{\"code\":0,\"data\":{\"countDays\":12,\"readStatus\":1,\"singlist\":["
                + "{\"happyStatus\":1,\"sportItemNum\":1,\"createTime\":" + first.getTimeInMillis() + "},"
                + "{\"happyStatus\":1,\"sportItemNum\":1,\"createTime\":" + System.currentTimeMillis() + "}]}}";
        PunctualHomeActivity home = openFromLink();
        TextView days = home.findViewById(R.id.tv_day_num);
        waitFor(() -> "12".equals(days.getText().toString()) && home.findViewById(R.id.rl_right_card).getVisibility() == View.VISIBLE);

        // a signed day gets no "not signed" ring
        assertFalse(home.ringSet.toString(), home.ringSet.contains(CalendarDay.from(Calendar.getInstance())));
        assertFalse(home.ringSet.toString(), home.ringSet.contains(CalendarDay.from(first)));
    }

    @Test
    public void theSportCardListsTheDaysProjectsAndAddsOne() throws Exception {
        Intent intent = new Intent(app, PunctualSportCardActivity.class).putExtra("SportDate", today());
        PunctualSportCardActivity card = Robolectric.buildActivity(PunctualSportCardActivity.class, intent).setup().visible().get();
        RecyclerView list = card.findViewById(R.id.rv_punctual_sport);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() >= 2);

        assertTrue(requests.toString(), requests.toString().contains("/getSportCardAct"));
        TextView project = list.getChildAt(1).findViewById(R.id.tv_run_min);
        assertEquals("跑步30分钟", project.getText().toString());
        assertEquals("150Kcal", ((TextView) list.getChildAt(1).findViewById(R.id.tv_calorie)).getText().toString());
        assertShown(card, project);
        TextView target = list.getChildAt(0).findViewById(R.id.tv_target);
        assertEquals("目标:300Kcal", target.getText().toString());
        assertShown(card, target);

        // the footer under the projects: its add button
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View add = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_add_has_data);
        assertShown(card, add);
        add.performClick();
        assertEquals(PunctualAddProjectActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryShowsTheTotalsAndTheDays() throws Exception {
        // as the sport card's history button opens it
        PunctualHistoryActivity history = Robolectric.buildActivity(PunctualHistoryActivity.class,
                new Intent(app, PunctualHistoryActivity.class)).setup().visible().get();
        ListView days = ((PullToRefreshListView) history.findViewById(R.id.list_history)).getRefreshableView();
        waitFor(() -> days.getChildCount() >= 2);

        assertEquals("8", ((TextView) history.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("1200", ((TextView) history.findViewById(R.id.tv_scale)).getText().toString());
        assertEquals("150", ((TextView) history.findViewById(R.id.tv_scale_now)).getText().toString());
        assertShown(history, history.findViewById(R.id.tv_count));
        View day = days.getChildAt(1);
        TextView desc = day.findViewById(R.id.tv_desc);
        assertEquals("消耗 150Kcal / 目标 300Kcal", desc.getText().toString());
        assertShown(history, desc);
        LinearLayout projects = day.findViewById(R.id.ll_day_info);
        assertEquals("跑步30分钟", ((TextView) projects.getChildAt(0)).getText().toString());
    }

    @Test
    public void aProjectIsClockedWithTheCountTypedOnTheKeypad() throws Exception {
        PunctualAddProjectActivity add = Robolectric.buildActivity(PunctualAddProjectActivity.class).setup().visible().get();
        waitFor(() -> {
            RecyclerView projects = add.findViewById(R.id.rv_project);
            return projects != null && projects.getChildCount() > 0;
        });
        RecyclerView projects = add.findViewById(R.id.rv_project);
        View row = projects.getChildAt(0);
        TextView name = row.findViewById(R.id.tv_project_name);
        assertEquals("跑步", name.getText().toString());
        assertShown(add, name);

        row.performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && ((GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gv_num)).getChildCount() == 9);
        View pad = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView keys = pad.findViewById(R.id.gv_num);
        // the keypad reads 7 8 9 / 4 5 6 / 1 2 3: "1" then "0" is 10 minutes, 10 kcal a minute
        keys.getChildAt(6).performClick();
        pad.findViewById(R.id.tv_num_zero).performClick();
        assertEquals("10", ((TextView) pad.findViewById(R.id.tv_sport_num)).getText().toString());
        assertEquals("100", ((TextView) pad.findViewById(R.id.tv_calorie_num)).getText().toString());

        pad.findViewById(R.id.tv_add).performClick();
        waitFor(() -> requests.toString().contains("SportCardActService/save") && add.isFinishing());
        String saved = requests.stream().filter(r -> r.contains("SportCardActService/save")).findFirst().orElse("").replace(" ", "");
        assertTrue(saved, saved.contains("\"cardId\":\"3\"") && saved.contains("\"totalNum\":\"10\"") && saved.contains("\"totalKcal\":\"100\""));
        assertTrue(add.isFinishing());
    }

    @Test
    public void theMoodCardOfTodayClocksTheDayIn() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoBean.UserInfoDetail detail = new UserInfoBean.UserInfoDetail();
        user.setUserInfoDetail(detail);
        UserInfoManager.getInstance().setLoginUserInfo(user);
        Intent intent = new Intent(app, PunctualShareActivity.class).putExtra("SportDate", today());
        PunctualShareActivity share = Robolectric.buildActivity(PunctualShareActivity.class, intent).setup().visible().get();
        waitFor(() -> requests.toString().contains("HappyCardActService/save"));

        assertTrue(requests.toString(), requests.toString().contains("HappyCardActService/save"));
        TextView desc = share.findViewById(R.id.tv_desc);
        assertEquals("今天也要好好运动", desc.getText().toString());
        assertShown(share, desc);
        assertEquals(today().substring(8), ((TextView) share.findViewById(R.id.tv_day)).getText().toString());
    }
}
