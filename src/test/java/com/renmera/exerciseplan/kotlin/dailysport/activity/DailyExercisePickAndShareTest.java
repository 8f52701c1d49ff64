package com.renmera.exerciseplan.kotlin.dailysport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportOptionBean;
import com.renmera.exerciseplan.kotlin.dailysport.view.DailySportOptionView2;
import com.renmera.exerciseplan.kotlin.dailysport.view.share.ShareView;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The daily exercise's scene picker and its share card. */
@RunWith(RobolectricTestRunner.class)
public class DailyExercisePickAndShareTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        }
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void aUserWithNoSceneYetIsOfferedEveryScene() {
        ArrayList<DailySportOptionBean> options = new ArrayList<>();
        for (String id : new String[]{"s1", "s2"}) {
            DailySportOptionBean option = new DailySportOptionBean();
            option.sceneId = id;
            options.add(option);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("list", options);
        extras.putString("sceneId", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyExerciseSelectOptionActivity.class).putExtras(extras);
        DailyExerciseSelectOptionActivity picker = Robolectric.buildActivity(DailyExerciseSelectOptionActivity.class, intent).setup().get();

        DailySportOptionView2 optionView = picker.findViewById(R.id.opview);
        assertEquals(2, optionView.getAdapter().getItemCount());
    }

    @Test
    public void theFirstWeChatShareWaitsForTheStorageAnswer() {
        DailyExerciseShareActivity share = Robolectric.buildActivity(DailyExerciseShareActivity.class).setup().visible().get();

        new ShareItemClickListener(share).itemClick(new ShareView.ShareItemBean(0, "微信"));

        assertFalse(share.isFinishing());
    }
}
