/*
 * Lets the user search sport items by typed text and pick one to add. Each non-blank edit of the
 * search box starts a first-page query through SportItemApi. Results fill sportBeanList, which the
 * RecyclerView adapter reads through LoadMoreWrapper; pull-to-refresh asks for page 1 again and
 * load-more asks for the next page. Keys that returned items are appended to a comma-joined
 * history string in SharedPreferences, which is split into strings and shown by a ListView while
 * the box is blank. Tapping an item's add button opens RuleActivity for a result; when it returns
 * with data, this screen hands a has_new result to its caller and closes.
 */
package com.renmera.exerciseplan.feature.sportdata.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.HandSportResult;
import com.renmera.exerciseplan.util.SportItemApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/**
 * description:搜索运动
 */
public class HandSearchSportActivity extends AbsActivity implements TextWatcher, SwipeRefreshLayout.OnRefreshListener, LoadMoreWrapper.LoadMoreListener {

    /**
     * Used here as the request code for RuleActivity, and by RuleActivity as the result code of a
     * successful save.
     */
    public static final int REQUEST_CODE=105;
    /**
     * Matches the extra key RuleActivity writes the saved item under.
     */
    public static final String REQUEST_RESULT="detailId";
    private EditText editSearch;
    private LinearLayout layoutHistory;
    private RecyclerView recyclerSearch;
    private AddSportEventAdapter addSportEventAdapter;
    private ImageView imgDelete, imgClear, imgBack;
    /**
     * Last text seen by afterTextChanged, untrimmed.
     */
    private String searchEditStr;//编辑框文字
    private ListView handFlowLayoutView;
    private HistoryAdapter historyAdapter;
    private LinearLayout layoutSearch, layoutNoData;
    /**
     * Search history entries in stored order. The history adapter holds this same list object, so
     * it is cleared and refilled in place and then notified, never replaced.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private VpSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Preferences key holding the history as one comma-joined string, oldest entry first.
     */
    public  static final String SEARCH_CACHE="search_cache";
    /**
     * Last page number taken from a full page of results; load-more requests page + 1.
     */
    private int page = 1;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Current result rows. The list is shared by reference with addSportEventAdapter and is read
     * again by the add-button click handler.
     */
    private List<HandSportResult.DataBean.ItemListBean> sportBeanList=new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_search_sport;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContentView();
        setStatusColor(R.color.white);
        initView();
    }

    /**
     * The adapters receive the strings and sportBeanList fields themselves, so later in-place
     * changes show after a notify call. The method ends by loading the saved history into the
     * still-empty strings list.
     */
    private void initView() {
        swipeRefreshLayout = findViewById(R.id.VpSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        editSearch = findViewById(R.id.edit_search_content);
        editSearch.addTextChangedListener(this);
        recyclerSearch = findViewById(R.id.recylerView_result);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        layoutSearch = findViewById(R.id.layout_search);
        handFlowLayoutView=findViewById(R.id.flowLayout_history);
        imgDelete = findViewById(R.id.img_delete_search_key);
        imgDelete.setOnClickListener(this);
        historyAdapter = new HistoryAdapter(strings,this);
        handFlowLayoutView.setAdapter(historyAdapter);
        handFlowLayoutView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, i, l);
                // The size check guards the get on an empty list. setText fires the text watcher,
                // which hides the history and starts a search for the same text.
                if (strings.size() > 0 && !StringUtils.isBlank(strings.get(i))) {
                    editSearch.setText(strings.get(i));
                    searchEvent(strings.get(i), true);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

        });

        layoutHistory = findViewById(R.id.layout_search_history);
        imgClear = findViewById(R.id.img_delete);
        imgBack = findViewById(R.id.img_back);
        layoutNoData = findViewById(R.id.layout_no_data);
        imgBack.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        addSportEventAdapter = new AddSportEventAdapter(sportBeanList,this);
        loadMoreWrapper = new LoadMoreWrapper(this, addSportEventAdapter);
        recyclerSearch.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadListener(this);
        setLableData();
    }


    /**
     * Back closes the screen and clear wipes the stored history. Delete empties the box, which
     * through afterTextChanged shows the history again.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == imgBack) {
            finish();
        } else if (view == imgClear) {
            cleanHistorySearch();
        } else if (view == imgDelete) {
            editSearch.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The stored string is emptied first, so the reload in setLableData finds nothing and the list
     * ends empty.
     */
    private void cleanHistorySearch() {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        sharedPreferencesManager.setString(SEARCH_CACHE,"");
        strings.clear();
        setLableData();
    }

    /**
     * Appends the stored entries to strings without clearing it, so callers clear the list first.
     * A blank stored value adds nothing; for example, "run,swim" adds two rows.
     */
    private void setLableData() {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        String data = sharedPreferencesManager.getString(SEARCH_CACHE);
        if (!StringUtils.isBlank(data)) {
            strings.addAll(Arrays.asList(data.split(",")));
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Runs one search page for key: isRefresh asks for page 1 and replaces the rows, otherwise the
     * next page is appended. Without a network it only stops both loading indicators, so neither
     * stays spinning.
     */
    private void searchEvent(final String key, final boolean isRefresh) {
        if (!NetworkStatusHelper.hasNetworkAvailable()) {
            loadMoreWrapper.disableLoadMore();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Page size is 20. Example: after a full first page, page is 1, so load-more requests page
        // 2.
        pend(SportItemApi.getSportItemList(!isRefresh ? page + 1 : 1, 20, key, new ApiCallback<HandSportResult>() {
            @Override
            public void onSuccess(HandSportResult result) {
                loadMoreWrapper.disableLoadMore();
                swipeRefreshLayout.setRefreshing(false);
                // A response that arrives after the box was emptied is dropped, so results don't
                // reappear over the history view. A response whose key no longer matches the
                // current text is dropped as well.
                if (StringUtils.isBlank(editSearch.getText().toString().trim())
                        || !key.trim().equals(editSearch.getText().toString().trim())) {
                    return;
                }
                // A null result or null data leaves the rows and views as they were.
                if (result != null && result.getData() != null) {
                    // The list is cleared before the emptiness check, so a refresh that finds
                    // nothing empties it and ends with the no-data view shown.
                    if (isRefresh) {
                        sportBeanList.clear();
                    }
                    // Only a key that found items is written to history.
                    if (!result.getData().getItemList().isEmpty()) {
                        buildCacheData(key);
                        if (isRefresh) {
                            recyclerSearch.setVisibility(View.VISIBLE);
                            layoutSearch.setVisibility(View.VISIBLE);
                        }
                        sportBeanList.addAll(result.getData().getItemList());

                        // A full page means more may exist, so load-more stays available and page
                        // moves to the server's current page. Example: 20 items with page size 20
                        // on page 2 set page to 2, while 7 items leave page and the disabled
                        // loader unchanged.
                        if (result.getData().getItemList().size() >= result.getPage().getPageSize()) {
                            loadMoreWrapper.showLoadComplete();
                            page = result.getPage().getCurrentPage();
                        }
                    }
                    // The wrapper is notified, not the inner adapter, because the RecyclerView is
                    // bound to the wrapper.
                    loadMoreWrapper.notifyDataSetChanged();
                    if (sportBeanList.size() != 0) {
                        layoutNoData.setVisibility(View.GONE);
                    } else {
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                loadMoreWrapper.disableLoadMore();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                loadMoreWrapper.disableLoadMore();
                swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }

    /**
     * 最多存10条缓存，搜索过的将会作为搜索历史展示
     */
    private void buildCacheData(String words) {
        List<String> stringList = new ArrayList<>();
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
        List<String> cacheList = Arrays.asList(sharedPreferencesManager.getString(SEARCH_CACHE).split(","));
        stringList.addAll(new ArrayList<>(cacheList));
        if (stringList.size() >= 10) {
            stringList.remove(0);
        }
        String search = "";
        for (int i = 0; i < stringList.size(); i++) {
            if (!StringUtils.isBlank(search)) {
                search = search + "," + stringList.get(i);
            } else {
                search = stringList.get(i);
            }
        }
        // An existing key returns here, so nothing is saved, including the shortened list.
        if (stringList.contains(words)) {
            return;
        }
        sharedPreferencesManager.setString(SEARCH_CACHE, StringUtils.isBlank(search) ? words : search + "," + words);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shows the delete icon only while the text is non-blank.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (StringUtils.isBlank(charSequence.toString())) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Non-blank text hides the history and starts a page-1 search with the untrimmed text. Blank
     * text clears the results, hides the result views and reloads the history from storage.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        searchEditStr = editable.toString();
        if (!StringUtils.isBlank(searchEditStr)) {
            layoutHistory.setVisibility(View.GONE);
            imgDelete.setVisibility(View.VISIBLE);
            searchEvent(searchEditStr, true);
        } else {
            imgDelete.setVisibility(View.GONE);
            sportBeanList.clear();
            sportBeanList.addAll(sportBeanList);
            layoutHistory.setVisibility(View.VISIBLE);
            recyclerSearch.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
            addSportEventAdapter.notifyDataSetChanged();
            // Cleared before setLableData because that method appends.
            strings.clear();
            setLableData();
        }

    }

    /**
     * Pull-to-refresh reruns page 1 for the trimmed box text.
     */
    @Override
    public void onRefresh() {
        searchEvent(editSearch.getText().toString().trim(), true);
    }

    /**
     * Requests the page after page for the same trimmed text.
     */
    @Override
    public void onLoadMore() {
        searchEvent(editSearch.getText().toString().trim(), false);
    }

    @Override
    public void onRetry() {

    }


    /**
     * ListView adapter for history strings. Rows reuse the search result layout with its add and
     * more controls hidden.
     */
    public class HistoryAdapter extends BaseAdapter {
        private List<String> sportBeans=new ArrayList<>();
        private Context context;

        public HistoryAdapter(List<String> sportBeans, Context context) {
            this.sportBeans = sportBeans;
            this.context = context;
        }

        @Override
        public int getCount() {
            return sportBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return sportBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions counted from 1.
            return position + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder viewHolder=null;
            // The view holder is built and stored in the tag only for new rows; recycled rows
            // reuse it, so the hidden controls stay hidden.
            if (convertView == null) {
                viewHolder = new HistoryViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.exercise_search_event_item,null);
                viewHolder.txtEventName = (TextView)convertView.findViewById(R.id.txt_event_name);
                viewHolder.imgMore = (ImageView)convertView.findViewById(R.id.img_more);
                viewHolder.txtAdd = (TextView)convertView.findViewById(R.id.txt_add_sport);
                viewHolder.txtAdd.setVisibility(View.GONE);
                viewHolder.imgMore.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(HistoryViewHolder)convertView.getTag();
            }
            String itemListBean=sportBeans.get(position);
            viewHolder.txtEventName.setText(itemListBean);
            return convertView;
        }

        class HistoryViewHolder{
            public TextView txtEventName;//运动名称
            public ImageView imgMore;//绑定操作
            public TextView txtAdd;//添加运动
        }
    }

    /**
     * Result list adapter; it reads the activity's sportBeanList and the current box text.
     */
    public class AddSportEventAdapter extends RecyclerView.Adapter<AddSportEventAdapter.EventViewHolder> {

        private List<HandSportResult.DataBean.ItemListBean> sportBeans=new ArrayList<>();//运动类型
        private Context context;

        public AddSportEventAdapter(List<HandSportResult.DataBean.ItemListBean> sportBeans, Context context) {
            this.sportBeans = sportBeans;
            this.context = context;
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.exercise_search_event_item, parent, false));
        }

        /**
         * Highlights the first occurrence of the trimmed query in the item name in red. Example:
         * name "brisk walk" with query "walk" gives index 6 and a span from 6 to 10. A blank query
         * or no match leaves plain text.
         */
        @Override
        public void onBindViewHolder(final EventViewHolder holder, final int position) {
            final HandSportResult.DataBean.ItemListBean itemListBean = sportBeans.get(position);
            String quest=editSearch.getText().toString().trim();
            holder.imgMore.setVisibility(View.GONE);
            SpannableStringBuilder spannable = new SpannableStringBuilder(itemListBean.getItemName());
            if (itemListBean.getItemName().indexOf(quest)!=-1&&!StringUtils.isBlank(quest)) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hand_color_red)), itemListBean.getItemName().indexOf(quest), itemListBean.getItemName().indexOf(quest) + quest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.txtEventName.setText(spannable);
            // The click reads sportBeanList at the bound position and opens RuleActivity for a
            // result, with that item as a serialized extra. The listener is set again on every
            // bind, so a recycled row opens its current item.
            holder.txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (!sportBeanList.isEmpty()) {
                        Intent ruleIntent = new Intent(HandSearchSportActivity.this, RuleActivity.class);
                        ruleIntent.putExtra(RuleActivity.RULE_DATA, (Serializable) sportBeanList.get(position));
                        startActivityForResult(ruleIntent,REQUEST_CODE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sportBeans.size();
        }

        class EventViewHolder extends RecyclerView.ViewHolder {
            public TextView txtEventName;//运动名称
            public ImageView imgMore;//绑定操作
            public TextView txtAdd;//添加运动

            private FrameLayout layoutRoot;

            public EventViewHolder(View itemView) {
                super(itemView);
                txtEventName = (TextView) itemView.findViewById(R.id.txt_event_name);
                layoutRoot = (FrameLayout) itemView.findViewById(R.id.layout_root);
                imgMore = (ImageView) itemView.findViewById(R.id.img_more);
                txtAdd = (TextView) itemView.findViewById(R.id.txt_add_sport);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null data Intent counts as an added sport. This
        // screen then returns result code REQUEST_CODE_HAS_NEW with has_new=true and closes.
        // Closing RuleActivity without saving gives null data.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Intent intent=new  Intent(this, HandAddSportEventActivity.class);
                intent.putExtra("has_new", true);
                setResult(HandAddSportEventActivity.REQUEST_CODE_HAS_NEW, intent);
                finish();
            }
        }
    }
}
