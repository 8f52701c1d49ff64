/*
 * Runs a store search screen. Typing a keyword or tapping a history chip calls search(), which
 * saves new keywords to the local "shop" history and requests page 1 through
 * StoreDetailApi.searchFrontStoreList. Scrolling near the end of a page requests the next page,
 * and each response is appended to storeLists before the whole list goes back to the adapter. A
 * generation counter makes callbacks from an earlier search do nothing, and a failed page load
 * rolls the page counter back. Focus on the search box swaps the result list for the history
 * panel, and search() clears that focus to swap back.
 */
package com.renmera.storedetail.storelist;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.view.EmptyLinearLayout;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.commonui.view.LKTextView;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.storelist.result.StoreListResult;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/platform/storeSearch")
@Logable(id = "SearchStore")
@Deprecated
public class SearchStoreActivity extends AbsActivity implements StoreSelectCallback {

    private EmptyLinearLayout llEmpty;

    private SwipeRefreshLayout srl;
    private RecyclerView rvShops;
    AllStoreListAdapter allShopAdapter;
    EditText et_search;
    private FlowLayout flowLayout;
    SearchTextManager searchDB;
    private Animation animIn;
    private Animation animOut;
    /**
     * City filter sent with every search request; read from the "storeCityId" extra and left null
     * when the intent has no extras.
     */
    private String cityIds;
    private LinearLayout llSearchHistory;
    private LinearLayout llNoSearch;

    /**
     * Search history shown as chips, newest first because new keywords are inserted at index 0.
     */
    List<SearchText> searchTextList = new ArrayList<SearchText>();


    /**
     * Pages already requested through scrolling, computed as the last visible row position divided
     * by pageSize; cleared by search() and trimmed by rollbackPage().
     */
    private final List<Integer> flags = new ArrayList<Integer>();

    /**
     * One-based page sent with the next request; raised before each scroll-triggered request and
     * reset to 1 by search().
     */
    int pageIndex = 1;
    final int pageSize = 10;// 接口每页大小
    final int pointWhenLoadMore = 6;
    /**
     * Keyword of the current search, reused for every later page so a scroll load keeps the same
     * query even if the box text has changed.
     */
    String searchText = "";


    /**
     * All rows received for the current search across pages; the adapter is always given this
     * whole list.
     */
    List<StoreListResult.DataBean> storeLists = new ArrayList<>();

    /**
     * Incremented by each search(); a request's callbacks compare it with the value captured when
     * the request was sent and do nothing when the two differ.
     */
    private int searchGeneration;
    AbstractStoreListView storeSelectMode = null;

    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_search_shop;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Restarts from page 1 with the box text, because search() resets paging.
        search();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();

