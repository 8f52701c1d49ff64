/*
 * Builds a sport data list from four delegates: head, album, time/chart pager and per-day item
 * rows. It forwards the pager's page and period selections to a PageSelectListener.
 * initDelegatesManager pulls the start time, the week and month boundary lists and the period type
 * from the bundle before building the time delegate. Screenshot, refresh and back-to-previous-page
 * calls all go to the time delegate, which exists only once initDelegatesManager has run.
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

public class SportDataMainAdapter2 extends FragmentBaseDelegateAdapter {
    
    private SportDataTimeDelegate sportDataTimeDelegate;
    private SportDataListItemDelegate sportDataListItemDelegate;
    private SportDataAlbumDelegate totalSportDataAblumDelegate;
    private SportDataHeadDelegate totalSportDataHeadDelegate;
    
    public SportDataMainAdapter2(FragmentActivity fragmentActivity, PageSelectListener chartPartCallBack, Bundle bundle) {
        super(fragmentActivity, chartPartCallBack, bundle);
    }
    
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, FragmentActivity fragmentActivity) {
        // With a null bundle the time delegate starts from time 0, type 0 and null week and month
        // lists. Absent keys in a present bundle give the same defaults.
        long currentTimeMillis = 0;
        int type = 0;
        ArrayList<String> weekBeginList = null;
        ArrayList<String> weekEndList = null;
        ArrayList<String> monthBeginList = null;
        ArrayList<String> monthEndList = null;
        if (bundle != null) {
            currentTimeMillis = bundle.getLong("currentTimeMillis");
            weekBeginList = bundle.getStringArrayList("weekBeginList");
            weekEndList = bundle.getStringArrayList("weekEndList");
            monthBeginList = bundle.getStringArrayList("monthBeginList");
            monthEndList = bundle.getStringArrayList("monthEndList");
            type = bundle.getInt("type");
        }
        totalSportDataHeadDelegate = new SportDataHeadDelegate(fragmentActivity);
        totalSportDataAblumDelegate = new SportDataAlbumDelegate(fragmentActivity);
        sportDataTimeDelegate = new SportDataTimeDelegate(fragmentActivity, currentTimeMillis, weekBeginList, weekEndList, monthBeginList, monthEndList, type);
        sportDataListItemDelegate = new SportDataListItemDelegate(fragmentActivity);
        // The head and album delegates are registered before the time and item delegates, which
        // sets the order in which the manager consults them.
        manager.addDelegate(totalSportDataHeadDelegate);
        manager.addDelegate(totalSportDataAblumDelegate);
        manager.addDelegate(sportDataTimeDelegate);
        manager.addDelegate(sportDataListItemDelegate);
        // The listener is taken from the inherited obj field and kept only if it implements
        // PageSelectListener.
        if (obj instanceof PageSelectListener) {
            chartPartCallBackListener = (PageSelectListener) obj;
        }
        // If no listener is found, the time delegate gets no page listener and selections stay
        // inside it.
        if (chartPartCallBackListener != null) {
            // Adapts SportDataTimeDelegate.PageChangeListener to PageSelectListener by passing
            // each argument through unchanged.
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
    
    PageSelectListener chartPartCallBackListener;
    
    /**
     * Receives the same four notifications as the time delegate's page listener: a page change, or
     * a week, month or today selection. Each carries the period type and the begin and end dates.
     */
    public interface PageSelectListener {
        void onPageSelected(int i, int type, String beginDate, String endDate);
        
        void selectWeek(int position, int type, String beginDate, String endDate);
        
        void selectMonth(int position, int type, String beginDate, String endDate);
        
        void selectToday(int position, int type, String beginDate, String endDate);
    }
    
    /**
     * Only the time section is captured, so the result holds one bitmap, or is empty when that
     * delegate returns null.
     */
    public List<Bitmap> shotScreen() {
        List<Bitmap> bitmaps = new ArrayList<>();
        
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
        // Forwards the chart result for the given begin and end dates and type to the time
        // delegate.
        sportDataTimeDelegate.refreshViewpagerSinglePage(result, beginTime, endTime, type);
    }
    
    /**
     * 返回上一页并刷新
     */
    public void backToLastPageAndRefresh() {
        // Hands the back-to-previous-page-and-refresh request to the time delegate, which owns the
        // pager.
        sportDataTimeDelegate.backToLastPageAndRefresh();
    }
}
