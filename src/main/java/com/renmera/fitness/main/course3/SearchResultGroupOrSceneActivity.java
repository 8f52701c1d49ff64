/*
 * Runs a keyword search over group courses or scenes, with a per-type search history and a paged
 * result list. The "FROM" extra picks the type: 1 gives "course", 2 gives "scene", and it is also
 * sent as the request type. The IME search key, a tapped history chip or a pull-to-refresh calls
 * search(), which resets paging, records the keyword and calls searchShop(). searchShop() loads
 * one page of 10 results, then asks for the status of those schedules, and only then appends both
 * lists to the adapter. A sequence counter makes replies from an older search be dropped, and
 * focus on the search box switches between the history panel and the results.
 */
package com.renmera.fitness.main.course3;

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
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.event.EmptyMarker;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.commonui.loadsir.LoadSirHelper;
import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.core.LoadService;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.ListGroupCourseAdapter;
import com.renmera.fitness.main.course3.adapter.ListGroupCourseAdapter.EnterH5Listener;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse.DataBean;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.GroupSearchResultForSearchBean;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Screen logged under the "Search" page id; it also receives the adapter's enter callback.
 */
@Logable(
        id = SearchResultGroupOrSceneActivity.LOG_PAGE_NAME
)
public class SearchResultGroupOrSceneActivity extends AbsActivity implements EnterH5Listener {

    /**
     * 页面LOG ID
     */
    public static final String LOG_PAGE_NAME = "Search";

    /**
     * Wraps rvCourse so it can swap between loading, empty, error and content states; its reload
     * action retries searchShop() with the current keyword and page.
     */
    private LoadService loadServiceOnViewRvCourse;
    private ListGroupCourseAdapter mAdapter;
    SwipeRefreshLayout switchLayout;
    EditText et_shop_search;
    SearchTextManager searchDB;
    /**
     * In-memory copy of the history rows for typeName, newest first once new entries are added,
     * kept in the same order as the chips in llSearchCache.
     */
    List<SearchText> searchTextList = new ArrayList<>();
    private Animation animIn;
    private Animation animOut;
    LinearLayout llSearchHistory;
    LinearLayout llNoSearch;
    LinearLayout llSearchCache;
    ImageView ivDeleteHistory;
    RecyclerView rvCourse;
    /**
     * Block indexes (last visible position / 10) that have already started a next-page load, so
     * scrolling back over a block does not load the same page twice; cleared by each new search.
     */
    private List<Integer> flags = new ArrayList<>();

    int pageIndex = 1;// 当前是第几页
    // Incremented by each new search; responses of older searches are dropped.
    private int searchSeq = 0;
    String searchText = "";// 输入的搜索文字
    /**
     * Results and their statuses are appended page by page into these two lists, which the adapter
     * reads directly, so they must stay in step with each other.
     */
    private List<DataBean> listBean = new ArrayList<>();
    private List<GroupCourseStatusBean.GroupCourseStatus> listStatusBean = new ArrayList<>();

    /**
     * History key: rows are stored, read, trimmed and deleted per type, so course and scene
     * searches keep separate histories.
     */
    String typeName = "course";
    /**
     * Sent as a string as the search type; any value other than 1 or 2 keeps typeName as "course".
     */
    private int from;
    TopLayout topLayout;

    /**
     * Set by OnEnterH5 to the schedule id and list position the user opened; -1 means nothing has
     * been opened.
     */
    private int onBackSchedule_id = -1;
    private int onBackPosition = -1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_scene_search_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        from = getIntent().getIntExtra("FROM", 1);
        if (from == 1) {
            typeName = "course";
        } else if (from == 2) {
            typeName = "scene";
        }
        searchDB = SearchTextManager.getInstance(getApplicationContext());
        initView();
        animIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        searchTextList = searchDB.getAllSearchByType(typeName);
        setSearchCache();
        // The focus listener is attached after requestFocus(), so it does not fire for this first
        // focus; the history panel is shown here directly, and only when history exists.
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_shop_search = topLayout.getSearchEditText();
        et_shop_search.setHint("查找课程、教练、门店");
        et_shop_search.requestFocus();
        // Only the IME search action is handled: it hides the keyboard and runs the search.
        // Returning false for other actions leaves them to the default handling.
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
        // Focus decides which panel is shown: focused shows the history and hides the result list,
        // unfocused hides the history and shows the results.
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

