/*
 * Runs a store search screen. Typed keywords are saved to a local "shop" history, shown as
 * tappable chips and sent page by page to the store search API. search() resets the paging state
 * and starts a fresh query. The scroll listener asks for later pages through searchShop(), which
 * appends each reply to storeLists and hands the whole list to the adapter. A generation counter
 * drops replies from an earlier query. Focus on the search field swaps between the history panel
 * and the results list, and the adapter's favourite buttons toggle a store's saved state through
 * collectionStore().
 */
package com.renmera.fitness.main.shop.activity;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.view.EmptyLinearLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.adapter.AllShopAdapter;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.log.annotation.Logable;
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

@Logable(id = "SearchStore")
public class SearchShopActivity extends AbsActivity {

    private TopLayout topLayout;
    SearchTextManager searchDB;

    private LinearLayout llSearchHistory;
    private ImageView ivDeleteHistory;
    private LinearLayout llNoSearch;
    private LinearLayout llSearchCache;

    private SwipeRefreshLayout srl;
    private RecyclerView rvShops;
    private EmptyLinearLayout llEmpty;
    private Animation animIn;
    private Animation animOut;

    EditText et_shop_search;
    /**
     * In-memory copy of the saved "shop" history; search() puts new terms at index 0, so the
     * newest is first.
     */
    List<SearchText> searchTextList = new ArrayList<>();

    /**
     * Holds the block numbers (last visible position divided by pageSize) for which the next page
     * was already requested, so scrolling inside one block fires one request only.
     */
    private List<Integer> flags = new ArrayList<>();
    AllShopAdapter allShopAdapter;

