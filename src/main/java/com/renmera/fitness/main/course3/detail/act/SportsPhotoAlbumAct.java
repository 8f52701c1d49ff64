/*
 * Shows the user's group-class sports photos as a paged, two-column grid. loadData requests one
 * page of ten album entries and, on success, convertDataType turns them into grid items, adding a
 * header item whenever the date group of the photos changes. The result is handed to
 * onDataSuccessReceived. For pages after the first, convertDataType reads the last item already
 * held by getDatas(), so pages must arrive in order. A page-enter event is logged once, after the
 * first successful load of page 1. onDestroy logs page exit, noting whether any items were loaded.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.act.RvBaseListActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.SportsPhotoAlumAdapter;
import com.renmera.fitness.main.course3.bean.SportsPhoteGridItem;
import com.renmera.fitness.main.course3.detail.bean.QueryAlbumListEntity;
import com.renmera.fitness.main.course3.detail.bean.SharePicPage;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description: 我的团课运动相册
 */
@Route(path = "/groupCourse/sportsPhotoAlbum")
public class SportsPhotoAlbumAct extends RvBaseListActivity {
    /**
     * Set after the first successful page-1 load and never reset, so the page-enter log fires at
     * most once per screen instance.
     */
    private boolean onResume = false;

    @Override
    protected void getIntentData() {
        getIntent().getExtras();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Adds 4dp spacing between grid cells and 12dp padding on the left and right edges of the
        // list.
        getListView().addItemDecoration(new SportsPhotoAlumAdapter.SpaceItemDecoration(DensityUtils.dip2px(this, 4.0F)));
        getListView().setPadding(DensityUtils.dip2px(this, 12.0F), 0, DensityUtils.dip2px(this, 12.0F), 0);
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerLayoutManager() {
        return new GridLayoutManager(SportsPhotoAlbumAct.this, 2, RecyclerView.VERTICAL, false);
    }

    /**
     * Groups photos by date into "this week", "this month", "month N" within the current year, or
     * year-month for older photos. Each photo item is preceded by a header item only when its
     * title differs from the previous title. A null list returns an empty list. All range bounds
     * are recomputed from the current time on each iteration.
     */
    private List<SportsPhoteGridItem> convertDataType(final int pageIndex,List<SharePicPage> sharePicPageList) {
        List<SportsPhoteGridItem> sportsPhoteGridItemList = new ArrayList<>();
        if (sharePicPageList == null) {
            return sportsPhoteGridItemList;
        }
        for (int i = 0; i < sharePicPageList.size(); i++) {
            // Moves back to Monday. DAY_OF_WEEK 1 is Sunday, so Sunday steps back 6 days. Any
            // other day adds 2 minus the day, so Wednesday (4) adds -2.
            Calendar weekStartCalendar = Calendar.getInstance();//取得星期一
            weekStartCalendar.set(Calendar.HOUR_OF_DAY, 0);    // 0点
            weekStartCalendar.clear(Calendar.MINUTE);
            weekStartCalendar.clear(Calendar.SECOND);
            weekStartCalendar.clear(Calendar.MILLISECOND);
            if (weekStartCalendar.get(Calendar.DAY_OF_WEEK) == 1)
                weekStartCalendar.add(Calendar.DATE, -6);
            else
                weekStartCalendar.add(Calendar.DATE, 2 - weekStartCalendar.get(Calendar.DAY_OF_WEEK));
            long weekStart = weekStartCalendar.getTimeInMillis();
            // Both bounds sit at 00:00, so the week range runs from Monday 00:00 up to, but not
            // including, the next Monday 00:00.
            weekStartCalendar.add(Calendar.DATE, 7);
            long weekEnd = weekStartCalendar.getTimeInMillis();


            Calendar monthStartCalendar = Calendar.getInstance();//取得本月第一天
            monthStartCalendar.set(Calendar.HOUR_OF_DAY, 0);    // 0点
            monthStartCalendar.clear(Calendar.MINUTE);
            monthStartCalendar.clear(Calendar.SECOND);
            monthStartCalendar.clear(Calendar.MILLISECOND);
            // Month start is the first day of the current month at 00:00.
            monthStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
            long monthStart = monthStartCalendar.getTimeInMillis();
            // monthEnd is 00:00 on the day after the last day of the month, and is excluded.
            monthStartCalendar.set(Calendar.DATE, monthStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            monthStartCalendar.add(Calendar.DATE, 1);
            long monthEnd = monthStartCalendar.getTimeInMillis();
            // Steps back into the current month so the year-start calculation below stays in the
            // current year. In December the +1 day above would otherwise have crossed into January
            // of the next year.
            monthStartCalendar.add(Calendar.DATE, -1);

            // Day 1 of the year gives January 1 at 00:00 of the current year.
            monthStartCalendar.set(Calendar.DAY_OF_YEAR,1);
            long yearStart = monthStartCalendar.getTimeInMillis();

            monthStartCalendar.set(Calendar.MONTH,11);
            monthStartCalendar.set(Calendar.DAY_OF_MONTH,31);
            // yearEnd is 00:00 on January 1 of the next year, and is excluded.
            monthStartCalendar.add(Calendar.DATE, 1);
            long yearEnd = monthStartCalendar.getTimeInMillis();

            String title;
            long businessDate = sharePicPageList.get(i).getBusinessDate();
            // The checks run in order, so a date in this week that falls in last month still gets
            // "本周". Only dates outside this week can become "本月".
            if (businessDate >= weekStart && businessDate < weekEnd) {
                title = "本周";
            } else if (businessDate >= monthStart && businessDate < monthEnd) {
                title = "本月";
            } else if (businessDate >= yearStart && businessDate < yearEnd) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTimeInMillis(sharePicPageList.get(i).getBusinessDate());
                // Calendar.MONTH is zero-based, so a March date gives 2 + 1 = 3 and the title
                // "3月".
                int monthOfYear = calendar.get(Calendar.MONTH) + 1;
                title = String.format("%s月",monthOfYear);
            } else {
                // Dates before the current year, or after it, get a year-month title from
                // DateUtils2.
                title = DateUtils2.getTime(businessDate, DateUtils2.FORMAT_YEAR_MONTH_CHINESE);
            }
            // On later pages, the first photo is compared with the last item already in the list,
            // so a group that spans a page boundary keeps a single header. This assumes getDatas()
            // is non-empty and holds SportsPhoteGridItem objects.
            if((pageIndex>1)){
                if(i == 0){
                    if (!title.equals(((SportsPhoteGridItem) getDatas().get(getDatas().size() - 1)).title)) {
                        sportsPhoteGridItemList.add(new SportsPhoteGridItem(true, title, null));
                    }
                }else {
                    if (!title.equals(sportsPhoteGridItemList.get(sportsPhoteGridItemList.size() - 1).title)) {
                        sportsPhoteGridItemList.add(new SportsPhoteGridItem(true, title, null));
                    }
                }
            }else {
                if(i == 0){
                    sportsPhoteGridItemList.add(new SportsPhoteGridItem(true, title, null));
                }else if(!title.equals(sportsPhoteGridItemList.get(sportsPhoteGridItemList.size() - 1).title)){
                    sportsPhoteGridItemList.add(new SportsPhoteGridItem(true, title, null));
                }
            }

            // Photo items carry their group title too, which is what lets the next comparison see
            // whether the group changed.
            sportsPhoteGridItemList.add(new SportsPhoteGridItem(false, title, sharePicPageList.get(i)));
        }

        return sportsPhoteGridItemList;
    }

    @Override
    protected void showEmptyLayout() {
        // Hides the refresh layout and shows the empty view with its image and text.
        srl.setVisibility(View.GONE);
        empty_layout.setEmptyContent(R.mipmap.ic_empty_2, "还没有运动照片哦");
        try {
            TextView textView = empty_layout.findViewById(R.id.tv_desc_top);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.getPaint().setFakeBoldText(true);

            ViewGroup viewGroup = (ViewGroup) empty_layout.getChildAt(0);
            // Assumes the empty layout's first child is a ViewGroup whose first child sits in a
            // RelativeLayout. The view is moved to 40dp from the top and centred horizontally.
            // addRule with 0 removes CENTER_IN_PARENT. Any mismatch in this structure is caught
            // below, leaving the default look.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroup.getChildAt(0).getLayoutParams();
            params.topMargin = DensityUtils.dip2px(40);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            viewGroup.getChildAt(0).setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(final int pageIndex) {
        final UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no logged-in user, no request is made and the list receives no result.
        if (userInfo == null) {
            return;
        }
        // Requests page pageIndex with a page size of 10, with outerType set to "1".
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId(userInfo.getUser_id())
                .requestDataItem("outerType", "1")
                .page(pageIndex, 10)
                .build();


        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumList", "v2");
        Call call = ApiFactory.getInstance().post(apiInfo, params, new ApiCallback<QueryAlbumListEntity>() {
            @Override
            public void onSuccess(QueryAlbumListEntity data) {
                // A null data list converts to an empty list.
                onDataSuccessReceived(convertDataType(pageIndex,data.getData()));

                if (!onResume) {
                    if (pageIndex == 1) {
                        onResume = true;
                        try {
                            JSONObject object = new JSONObject();
                            // "1" when the first page returned at least one photo, otherwise "0".
                            object.put("notBlank", data.getData() != null && data.getData().size() > 0 ? "1" : "0");
                            LeoLog.logNativePageEnter("SportsAlbum", "", object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The call is recorded in the base class's callSet.
        callSet.add(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            JSONObject object = new JSONObject();
            // Counts header items as well, so the value is "1" whenever at least one photo was
            // loaded.
            object.put("notBlank", getDatas() != null && getDatas().size() > 0 ? "1" : "0");
            LeoLog.logPageExit("SportsAlbum", "", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.Adapter getMyAdapter(List list) {
        // Passes 2, the same value as the grid's span count.
        return new SportsPhotoAlumAdapter(this, list,2);
    }

    @Override
    public String setTitle() {
        return "团课运动相册";
    }
}
