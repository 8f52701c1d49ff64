package com.renmera.fitness.main.fitblekit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitRunListBean;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The heart-rate history list: records grouped by year, each year under a header row. */
@RunWith(RobolectricTestRunner.class)
public class FitBlekitRunCheckAdapterTest {

    private static FitBlekitRunListBean.RunRecordBean record(String year, String className) {
        FitBlekitRunListBean.RunRecordBean bean = new FitBlekitRunListBean.RunRecordBean();
        bean.setYear(year);
        bean.setClassName(className);
        bean.setHistoryId(className);
        return bean;
    }

    @Test
    public void eachYearGetsAHeaderAndRowsOpenTheirRecord() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FitBlekitRunListBean.RunRecordBean a = record("2026", "A");
        FitBlekitRunListBean.RunRecordBean b = record("2026", "B");
        FitBlekitRunListBean.RunRecordBean c = record("2025", "C");
        FitBlekitRunCheckAdapter adapter = new FitBlekitRunCheckAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(a, b, c));
        AtomicReference<FitBlekitRunListBean.RunRecordBean> clicked = new AtomicReference<>();
        adapter.setItemClickListner(clicked::set);

        assertEquals(5, adapter.getItemCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        int year = FitBlekitConstants.YEAR_ITEM;
        int normal = FitBlekitConstants.NORMAL_ITEM;
        assertEquals(Arrays.toString(new int[]{year, normal, normal, year, normal}), Arrays.toString(types));

        RecyclerView.ViewHolder header = adapter.createViewHolder(parent, year);
        adapter.bindViewHolder(header, 3);
        assertEquals("2025", ((TextView) header.itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_date_title)).getText().toString());

        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, normal);
        adapter.bindViewHolder(row, 2);
        assertEquals("B", ((TextView) row.itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_title)).getText().toString());
        row.itemView.findViewById(R.id.rel_item_fit_blekit_runcheck_rootview).performClick();
        assertSame(b, clicked.get());
    }

    @Test
    public void aRecordWithoutYearIsListedOnceAndNullKeepsTheRows() {
        FitBlekitRunCheckAdapter adapter = new FitBlekitRunCheckAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(record("2026", "A"), record("", "B")));
        assertEquals(3, adapter.getItemCount());
        assertEquals(FitBlekitConstants.NORMAL_ITEM, adapter.getItemViewType(2));

        adapter.setFitBlekitRunListBeans(null);
        assertEquals(3, adapter.getItemCount());
    }
}
