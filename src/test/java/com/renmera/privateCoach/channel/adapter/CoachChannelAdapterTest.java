package com.renmera.privateCoach.channel.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.privateCoach.channel.flow.WidgetFlow;
import com.renmera.privateCoach.channel.model.bean.NearByBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The coach channel's list: removing one row, and the nearby stores. */
@RunWith(RobolectricTestRunner.class)
public class CoachChannelAdapterTest {

    @Test
    public void removingARowInTheMiddleAnnouncesOneRemoval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachChannelAdapter adapter = new CoachChannelAdapter(activity, new WidgetFlow(), item -> null);
        List<Object> rows = Arrays.asList(new Object(), new Object(), new Object(), new Object());
        adapter.bindData(rows);
        int[] removed = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });

        adapter.removeItem(rows.get(1));

        assertEquals(1, removed[0]);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void clearingTheNearbyStoresAnnouncesTheRowsWhereTheyStood() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachChannelAdapter adapter = new CoachChannelAdapter(activity, new WidgetFlow(), item -> null);
        adapter.bindData(Arrays.asList(new Object(), new NearByBean(), new NearByBean(), new NearByBean(), new Object()));
        int[] removed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = positionStart;
                removed[1] = itemCount;
            }
        });

        adapter.clearNearBy();

        assertEquals(1, removed[0]);
        assertEquals(3, removed[1]);
        assertEquals(2, adapter.getItemCount());
    }
}
