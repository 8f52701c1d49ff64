package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renmera.log.ThirdLog;
import com.renmera.log.interceptor.BuriedPointInterceptor;
import com.renmera.privateCoach.bean.CoachListBeanV5;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The nearby-recommend block of the coach list: each row reports its place in the block, counted from 1. */
@RunWith(RobolectricTestRunner.class)
public class CoachListAdapterTest {

    @After
    public void tearDown() {
        ThirdLog.buriedPointInterceptorMap.clear();
    }

    @Test
    public void aRecommendRowReportsItsPlaceInTheBlockWhenTheBlockHeadWasNeverBound() throws Exception {
        List<JSONObject> clicks = new ArrayList<>();
        ThirdLog.buriedPointInterceptorMap.put(ThirdLog.THIRD_TYPE_SENSORS, new BuriedPointInterceptor<Object>() {
            @Override
            public void logTrack(String eventKey, JSONObject properties) {
                if ("PtListPositionClick".equals(eventKey)) {
                    clicks.add(properties);
                }
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CoachListBeanV5.CoachInfoBean> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CoachListBeanV5.CoachInfoBean coach = new Gson().fromJson("{\"coachId\":\"0\",\"stageName\":\"教练" + i
                    + "\",\"unit\":\"节\",\"serviceStoreList\":[]}", CoachListBeanV5.CoachInfoBean.class);
            coach.setLocalViewType(i < 2 ? CoachListAdapter.TYPE_COACH : CoachListAdapter.TYPE_RECOMMEND);
            data.add(coach);
        }
        CoachListAdapter adapter = new CoachListAdapter(activity);
        adapter.setData(data);

        // the list comes back scrolled into the block (rows 2 to 4): its third row is bound before its first
        View third = adapter.getView(4, null, new ListView(activity));
        third.performClick();

        assertEquals(1, clicks.size());
        assertEquals(3, clicks.get(0).getInt("order_number"));
        assertEquals(1, clicks.get(0).getInt("is_nearby_recommend"));
    }
}
