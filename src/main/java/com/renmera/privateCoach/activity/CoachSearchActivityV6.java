/*
 * Runs the coach search screen: it keeps a list of recent search words in a local store, shows
 * that list while the box has focus, and shows paged results from the coach API once a search
 * runs. A search starts from the keyboard's search key or from a tap on a history entry. Both
 * paths set searchKey, reset paging and call searchPrivateCoach, which builds a request from the
 * key, the saved latitude and longitude and the current city. Results arrive in an ApiCallback
 * that stores the page count, resets the list on page one and passes the rows to setData. The
 * pull-to-refresh list reloads page one or fetches the next page, and stopRefresh closes its
 * indicator after a short delay.
 */
package com.renmera.privateCoach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.commonui.loadsir.LoadViewHelper;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.PrivateCoachListAdapter;
import com.renmera.privateCoach.bean.CoachListBeanV6;
import com.renmera.privateCoach.bean.req.QueryCoachListReq;
import com.renmera.privateCoach.bean.req.SearchCoachListReq;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Screen that searches coaches by keyword and keeps up to nine recent keywords of type
 * "private_coach".
 */
@Logable(id = "Search")
public class CoachSearchActivityV6 extends BaseActivity implements View.OnClickListener {
    public static final String LOG_PAGE_NAME = "Search"; // 页面埋点标识
    EditText et_search;
    LinearLayout ll_search_cache;
    LinearLayout ll_search_history;
    PullToRefreshListView lv_search;
    private LoadService loadServiceOnViewSearch;
    SearchTextManager searchDB;
    /**
     * Page number starting at 1; a new search, a pull-down or a tap on a history entry sets it
     * back to 1.
     */
    int pageIndex = 1;
    /**
     * Page count from the last response; it is 0 when the response has no page info, and 0 blocks
     * pull-up loading.
     */
    int totalPage;
    PrivateCoachListAdapter privateCoachListAdapter;
    String searchKey = "";
    /**
     * Rows from every page loaded so far; later pages are appended to it, and a first-page result
     * replaces it.
     */
    List<CoachListBeanV6.CoachInfoBean> privateCoachList = new ArrayList<>();
    /**
     * In-memory copy of the saved keywords, newest first, so the history area can be redrawn
     * without reading the store again.
     */
    List<SearchText> searchTextList = new ArrayList<>();
    String queryText = "";
    private String storeId;
    private LayoutInflater inflater;
    private Handler handler;
    private boolean mIsVersion2;
    private View mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_search_v6);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                storeId = bundle.getString("storeAreaId");
                // When the extra is missing the flag defaults to true, so the newer search path
                // and the city header are used.
                mIsVersion2 = bundle.getBoolean("isVersion2", true);
            }
        }
        // Logs the version flag read from the extras.
        LogUtils.e("zhangsan-coach-search", "mIsVersion2 = " + mIsVersion2);
        initFindViewById();
        // Retrying from an error or empty view runs the search again with the current key and page
        // number.
        loadServiceOnViewSearch = LoadViewHelper.getLoadServiceOnView(lv_search, false, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //重新加载
                searchPrivateCoach();
            }
        });
        initOnClick();
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        // The Handler is tied to the looper of the thread running onCreate; stopRefresh posts to
        // it and onDestroy clears its queue.
        WeakReference threadHandler = new WeakReference(new Handler());
        handler = (Handler) threadHandler.get();
        // Loads the saved keywords before setSearchCache draws them; if none exist, setSearchCache
        // shows the "no records" row instead.
        searchTextList = searchDB.getAllSearchByType("private_coach");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_search.setHint("查找教练");
        et_search.requestFocus();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The text must be stored in searchKey first, because insertSearch saves it
                    // and searchKey() sends it.
                    searchKey = et_search.getText().toString();
                    insertSearch();
                    searchKey();
                    return true;
                }
                return false;
            }
        });

        // Focus decides which area shows: with focus the history is shown, without focus the
        // result list is shown.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                com.bytedance.applog.tracker.Tracker.onFocusChange(v, hasFocus);
                if (hasFocus)
                    showOrHide(true);
                else
                    showOrHide(false);
            }
        });

        // The adapter gets the same version flag, so the rows match the request path in use.
        privateCoachListAdapter = new PrivateCoachListAdapter(this, mIsVersion2);
        privateCoachListAdapter.setScene(1);
        lv_search.setAdapter(privateCoachListAdapter);
        lv_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                lv_search.setLoadMore(true);
                pageIndex = 1;
                searchPrivateCoach();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Example: with totalPage 3, pulling up at page 2 loads page 3, and pulling up at
                // page 3 turns off load-more and only closes the indicator.
                if (pageIndex != totalPage && totalPage != 0) {
                    lv_search.setLoadMore(true);
                    pageIndex++;
                    searchPrivateCoach();
                } else {
                    lv_search.setLoadMore(false);
                    stopRefresh();
                }
            }
        });

        // The history area is shown at start even when it holds only the "no records" row.
        showOrHide(true);
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onCreate", false);
    }

    private void initOnClick() {
        $(R.id.iv_delete_history).setOnClickListener(this);
    }

    private void initFindViewById() {

        et_search = (EditText) findViewById(R.id.et_search_V6);
        ll_search_cache = (LinearLayout) $(R.id.ll_search_cache);
        ll_search_history = (LinearLayout) $(R.id.ll_search_history);
        lv_search = (PullToRefreshListView) $(R.id.lv_search);

        // The header line with the city name is added only on the newer path; it stays hidden
        // until setData shows it.
        if (mIsVersion2) {
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.coach_search_header_view, null);
            TextView search_city = (TextView) mHeaderView.findViewById(R.id.search_city);
            search_city.setText(getResources().getString(R.string.coach_search_city, CityUtils.getCityName()));
            mHeaderView.setVisibility(View.GONE);
            lv_search.getRefreshableView().addHeaderView(mHeaderView);
        }
    }

    /**
     * Clearing focus fires the focus listener, which hides the history and shows the result list
     * before the request goes out.
     */
    private void searchKey() {
        pageIndex = 1;
        privateCoachList.clear();
        et_search.clearFocus();
        searchPrivateCoach();
    }

    /**
     * Saves a non-empty key to the store every time, but adds it to the front of the in-memory
     * list only when no entry has the same text.
     */
    private void insertSearch() {

        if (!"".equals(searchKey)) {

            SearchText searchText = new SearchText();
            searchText.setText(searchKey);
            searchText.setType("private_coach");
            searchDB.insertSearch(searchText);
            int count = searchTextList.size();
            boolean isInStorage = true;
            // Exact text match; a key that differs only in case or spacing counts as new.
            for (int i = 0; i < count; i++) {
                if (searchTextList.get(i).getText().equals(searchKey)) {
                    isInStorage = false;
                    break;
                }
            }
            if (isInStorage) {
                searchTextList.add(0, searchText);
                // Redrawing also trims the list: at ten entries the oldest is dropped from both
                // the store and the list.
                setSearchCache();
            }
        }

    }

    /**
     * 根据key搜索私教
     */
    private void searchPrivateCoachV2() {
        // Request for the newer path: keyword, optional position and city id, with no store id.
        SearchCoachListReq req = new SearchCoachListReq();
        req.keyword = searchKey;

        // Position comes from saved strings; an empty value leaves the field unset, and
        // Double.valueOf throws on text that is not a number.
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            req.lat = Double.valueOf(mSP.getString("Latitude"));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            req.lng = Double.valueOf(mSP.getString("Longitude"));
        }

        req.cityId = CityUtils.getCityId();

        // The full-page loading view shows only for the first page; later pages use the list's own
        // pull indicator.
        if (pageIndex == 1) {
            LoadViewHelper.showLoadingView(loadServiceOnViewSearch);
        }

        pend(CoachApi.searchPrivateTrainersByKeyWord(pageIndex, req, new ApiCallback<CoachListBeanV6>() {
            @Override
            public void onSuccess(CoachListBeanV6 result) {
                // A null result on page one shows the error page; on a later page the rows already
                // shown stay.
                if (result == null) {
                    stopRefresh();
                    if (pageIndex == 1) {
                        LoadViewHelper.showPageErrorView(loadServiceOnViewSearch);
                    }
                    return;
                }
                if (result.getPage() == null) {
                    totalPage = 0;
                } else {
                    totalPage = result.getPage().getCount();
                }
                // A first-page result replaces the old rows, so a pull-down or a retry does not
                // add duplicates.
                if (pageIndex == 1) {
                    privateCoachList.clear();
                }
                setData(result.getData());
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
                stopRefresh();
                hideLoadingDialog();
                LoadViewHelper.showNetErrorView(loadServiceOnViewSearch);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                stopRefresh();
                hideLoadingDialog();
                LoadViewHelper.showPageErrorView(loadServiceOnViewSearch);
            }
        }));
    }

    /**
     * 根据key搜索私教
     */
    private void searchPrivateCoach() {
        // An empty key shows a hint and hides the city header, and no request is built.
        if ("".equals(searchKey)) {
            showToast("请输入关键字");
            stopRefresh();
            if (mIsVersion2) {
                if (mHeaderView != null) {
                    mHeaderView.setVisibility(View.GONE);
                }
            }
        } else {

            // Logs the search with the key before the request is built.
            LeoLog.logElementClick("Done", LOG_PAGE_NAME, searchKey);
            // The newer path builds and sends its own request, so the code below runs only when
            // the flag is false.
            if (mIsVersion2) {
                searchPrivateCoachV2();
                return;
            }

            QueryCoachListReq privateCoachReq = new QueryCoachListReq();
            privateCoachReq.search = searchKey;

            if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
                privateCoachReq.lat = Double.valueOf(mSP.getString("Latitude"));
            }
            if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
                privateCoachReq.lng = Double.valueOf(mSP.getString("Longitude"));
            }

            privateCoachReq.cityId = CityUtils.getCityId();

            // An empty store id becomes "0".
            if (!TextUtils.isEmpty(storeId)) {
                privateCoachReq.storeId = storeId;
            } else {
                privateCoachReq.storeId = "0";
            }

            if (pageIndex == 1) {
                LoadViewHelper.showLoadingView(loadServiceOnViewSearch);
            }
        }
    }

    /**
     * 设置数据
     */
    private void setData(List<CoachListBeanV6.CoachInfoBean> reault) {
        // The city header is shown once any result arrives, even when it is empty.
        if (mIsVersion2) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        }

        // Rows are added and handed to the adapter only when the page has data; an empty first
        // page shows the "no coaches found" view, and an empty later page leaves the list as it
        // is.
        if (reault != null && reault.size() > 0) {
            showEmpty(false, null, null, null);
            privateCoachList.addAll(reault);
            privateCoachListAdapter.setData(privateCoachList);
        } else {
            if (pageIndex == 1) {
                showEmpty(true, null, null, null);
            }
        }
        stopRefresh();

    }

    /**
     * 将搜索内容设置进相应的显示区域
     */
    private void setSearchCache() {
        // The history area is rebuilt from scratch on each call, so callers only need to change
        // searchTextList first.
        ll_search_cache.removeAllViews();

        if (searchTextList == null) {
            return;
        }

        int count = searchTextList.size();
        // Example: after a new keyword the list holds 10; the last one is deleted from the store
        // and the list, leaving 9.
        if (count == 10 || count > 10) {
            searchDB.deleteLastSearch("private_coach");
            searchTextList.remove(count - 1);
        }
        // The inflater is set here, and setEmptySearchList depends on this call having run first.
        inflater = LayoutInflater.from(this);
        if (searchTextList.size() > 0) {
            for (int i = 0; i < searchTextList.size(); i++) {
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.coach_item_text, null);
                final SearchText search = searchTextList.get(i);
                final TextView textView = (TextView) item.findViewById(R.id.tv_search_text);
                textView.setText(search.getText());
                ll_search_cache.addView(item);
                // Tapping an entry fills the box with that text and runs a fresh first-page search
                // for it.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        showOrHide(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        et_search.setText(textView.getText().toString());
                        searchKey = textView.getText().toString();
                        searchKey();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LeDianTracker.trackViewOnClick(v);
                    }
                });

            }

        } else if (searchTextList.size() == 0) {
            setEmptySearchList();

        }
    }

    /**
     * 设置没有搜索记录
     */
    private void setEmptySearchList() {
        // Uses the inflater from setSearchCache; the delete button only works after onCreate has
        // run that method.
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.coach_item_text, null);
        TextView textView = (TextView) item.findViewById(R.id.tv_search_text);
        textView.setText("暂无记录");
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_black30));
        ll_search_cache.addView(item);
    }

    /**
     * 是否显示搜索历史
     *
     * @param show true 显示 false不显示
     */
    private void showOrHide(boolean show) {
        // Showing history also clears any empty or error view, so it does not stay over the
        // history area.
        if (show) {
            showEmpty(false, null, null, null);
            ll_search_history.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
        } else {
            ll_search_history.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches the load view between the "no search results" view and the content view.
     */
    private void showEmpty(boolean show, ApiRequest apiRequest,
                           ApiCallback callback, Request response) {

        if (show) {
            LoadViewHelper.showEmptyView(loadServiceOnViewSearch, R.drawable.commonui_page_default_no_search, "未找到相关的私教哦~");
        } else {
            LoadViewHelper.showSuccessView(loadServiceOnViewSearch);
        }

    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int id = v.getId();
        // Clears every saved keyword of this type from the store and from memory, then shows the
        // "no records" row.
        if (id == R.id.iv_delete_history) {
            searchDB.deleteAllSearch("private_coach");
            ll_search_cache.removeAllViews();
            searchTextList.clear();
            setEmptySearchList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        LeDianTracker.trackViewOnClick(v);
    }

    private void stopRefresh() {

        // Closing the indicator is delayed by 300 ms; the same call is used on success, on error
        // and when no request is sent.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                lv_search.onRefreshComplete();

            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending indicator closes so none runs on the list after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reports the start of the focus-change trace before calling the base class.
        ActivityAgent.onTrace("com.renmera.privateCoach.activity.CoachSearchActivityV6", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
