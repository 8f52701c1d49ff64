package com.renmera.privateCoach.view.homepopview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.bean.FilterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The coach home's filter panels: sort rows, the reset of the filter panel and the price presets. */
@RunWith(RobolectricTestRunner.class)
public class HomePopViewsTest {

    @Test
    public void aTappedSortRowIsHighlightedInTheShownList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachFilterDefaultView view = new CoachFilterDefaultView(activity);
        List<CoachBigFilterBean.DataBean.OptionsBean> options = new ArrayList<>();
        for (String name : new String[]{"默认排序", "距离最近", "评分最高"}) {
            CoachBigFilterBean.DataBean.OptionsBean option = new CoachBigFilterBean.DataBean.OptionsBean();
            option.setName(name);
            options.add(option);
        }
        CoachBigFilterBean.DataBean section = new CoachBigFilterBean.DataBean();
        section.setOptions(options);
        view.setData(Collections.singletonList(section));

        ListView list = view.findViewById(R.id.listview);
        list.performItemClick(null, 2, 2);
        TextView row = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_name);
        assertEquals(ContextCompat.getColor(activity, R.color.coach_color_ff6040), row.getCurrentTextColor());
    }

    @Test
    public void resetWithoutAHandlerDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComplexSelectedView view = new ComplexSelectedView(activity);
        view.findViewById(R.id.tv_reset).performClick();
    }

    @Test
    public void aPresetWithNoUpperBoundStaysUnbounded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        PriceSelectedView view = new PriceSelectedView(activity);
        activity.setContentView(view);
        FilterBean.DataBean.SelectPricesBean preset = new FilterBean.DataBean.SelectPricesBean();
        preset.setName("300元以上");
        preset.setMinPrice(30000);
        preset.setMaxPrice(-1);
        FilterBean filter = new FilterBean();
        filter.setData(new FilterBean.DataBean());
        filter.getData().setSelectPrices(Collections.singletonList(preset));
        view.setPriceData(filter);
        final Message[] sent = new Message[1];
        view.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent[0] = Message.obtain(msg);
            }
        });
        ShadowLooper.idleMainLooper();

        ((RecyclerView) view.findViewById(R.id.recycleview_price)).getChildAt(0).performClick();
        view.findViewById(R.id.tv_pricesure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(30000, sent[0].arg1);
        assertEquals(-1, sent[0].arg2);
        assertSame(preset, sent[0].obj);
    }
}