    /**
     * One-based page number for the next request: the scroll listener raises it, rollbackPage
     * lowers it after a failed load, and search() resets it to 1.
     */
    int pageIndex = 1;
    final int pageSize = 10;
    final int pointWhenLoadMore = 6;
    /**
     * These filters come from the intent extras and go unchanged into every search request; any
     * extra that is not read stays null.
     */
    private String scene;
    private String cityIds;
    String gradeType, gradeTypes;
    String zoneId;
    private String brandTypes;
    private String cooperationTypes;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        search();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        // Extras are read before initView() so that setScene receives the scene; without a bundle,
        // scene and all filters stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scene = bundle.getString("sceneType", "");
            cityIds = bundle.getString("storeCityId", "");
            zoneId = bundle.getString("storeZoneId", "");
            // The brand, cooperation and grade filters are read only for the VIP scene; in other
            // scenes they are sent as null.
            if (ShopStateHelper.isVipScene(scene)) {
                brandTypes = bundle.getString("brandTypes", "");
                cooperationTypes = bundle.getString("cooperationTypes", "");
                gradeType = bundle.getString("gradeType", "");
                gradeTypes = bundle.getString("gradeTypes", "");
            }
            printAllParams();
        }
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        initView();

        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);

        // History is loaded and drawn before the field gets focus, and the panel is opened here
        // only when at least one saved term exists.
        searchTextList = searchDB.getAllSearchByType("shop");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_shop_search = topLayout.getSearchEditText();
        et_shop_search.setHint("搜索门店");
        et_shop_search.requestFocus();
        // Only the IME search action is consumed: the keyboard is hidden and a search starts.
        // Other actions return false and keep their default handling.
        et_shop_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    search();
                    return true;
                }
                return false;
            }
        });

        // search() calls clearFocus(), so starting a search drops focus and switches from the
        // history panel to the results list.
        et_shop_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showOrHide(true);
                } else {
                    showOrHide(false);
                }
            }
        });
    }

    private void printAllParams() {
        String message =
                "\ncooperationTypes:" + cooperationTypes +
                        "\nbrandTypes:" + brandTypes + "\nscene:" + scene +
                        "\ngradeType:" + gradeType +
                        "\ngradeTypes:" + gradeTypes;
        LogUtils.d("SearchShopActivity", message);
    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        llSearchHistory = findViewById(R.id.ll_search_history);
        ivDeleteHistory = findViewById(R.id.iv_delete_history);
        llNoSearch = findViewById(R.id.ll_no_search);
        llSearchCache = findViewById(R.id.ll_search_cache);
        srl = findViewById(R.id.srl);
        rvShops = findViewById(R.id.rv_shops);
        llEmpty = findViewById(R.id.ll_empty);
    }

    public void initView() {
        showContentView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        allShopAdapter = new AllShopAdapter(this);
        allShopAdapter.isShowFooter(false);
        rvShops.setLayoutManager(linearLayoutManager);
        rvShops.setAdapter(allShopAdapter);
        allShopAdapter.setScene(scene);
        // Both callbacks go to collectionStore: operate type "1" saves the store and "0" removes
        // it.
        allShopAdapter.setListener(new AllShopAdapter.CollectionListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean data) {
                collectionStore(data, "1");
            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean data) {
                collectionStore(data, "0");

            }
        });

        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last visible item reaches the trigger point of a page
                int lastShowPosition = linearLayoutManager.findLastVisibleItemPosition();
                // With pageSize 10 and pointWhenLoadMore 6, the load fires once positions 6, 16,
                // 26 and so on are reached or passed. Position 16 gives i = 1, so pageIndex goes
                // to 3. The next page is therefore requested while four items of the current page
                // are still below the fold.
                if (lastShowPosition % pageSize >= pointWhenLoadMore) {
                    int i = lastShowPosition / pageSize;
                    // The request fires only once per block. At position 17, i is 1; if 1 is
                    // already in flags, nothing more is sent until position 26.
                    if (checkFlags(i)) {
                        flags.add(i);
                        pageIndex++;
                        searchShop();
                    }
                }
            }
        });
        // Pull-to-refresh restarts the current text from page 1, the same as pressing search.
        this.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
    }

    /**
     * Sends the save or unsave request for one store. A user who is not logged in is sent to the
     * login screen instead.
     */
    private void collectionStore(final StoreInfoNewResult2.DataBean data, final String operateType) {
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore("" + data.getId(), operateType, new com.renmera.net.ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    // Only response code "0" counts as success. The DataBean from the adapter is
                    // updated in place, and notifyDataSetChanged redraws the rows.
                    if ("0".equals(result.getCode())) {
                        if ("1".equals(operateType)) {
                            data.setIsCollection(1);
                        } else {
                            data.setIsCollection(0);
                        }
                        if (!operateType.equals("0")) {
                            // The first save ever shows a distinct toast and records that it
                            // happened; later saves show the ordinary message.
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
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                }

                @Override
                public void onFailure(ApiRequest request, com.renmera.net.ApiCallback listener, Request rawResponse) {
                    super.onFailure(request, listener, rawResponse);
                }
            });
        } else {
            // The login screen is not opened while the activity is already finishing.
            if (!isFinishing()) {
                com.common.business.router.RouterHelper.goToLogin(this, "全部门店页面");
            }
        }


    }

    /**
     * Starts a new query from page 1. Paging is reset and the generation raised before the text is
     * checked, so even when the new text is empty, a reply still pending for the old query is
     * ignored.
     */
    public void search() {
        flags.clear();
        pageIndex = 1;
        storeLists.clear();
        searchGeneration++;
        et_shop_search.clearFocus();
        searchText = et_shop_search.getText().toString();
        if ("".equals(searchText)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        boolean hasSearch = true;
        // The duplicate check is an exact string match. A repeated term is neither saved again nor
        // moved to the front.
        for (int i = 0, size = searchTextList.size(); i < size; i++) {
            if (searchTextList.get(i).getText().equals(searchText)) {
                hasSearch = false;
                break;
            }
        }
        if (hasSearch) {
            SearchText search = new SearchText();
            search.setText(searchText);
            search.setType("shop");
            searchDB.insertSearch(search);
            // A new term goes into the database and to the front of the list, and the chips are
            // rebuilt.
            searchTextList.add(0, search);
            setSearchCache();
        }
        searchShop();
    }

    String searchText = "";

    /**
     * Raised by each search(); the scroll listener's load-more calls do not change it, so they
     * share the current query's generation.
     */
    private int searchGeneration;

    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();

    public void searchShop() {
        // The generation is captured when the request is made, so each callback can tell whether a
        // newer search has started since.
        final int generation = searchGeneration;
        pend(StoreRequestApi.getStoreSearchList2(scene, gradeType, gradeTypes, cityIds, zoneId, pageIndex, pageSize, searchText, brandTypes, cooperationTypes, "", false, new com.renmera.net.ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 result) {
                if (generation != searchGeneration) {
                    return;
                }
                List<StoreInfoNewResult2.DataBean> storeList1 = result.getData();

                // Null data leaves the list as it is, but setData still runs, so the empty view
                // can appear on page 1.
                if (storeList1 != null) {
                    storeLists.addAll(storeList1);
                }
                setData();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                if (generation != searchGeneration) {
                    return;
                }
                // On error the load-more step is undone. The error page replaces the screen only
                // when no results are shown yet; otherwise the earlier rows stay.
                rollbackPage();
                if (storeLists.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback listener, Request rawResponse) {
                if (generation != searchGeneration) {
                    return;
                }
                // Network failure follows the error path but shows the network error view when the
                // list is empty.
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
     * The full accumulated list is passed each time, with the keyword for the adapter. The empty
     * view appears only when the first page returned nothing; an empty later page keeps the
     * earlier rows.
     */
    private void setData() {
        showContentView();
        showEmpty(false);
        stopRefresh();
        allShopAdapter.setSearchKey(searchText);
        allShopAdapter.setData(storeLists);
        if (storeLists.size() == 0 && pageIndex == 1) {
            showEmpty(true);
        }
    }

    /**
     * Undoes the last load-more step so that scrolling past the same point retries that page. For
     * example, pageIndex 3 with flags [0, 1] becomes pageIndex 2 with flags [0]. It does nothing
     * on page 1 or when flags is empty.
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
     * Linear scan of flags; each Integer is unboxed to compare with the int page.
     */
    private boolean checkFlags(int page) {
        if (flags.size() > 0) {
            for (Integer flag : flags) {
                if (flag == page) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds every history chip from searchTextList. With ten or more entries, one last entry is
     * first deleted from the database and the list. For example, a tenth term brings the size to
     * 10, which is cut back to 9.
     */
    public void setSearchCache() {
        llSearchCache.removeAllViews();
        if (searchTextList != null) {
            int size = searchTextList.size();
            if (size == 10 || size > 10) {
                searchDB.deleteLastSearch("shop");
                searchTextList.remove(size - 1);
            }
            for (int i = 0; i < searchTextList.size(); i++) {
                final LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.circle_item_text, null);
                final SearchText search = searchTextList.get(i);
                final TextView textView = inflate.findViewById(R.id.tv_search_text);
                textView.setText(search.getText());
                llSearchCache.addView(inflate);
                // Tapping a chip hides the keyboard, copies its text into the search field and
                // runs search() as if the term had been typed.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Showing the history hides the results list and empty view and shows the no-history hint when
     * the list is empty. Hiding it shows the results list on a white background.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            showEmpty(false);
            llSearchHistory.startAnimation(animIn);
            llSearchHistory.setVisibility(View.VISIBLE);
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

    /**
     * Clears all saved "shop" terms from the database, the chips and the in-memory list, then
     * shows the no-history hint; the View argument is not used.
     */
    public void ivDeleteHistory(View view) {
        searchDB.deleteAllSearch("shop");
        llSearchCache.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }


    /**
     * Passing 0 for both animations removes the exit transition when the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
