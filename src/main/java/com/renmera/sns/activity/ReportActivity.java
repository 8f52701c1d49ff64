/*
 * Lets the user pick one complaint reason and report either a post or a reply. afterCreate runs
 * four steps in order: bind the views, read the extras and build the adapter, wire the listeners,
 * then load the reasons. Each step uses fields set by the one before it. The reasons live in list,
 * which ReportAdapter shares. The confirm button reads the adapter's selected item, sends a post
 * or reply complaint depending on type, and closes the screen on success.
 */
package com.renmera.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sns.adapter.ReportAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ReportBean;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.sns.view.CommonEmptyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

public class ReportActivity extends AbsActivity {
    private TextView tv_sure;
    private RecyclerView recycleview;
    private CommonEmptyLayout   empty_layout;
    private ReportAdapter adapter;
    /**
     * Backing list handed to ReportAdapter; getReportType fills it, so the adapter only needs
     * notifyDataSetChanged.
     */
    private ArrayList<ReportBean.DataBean> list = new ArrayList<>();
    private String feedId = "";//动态id
    private String replyId = "";//评论id

    /**
     * Stays 0 if the extra is missing, and then confirming sends no complaint.
     */
    private int type;// 1为帖子举报  2为评论举报

    @Override
    protected void reloadData() {
        // A retry from the error page loads the reason list again.
        super.reloadData();
        getReportType();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_notice_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        getReportType();

    }

    private void getReportType() {
        pend(SnsApi.getComlaintOptionList(new ApiCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean bean) {
                // Appends the loaded reasons; if none came back, the recycler is swapped for an
                // empty message, but the content view is still shown.
                list.addAll(bean.getData());
                if(list.size()==0){
                    empty_layout.setEmptyContent(R.mipmap.common_no_content,"无数据");
                    recycleview.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                showContentView();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // The error page only replaces the screen when no reasons are loaded yet;
                // otherwise the loaded reasons stay visible.
                if (list.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                super.onFailure(apiRequest, apiCallback, rawResult);
                if (list.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
            }
        }));

    }

    private void initListener() {
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The selection is read from the adapter, which holds the chosen reason.
                ReportBean.DataBean select = adapter.getSelectedItem();
                if (select == null) {
                    showToast("请选择举报类型");
                    // Tracks the click before the early return, so each path through the handler
                    // records the click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Type 1 needs a non-empty feedId and type 2 a non-empty replyId; in any other
                // case, only the tracking call runs.
                if (type == 1) {
                    //动态举报

                    if(!TextUtils.isEmpty(feedId))
                        pend(SnsApi.compaintFeed(feedId, select.getId(), select.getContent(), new ApiCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse bean) {
                            // On success the screen closes; a transport failure only shows a toast
                            // and keeps the screen open for another try.
                            showToast("已收到您的举报");
                            finish();
                        }

                        @Override
                        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                            super.onFailure(apiRequest, apiCallback, rawResult);
                            showToast("网络异常");
                        }
                    }));
                } else if (type == 2) {
                    //评论举报
                    if(!TextUtils.isEmpty(replyId))
                    pend(SnsApi.compaintReply(feedId, replyId, select.getId(), select.getContent(), new ApiCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse bean) {
                            // A reply complaint also carries feedId, which may still be empty
                            // here.
                            showToast("已收到您的举报");
                            finish();
                        }

                        @Override
                        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request rawResult) {
                            super.onFailure(apiRequest, apiCallback, rawResult);
                            showToast("网络异常");
                        }
                    }));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Tapping the selected row clears it, and tapping any other row passes it to
                // adapter.setSelect; the whole list is then redrawn.
                ReportBean.DataBean select = list.get(pos);
                if(select.isSelect()){
                    select.setSelect(false);
                }else {
                    adapter.setSelect(select);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("type")){
                // Read as an int, so the caller must put an int under "type".
                type = bundle.getInt("type");
            }
            if (bundle.containsKey("feedId")) {
                feedId = bundle.getString("feedId");
                // Ids without an underscore get a "post_" prefix, e.g. "123" becomes "post_123",
                // while "post_123" is kept unchanged.
                if (!feedId.contains("_")){
                    feedId="post_"+feedId;
                }
            }
            if (bundle.containsKey("replyId")) {
                replyId = bundle.getString("replyId");
            }

        }
        // Only a toast when both ids are empty; the screen stays open and still loads the reasons.
        if(TextUtils.isEmpty(feedId)){
            if(TextUtils.isEmpty(replyId)){
                showToast("未知的举报来源");
            }
        }
        // The adapter is built here because initListener, which runs next, attaches its click
        // listener to it.
        RecycleViewHelper.initVerticalRecyle(recycleview,this);
        adapter = new ReportAdapter(list);
        recycleview.setAdapter(adapter);

    }

    private void initView() {
        tv_sure = $(R.id.tv_sure);
        recycleview = $(R.id.recycleview);
        empty_layout = $(R.id.empty_layout);
    }
}
