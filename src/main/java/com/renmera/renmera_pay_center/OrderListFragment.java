/*
 * Loads one order status's orders in pages of five and shows them in a pull-to-refresh list.
 * Pull-down, reloadData and resume after a pause restart at page 1; pull-up advances the page
 * while hasMore is true. The request callback clears the list when page 1 arrives, appends results
 * in setData and rolls the page back on error. It is registered on the event bus from afterCreate
 * until onDestroyView, reloading or showing the empty view on payment events.
 */
package com.renmera.renmera_pay_center;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.renmera_pay_center.bean.OrderListInfoResult;
import com.renmera.renmera_pay_center.event.PayEvent;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends AbsFragment {

    PullToRefreshListView lv_order;
    OrderListAdapter orderListAdapter;
    /**
     * Rows accumulated across pages; cleared only when a page-1 result arrives, so old rows stay
     * visible until then.
     */
    List<OrderListInfoResult.OrderItem> orderList = new ArrayList<>();
    /**
     * Status code from the "tab_index" argument; 0 if there are no arguments.
     */
    int mListOrderStatus;
    int pageIndex = 1;
    int pageSize = 5;
    /**
     * Set by setData; false once a page returns fewer than pageSize items.
     */
    boolean hasMore = true;
    private static final String TAG = "OrderListFragment";

    public static OrderListFragment newInstance(){
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Resetting to page 1 makes the callback clear the list before appending.
        pageIndex = 1;
        getOrderList();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.paycenter_fragment_order_list;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if(getArguments() != null){
            // Read before initFragment, because the adapter and the first request both use it.
            mListOrderStatus = getArguments().getInt("tab_index");
        }
        initView();
        initFragment();
        // Paired with the unregister in onDestroyView.
        EventBusManager.getInstance().register(this);
    }

    private void initView() {
        lv_order = (PullToRefreshListView) $(mRootView, R.id.lv_order);
    }

    @Override
    public void onDestroyView() {
        this.mRootView = null; //置空根视图
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    public void initFragment(){
        orderListAdapter = new OrderListAdapter(getActivity(), R.layout.paycenter_layout_order_list_item);
        orderListAdapter.setListOrderStatus(mListOrderStatus);
        lv_order.setAdapter(orderListAdapter);
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page, load-more is switched off and the spinner stopped without a
                // request.
                if (!hasMore) {
                    lv_order.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // Incremented before the request; the error callbacks undo it so the next pull-up
                // asks for the same page again.
                pageIndex++;
                getOrderList();
            }
        });

        lv_order.setOnItemClickListener((adapterView, view, i, l) -> {
            LogUtils.i(TAG, "================onItemClick i = " + i +" l = " + l);
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        });

        getOrderList();
    }

    /**
     * 获取数据
     */
    public void getOrderList(){
        PayApi.getOrderList(mListOrderStatus, pageIndex, pageSize, new ApiCallback<OrderListInfoResult>() {
            @Override
            public void onSuccess(OrderListInfoResult result) {
                if (pageIndex == 1) {
                    orderList.clear();
                }
                setData(result);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
                // Page 1 is never decremented, so the index stays at least 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback httpCallback, Request response) {
                showNetErrorView();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(OrderListInfoResult result){
        List<OrderListInfoResult.OrderItem> data = result.getData();
        if (data != null && data.size() > 0) {
            // With pageSize 5, a page of 3 items ends paging. A full page of 5 keeps hasMore true,
            // so the next pull-up may return nothing; that page lands in the else branch, which
            // leaves the list and hasMore unchanged.
            if (data.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
                lv_order.setLoadMore(true);
            }
            orderList.addAll(data);
            // Page 1 hands the list to the adapter; later pages only refresh the adapter after
            // appending to orderList.
            if (pageIndex == 1) {
                orderListAdapter.setData(orderList);
            } else {
                orderListAdapter.notifyDataSetChanged();
            }

            showContentView();
        } else {
            // An empty reply on a later page keeps the rows already shown.
            if (orderList.size() == 0) {
                showEmptyView(R.mipmap.no_order, "订单列表竟然是空的!");
            }
        }
        stopRefresh();
    }

    /**
     * 防止刷新快速闪过
     */
    protected void stopRefresh(){
        // A 300 ms delay before ending the refresh keeps the indicator from flashing on fast
        // replies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 300);
    }
    /**
     * Receives every posted event and acts on two types: a status event matching this tab while
     * the list is empty shows the empty view, and a refresh event reloads page 1.
     */
    @Subscribe
    public void onEvent(Object event) {
        if(event instanceof PayEvent.OrderStatusEvent){//对应状态的列表为空时显示空页面
            if (((PayEvent.OrderStatusEvent) event).getOrderStatus() == mListOrderStatus && orderList.size() == 0) {
                showEmptyView(R.mipmap.no_order, "订单列表竟然是空的!");
            }
        }

        if(event instanceof PayEvent.RefreshOrderListEvent){//刷新列表
            PayEvent.RefreshOrderListEvent refreshEvent = (PayEvent.RefreshOrderListEvent) event;
            this.reloadData();
        }
    }


    /**
     * Set in onPause, so each return to the foreground reloads page 1; the first resume after
     * creation does not, since the flag starts false.
     */
    private boolean needRefresh = false;
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            this.reloadData();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }
}
