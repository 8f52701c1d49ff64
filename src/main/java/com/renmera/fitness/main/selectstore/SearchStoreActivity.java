/*
 * Implements a store keyword search screen with a saved keyword history and a paged,
 * pull-to-refresh result list. afterCreate reads the filter extras, loads the "shop" history from
 * SearchTextManager and wires the search field, so the history panel shows while the field has
 * focus and the results show once it loses focus. search() resets paging, records a new keyword
 * and calls searchShop(), and the scroll listener calls searchShop() again for later pages. Each
 * response is checked against searchGeneration so results from an older search are dropped, and
 * rows build up in storeLists, which setData() hands to the adapter. Collection toggles from the
 * adapter go through collectionStore(), which updates the row in place on success.
 */
package com.renmera.fitness.main.selectstore;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.view.EmptyLinearLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @描述: 搜索门店
 */
@Logable(id = "SearchStore")
public class SearchStoreActivity extends AbsActivity implements  SelectStoreCallback {
    private LinearLayout llSearchHistory;
    private LinearLayout llSearchCache;
    private ImageView ivDeleteHistory;
    private LinearLayout llNoSearch;
    private Animation animIn;
    private Animation animOut;
    EditText et_shop_search;
    SearchTextManager searchDB;
    /**
     * Saved "shop" keywords held in memory, newest first, since new ones are inserted at index 0;
     * afterCreate replaces this list with the one read from the database.
     */
    List<SearchText> searchTextList = new ArrayList<>();
    /**
     * Block indexes (row position / pageSize) already requested by the scroll listener, so each
     * block triggers at most one page load; search() clears it.
     */
    private List<Integer> flags = new ArrayList<>();
    AllStoreListAdapter allShopAdapter;
    private SwipeRefreshLayout srl;
    private RecyclerView rvShops;
    /**
     * One-based page number sent with the next request: search() resets it to 1 and the scroll
     * listener increments it before calling searchShop().
     */
    int pageIndex = 1;
    /**
     * Incremented by every search(); each request captures the value, and its callbacks return
     * early when the value has changed since then.
     */
    private int searchGeneration = 0;
    final int pageSize = 10;
    final int pointWhenLoadMore = 6;
    /**
     * Keyword of the current search, reused for every later page request and as the adapter's
     * highlight key.
     */
    String searchText = "";
    private EmptyLinearLayout llEmpty;
    /**
     * Rows from all pages loaded so far; it is cleared only when a page-1 response or error
     * arrives, so the old rows stay visible while a new search is loading.
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    private TopLayout topLayout;

    BaseStoreSelectPresenter storeSelectMode = null;
    private String scene;
    String gradeType;
    String gradeTypes;
    private String brandTypes;
    private String cooperationTypes;
    private String cityIds;
    String zoneId;
    private String storeIds;
    boolean isMulti = false;
    boolean excludeFictionStore = false;


    @Override
    protected void reloadData() {
        super.reloadData();
        search();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras default to "", so the request always gets strings for these filters.
            scene = bundle.getString("sceneType", "");
            cityIds = bundle.getString("storeCityId", "");
            zoneId = bundle.getString("storeZoneId", "");
            storeIds = bundle.getString("storeIds", "");
            // Only in a VIP scene is cityIds replaced by vipStoreCityId and are the brand,
            // cooperation and grade filters read; otherwise they stay null.
            if (ShopStateHelper.isVipScene(scene)) {
                cityIds = bundle.getString("vipStoreCityId", "");
                brandTypes = bundle.getString("brandTypes", "");
                cooperationTypes = bundle.getString("cooperationTypes", "");
                gradeType = bundle.getString("gradeType", "");
                gradeTypes = bundle.getString("gradeTypes", "");
            }
            // Checked after the VIP block, so a fixed_brand_id extra overrides any brandTypes read
            // there.
            if (bundle.containsKey("fixed_brand_id")) {
                brandTypes = bundle.getString("fixed_brand_id");
            }
            printAllParams();
            isMulti = bundle.getBoolean("isMulti", false);
            excludeFictionStore = bundle.getBoolean("excludeFictionStore", false);
        }

        storeSelectMode = new StoreSelectPresenter(this, this);
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        initView();
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // The check below allows for a null result, and setSearchCache skips the history rows in
        // that case.
        searchTextList = searchDB.getAllSearchByType("shop");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {//有搜索记录时显示历史搜索
            showOrHide(true);
        }
        et_shop_search = topLayout.getSearchEditText();
        et_shop_search.setHint("搜索门店");
        et_shop_search.requestFocus();

        // The keyboard's search action hides the soft keyboard and runs search(); returning true
        // consumes the action, while other actions fall through to the default handling.
        et_shop_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null && im.isActive()) {
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
        // Focus switches between the history panel and the result list; because search() clears
        // focus, starting a search always brings the result list back.
        et_shop_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                com.bytedance.applog.tracker.Tracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    showOrHide(true);
                } else {
                    showOrHide(false);
                }
            }
        });
    }

    private void printAllParams() {
        String temp = "\ncooperationTypes:" + cooperationTypes + "\nbrandTypes:" + brandTypes + "\nscene:" + scene + "\ngradeType:" + gradeType + "\ngradeTypes:" + gradeTypes;
        LogUtils.d("SearchShopActivity", temp);
    }

    private void initViews() {
        // Looks up the views; it must run before initView and showOrHide, which use these fields.
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        ivDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        llNoSearch = (LinearLayout) findViewById(R.id.ll_no_search);
        llSearchCache = (LinearLayout) findViewById(R.id.ll_search_cache);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        rvShops = (RecyclerView) findViewById(R.id.rv_shops);
        llEmpty = (EmptyLinearLayout) findViewById(R.id.ll_empty);
    }

    /**
     * Builds the result list; the adapter gets scene here, so scene must already be read from the
     * extras.
     */
    public void initView()  {
        showContentView();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        allShopAdapter = new AllStoreListAdapter(this);
        rvShops.setLayoutManager(llm);
        rvShops.setAdapter(allShopAdapter);
        allShopAdapter.setScene(scene);
        allShopAdapter.setStoreSelectMode(storeSelectMode);
        // Collect sends operate type "1" and uncollect sends "0", which collectionStore uses to
        // set the row's flag and pick the toast.
        allShopAdapter.setListener(new AllStoreListAdapter.OnStoreCollectionClickListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean shopBean) {
                collectionStore(shopBean, "1");

            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean shopBean) {
                collectionStore(shopBean, "0");
            }
        });

        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPostion = llm.findLastVisibleItemPosition();
                // Loads the next page when the last visible row reaches or passes position 6
                // within a block of 10. Example: row 6 gives index 0 and requests page 2; row 16
                // gives index 1 and requests page 3.
                if (lastVisibleItemPostion % pageSize >= pointWhenLoadMore) {
                    int index = lastVisibleItemPostion / pageSize;
                    // Prevents repeated requests while the user scrolls within the same block; for
                    // example, rows 6 through 9 all map to block 0, which loads page 2 only once.
                    if (checkFlags(index)) {
                        flags.add(index);
                        ++pageIndex;
                        searchShop();
                    }
                }
            }
        });
        // Pull-to-refresh runs a full search() again, so it restarts from page 1 with the current
        // field text.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
    }

    /**
     * 门店收藏
     */
    private void collectionStore(final StoreInfoNewResult2.DataBean shopBean, final String operateType) {
        // Logged-out users are sent to the login screen, unless the activity is already finishing.
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore("" + shopBean.getId(), operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    // Only response code "0" changes the row; any other code, and any error or
                    // failure, leaves the collection flag as it was.
                    if ("0".equals(response.getCode())) {
                        if ("1".equals(operateType)) {
                            shopBean.setIsCollection(1);
                        } else {
                            shopBean.setIsCollection(0);
                        }
                        if (!operateType.equals("0")) {

                            // The first successful collection shows a one-time message and records
                            // it; later ones show the normal "collected" message.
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
                public void onFailure(ApiRequest request, ApiCallback callback, Request okhttpResponse) {
                    super.onFailure(request, callback, okhttpResponse);
                }
            });
        } else if (!this.isFinishing()) {
            RouterHelper.goToLogin(this, "全部门店页面");
        }
    }

    /**
     * Paging is reset and the generation bumped before the text is read, so even an empty keyword
     * causes any response still pending to be ignored.
     */
    public void search() {
        flags.clear();
        pageIndex = 1;
        ++searchGeneration;
        // Clearing focus fires the focus listener, which hides the history panel and shows the
        // result list.
        et_shop_search.clearFocus();
        searchText = et_shop_search.getText().toString();
        if ("".equals(searchText)) {
            showToast("请输入关键字");
            stopRefresh();
        } else {
            boolean needAdd = true;
            // Exact, case-sensitive match: a repeated keyword is neither saved again nor moved to
            // the front of the history.
            for (int i = 0, j = searchTextList.size(); i < j; i++) {
                SearchText text = searchTextList.get(i);
                if (text.getText().equals(searchText)) {
                    needAdd = false;
                    break;
                }
            }
            //1.记录搜索过的关键字
            if (needAdd) {
                SearchText search = new SearchText();
                search.setText(searchText);
                search.setType("shop");
                searchDB.insertSearch(search);
                // Added at the front to match the newest-first order; setSearchCache then rebuilds
                // the rows and trims the history to 10.
                searchTextList.add(0, search);
                setSearchCache();
            }

            //2.搜索
            searchShop();
        }
    }


    public void searchShop() {
        // Captures the generation current at request time, so the callbacks can tell whether a
        // newer search has started since.
        final int requestGeneration = searchGeneration;
        pend(StoreRequestApi.getStoreSearchList2(scene, gradeType, gradeTypes, cityIds, zoneId, pageIndex, pageSize, searchText, brandTypes, cooperationTypes, storeIds, excludeFictionStore, new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 storeInfoData) {
                if (requestGeneration != searchGeneration) {
                    return;
                }
                // A first page replaces the list, and later pages append to it.
                if (pageIndex == 1) {
                    storeLists.clear();
                }
                List<StoreInfoNewResult2.DataBean> list = storeInfoData.getData();
                // A null data field adds no rows, but setData still runs to update the view and
                // stop the refresh spinner.
                if (list != null) {
                    storeLists.addAll(list);
                }
                setData();

            }


            @Override
            public void onError(ApiResponse response) {
                // On a page-1 error the list is emptied, so the error page is shown; an error on a
                // later page keeps the loaded rows on screen.
                super.onError(response);
                if (requestGeneration != searchGeneration) {
                    return;
                }
                if (pageIndex == 1) {
                    storeLists.clear();
                }
                if (storeLists.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okhttpResponse) {
                // Same rules as onError, but an empty list shows the network-error view instead of
                // the page-error view.
                if (requestGeneration != searchGeneration) {
                    return;
                }
                if (pageIndex == 1) {
                    storeLists.clear();
                }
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
     * Shows the content, hides the empty view and stops the spinner before refreshing the adapter,
     * so a later page that adds no rows still ends the refresh.
     */
    private void setData() {
        showContentView();
        showEmpty(false);
        stopRefresh();
        if (storeLists.size() > 0) {
            // The highlight key is updated only when there are rows; otherwise the adapter keeps
            // its previous key.
            allShopAdapter.setSearchKey(searchText);
        }
        allShopAdapter.setData(storeLists);
        allShopAdapter.notifyDataSetChanged();
        // Only an empty first page shows the no-results view.
        if (storeLists.isEmpty() && pageIndex == 1) {
            //显示搜索不到任何信息
            showEmpty(true);
        }
    }

    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * 判断这一页有没有加载过，加载了就不再加载
     */
    private boolean checkFlags(int index) {
        boolean isToload = true;
        if (flags.size() > 0) {
            for (Integer integer : flags) {
                if (integer == index) {
                    isToload = false;
                    break;
                }
            }
        }
        return isToload;
    }

    public void setSearchCache() {
        // Removes the old rows first, so each call rebuilds the whole history view from
        // searchTextList.
        llSearchCache.removeAllViews();
        if (searchTextList != null) {
            int length = searchTextList.size();
            // One entry is dropped per call once the list holds more than 10, in the database and
            // in memory; after adding an eleventh keyword, 10 rows remain.
            if (length > 10) {//只显示10个缓存
                searchDB.deleteLastSearch("shop");
                searchTextList.remove(length - 1);
            }
            for (int i = 0; i < searchTextList.size(); i++) {
                LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.circle_item_text, null);
                final SearchText text = searchTextList.get(i);
                final TextView textView = (TextView) row.findViewById(R.id.tv_search_text);
                textView.setText(text.getText());
                llSearchCache.addView(row);
                // Tapping a saved keyword hides the keyboard, puts the keyword in the field and
                // runs a new search.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im != null) {
                            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        et_shop_search.setText(textView.getText());
                        search();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * true shows the history panel and hides the result list along with the empty view; false does
     * the reverse and gives the list a white background.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            showEmpty(false);
            llSearchHistory.startAnimation(animIn);
            llSearchHistory.setVisibility(View.VISIBLE);
            // The "no history" placeholder appears only when no keywords are saved.
            if (searchTextList.size() > 0) {
                llNoSearch.setVisibility(View.GONE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
            }
            srl.setVisibility(View.GONE);
        } else {
            llSearchHistory.startAnimation(animOut);
            llSearchHistory.setVisibility(View.GONE);
            srl.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            srl.setVisibility(View.VISIBLE);
        }
    }

    public void showEmpty(boolean isShow) {
        if (isShow) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    public void ivDeleteHistory(View view) {
        // Clears the saved "shop" keywords from the database, the history views and the in-memory
        // list, then shows the "no history" placeholder.
        searchDB.deleteAllSearch("shop");
        llSearchCache.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_shop;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public String getSelectedBrandId() {
        return null;
    }

    @Override
    public String getSelectedBrandName() {
        return null;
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
    public void resetAction() {

    }

    @Override
    public String getScene() {
        return this.scene;
    }
}
