/*
 * afterCreate reads the already chosen address name, takes a starting point from MapLocator's
 * cached address, wires the list callbacks and runs the first query. Each query asks for one page
 * of maxCount results inside a 5000 m circle around latLonPoint. onPoiSearched accepts only the
 * answer to the latest query, and setCircleLocation appends it to poiItemList, which the adapter
 * shows. currentPage, isLoadMore and poiItemList are shared by the swipe refresh, the pull-up
 * loader, the search callback and the location event, and a fresh fix resets them to page 0.
 */
package com.renmera.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.business.base.AbsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.map.event.LocationResult;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sns.adapter.PoiSelectAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Nearby place picker. It pages AMap POI results around the current location, and tapping a row
 * returns that PoiItem with result code RESULT_OK.
 */
public class CircleLocationActivity extends AbsActivity implements PoiSearch.OnPoiSearchListener {

    PullToRefreshListView circle_listview;
    PoiSelectAdapter searchNearbyAdapter;
    SwipeRefreshLayout spList;
    TextView tv_no_location;
    /**
     * Rows behind the adapter; after a first-page load, index 0 holds a blank placeholder PoiItem
     * ahead of the results.
     */
    private List<PoiItem> poiItemList;
    private RelativeLayout rl_search;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Zero-based AMap page number; raised before a pull-up query and lowered again when that query
     * fails.
     */
    private int currentPage = 0;
    private String keyWord = "";
    /**
     * True while the last page came back full, meaning another page may exist.
     */
    boolean isLoadMore = true;
    int maxCount = 20; //个数
    /**
     * Search centre; while it is null no query runs and the no-location text replaces the list.
     */
    LatLonPoint latLonPoint;
    String select_address_name;

    public static final String TAG = "CircleLocationActivity";

