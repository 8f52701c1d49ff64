/*
 * Lists the user's shipping addresses and returns the tapped one to the caller. The list is
 * fetched from getShippingAddrList on create, on swipe refresh, on restart (for example, after
 * coming back from the edit screen), and when the base class asks for a reload. The adapter is
 * built on the same list instance that the fetch clears and refills, followed by
 * notifyDataSetChanged. Tapping an item sets result code 1003 with the address under
 * "shippingAddr_item" and closes. Both the top-right button and the empty-state button open the
 * edit screen with no address.
 */
package com.renmera.privateCoach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.ShippingAddressAdapter;
import com.renmera.privateCoach.bean.AddrSingleBean;
import com.renmera.privateCoach.bean.ShippingAddrBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.renmera.privateCoach.view.CoachTopLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ShippingAddressActivity extends AbsActivity {
    private CoachTopLayout simpletop;
    private RecyclerView recycleview;
    private CoachCommonEmptyView emptyView;
    private ShippingAddressAdapter addressAdapter;
    /**
     * Owned here and shared with the adapter. It is only mutated in place, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<AddrSingleBean> list = new ArrayList<>();
    private SwipeRefreshLayout refreshlayout;
    private CustomTextView tv_addaddr;

    @Override
    protected void onRestart() {
        // Refetches when returning to this screen, so adds, edits and deletes made on the edit
        // screen appear.
        super.onRestart();
        getDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.coach_act_shippingaddress;
    }

    @Override
    protected void reloadData() {
        // Reload hook from the base class, also routed to the same fetch.
        super.reloadData();
        getDatas();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        getDatas();
    }


    /**
     * 获取收货列表数据
     */
    private void getDatas() {

        pend(CoachApi.getShippingAddrList(new ApiCallback<ShippingAddrBean>() {
            @Override
            public void onSuccess(ShippingAddrBean t) {
                // The list is replaced rather than appended to, so repeated refreshes do not
                // duplicate entries.
                list.clear();
                list.addAll(t.getData());
                addressAdapter.notifyDataSetChanged();
                // An empty result shows the empty view and the add button. Any result with entries
                // hides both.
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    tv_addaddr.setVisibility(View.VISIBLE);
                    emptyView.setEmptyData(R.mipmap.coach_noshipping_addr, "不告诉我地址我怎么给你寄小礼物呢？");
                } else {
                    emptyView.setVisibility(View.GONE);
                    tv_addaddr.setVisibility(View.GONE);
                }
                refreshlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.setRefreshing(false);
                    }
                });
                // Switches the page back to content after an earlier error view.
                showContentView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // A server error response shows the page-error view, while a failed request below
                // shows the network-error view.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        addressAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // The caller reads the address from "shippingAddr_item" with result code 1003. The
                // element is cast to Serializable to be put in the intent.
                intent.putExtra("shippingAddr_item", (Serializable) list.get(position));
                setResult(1003, intent);
                finish();
            }
        });
        simpletop.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The edit screen is opened with a null address. This screen's list is refreshed
                // by onRestart when the user comes back.
                CoachNavigationUtils.gotoEditAddrActivity(ShippingAddressActivity.this, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas();
            }
        });
        tv_addaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                addAddr();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * 添加地址
     */
    private void addAddr() {
        CoachNavigationUtils.gotoEditAddrActivity(ShippingAddressActivity.this, null);
    }

    private void initData() {
        // The adapter receives the shared list reference, which is why getDatas edits it in place.
        addressAdapter = new ShippingAddressAdapter(this, list);
        RecycleViewHelper.initVerticalRecyle(recycleview, this);
        recycleview.setAdapter(addressAdapter);
    }

    private void initView() {
        simpletop = findViewById(R.id.simpletop);
        recycleview = findViewById(R.id.recycleview);
        emptyView = findViewById(R.id.coach_emptyview);
        refreshlayout = findViewById(R.id.refreshlayout);
        tv_addaddr = findViewById(R.id.tv_addaddr);
        // Posted so the refresh spinner starts after the layout has attached. It is stopped in
        // getDatas' success path.
        refreshlayout.post(new Runnable() {
            @Override
            public void run() {
                refreshlayout.setRefreshing(true);
            }
        });
    }
}
