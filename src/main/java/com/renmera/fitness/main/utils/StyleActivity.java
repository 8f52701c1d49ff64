/*
 * Lets the user pick one course option (type, sort or booking method) from a server-provided list
 * and returns the choice to the caller through setResult. afterCreate reads the intent extras,
 * builds the list, then calls loadData. loadData picks an endpoint by "SELECT_FROM": 0 and 2
 * request group config with "1" or "2" and the theme id, 1 requests camp config, and any other
 * value sends no request. handleData then picks which list of the response to show and which
 * result keys to return, with isTradeStyle checked before isStyle. StyleAdapter highlights the row
 * whose id, as a string, equals the selected id.
 */
package com.renmera.fitness.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Request;

/**
 * 选课类型和排序方式
 */

public class StyleActivity extends AbsActivity {
    /**
     * -1 when "SELECT_FROM" is absent, a value that matches no case in loadData.
     */
    private int from;
    /**
     * Empty string when "THEME_ID" is missing or 0; otherwise its decimal text, e.g. 12 gives
     * "12".
     */
    private String theme_id;

    ListView lvStyles;
    private StyleAdapter mStyleAdapter;
    /**
     * Defaults to true, so the type list is shown unless the caller passes IS_STYLE=false.
     */
    private boolean isStyle;
    /**
     * May be null when "Selected_Id" is absent; no row is then highlighted.
     */
    private String selectedId;
    TextView tv_title;
    private boolean isTradeStyle;
    /**
     * Replaced in afterCreate with "Type" or "Sort" based on isStyle alone; trade mode uses the
     * same rule.
     */
    private String LOG_PAGE_NAME = "StyleActivity";

