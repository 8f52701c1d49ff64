package com.renmera.business.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows of a BaseRecycleAdapter bind their item and report taps by position. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecycleAdapterTest {

    static class Names extends BaseRecycleAdapter<String> {
        Names(List<String> datas) {
            super(datas);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            TextView text = holder.getView(android.R.id.text1);
            text.setText(datas.get(position));
        }
    }

    @Test
    public void rowsBindTheirItemAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Names adapter = new Names(new ArrayList<>(Arrays.asList("周一", "周二")));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((BaseRecycleAdapter.OnItemClickListener) taps::add);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv, new ViewGroup.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("周二", ((TextView) rv.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);

        adapter.refresh(Arrays.asList("周三"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("周三", ((TextView) rv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
