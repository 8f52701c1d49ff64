package com.renmera.exerciseplan.feature.sportdata.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.view.MyHorizontalScrollView;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Recording a sport by hand: pick a sport from the list, set its count on the ruler, save; a count of 0 is refused. */
@RunWith(RobolectricTestRunner.class)
public class HandAddSportEventActivityTest {
    private MockWebServer server;
    private final List<String> saves = new CopyOnWriteArrayList<>();
    private volatile int defaultNum = 0;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getSportItemList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"itemList\":[{\"id\":\"i1\",\"itemName\":\"跳绳\","
                            + "\"detailId\":\"\",\"defaultKcal\":7.4,\"unitNum\":0.1,\"textKcal\":\"千卡\",\"defaultNum\":" + defaultNum
                            + ",\"unitTxt\":\"个\"}]},\"page\":{\"currentPage\":1,\"pageSize\":10}}");
                }
                if (request.getPath().endsWith("/saveSportItem")) {
                    saves.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":\"d9\"}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private HandAddSportEventActivity openTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandAddSportEventActivity.class);
        HandAddSportEventActivity activity = Robolectric.buildActivity(HandAddSportEventActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.add_sprot_event);
        waitFor(() -> list.findViewById(R.id.txt_add_sport_name) != null);
        return activity;
    }

    private RuleActivity openTheRuler(HandAddSportEventActivity activity) {
        RecyclerView list = activity.findViewById(R.id.add_sprot_event);
        list.findViewById(R.id.txt_add_sport).performClick();
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the add button opens the ruler", rule);
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        RuleActivity ruler = Robolectric.buildActivity(RuleActivity.class, rule).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return ruler;
    }

    @Test
    public void aSportIsPickedCountedAndSaved() throws Exception {
        defaultNum = 50;
        HandAddSportEventActivity activity = openTheList();
        RecyclerView list = activity.findViewById(R.id.add_sprot_event);
        TextView name = list.findViewById(R.id.txt_add_sport_name);
        assertEquals("跳绳", name.getText().toString());
        assertEquals("7.4千卡/50个", ((TextView) list.findViewById(R.id.txtx_sport_tip)).getText().toString());
        assertShown(activity, name);

        RuleActivity ruler = openTheRuler(activity);
        assertEquals("starts at the sport's default count", "50", ((TextView) ruler.findViewById(R.id.txt_selected_num)).getText().toString());
        MyHorizontalScrollView scroll = ruler.findViewById(R.id.hor_scrollview);
        int spacing = Math.round(10 * ruler.getResources().getDisplayMetrics().density);
        scroll.scrollTo(spacing * 30, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("30", ((TextView) ruler.findViewById(R.id.txt_selected_num)).getText().toString());
        assertEquals("3千卡", ((TextView) ruler.findViewById(R.id.txt_selected_kcal)).getText().toString());

        ruler.findViewById(R.id.txt_confirm).performClick();
        waitFor(ruler::isFinishing);
        assertTrue(ruler.isFinishing());
        assertTrue(saves.get(0).contains("\"itemNum\":30"));
        assertTrue(saves.get(0).contains("\"itemKcal\":\"3.00\""));

        Intent result = shadowOf(ruler).getResultIntent();
        shadowOf(activity).receiveResult(new Intent(activity, RuleActivity.class), HandSearchSportActivity.REQUEST_CODE, result);
        ShadowLooper.idleMainLooper();
        assertEquals("the row now offers to take the record back", activity.getString(R.string.hand_retrun),
                ((TextView) list.findViewById(R.id.txt_add_sport)).getText().toString());
    }

    @Test
    public void aCountOfNothingIsRefused() throws Exception {
        HandAddSportEventActivity activity = openTheList();
        RuleActivity ruler = openTheRuler(activity);
        ruler.findViewById(R.id.txt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ruler.getString(R.string.hand_select_sport_num), latestToast());
        assertFalse(ruler.isFinishing());
        assertTrue(saves.isEmpty());
    }

    private static String latestToast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        return text.getText().toString();
    }
}