    @Override
    protected void reloadData() {
        // Repeats the request from afterCreate with the values stored in the fields.
        super.reloadData();
        loadData(isStyle, from, selectedId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isStyle = getIntent().getBooleanExtra("IS_STYLE", true);
        LOG_PAGE_NAME = isStyle ? "Type" : "Sort";
        from = getIntent().getIntExtra("SELECT_FROM", -1);
        isTradeStyle = getIntent().getBooleanExtra("isTradeStyle", false);
        int tempId = getIntent().getIntExtra("THEME_ID", 0);
        if (tempId == 0) {
            theme_id = "";
        } else {
            theme_id = String.valueOf(tempId);
        }
        selectedId = getIntent().getStringExtra("Selected_Id");
        // initView must precede loadData so that mStyleAdapter exists when a response reaches
        // handleData.
        initView();
        loadData(isStyle, from, selectedId);
    }

    private void initView() {
        lvStyles = $(R.id.lv_styles);
        tv_title = $(com.renmera.log.R.id.tv_title);
        $(com.renmera.log.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mStyleAdapter = new StyleAdapter(this);
        lvStyles.setAdapter(mStyleAdapter);
    }

    private void loadData(final boolean isStyle, int from, final String selectedId) {

        // Cases 0 and 2 differ only in the first argument; case 1 uses the camp endpoint and
        // ignores theme_id.
        switch (from) {
            case 0:
                pend(GroupCourseApi.getGroupConfig("1", theme_id, new ApiCallback<SelectConfigInfo>() {
                    @Override
                    public void onSuccess(final SelectConfigInfo info) {
                        handleData(info, isStyle, selectedId);
                    }

                    @Override
                    public void onError(ApiResponse errorInfo) {
                        super.onError(errorInfo);
                        // Error and failure are handled alike in every case: the network error
                        // view is shown, and reloadData can repeat the request.
                        showNetErrorView();
                    }

                    @Override
                    public void onFailure(ApiRequest call, final ApiCallback apiCallback, Request exception) {
                        super.onFailure(call, apiCallback, exception);
                        showNetErrorView();
                    }
                }));
                break;
            case 2:
                pend(GroupCourseApi.getGroupConfig("2", theme_id, new ApiCallback<SelectConfigInfo>() {
                    @Override
                    public void onSuccess(final SelectConfigInfo info) {
                        handleData(info, isStyle, selectedId);
                    }

                    @Override
                    public void onError(ApiResponse errorInfo) {
                        super.onError(errorInfo);
                        showNetErrorView();
                    }

                    @Override
                    public void onFailure(ApiRequest call, final ApiCallback apiCallback, Request exception) {
                        super.onFailure(call, apiCallback, exception);
                        showNetErrorView();
                    }
                }));
                break;
            case 1:
                pend(CampConfigApi.getCampConfig(new ApiCallback<SelectConfigInfo>() {
                    @Override
                    public void onSuccess(final SelectConfigInfo info) {
                        handleData(info, isStyle, selectedId);
                    }

                    @Override
                    public void onError(ApiResponse errorInfo) {
                        super.onError(errorInfo);
                        showNetErrorView();
                    }

                    @Override
                    public void onFailure(ApiRequest call, final ApiCallback apiCallback, Request exception) {
                        super.onFailure(call, apiCallback, exception);
                        showNetErrorView();
                    }
                }));
                break;
        }

    }

    /**
     * Shows one list from the response and installs a click listener that captures that same list.
     * A clicked position therefore indexes the list the adapter was just given. Ids are returned
     * as strings built with + "". The extras keys depend on the mode: TRADE_STYLE/TRADE_STYLE_ID,
     * Style/Style_Id or Sort/Sort_Id.
     */
    private void handleData(final SelectConfigInfo info, final boolean isStyle, String selectedId) {
        if (isTradeStyle) {
            final List<SelectConfigInfo.DataBean.TagInfoBean> tagInfo = info.getData().trade_type;
            tv_title.setText("约课方式");
            mStyleAdapter.update(tagInfo, selectedId);
            lvStyles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tracker.onItemClick(parent, view, position, id);
                    Intent intent = new Intent();
                    intent.putExtra("TRADE_STYLE", tagInfo.get(position).getName());
                    intent.putExtra("TRADE_STYLE_ID", tagInfo.get(position).getId() + "");
                    // The adapter is updated to highlight the tapped row before the result is set
                    // and the screen closes.
                    mStyleAdapter.update(tagInfo.get(position).getId() + "");
                    setResult(RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            if (isStyle) {
                final List<SelectConfigInfo.DataBean.TagInfoBean> tagInfo = info.getData().getTag_info();
                tv_title.setText("类型");
                mStyleAdapter.update(tagInfo, selectedId);
                lvStyles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Tracker.onItemClick(parent, view, position, id);
                        Intent intent = new Intent();

                        String name = tagInfo.get(position).getName();
                        intent.putExtra("Style", name);
                        intent.putExtra("Style_Id", tagInfo.get(position).getId() + "");
                        mStyleAdapter.update(tagInfo.get(position).getId() + "");
                        setResult(RESULT_OK, intent);
                        finish();

                        // The element-click log is sent only in the type and sort modes; the
                        // trade-mode handler does not log.
                        LeoLog.logElementClick("Done", LOG_PAGE_NAME, name);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });


            } else {
                final List<SelectConfigInfo.DataBean.TagInfoBean> tagInfo = info.getData().getSort();
                tv_title.setText("排序");
                mStyleAdapter.update(tagInfo, selectedId);
                lvStyles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Tracker.onItemClick(parent, view, position, id);
                        Intent intent = new Intent();

                        String name = tagInfo.get(position).getName();
                        intent.putExtra("Sort", name);
                        intent.putExtra("Sort_Id", tagInfo.get(position).getId() + "");
                        mStyleAdapter.update(tagInfo.get(position).getId() + "");
                        setResult(RESULT_OK, intent);
                        finish();

                        LeoLog.logElementClick("Done", LOG_PAGE_NAME, name);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            }
        }
        // The content view is shown only after the list and its click handler are in place,
        // whichever branch ran.
        showContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LeoLog.logPageEnter(LOG_PAGE_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeoLog.logPageExit(LOG_PAGE_NAME);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_style;
    }

    /**
     * Keeps its own list, filled by copying in update. getItem returns null and getItemId returns
     * 0, so callers must read rows from their own list by position, as the click handlers do.
     */
    static class StyleAdapter extends BaseAdapter {
        private List<SelectConfigInfo.DataBean.TagInfoBean> mData = new ArrayList<>();
        private Activity mActivity;
        private String selectedId;

        public StyleAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every call resets the divider visibility, the text
            // colour and the text; leaving any of them out would carry a previous row's state
            // over.
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.item_style, parent, false);
            }

            TextView tv_style = convertView.findViewById(R.id.tv_style);
            View line = convertView.findViewById(R.id.line);

            // The divider is hidden only on the last row, e.g. position 4 of 5.
            if (position == getCount() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            SelectConfigInfo.DataBean.TagInfoBean item = mData.get(position);
            // Ids are compared as strings, so id 3 matches a selectedId of "3"; a null selectedId
            // matches no row.
            if (String.valueOf(item.getId()).equals(selectedId)) {
                tv_style.setTextColor(ContextCompat.getColor(mActivity, R.color.color_main));
            } else {
                tv_style.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            }
            tv_style.setText(item.getName());
            return convertView;
        }

        /**
         * Replaces the whole contents with a copy of data, so later changes to the caller's list
         * are not reflected. data must be non-null for addAll.
         */
        public void update(Collection<SelectConfigInfo.DataBean.TagInfoBean> data, String selectedId) {
            this.mData.clear();
            this.mData.addAll(data);
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }

        /**
         * Changes only the highlighted row; the list itself stays as it is.
         */
        public void update(String selectedId) {
            this.selectedId = selectedId;
            notifyDataSetChanged();
        }
    }
}