    @Override
    protected int getContentViewId() {
        return R.layout.circle_act_circle_location;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("select_address_position")) {
                select_address_name = bundle.getString("select_address_position");
            }
        }


        poiItemList = new ArrayList<>();

        Address address = MapLocator.getInstance().getAddress();
        // Seeds the search centre from the locator's cached address; with no address, latLonPoint
        // stays null until a location event supplies one.
        if (address != null && !"".equals(String.valueOf(address.lng)) && !"".equals(String.valueOf(address.lat))) {
            latLonPoint = new LatLonPoint(address.lat, address.lng);

        }

        searchNearbyAdapter = new PoiSelectAdapter(this, R.layout.circle_item_search_nearby);

        circle_listview.setAdapter(searchNearbyAdapter);
        circle_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for the next page only while the last page was full; otherwise it
                // turns off load-more and clears the indicators.
                if (isLoadMore) {
                    currentPage++;

                    doLoadQuery();
                } else {
                    circle_listview.setLoadMore(false);
                    stopRefresh();
                }
            }
        });


        circle_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, i, l);
                // 列表带有头部，位置需减一
                int position = i - 1;
                // Clamping maps a header tap at i = 0 to the same row as i = 1, index 0, which
                // after a first-page load is the blank placeholder.
                if (position < 0) {
                    position = 0;
                }
                if (CollectionUtils.sizeBiggerThan(poiItemList, position)) {
                    Intent intent = new Intent();
                    // The caller gets the whole PoiItem under "result" and its title under
                    // "addressName".
                    intent.putExtra("result", poiItemList.get(position));
                    intent.putExtra("addressName", poiItemList.get(position).getTitle());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });


        circle_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // Swipe refresh is enabled only while the first item is visible, so pulling down
                // mid-list scrolls instead of reloading.
                if (firstVisibleItem == 0)
                    spList.setEnabled(true);
                else
                    spList.setEnabled(false);

            }
        });
        spList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh restarts at page 0 and re-enables load-more; onPoiSearched then
                // clears the old rows.
                currentPage = 0;
                circle_listview.setLoadMore(true);
                doLoadQuery();
            }
        });


        doLoadQuery();
    }

    private void initView() {
        circle_listview = (PullToRefreshListView) findViewById(R.id.circle_listview);
        tv_no_location = (TextView) findViewById(R.id.tv_no_location);
        spList = (SwipeRefreshLayout) findViewById(R.id.sp_list);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent(CircleLocationActivity.this, LocationSearchActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 高德地图周边POI查询
     */
    protected void doLoadQuery() {
        // A new Query object is built for every request, and onPoiSearched compares answers
        // against this field.
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
        query.setPageSize(maxCount);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        query.setCityLimit(true);
        // Without a centre no search runs: the content view is shown with the no-location text
        // instead of the list.
        if (latLonPoint != null) {
            tv_no_location.setVisibility(View.GONE);
            circle_listview.setVisibility(View.VISIBLE);
            try {
                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                // Limits results to a 5000 m radius around latLonPoint.
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
                poiSearch.searchPOIAsyn();

            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            showContentView();
            tv_no_location.setVisibility(View.VISIBLE);
            circle_listview.setVisibility(View.GONE);
        }
    }

    /**
     * 高德地图 查询回调 POI搜索结果回调
     */
    @Override
    public void onPoiSearched(PoiResult locationPoiResult, int rCode) {
        // 1000 is the AMap success code; any other code counts as a failed page.
        if (rCode == 1000) {
            if (locationPoiResult != null && locationPoiResult.getQuery() != null) {
                // Answers whose query does not equal the latest one are ignored, so a response
                // arriving after a newer request was sent adds no stale rows.
                if (locationPoiResult.getQuery().equals(query)) {
                    if (currentPage == 0) {
                        poiItemList.clear();
                    }
                    setCircleLocation(locationPoiResult.getPois());
                }
            }

        } else {
            // A failed page is not counted, so the next pull-up asks for it again.
            if (currentPage > 0) {
                currentPage--;
            }
            stopRefresh();
        }
        showContentView();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    public void setCircleLocation(List<PoiItem> locationlist) {
        if (locationlist != null) {
            // 判断是否还能加载更多
            if (locationlist.size() >= maxCount) {
                // With maxCount 20, a page of 20 lands here and keeps load-more on; a page of 13
                // takes the else branch and ends it.
                isLoadMore = true;
            } else {
                isLoadMore = false;
            }

            poiItemList.addAll(locationlist);

            searchNearbyAdapter.setSelection(select_address_name);
            // Page 0 gets a blank PoiItem at index 0 before the results: 20 results make 21 rows,
            // and a following page of 7 makes 28.
            if (currentPage == 0) {
                PoiItem item = new PoiItem("", null, "", "");
                poiItemList.add(0, item);
            }
            // The first page hands the list to the adapter through setData; later pages only
            // append to poiItemList and notify the adapter.
            if (currentPage == 0) {
                searchNearbyAdapter.setData(poiItemList);
            } else {
                searchNearbyAdapter.notifyDataSetChanged();
            }
        }
        // Also reached when the list is null, so the indicators stop on an empty answer too.
        stopRefresh();
    }


    protected void stopRefresh() {
        // The swipe spinner stops at once; the pull-to-refresh list completes through a post
        // delayed by 300 ms.
        spList.setRefreshing(false);

        circle_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                circle_listview.onRefreshComplete();
            }
        }, 300);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests a new location tagged with TAG each time the screen comes back; onEvent handles
        // the matching result.
        MapLocator.getInstance().getLocation(TAG);
    }

    @Subscribe
    public void onEvent(Object object) {
        // Subscribing to Object means this method is offered every posted event; only
        // LocationResult is handled.
        if (object instanceof LocationResult) {
            LocationResult result = (LocationResult) object;

            if (AppContextHolder.isDebug()) {
                LogUtils.i(TAG, "========onEvent location = " + JSON.toJSONString(result));
            }

            // Only results tagged with this page's TAG are handled. A successful one replaces
            // latLonPoint and queries again from page 0.
            if (result.getPageTag().equals(TAG)) {

                if (AppContextHolder.isDebug()) {
                    LogUtils.i(TAG, "========onEvent location 1 = " + JSON.toJSONString(result));
                }

                if (result.isLocationSuccess()) {
                    latLonPoint = new LatLonPoint(result.getAmapLocation().getLatitude(), result.getAmapLocation().getLongitude());
                    currentPage = 0;
                    circle_listview.setLoadMore(true);
                    doLoadQuery();
                }
            }
        }
    }


}
