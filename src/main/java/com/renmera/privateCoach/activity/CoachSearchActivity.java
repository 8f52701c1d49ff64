/*
 * Searches coaches by keyword with paged pull-to-refresh results and keeps a keyword history in
 * SearchTextManager under the type "private_coach". A keyword comes either from the keyboard's
 * search action or from tapping a history entry. Both set searchKey and call searchKey(), which
 * resets to page 1 and runs searchPrivateCoach. That method sends a request built from the
 * keyword, the stored location, the city and the store, and its callback appends results to
 * privateCoachList through setData. pageIndex, totalPage and privateCoachList are shared by the
 * refresh listener and the request callbacks. Focus on the search box shows the history panel, and
 * losing focus shows the results. Each finished request ends the refresh state after a delay
 * through handler.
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

import com.common.business.base.BaseActivity;
import com.common.business.utils.CityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.commonui.loadsir.LoadSirHelper;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CoachListAdapter;
import com.renmera.privateCoach.bean.CoachListBeanV5;
import com.renmera.privateCoach.bean.req.QueryCoachListReq;
import com.renmera.privateCoach.model.api.CoachApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Logable(id = "Search")
public class CoachSearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Pages are counted from 1. totalPage comes from the response's page count and is 0 when the
     * response has no page info, which stops paging.
     */
    int pageIndex = 1;
    private LoadService loadServiceOnViewSearch;
    private Handler handler;

    String searchKey = "";
    int totalPage;
    List<CoachListBeanV5.CoachInfoBean> privateCoachList = new ArrayList<>();
    CoachListAdapter privateCoachListAdapter;
    List<SearchText> searchTextList = new ArrayList<>();
    LinearLayout ll_search_history, ll_search_cache;
    EditText et_search;
    PullToRefreshListView lv_search;
    String query = "";
    SearchTextManager searchDB;
    private LayoutInflater inflater;
    private String storeId;

    public static final String LOG_PAGE_NAME = "Search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_search);

        initFindViewById();
        // The retry action on the error or empty view repeats the search with the current
        // searchKey and pageIndex.
        loadServiceOnViewSearch = LoadSirHelper.getLoadServiceOnView(lv_search, false, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                searchPrivateCoach();
            }
        });
        initOnClick();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // If storeAreaId is absent, storeId stays null and searchPrivateCoach sends "0" as
                // the store.
                storeId = bundle.getString("storeAreaId");
            }
        }
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        handler = (Handler) new WeakReference(new Handler()).get();

        // History is read before setSearchCache draws it. The panel is shown at start only when
        // there is at least one entry.
        searchTextList = searchDB.getAllSearchByType("private_coach");
        setSearchCache();
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }


        et_search.setHint("查找教练");
        et_search.requestFocus();

        // 设置搜索监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Any other action returns false so the
                // default editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏输入法
                    InputMethodManager m = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (m.isActive()) {
                        m.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // 执行搜索的操作
                    searchKey = et_search.getText().toString();
                    insertSearch();
                    searchKey();

                    return true;
                }
                return false;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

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

        privateCoachListAdapter = new CoachListAdapter(this);
        lv_search.setAdapter(privateCoachListAdapter);
        lv_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1. The list itself is cleared in onSuccess when
                // pageIndex is 1.
                lv_search.setLoadMore(true);
                pageIndex = 1;
                searchPrivateCoach();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up loads the next page only when the last page has not been reached and the
                // page count is known. With totalPage 3 and pageIndex 3, or with totalPage 0,
                // load-more is disabled and the refresh indicator is closed instead.
                if ((pageIndex != totalPage) && (totalPage != 0)) {
                    lv_search.setLoadMore(true);
                    pageIndex++;
                    searchPrivateCoach();
                } else {
                    lv_search.setLoadMore(false);
                    stopRefresh();
                }
            }
        });

    }

    private void initOnClick() {
        $(R.id.iv_delete_history).setOnClickListener(this);
    }

    private void initFindViewById() {
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search_cache = (LinearLayout) $(R.id.ll_search_cache);
        ll_search_history = (LinearLayout) $(R.id.ll_search_history);
        lv_search = (PullToRefreshListView) $(R.id.lv_search);
    }

    /**
     * 搜索
     */
    public void searchKey() {
        pageIndex = 1;
        // Clearing focus fires the focus listener, which hides history and shows the result list
        // before the request starts.
        privateCoachList.clear();
        et_search.clearFocus();
        searchPrivateCoach();
    }

    /**
     * 插入搜索关键字
     */
    public void insertSearch() {
        // A non-empty keyword is always inserted into the database. The in-memory list gains it
        // only if no entry has equal text, and it goes to index 0 so the newest is shown first.
        // setSearchCache then redraws and trims the list.
        if (!"".equals(searchKey)) {
            SearchText searchText = new SearchText();
            searchText.setText(searchKey);
            searchText.setType("private_coach");
            searchDB.insertSearch(searchText);
            boolean flg = true;
            for (int i = 0, j = searchTextList.size(); i < j; i++) {
                if (searchTextList.get(i).getText().equals(searchKey)) {
                    flg = false;
                    break;
                }
            }
            if (flg) {
                searchTextList.add(0, searchText);
                setSearchCache();
            }
        }
    }

    /**
     * 根据参数搜索教练
     */
    public void searchPrivateCoach() {
        if ("".equals(searchKey)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        LeoLog.logElementClick("Done",LOG_PAGE_NAME,searchKey);
        QueryCoachListReq req = new QueryCoachListReq();
        req.search = searchKey;
        // Latitude and longitude are read as strings from mSP and parsed only when non-empty;
        // otherwise those request fields are left unset.
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            req.lat = Double.valueOf(mSP.getString("Latitude"));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            req.lng = Double.valueOf(mSP.getString("Longitude"));
        }
        req.cityId = CityUtils.getCityId();
        if (!TextUtils.isEmpty(storeId)) {
            req.storeId = storeId;
        } else {
            req.storeId = "0";
        }
        // The full loading view is shown only for the first page, so the list already shown stays
        // visible while later pages load.
        if (pageIndex == 1) {
            LoadSirHelper.showLoadingView(loadServiceOnViewSearch);
        }
        pend(CoachApi.getV5CoachList(pageIndex, req, new ApiCallback<CoachListBeanV5>() {
            @Override
            public void onSuccess(CoachListBeanV5 result) {
                if (result == null) {
                    // A null response is handled like an empty page, which shows the empty view
                    // when pageIndex is 1.
                    setData(null);
                    return;
                }
                if (result.getPage() == null) {
                    totalPage = 0;
                } else {
                    totalPage = result.getPage().getCount();
                }
                // Clearing on page 1 here also covers pull-down refresh, which does not clear the
                // list itself.
                if (1 == pageIndex) {
                    privateCoachList.clear();
                }
                setData(result.getData());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request okResponse) {
                super.onFailure(request, callback, okResponse);
                stopRefresh();
                hideLoadingDialog();
                LoadSirHelper.showNetErrorView(loadServiceOnViewSearch);
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                stopRefresh();
                hideLoadingDialog();
                LoadSirHelper.showPageErrorView(loadServiceOnViewSearch);
            }
        }));
    }

    /**
     * 设置搜索结果
     */
    public void setData(List<CoachListBeanV5.CoachInfoBean> mCoachInfoList) {
        // A non-empty page is appended, and the adapter is handed the whole accumulated list. An
        // empty page after page 1 leaves the shown results unchanged and shows no empty view.
        if ((mCoachInfoList != null) && (mCoachInfoList.size() > 0)) {
            showEmpty(false,null,null,null);
            privateCoachList.addAll(mCoachInfoList);
            privateCoachListAdapter.setData(privateCoachList);
        } else {
            if (pageIndex == 1) {
                showEmpty(true,null,null,null);
            }
        }
        // Every path through setData ends the pull-to-refresh state.
        stopRefresh();
    }

    /**
     * 设置搜索历史
     */
    public void setSearchCache() {

        ll_search_cache.removeAllViews();
        if (searchTextList == null) {
            return;
        }
        int n = searchTextList.size();
        // When the history holds 10 or more entries, one last (oldest) entry is deleted from both
        // the database and the list on each call. For example, a tenth keyword leaves 9 entries.
        if ((n == 10) || (n > 10)) {
            searchDB.deleteLastSearch("private_coach");
            searchTextList.remove(n - 1);
        }
        // inflater is also used by setEmptySearchList, which relies on this method having run at
        // least once.
        inflater = LayoutInflater.from(this);
        if (searchTextList.size() > 0) {
            for (int i = 0; i < searchTextList.size(); i++) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.coach_item_text, null);
                SearchText searchText = searchTextList.get(i);
                TextView tv_search_text = (TextView) view.findViewById(R.id.tv_search_text);
                tv_search_text.setText(searchText.getText());
                ll_search_cache.addView(view);

                // Tapping an entry fills the box and searches directly without calling
                // insertSearch, so the history order is not changed.
                tv_search_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        //关闭键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        et_search.setText(tv_search_text.getText().toString());
                        searchKey = tv_search_text.getText().toString();
                        searchKey();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (searchTextList.size() == 0) {
            // An empty history gets a single grey "暂无记录" row instead of an empty panel.
            setEmptySearchList();
        }
    }

    private void setEmptySearchList() {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.coach_item_text, null);
        TextView tv_search_text = (TextView) view.findViewById(R.id.tv_search_text);
        tv_search_text.setText("暂无记录");
        tv_search_text.setTextColor(ContextCompat.getColor(this, R.color.text_color_black30));
        ll_search_cache.addView(view);
    }

    /**
     * 展示历史
     */
    public void showOrHide(boolean focusOnFlag) {
        // Switching the load view to success when showing history keeps any empty or error overlay
        // from covering the panel.
        if (focusOnFlag) {
            showEmpty(false, null, null, null);
            ll_search_history.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
        } else {
            ll_search_history.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示搜索教练结果
     */
    public void showEmpty(boolean flag, ApiRequest pApiRequest, ApiCallback callback, Request okResponse) {
        if (flag) {
            // The empty view uses the no-search image and message.
            LoadSirHelper.showEmptyView(loadServiceOnViewSearch,
                    R.mipmap.commonui_page_default_no_search, "未找到相关的私教哦~");
        } else {
            LoadSirHelper.showSuccessView(loadServiceOnViewSearch);

        }

    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (v.getId() == R.id.iv_delete_history) {
            // The database, the drawn rows and the in-memory list are all cleared, then the
            // placeholder row is added.
            searchDB.deleteAllSearch("private_coach");
            ll_search_cache.removeAllViews();
            searchTextList.clear();
            setEmptySearchList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 停止刷新
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    protected void stopRefresh() {
        // onRefreshComplete runs 300 ms later on handler instead of at once.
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
        // Pending delayed refresh-complete runnables are removed, so they do not touch lv_search
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
