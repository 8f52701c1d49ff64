/*
 * Lists sort options and reports each tap at once through the OnSureClickListener as an Intent,
 * with no confirm step. setData builds a new adapter each time and preselects the stored index,
 * which a tap updates. As a result, the row chosen last stays highlighted after the data is
 * reloaded. An empty section list falls back to a single option with id "1".
 */
package com.renmera.privateCoach.view.homepopview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.FilterOptionAdapter;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练筛选-默认排序部分
 */
public class CoachFilterDefaultView extends LinearLayout{

    private FilterViewFlipper.OnSureClickListener mClickListener;
    private ListView listview;
    private int mIndex;

    public CoachFilterDefaultView(Context context) {
        super(context);
        init();
    }

    public CoachFilterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoachFilterDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_filter_defaultv5 ,this);
        initView();
    }

    private void initView() {

        listview = findViewById(R.id.listview);
        // The empty list only fills the view until setData swaps in a real adapter.
        final List<CoachBigFilterBean.DataBean.OptionsBean> optionsBeans = new ArrayList<>();
        final FilterOptionAdapter adapter = new FilterOptionAdapter(getContext(), optionsBeans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, position, l);
                Intent intent = new Intent();
                // The index extra is fixed at 0 here and the tapped row goes under the sort key,
                // e.g. tapping the third row sends 2.
                intent.putExtra("COACH_SMART_FILTER_INDEX",0);
                intent.putExtra("COACH_SMART_FILTER_SORT",position);
                ((FilterOptionAdapter) listview.getAdapter()).setSelectPosition(position);
                // Stored so the next setData reselects this row.
                setIndex(position);
                if (mClickListener != null) {
                    mClickListener.onSureClick(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    /**
     * The list must not be null; only the first section's options are shown, and the rest are
     * ignored.
     */
    public void setData(List<CoachBigFilterBean.DataBean> list) {
        List<CoachBigFilterBean.DataBean.OptionsBean> bean= new ArrayList<>();
        if(list.size()>0){
            bean = list.get(0).getOptions();
        }else{
            CoachBigFilterBean.DataBean.OptionsBean temp = new CoachBigFilterBean.DataBean.OptionsBean();
            temp.setId("1");
            temp.setName("默认排序");
            bean.add(temp);
        }
        FilterOptionAdapter adapter = new FilterOptionAdapter(getContext(), bean);
        // A new adapter loses its selection, so the remembered index is applied before attaching
        // it.
        adapter.setSelectPosition(mIndex);
        listview.setAdapter(adapter);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setClickListener(FilterViewFlipper.OnSureClickListener clickListener) {
        this.mClickListener = clickListener;
    }

}
