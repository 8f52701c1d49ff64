/*
 * Runs a course search screen. A keyword search loads results ten at a time, and each page is
 * fetched in two steps: first the course list, then the statuses of those courses by their
 * schedule ids. Both are then appended to the list shown through ListGroupCourseAdapter. search,
 * the scroll listener and the network callbacks share the paging state (pageIndex, flags,
 * firstPageLoading) and a search counter, so answers of older searches are ignored and failed
 * pages are rolled back. Past keywords are kept through SearchTextManager under typeName and shown
 * as tappable text items in a history panel that appears while the search field has focus.
 */
package com.renmera.fitness.main.course3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.SearchTextManager;
import com.renmera.business.event.EmptyMarker;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.business.view.EmptyLinearLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.ListGroupCourseAdapter;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.GroupSearchResultForSearchBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchResultGroupActivity extends AbsActivity implements ListGroupCourseAdapter.EnterH5Listener {


    /**
     * In-memory copy of the saved keywords of typeName, loaded in initData; search puts new
     * keywords at index 0, and setSearchCache rebuilds the history panel from this list.
     */
    List<SearchText> searchTextList = new ArrayList<>();

    private Animation animIn, animOut;//动画

    /**
     * Holds scroll block indexes (last visible position / 10), not page numbers; each entry means
     * that block has already triggered a load-more request. search clears it, and rollbackPage
     * drops the last entry when its page fails.
     */
    private List<Integer> flags = new ArrayList<>();            // 用于标志每一页是否请求过数据

    /**
     * 课程信息数据bean实体
     */
    private List<ScheduleFrontResponse.DataBean> listBean = new ArrayList<>();

    /**
     * 课程消息状态数据bean实体
     */
    private List<GroupCourseStatusBean.GroupCourseStatus> listStatusBean = new ArrayList<>();    // 课程消息状态实体


    SearchTextManager searchDB;//数据库中的搜索历史

    TopLayout topLayout;

    EditText et_shop_search; //搜索框
    ImageView ivDeleteHistory;//删除历史搜索记录
    LinearLayout llNoSearch;
    LinearLayout llSearchCache;//搜索缓存
    LinearLayout llSearchHistory;//历史纪录

    /**
     * One-based page number sent to searchGroup; search resets it to 1 and each load-more request
     * raises it by one.
     */
    int pageIndex = 1;
    // Incremented by each new search; responses of older searches are dropped.
    private int searchSeq = 0;
    // True while page 1 of the current search is loading; load-more waits for it.
    private boolean firstPageLoading = false;
    String searchText = "";
    /**
     * Key under which history is read, written and deleted in searchDB; it is set to "course" here
     * and again in initData.
     */
    String typeName = "course";

    RecyclerView rvCourse;
    SwipeRefreshLayout switchLayout;
    EmptyLinearLayout llEmpty;
    ImageView ivShadow;
    private ListGroupCourseAdapter mAdapter;
    /**
     * OnEnterH5 sets this to the schedule id, and onBackPosition to the list position, of the
     * course opened; both stay -1 until then.
     */
    private int onBackSchedule_id = -1;
    private int onBackPosition = -1;//进入H5时的位置


    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_group_search_result;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Order matters: initViews finds the views, including the search field taken from
        // topLayout, before initData loads history and setSearchCache fills llSearchCache from it.
        // initBundle runs last, so a passed keyword is searched with the listeners and layout
        // manager already in place.
        initViews();
        initData();
        initListener();
        setSearchCache();//设置搜索历史缓存的点击事件
        if (searchTextList != null && searchTextList.size() > 0) {
            showOrHide(true);
        }
        et_shop_search.setHint("查找课程、教练、门店");
        // The focus listener is added below, so this focus request does not call showOrHide; the
        // history panel was shown just above only if saved keywords exist.
        if(TextUtils.isEmpty(et_shop_search.getText().toString())){
            et_shop_search.requestFocus();
        }

        et_shop_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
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

        // Focus alone switches between the history panel and the results. search clears focus,
        // which runs this with false and brings back the result container.
        et_shop_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    showOrHide(true);
                } else {
                    showOrHide(false);
                }
            }
        });

        initBundle();

    }


    private void initData() {
        typeName = "course";//课程 搜索
        searchDB = SearchTextManager.getInstance(this.getApplicationContext());
        animIn = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_in);
        animOut = AnimationUtils.loadAnimation(this,
                R.anim.push_bottom_out);
        searchTextList = searchDB.getAllSearchByType(typeName);

    }


    private void initBundle() {
        // A non-empty "keyword" extra starts a search at once and hides the history panel
        // directly, without waiting for a focus change.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("keyword")) {
                String keyword = bundle.getString("keyword");
                if (!TextUtils.isEmpty(keyword)) {
                    et_shop_search.setText(keyword);
                    llSearchHistory.setVisibility(View.GONE);
                    search();
                }
            }
        }

    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        ivDeleteHistory = findViewById(R.id.iv_delete_history);
        llNoSearch = findViewById(R.id.ll_no_search);
        llSearchCache = findViewById(R.id.ll_search_cache);
        llSearchHistory = findViewById(R.id.ll_search_history);
        rvCourse = findViewById(R.id.rv_course);
        switchLayout = findViewById(R.id.switchLayout);
        llEmpty = findViewById(R.id.ll_empty);
        ivShadow = findViewById(R.id.iv_shadow);

        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                iv_delete_history();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_shop_search = topLayout.getSearchEditText();

    }


    @Override
    protected void reloadData() {
        super.reloadData();
        // Re-runs the search with the text now in the field; with an empty field this only shows
        // the prompt toast.
        search();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initListener() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCourse.setLayoutManager(linearLayoutManager);
        rvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Paging is keyed to item positions in blocks of 10, matching the page size of 10
                // passed to searchGroup. Reaching or passing position 6 of a block requests the
                // next page early, e.g. position 16 gives index 1, and index 0 (position 6) already
                // loads page 2.
                if (lastVisibleItemPosition % 10 >= 6) {
                    // 加载更多
                    int index = lastVisibleItemPosition / 10;
                    // firstPageLoading blocks load-more until page 1 of a new search has arrived,
                    // so no later page can be appended before page 1 clears the old list.
                    // checkFlags stops one block from requesting twice while the user scrolls
                    // within it.
                    if (!firstPageLoading && checkFlags(index)) {
                        // 请求接口
                        flags.add(index);
                        // rollbackPage undoes both the flag and this increase if the request
                        // fails.
                        pageIndex ++;
                        searchShop();
                    }
                }
            }
        });
        switchLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the field's current text.
                search();
            }
        });
        showContentView();

    }

    public void search() {
        // Paging state is reset after the empty-text check, so an empty search keeps the current
        // list and paging.
        et_shop_search.clearFocus();
        String text = et_shop_search.getText().toString();
        if ("".equals(text)) {
            showToast("请输入关键字");
            stopRefresh();
            return;
        }
        // A new search starts paging at page 1, forgets load-more blocks and increments searchSeq,
        // so callbacks still pending from earlier requests see a different seq.
        flags.clear();
        pageIndex = 1;
        searchSeq++;
        firstPageLoading = true;
        searchText = text;
        boolean flage = true;
        // Adds the keyword to history only if no saved entry has exactly the same text; a repeated
        // keyword keeps its place in the list.
        for (int i = 0, length = searchTextList.size(); i < length; i++) {
            if (searchTextList.get(i).getText().equals(searchText)) {
                flage = false;
                break;
            }
        }
        if (flage) {
            SearchText modal = new SearchText();
            modal.setText(searchText);
            modal.setType(typeName);
            searchDB.insertSearch(modal);
            // The newest keyword goes to the front in memory. setSearchCache then redraws the
            // panel and trims it if it now holds ten or more.
            searchTextList.add(0, modal);
            setSearchCache();
        }

        searchShop();
    }

    public void searchShop() {
        // seq and page are copied now because a new search or more scrolling may change searchSeq
        // and pageIndex before the callbacks run.
        final int seq = searchSeq;
        final int page = pageIndex;
        pend(GroupCourseApi.searchGroup("1", searchText, 10, pageIndex, new ApiCallback<GroupSearchResultForSearchBean>() {
            @Override
            public void onSuccess(final GroupSearchResultForSearchBean groupSearchResultForSearchBean1) {
                if (seq != searchSeq) {
                    return;
                }
                final List<ScheduleFrontResponse.DataBean> list = groupSearchResultForSearchBean1.getData();
                if (list != null && list.size() > 0) {
                    // Joins the schedule ids with commas and no trailing comma: ids 5, 7 and 9
                    // give "5,7,9".
                    String ids = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.size() == 1 || i == list.size() - 1) {
                            ids += list.get(i).getScheduleId();
                        } else {
                            ids += list.get(i).getScheduleId() + ",";
                        }
                    }
                    //接口请求消息 (课程状态) for 列表数据
                    pend(GroupCourseApi.getGroupStatus(null, ids, new ApiCallback<GroupCourseStatusResult>() {
                        @Override
                        public void onSuccess(GroupCourseStatusResult groupCourseStatusResult) {
                            // The status answer is checked again, since another search may have
                            // started while it was loading.
                            if (seq != searchSeq) {
                                return;
                            }
                            // page is the page this request asked for. Page 1 clears old results
                            // only here, so the previous list stays visible until both calls succeed.
                            if (page == 1) {
                                // 如果是第一页的数据先清空,以便更新数据
                                listBean.clear();
                                listStatusBean.clear();
                                firstPageLoading = false;
                            }
                            // The course list reaches setData only with the status answer, so a
                            // page is shown only if both requests succeed.
                            List<GroupCourseStatusBean.GroupCourseStatus> listStatus = groupCourseStatusResult.getData();
                            setData(list, listStatus);
                        }

                        @Override
                        public void onError(ApiResponse response) {
                            super.onError(response);
                            showSearchFailed(seq, page, false);
                        }

                        @Override
                        public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                            showSearchFailed(seq, page, true);
                        }
                    }));
                } else {
                    // An empty course list ends the refresh; when pageIndex is 1 it also releases
                    // firstPageLoading and shows the empty view.
                    stopRefresh();
                    // 如果是第一页的数据为空
                    if (pageIndex == 1) {
                        firstPageLoading = false;
                        showEmpty(true);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // onError calls super first and passes network = false; onFailure passes true, so
                // showSearchFailed picks the network error view.
                showSearchFailed(seq, page, false);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                showSearchFailed(seq, page, true);
            }

        }));
    }

    /**
     * 设置请求的数据，更新UI
     *
     * @param list       请求的数据list
     * @param listStatus 请求的数据list
     */
    private void setData(List<ScheduleFrontResponse.DataBean> list, List<GroupCourseStatusBean.GroupCourseStatus> listStatus) {
        showContentView();
        showEmpty(false);
        // Both lists must be non-empty; if the status list is empty nothing from this page is
        // appended.
        if (list != null && list.size() > 0 && listStatus != null && listStatus.size() > 0) {
            listBean.addAll(list);
            listStatusBean.addAll(listStatus);
            // When pageIndex is 1, a new adapter is built over listBean and listStatusBean with
            // the current search key. Later pages only append to those lists and call
            // notifyDataSetChanged on the existing adapter.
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
     * 判断该页是否尚未请求过数据
     *
     * @param curPage 当前页面
     * @return 未请求过返回true
     */
    private boolean checkFlags(int curPage) {
        // Linear scan of flags: returns false as soon as curPage is found, and true for an empty
        // list or an unseen index.
        if (flags.size() > 0) {
            for (Integer i : flags) { // 遍历 list
                if ((i.intValue() == curPage)) {// 如果请求过flags中值标记为false,否则为true
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * A failed list or status request of search seq: its page is rolled back. Error page only when
     * nothing is loaded yet; otherwise the current list stays and only the spinner stops.
     */
    private void showSearchFailed(int seq, int page, boolean network) {
        // A failure of an older search changes nothing here, not even the spinner.
        if (!rollbackPage(seq, page)) {
            return;
        }
        if( listBean.size()==0){
            if (network) {
                showNetErrorView();
            } else {
                showPageErrorView();
            }
        }else{
            showContentView();
        }
        stopRefresh();
    }

    /**
     * Undoes the paging state of a failed request; returns false if it belongs to an older search.
     */
    private boolean rollbackPage(int seq, int page) {
        if (seq != searchSeq) {
            return false;
        }
        // A failed page 1 only frees load-more. For a later page, only the latest is rolled back.
        // Example: page 3 fails with pageIndex 3 and flags [0, 1]; pageIndex becomes 2 and flags
        // [0], so scrolling into block 1 asks for page 3 again. If page 2 fails after page 3 was
        // requested, page differs from pageIndex and nothing is undone.
        if (page == 1) {
            firstPageLoading = false;
        } else if (page == pageIndex && flags.size() > 0) {
            pageIndex--;
            flags.remove(flags.size() - 1);
        }
        return true;
    }

    public void setSearchCache() {
        // Rebuilds the panel from scratch on each call, so it can follow any change to
        // searchTextList.
        llSearchCache.removeAllViews();
        if(searchTextList != null){
            // Drops one entry per call once the list holds ten or more: the last entry of typeName
            // in searchDB and the last in-memory item. After a new keyword raises nine entries to
            // ten, this leaves nine.
            if (searchTextList.size() == 10 || searchTextList.size() > 10) {
                searchDB.deleteLastSearch(typeName);
                searchTextList.remove(searchTextList.size() - 1);
            }
            for (int i = 0; i < searchTextList.size(); i++) {
                // Tapping an item fills the field with its text and runs search, which saves
                // nothing new because the keyword is already in searchTextList.
                LinearLayout group_item_text = (LinearLayout) LayoutInflater.from(SearchResultGroupActivity.this).inflate(R.layout.circle_item_text, null);
                final SearchText text = searchTextList.get(i);
                final TextView textView = group_item_text.findViewById(R.id.tv_search_text);
                textView.setText(text.getText());
                llSearchCache.addView(group_item_text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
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
     * true shows the history panel, with the no-history hint when the list is empty, and hides
     * switchLayout. false reverses this and gives switchLayout a white background.
     */
    public void showOrHide(boolean flage) {
        if (flage) {
            showEmpty( false);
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
            switchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            switchLayout.setVisibility(View.VISIBLE);
        }
    }
    protected void stopRefresh(){
        switchLayout.setRefreshing(false);
    }

    /**
     * Toggles between the result list and the empty view; setData calls it with false before
     * showing data.
     */
    public void showEmpty( boolean emptyData) {
        if (emptyData) {
            rvCourse.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);

        } else {
            llEmpty.setVisibility(View.GONE);
            rvCourse.setVisibility(View.VISIBLE);
        }
    }

    public void iv_delete_history() {
        // Clears the saved history of typeName, the panel items and the in-memory list, then shows
        // the no-history hint; the panel itself stays visible.
        searchDB.deleteAllSearch(typeName);
        llSearchCache.removeAllViews();
        searchTextList.clear();
        llNoSearch.setVisibility(View.VISIBLE);
    }


    /**
     * 进入H5时记录课程id和位置，并发送事件
     * @param scheduleId
     * @param position
     */
    @Override
    public void OnEnterH5(int scheduleId, int position) {
        // The adapter calls this through EnterH5Listener, registered in setData. It records the
        // course and position and posts an EmptyMarker through EventBusManager.
        onBackSchedule_id = scheduleId;
        onBackPosition = position;
        EventBusManager.getInstance().post(new EmptyMarker());

    }
}
