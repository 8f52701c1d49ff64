/*
 * Searches points of interest by keyword with the AMap PoiSearch API, limited to the city name
 * from CityUtils and fetched 20 per page starting at page 0. A search-key press or a swipe refresh
 * restarts at page 0. A pull-up asks for the next page while isLoadMore holds. onPoiSearched
 * accepts only the response to the latest query object and passes its items to setCircleLocation,
 * which accumulates them in poiItemList and switches between the list and the empty view. A tap
 * posts the chosen item as a PoiTitleBean on the event bus, then closes CircleLocationActivity and
 * this screen. dispatchTouchEvent hides the keyboard when a touch starts.
 */
package com.renmera.sns.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.utils.KeyboardUtils;
import com.renmera.circle.R;
import com.renmera.commonui.view.ClearEditText;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sns.adapter.PoiAddressAdapter;
import com.renmera.sns.view.CommonEmptyLayout;
import com.renmera.sns.wrapper.PoiTitleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private PullToRefreshListView circle_listview;
    PoiAddressAdapter SearchLocationAdapter;
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Results from every page loaded so far, in page order. Page 0 clears it, and later pages
     * append to it.
     */
    private List<PoiItem> poiItemList; // poi数据
    /**
     * Kept so onPoiSearched can drop responses to an older query.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private String keyWord = "";
    private ClearEditText etSearchAddress;
    private CommonEmptyLayout empty_layout;
    private SwipeRefreshLayout spList;
    String city = "";
    /**
     * Becomes false once a page returns fewer than maxCount items. After that, pull-up stops
     * asking for more.
     */
    boolean isLoadMore = true;
    LatLonPoint lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_sns_activity_location_search);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        etSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search. It hides the keyboard, resets to page 0,
                // re-enables load-more, scrolls to the top and clears the old results before
                // querying. It returns true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    currentPage = 0;
                    circle_listview.setLoadMore(true);
                    circle_listview.getListView().setSelection(0);
                    poiItemList.clear();
                    doSearchQuery();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Serves both as the page size of the query and as the threshold for isLoadMore.
     */
    int maxCount = 20;

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // The keyword is read from the field on every call. A pull-up or swipe refresh therefore
        // searches whatever text the field holds at that moment.
        keyWord = etSearchAddress.getText().toString();
        etSearchAddress.clearFocus();
        query = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(maxCount);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        // Results are restricted to the city passed in the query.
        query.setCityLimit(true);

        circle_listview.setVisibility(View.VISIBLE);
        try {
            // A new PoiSearch is built for each page, and this activity is registered as its
            // listener.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
            // 异步搜索
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        city = CityUtils.getCityName();
        poiItemList = new ArrayList<>();

        Address address = MapLocator.getInstance().getAddress();
        if (null != address && !"".equals(String.valueOf(address.lng)) && !"".equals(String.valueOf(address.lat))) {
            lp = new LatLonPoint(address.lng, address.lat);
        }

        SearchLocationAdapter = new PoiAddressAdapter(LocationSearchActivity.this, R.layout.circle_item_search_nearby2);
        circle_listview.setAdapter(SearchLocationAdapter);
        //设置 加载更多
        circle_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Once the last short page has arrived, the footer is disabled and the indicators
                // stop without a query.
                if (!isLoadMore) {
                    circle_listview.setLoadMore(false);
                    stopRefresh();
                } else {
                    currentPage++;
                    doSearchQuery();// 开始搜poi信息
                }
            }
        });

        circle_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, position, l);
                // The index is shifted for the list header and clamped at 0. The size check keeps
                // taps beyond the loaded items from reading poiItemList.
                int index = position - 1;
                index = index < 0 ? 0 : index;
                if (CollectionUtils.sizeBiggerThan(poiItemList, index)) {
                    PoiItem poiItem = poiItemList.get(index);
                    String cityName = poiItemList.get(index).getTitle();
                    PoiTitleBean poiTitleBean = new PoiTitleBean();
                    poiTitleBean.setPoiItem(poiItem);
                    poiTitleBean.setTitle(cityName);
                    // The choice goes out through the event bus, not through an activity result.
                    // Listeners receive the PoiItem together with its title.
                    EventBusManager.getInstance().post(poiTitleBean);

                    AppManager.getAppManager().finishActivity(CircleLocationActivity.class);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        circle_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Swipe refresh works only at the top of the list, so swipes in mid-list scroll
                // instead.
                if (firstVisibleItem == 0) {
                    spList.setEnabled(true);
                } else {
                    spList.setEnabled(false);
                }
            }
        });
        spList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the search key, this path leaves poiItemList untouched. A successful
                // page-0 response clears it in onPoiSearched.
                currentPage = 0;
                circle_listview.setLoadMore(true);
                doSearchQuery();// 开始搜poi信息
            }
        });
    }

    private void initView() {
        spList = (SwipeRefreshLayout) $(R.id.swiperefreshlayout);
        circle_listview = (PullToRefreshListView) $(R.id.lv_search);
        empty_layout = (CommonEmptyLayout) $(R.id.empty_layout);
        etSearchAddress = (ClearEditText) $(R.id.et_search_address);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 1000 is handled as success. Any other code counts as a failure of the
        // requested page.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Compares the response with the most recent query, so a late answer to an earlier
                // search or page is ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // Page 0 replaces the earlier results, and later pages append to them.
                    if (currentPage == 0) {
                        poiItemList.clear();
                    }
                    setCircleLocation(result.getPois());

                }
            }
        } else {
            // A failed page is not counted, so the next pull-up asks for it again.
            if (currentPage > 0) {
                currentPage--;
            }
            stopRefresh();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    protected void stopRefresh() {
        spList.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circle_listview.onRefreshComplete();
            }
        }, 300);
    }

    /**
     * If poiItems is null, the data and visibility are left unchanged, but the refresh indicators
     * still stop.
     */
    public void setCircleLocation(List<PoiItem> poiItems) {
        if (poiItems != null) {
            // For example, with maxCount 20, a page of 20 items keeps isLoadMore true and a page
            // of 13 turns it off.
            isLoadMore = poiItems.size() >= maxCount;
            poiItemList.addAll(poiItems);
            // Page 0 gives the accumulated list to the adapter with setData. Later pages only
            // append to poiItemList and then call notifyDataSetChanged.
            if (currentPage == 0) {
                SearchLocationAdapter.setData(poiItemList);
            } else {
                SearchLocationAdapter.notifyDataSetChanged();
            }


            // The empty view replaces the list only when the first page is empty. Any other result
            // shows the list and hides the empty view.
            if (currentPage == 0 && poiItemList.size() == 0) {
                empty_layout.setEmptyContent(R.mipmap.common_no_content, "暂无数据");
                circle_listview.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            } else {
                circle_listview.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
            }
        }
        stopRefresh();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, KeyboardUtils.isShouldHideInput decides, from the focused view and the
        // touch, whether to close the keyboard. The event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes first to the window and then to onTouchEvent if the window does
        // not consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

}
