/*
 * Presents sort options in a ListView inside an inflated layout. setSortData copies the options
 * from a FilterBean into singleList, sizes the list and hands the data to SortAdapter. A tap
 * highlights the row, posts a Message with what 1 and the chosen bean to the handler given by
 * setHandler, and hides the view. reset moves the highlight back to the first row.
 */
package com.renmera.privateCoach.view.homepopview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.SortAdapter;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SortView extends LinearLayout {


    public LinearLayout rootview_sortlayout;
    private ListView lv_single;

    /**
     * Click positions index into this list, so it must hold the same rows, in the same order, that
     * the adapter shows.
     */
    private List<FilterBean.DataBean.SelectSortsBean> singleList = new ArrayList<>();
    private SortAdapter singerSelectionAdapter;

    public SortView(Context context) {
        super(context);
        init();
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    private void init() {
        inflate(getContext(), R.layout.coach_sort_popupview, this);
        rootview_sortlayout = (LinearLayout) findViewById(R.id.rootview_sortlayout);
        lv_single = (ListView) findViewById(R.id.lv_single);

        singerSelectionAdapter = new SortAdapter(getContext(), R.layout.coach_item_singer);
        lv_single.setAdapter(singerSelectionAdapter);


        lv_single.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // position comes from the adapter, so it is valid only while singleList and the
                // adapter data match.
                FilterBean.DataBean.SelectSortsBean bean = singleList.get(position);
                singerSelectionAdapter.setSelectedPosition(position);
                // With no handler set, the tap still highlights the row and hides the view, but
                // nothing is notified.
                if(handler!=null){
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = bean;
                    handler.sendMessage(message);
                }
                setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * Row count at which the list stops growing and gets a fixed seven-row height.
     */
    public static final int MAX_SHOW_SELECT_LOCATION_ITEM_7 = 7;

    public void setSortData(FilterBean filterBean) {
        // getData() must be non-null; a null or empty sort list leaves singleList empty.
        List<FilterBean.DataBean.SelectSortsBean> sortList = filterBean.getData().getSelectSorts();
        singleList.clear();

        if (sortList != null && sortList.size() > 0) {
            singleList.addAll(sortList);
        }

        // Seven or more options give a height of 7 times the pixel value of 40 dp, so longer lists
        // scroll. Fewer options, for example three, get a fixed 200 dp.
        if (singleList != null && singleList.size() >= MAX_SHOW_SELECT_LOCATION_ITEM_7) {
            int height = DensityUtils.dip2px(getContext(), 40f) * MAX_SHOW_SELECT_LOCATION_ITEM_7;
            LinearLayout.LayoutParams params = (LayoutParams) lv_single.getLayoutParams();
            params.height = height;
            lv_single.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = (LayoutParams) lv_single.getLayoutParams();
            params.height = DensityUtils.dip2px(getContext(), 200f);
            lv_single.setLayoutParams(params);
        }
        singerSelectionAdapter.setData(singleList);
        singerSelectionAdapter.notifyDataSetChanged();

    }



    public void  reset(){
        // Only the highlight changes; no message is sent to the handler.
        singerSelectionAdapter.setSelectedPosition(0);
    }



}