    private void initViews() {

        topLayout = findViewById(R.id.top_layout);
        ivDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        llNoSearch = (LinearLayout) findViewById(R.id.ll_no_search);
        llSearchCache = (LinearLayout) findViewById(R.id.ll_search_cache);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        rvCourse = (RecyclerView) findViewById(R.id.rv_course);
        switchLayout = (SwipeRefreshLayout) findViewById(R.id.switchLayout);

        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                iv_delete_history();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The retry reloads the same page with the same keyword; it does not reset paging or go
        // through search().
        loadServiceOnViewRvCourse = LoadSirHelper.getLoadServiceOnView(rvCourse, false, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                searchShop();
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload through the base class starts a fresh search from page 1 with the text in the
        // search box.
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCourse.setLayoutManager(linearLayoutManager);
        rvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads the next page when the last visible position ends in 6. Example: at
                // position 6 the block is 0, so pageIndex becomes 2; at position 16 the block is
                // 1, so pageIndex becomes 3. Each block triggers at most one load.
                int temp = lastVisibleItem % 10;
                if (temp == 6) {
                    int i = lastVisibleItem / 10;
                    if (checkFlags(i)) {
                        flags.add(i);
                        pageIndex++;
                        searchShop();
                    }
                }
            }
        });
        switchLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                search();
            }
        });
        showContentView();
    }

    /**
     * 搜索
     */
    public void search() {
        // If the box had focus, clearing it fires the focus listener, which hides the history and
        // shows the results before the request starts.
        et_shop_search.clearFocus();
        String text = et_shop_search.getText().toString();
        // An empty query sends no request and keeps the current list and paging, but the
        // pull-to-refresh spinner still has to be stopped.
        if ("".equals(text)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        // A new search starts from page 1 with no blocks marked as loaded.
        flags.clear();
        pageIndex = 1;
        // Bumping the counter makes every reply still pending for the previous keyword be ignored.
        searchSeq++;
        searchText = text;
        LeoLog.logElementClick("Done", LOG_PAGE_NAME, searchText);

        // A keyword already in the history is neither stored again nor moved to the front.
        boolean isFind = false;
        for (int i = 0, size = searchTextList.size(); i < size; i++) {
            if (searchTextList.get(i).getText().equals(searchText)) {
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            SearchText mSearchText = new SearchText();
            mSearchText.setText(searchText);
            mSearchText.setType(typeName);
            searchDB.insertSearch(mSearchText);
            // The new keyword goes first, and setSearchCache() then trims the list and rebuilds
            // the chips.
            searchTextList.add(0, mSearchText);
            setSearchCache();
        }
        searchShop();
    }


    public void searchShop() {
        // 请求搜到的结果
        if (pageIndex == 1) {
            // Only the first page replaces the list with a loading view; later pages load while
            // the current rows stay visible.
            LoadSirHelper.showLoadingView(loadServiceOnViewRvCourse);
        }

        // The sequence number and page are captured when the request is sent, because both fields
        // may change before the callbacks run.
        final int seq = searchSeq;
        final int page = pageIndex;
        pend(GroupCourseApi.searchGroup(from + "", searchText, 10, pageIndex, new ApiCallback<GroupSearchResultForSearchBean>() {
            @Override
            public void onSuccess(final GroupSearchResultForSearchBean model) {
                // A reply from an older search is dropped, and no status request is made for it.
                if (seq != searchSeq) {
                    return;
                }

                final List<DataBean> beanList = model.getData();
                if (beanList != null && beanList.size() > 0) {
                    // Joins the schedule ids with commas and no comma after the last one. Example:
                    // ids 5, 8 and 9 give "5,8,9", and a single id 5 gives "5".
                    String scheduleIds = "";
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.size() == 1 || i == beanList.size() - 1) {
                            scheduleIds = scheduleIds + beanList.get(i).getScheduleId();
                        } else {
                            scheduleIds = scheduleIds + beanList.get(i).getScheduleId() + ",";
                        }
                    }

                    // Statuses are fetched for exactly this page's schedules, so the two lists
                    // appended in setData line up page by page.
                    pend(GroupCourseApi.getGroupStatus(null, scheduleIds, new ApiCallback<GroupCourseStatusResult>() {
                        @Override
                        public void onSuccess(GroupCourseStatusResult dataResult) {
                            if (seq != searchSeq) {
                                return;
                            }
                            // Old results are cleared only once the status reply of page 1
                            // arrives, so the previous list stays visible until the new data is
                            // ready.
                            if (page == 1) {
                                listBean.clear();
                                listStatusBean.clear();
                            }
                            List<GroupCourseStatusBean.GroupCourseStatus> data = dataResult.getData();
                            setData(beanList, data);
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            LoadSirHelper.showPageErrorView(loadServiceOnViewRvCourse);
                            stopRefresh();
                        }

                        @Override
                        public void onFailure(ApiRequest request, ApiCallback callback, Request errResponse) {
                            super.onFailure(request, callback, errResponse);
                            LoadSirHelper.showNetErrorView(loadServiceOnViewRvCourse);
                            stopRefresh();
                        }
                    }));

                } else {
                    // An empty page stops the spinner. Only an empty first page shows the empty
                    // view; an empty later page leaves the loaded rows as they are.
                    stopRefresh();
                    if (pageIndex == 1) {
                        showEmpty(true);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                LoadSirHelper.showPageErrorView(loadServiceOnViewRvCourse);
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errResponse) {
                LoadSirHelper.showNetErrorView(loadServiceOnViewRvCourse);
                stopRefresh();
            }
        }));
    }

    /**
     * Appends a page only when both the results and the statuses are non-empty. Otherwise nothing
     * is added, and on page 1 the empty view is shown.
     */
    private void setData(List<DataBean> param, List<GroupCourseStatusBean.GroupCourseStatus> dataResult) {

        showEmpty(false);
        if (param != null && param.size() > 0 && dataResult != null && dataResult.size() > 0) {
            listBean.addAll(param);
            listStatusBean.addAll(dataResult);

            // This reads the pageIndex field, not the page captured with the request. On page 1 a
            // new adapter is built over the shared lists; later pages only notify the adapter,
            // because the same list instances were already passed to it.
            if (pageIndex == 1) {
                mAdapter = new ListGroupCourseAdapter(this, listBean, listStatusBean);
                mAdapter.setSearchKey(searchText);
                rvCourse.setAdapter(mAdapter);
                mAdapter.setOnEnterH5Listener(this);
            } else {
                mAdapter.setSearchKey(searchText);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (pageIndex == 1) {
                showEmpty(true);
            }
        }
        stopRefresh();

    }


    /**
     * Returns true when the block index has not yet started a page load.
     */
    private boolean checkFlags(int index) {
        boolean flag = true;

        if (flags.size() > 0) {
            for (Integer list : flags) {
                if (list == index) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    public void setSearchCache() {
        llSearchCache.removeAllViews();
        if (searchTextList != null) {
            int size = searchTextList.size();
            // Caps the history at 9 entries by deleting the oldest from both the database and the
            // list. Example: a 10th keyword added to 9 entries gives size 10, so the last one is
            // removed and 9 remain. Only one entry is removed per call.
            if (size == 10 || size > 10) {
                searchDB.deleteLastSearch(typeName);
                searchTextList.remove(size - 1);
            }
            for (int i = 0; i < searchTextList.size(); i++) {

                // One chip is inflated for each history entry, in list order.
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.circle_item_text, null);
                SearchText search = searchTextList.get(i);
                final TextView textView = (TextView) ll.findViewById(R.id.tv_search_text);
                textView.setText(search.getText());
                llSearchCache.addView(ll);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        //修改页面数据及请求网络
                        et_shop_search.setText(textView.getText());
                        // search() reads its keyword from the edit text, so the chip text is put
                        // into the box first.
                        search();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        }
    }

    /**
     * 根据TextView是否被选择来确定是否显示历史记录
     *
     * @param isFocus
     */
    public void showOrHide(boolean isFocus) {
        // Showing the history also puts the load service back to its content state and hides the
        // result container. The "no history" hint depends on whether the in-memory list is empty.
        if (isFocus) {
            showEmpty(false);
            llSearchHistory.startAnimation(animIn);
            llSearchHistory.setVisibility(View.VISIBLE);
            if (searchTextList.size() > 0) {
                llNoSearch.setVisibility(View.GONE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
            }
            switchLayout.setVisibility(View.GONE);

        } else {
            llSearchHistory.startAnimation(animOut);
            llSearchHistory.setVisibility(View.GONE);

            // Hiding the history brings the result container back on a white background.
            switchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            switchLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void stopRefresh() {
        switchLayout.setRefreshing(false);
    }

    /**
     * True hides the list and shows the empty placeholder with its message; false shows the list
     * and the content state.
     */
    public void showEmpty(boolean flag) {
        if (flag) {
            rvCourse.setVisibility(View.GONE);
            LoadSirHelper.showEmptyView(loadServiceOnViewRvCourse, R.mipmap.commonui_page_default_no_search, "没有找到相关内容哦~");
        } else {
            rvCourse.setVisibility(View.VISIBLE);
            LoadSirHelper.showSuccessView(loadServiceOnViewRvCourse);
        }
    }

    /**
     * Deletes every stored keyword of the current type, clears the chips and the list, and shows
     * the "no history" hint.
     */
    public void iv_delete_history() {
        searchDB.deleteAllSearch(typeName);
        llSearchCache.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnEnterH5(int schedule_id, int position) {
        onBackSchedule_id = schedule_id;
        onBackPosition = position;
        EventBusManager.getInstance().post(new EmptyMarker());
    }

}