        Bundle mData = this.getIntent().getExtras();
        if (mData != null) {
            cityIds = mData.getString("storeCityId", "");
        }
        // Created before initView() because initView() hands it to the adapter; swapping the two
        // calls would give the adapter null.
        storeSelectMode = new LookAllStoreHelper(this, this);
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        initView();
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // Loads the saved history and draws it; the history panel opens at start only when there
        // is an entry to show.
        searchTextList = searchDB.getAllSearchByType("shop");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_search.setHint("搜索门店名称");
        et_search.requestFocus();
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Hides the keyboard before searching; returning true marks the search action
                    // as handled.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search();

                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                // Gaining focus shows the history panel and hides results; losing focus, which
                // search() forces, does the reverse.
                showOrHide(hasFocus);
            }
        });
    }

    private void initViews() {
        et_search = (EditText) findViewById(R.id.et_store_search);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        llNoSearch = (LinearLayout) findViewById(R.id.ll_no_search);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        rvShops = (RecyclerView) findViewById(R.id.rv_shops);
        llEmpty = (EmptyLinearLayout) findViewById(R.id.ll_empty);
    }


    public void initView() {
        showContentView();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        allShopAdapter = new AllStoreListAdapter(this);
        rvShops.setLayoutManager(linearLayoutManager);
        rvShops.setAdapter(allShopAdapter);
        allShopAdapter.setStoreSelectMode(storeSelectMode);

        allShopAdapter.setListener(new AllStoreListAdapter.OnStoreClickListener() {
            @Override
            public void onClick(int index, StoreListResult.DataBean bean) {

            }
        });

        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page once the last visible row reaches or passes the seventh row
                // of a 10-row page. Example: position 16 gives 16 % 10 == 6 and page 1, and the
                // flag for page 1 stops repeated scroll events from requesting that page twice.
                if (lastItemPosition % pageSize >= pointWhenLoadMore) {
                    int page = lastItemPosition / pageSize;
                    if (checkFlags(page)) {
                        // Recorded before the request is sent; rollbackPage() removes it again if
                        // that request fails.
                        flags.add(page);
                        pageIndex++;
                        searchShop();
                    }
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
    }


    /**
     * Sets or clears a store's favourite state: operateType "1" marks it collected and "0" cancels
     * it, and only a response code of 0 updates the bean, shows a toast and redraws the list. The
     * first successful collection shows a one-time message and records that it was shown. A user
     * who is not logged in is sent to login instead, unless the activity is finishing.
     */
    private void collectionStore(final StoreListResult.DataBean dataBean, final String operateType) {
        if (UserInfoManager.isLogin()) {

            StoreDetailApi.setHomeCollectionStore("" + dataBean.getId(), operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    String code = String.valueOf(response.getCode());
                    if ("0".equals(code)) {
                        dataBean.setHasCollection("1".equals(operateType));
                        if (!operateType.equals("0")) {
                            if (!StoreDetailActions.isFirstCollection()) {
                                ToastUtils.showLong(getResources().getString(R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                ToastUtils.showLong(getResources().getString(R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            ToastUtils.showLong(getResources().getString(R.string.storedetail_store_collection_cancell));
                        }
                        if (allShopAdapter != null) {
                            allShopAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback apiCallback, Request e) {
                    super.onFailure(request, apiCallback, e);
                }
            });
        } else {
            if (!isFinishing()) {
                RouterHelper.goToLogin(this, "全部门店页面");
            }
        }
    }

    /**
     * Paging state and the generation are reset before the keyword is checked, so even a rejected
     * empty keyword makes any pending request's callbacks do nothing. The hint text is treated as
     * empty too. Clearing focus hides the history panel through the focus listener. A keyword not
     * yet in the history is saved and put first, and setSearchCache() then redraws the chips and
     * trims the list.
     */
    public void search() {
        flags.clear();
        pageIndex = 1;
        storeLists.clear();
        searchGeneration++;
        et_search.clearFocus();
        searchText = et_search.getText().toString();
        if ("".equals(searchText) || "搜索门店名称".equals(searchText)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        boolean isSave = true;
        int size = searchTextList.size();
        for (int i = 0; i < size; i++) {
            if (searchTextList.get(i).getText().equals(searchText)) {
                isSave = false;
                break;
            }
        }
        if (isSave) {
            SearchText searchText2 = new SearchText();
            searchText2.setText(searchText);
            searchText2.setType("shop");
            searchDB.insertSearch(searchText2);
            searchTextList.add(0, searchText2);
            setSearchCache();
        }
        searchShop();
    }


    public void searchShop() {
        // Captured so this request's callbacks can tell whether a newer search has started since
        // it was sent.
        final int generation = searchGeneration;
        pend(StoreDetailApi.searchFrontStoreList(cityIds, "", pageIndex, searchText, "", "", false, new ApiCallback<StoreListResult>() {
            @Override
            public void onSuccess(StoreListResult response) {
                if (generation != searchGeneration) {
                    return;
                }
                // A page with no data adds nothing but still redraws, so an empty first page shows
                // the empty view.
                if (response.getData() != null) {
                    storeLists.addAll(response.getData());
                }
                setData();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (generation != searchGeneration) {
                    return;
                }
                // The page counter is rolled back so scrolling can request the same page again.
                // The error view replaces the list only when no rows have loaded yet; otherwise
                // the loaded rows stay visible.
                rollbackPage();
                if (storeLists.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request e) {
                if (generation != searchGeneration) {
                    return;
                }
                rollbackPage();
                if (storeLists.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }
        }));

    }

    /**
     * Hands the accumulated list and keyword to the adapter and rebuilds every row. The empty view
     * appears only when the first page returned nothing; an empty later page leaves the earlier
     * rows showing.
     */
    private void setData() {

        showContentView();
        showEmpty(false);
        stopRefresh();
        allShopAdapter.setSearchKey(searchText);
        allShopAdapter.setData(storeLists);
        allShopAdapter.notifyDataSetChanged();
        if (storeLists.size() == 0 && pageIndex == 1) {
            showEmpty(true);
        }

    }

    /**
     * Undoes the pageIndex increment and the newest flag after a failed scroll load; page 1 is
     * never rolled back. Example: after requesting page 2, pageIndex is 2 and flags holds 1; a
     * failure sets pageIndex back to 1 and empties flags, so scrolling to row 16 again requests
     * page 2.
     */
    private void rollbackPage() {
        if (pageIndex > 1 && !flags.isEmpty()) {
            pageIndex--;
            flags.remove(flags.size() - 1);
        }
    }

    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * Returns true when the page has not been requested yet; a linear scan is enough because this
     * check keeps each page in flags at most once.
     */
    private boolean checkFlags(int page) {
        if (flags.size() > 0) {
            for (Integer integer : flags) {
                if (integer.intValue() == page) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 缓存查询记录
     */
    public void setSearchCache() {
        flowLayout.removeAllViews();
        if (searchTextList != null) {
            int searchTextListSize = searchTextList.size();
            // At ten or more entries, one item is removed from the end of the list, the oldest
            // since new ones go first, and the database deletes its last "shop" entry. Only one
            // removal happens per call. Example: nine saved keywords plus a new one makes ten,
            // trimmed back to nine.
            if (searchTextListSize == 10 || searchTextListSize > 10) {
                searchDB.deleteLastSearch("shop");
                searchTextList.remove(searchTextListSize - 1);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < searchTextList.size(); i++) {
                LinearLayout searchHistory = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.storedetail_item_search_history, null);
                final SearchText search = searchTextList.get(i);
                final LKTextView textView = (LKTextView) searchHistory
                        .findViewById(R.id.tv_history_item_name);
                textView.setText(search.getText());
                flowLayout.addView(searchHistory, layoutParams);
                // Tapping a chip puts its text in the box and runs a full search, which leaves the
                // history unchanged because that keyword is already stored.
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        et_search.setText(textView.getText());
                        search();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void showOrHide(boolean isShowSearchHis) {
        if (isShowSearchHis) {
            showEmpty(false);
            llSearchHistory.startAnimation(animIn);
            llSearchHistory.setVisibility(View.VISIBLE);
            // The no-history hint appears only when the history list is empty.
            if (searchTextList.size() > 0) {
                llNoSearch.setVisibility(View.GONE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
            }
            srl.setVisibility(View.GONE);
        } else {
            llSearchHistory.startAnimation(animOut);
            llSearchHistory.setVisibility(View.GONE);
            srl.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty(boolean isShowEmpty) {
        if (isShowEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes every saved "shop" keyword from the database and from the screen and shows the
     * no-history hint; the history panel's own visibility is left unchanged.
     */
    public void ivDeleteHistory(View view) {
        searchDB.deleteAllSearch("shop");
        flowLayout.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * This screen keeps no zone or brand selection, so reset does nothing and each getter below
     * returns null.
     */
    @Override
    public void resetAction(int type) {
    }

    @Override
    public String getSelectedZoneId() {
        return null;
    }

    @Override
    public String getSelectedZoneName() {
        return null;
    }

    @Override
    public String getSelectedBrandId() {
        return null;
    }

    @Override
    public String getSelectedBrandName() {
        return null;
    }

}
