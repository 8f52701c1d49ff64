/*
 * Assembles the sport data list from three delegates: a top section, a time/chart pager and the
 * per-day item rows. It also forwards page and period selections from the pager to a
 * ChartPartCallBack. initDelegatesManager reads the starting time, the week and month boundary
 * lists and the period type from the bundle, then builds and registers the delegates. Screenshot,
 * single-page refresh and back navigation calls are passed to the delegates kept in the fields, so
 * they work only after initDelegatesManager has run.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.base.FragmentBaseDelegateAdapter;
import com.renmera.exerciseplan.bean.BarChartResultBean;

import java.util.ArrayList;
import java.util.List;

public class SportDataMainAdapter extends FragmentBaseDelegateAdapter {
    
    private SportDataDelegate sportDataTopDelegate;
    private SportDataTimeDelegate sportDataTimeDelegate;
    private SportDataListItemDelegate sportDataListItemDelegate;
    
    public SportDataMainAdapter(FragmentActivity fragmentActivity, ChartPartCallBack chartPartCallBack, Bundle bundle) {
        super(fragmentActivity, chartPartCallBack, bundle);
    }
    
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, FragmentActivity fragmentActivity) {
        // These defaults are used when no bundle is supplied: time 0, type 0 and null boundary
        // lists are handed to the time delegate.
        long currentTimeMillis = 0;
        int type = 0;
        ArrayList<String> weekBeginList = null;
        ArrayList<String> weekEndList = null;
        ArrayList<String> monthBeginList = null;
        ArrayList<String> monthEndList = null;
        if (bundle != null) {
            // A missing key also falls back to 0 or null, because Bundle getters return those
            // defaults.
            currentTimeMillis = bundle.getLong("currentTimeMillis");
            weekBeginList = bundle.getStringArrayList("weekBeginList");
            weekEndList = bundle.getStringArrayList("weekEndList");
            monthBeginList = bundle.getStringArrayList("monthBeginList");
            monthEndList = bundle.getStringArrayList("monthEndList");
            type = bundle.getInt("type");
        }
        sportDataTopDelegate = new SportDataDelegate(fragmentActivity);
        sportDataTimeDelegate = new SportDataTimeDelegate(fragmentActivity, currentTimeMillis, weekBeginList, weekEndList, monthBeginList, monthEndList, type);
        sportDataListItemDelegate = new SportDataListItemDelegate(fragmentActivity);
        // Registration order fixes the order in which the manager asks each delegate whether it
        // handles an item.
        manager.addDelegate(sportDataTopDelegate);
        manager.addDelegate(sportDataTimeDelegate);
        manager.addDelegate(sportDataListItemDelegate);
        // The callback comes from the inherited obj field, not directly from the constructor
        // argument, and it is used only when it implements ChartPartCallBack.
        if (obj instanceof ChartPartCallBack) {
            chartPartCallBackListener = (ChartPartCallBack) obj;
        }
        // Without a callback no page listener is set, so pager selections are not forwarded
        // anywhere.
        if (chartPartCallBackListener != null) {
            // Each listener method passes its position, type and date range straight to the
            // matching callback method.
            sportDataTimeDelegate.setOnPageChangeListener(new SportDataTimeDelegate.PageChangeListener() {
                @Override
                public void onPageSelected(int position, int type, String beginDate, String endDate) {
                    chartPartCallBackListener.onPageSelected(position, type, beginDate, endDate);
                }
                
                @Override
                public void selectWeek(int position, int type, String beginDate, String endDate) {
                    chartPartCallBackListener.selectWeek(position, type, beginDate, endDate);
                }
                
                @Override
                public void selectMonth(int position, int type, String beginDate, String endDate) {
                    chartPartCallBackListener.selectMonth(position, type, beginDate, endDate);
                }
                
                @Override
                public void selectToday(int position, int type, String beginDate, String endDate) {
                    chartPartCallBackListener.selectToday(position, type, beginDate, endDate);
                }
            });
        }
    }
    
    ChartPartCallBack chartPartCallBackListener;
    
    /**
     * The time delegate notifies this callback when the user changes pages or picks a week, month
     * or today view. Each call carries the period type and its begin and end dates.
     */
    public interface ChartPartCallBack {
        void onPageSelected(int position, int type, String beginDate, String endDate);
        
        void selectWeek(int position, int type, String beginDate, String endDate);
        
        void selectMonth(int position, int type, String beginDate, String endDate);
        
        void selectToday(int position, int type, String beginDate, String endDate);
    }
    
    /**
     * Collects the top section image first and the time section image second, skipping any that
     * come back null, so the list can hold zero, one or two bitmaps.
     */
    public List<Bitmap> shotScreen() {
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap bitmapTop = sportDataTopDelegate.shotScreen();
        if (bitmapTop != null) {
            bitmaps.add(bitmapTop);
        }
        
        Bitmap bitmapBottom = sportDataTimeDelegate.shotScreen();
        if (bitmapBottom != null) {
            bitmaps.add(bitmapBottom);
        }
        return bitmaps;
    }
    
    /**
     * 根据时间段刷新对应页的数据
     */
    public void refreshViewpagerSinglePage(BarChartResultBean result, String beginTime, String endTime, int type) {
        // Only the time delegate holds the paged chart data, so refreshes go to it alone.
        sportDataTimeDelegate.refreshViewpagerSinglePage(result, beginTime, endTime,type);
    }
    /**
     * 返回上一页并刷新
     */
    public void backToLastPageAndRefresh() {
        sportDataTimeDelegate.backToLastPageAndRefresh();
    }
}
