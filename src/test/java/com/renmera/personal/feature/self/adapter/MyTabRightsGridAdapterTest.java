package com.renmera.personal.feature.self.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean.DataBean.RightDataBean.RightsShowListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rights grid of the personal centre's account card, refreshed as the page reloads. */
@RunWith(RobolectricTestRunner.class)
public class MyTabRightsGridAdapterTest {
    private GridView grid;
    private MyTabRightsGridAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new GridView(activity);
        grid.setNumColumns(4);
        activity.setContentView(grid);
        adapter = new MyTabRightsGridAdapter(activity, "one");
        grid.setAdapter(adapter);
    }

    private static List<RightsShowListBean> rights(int count, int firstStatus) {
        List<RightsShowListBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RightsShowListBean bean = new RightsShowListBean();
            bean.setRightsId(100 + i);
            bean.setRightsName("权益" + i);
            bean.setTimeNumDesc(i + "次");
            bean.setStatus(i == 0 ? firstStatus : 1);
            list.add(bean);
        }
        return list;
    }

    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
    }

    @Test
    public void moreRightsTakeTheAddCellsPlaceWithTheirOwnCell() {
        adapter.update(rights(2, 1), null);
        layout();
        assertEquals(3, grid.getChildCount());

        // the add cell was third: now a right is
        adapter.update(rights(4, 1), null);
        layout();
        assertEquals(4, grid.getChildCount());
        assertEquals("权益2", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aRightThatBecameActiveIsNoLongerDimmed() {
        adapter.update(rights(4, 0), null);
        layout();
        assertEquals(0.5f, grid.getChildAt(0).findViewById(R.id.tv_name).getAlpha(), 0.001f);

        adapter.update(rights(4, 1), null);
        layout();
        assertEquals(1f, grid.getChildAt(0).findViewById(R.id.tv_name).getAlpha(), 0.001f);
    }
}
