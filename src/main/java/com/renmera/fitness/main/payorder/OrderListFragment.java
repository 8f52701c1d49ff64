/*
 * Loads one status code's orders in pages of five into a pull-to-refresh list. The status code
 * comes from the fragment arguments and is sent with every request; the first page is fetched as
 * soon as the list is set up. Pulling down reloads page 1, pulling up asks for the next page, and
 * a failed request steps pageIndex back. Results append to orderList, which is cleared whenever
 * page 1 succeeds. EventBus events and a pause-then-resume both trigger reloadData to start again
 * from page 1.
 */
package com.renmera.fitness.main.payorder;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.bean.orderpay.OrderListInfoResult;
import com.renmera.fitness.R;
import com.renmera.fitness.main.payorder.adapter.OrderListAdapter;
import com.renmera.fitness.model.api.PayApi;
import com.renmera.fitness.model.event.OrderEvents;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends AbsFragment {
    private static final String TAG = "OrderListFragment";
    PullToRefreshListView lv_order;
    /**
     * Status code from the "tab_index" argument; it stays 0 if no arguments were set.
     */
    int mListOrderStatus;
    OrderListAdapter orderListAdapter;
    List<OrderListInfoResult.Data> orderList = new ArrayList<>();
    /**
     * One-based page number, moved before each request and read again when the response arrives.
     */
    int pageIndex = 1;
    int pageSize = 5;
    /**
     * Set from the size of the last non-empty page; pull-up checks it before requesting more.
     */
    boolean hasMore = true;

    /**
     * False at first so the first resume does not reload; every pause sets it, so the next resume
     * reloads from page 1.
     */
    private boolean needRefresh = false;
    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Starts again from page 1, so the list is cleared and replaced.
        pageIndex = 1;
        getOrderList();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        if (getArguments() != null) {
            mListOrderStatus = getArguments().getInt("tab_index");
        }
        initView();
        initFragment();
        // Registers for OrderEvents; onDestroyView unregisters.
        EventBusManager.getInstance().register(this);
    }

    private void initView() {
        lv_order = (PullToRefreshListView) $(mRootView, R.id.lv_order);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onDestroyView() {
        mRootView = null;
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    public void initFragment() {
        orderListAdapter = new OrderListAdapter(getActivity(), R.layout.layout_order_list_item);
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
                // After a short page no request is made; load-more is turned off and the pull
                // animation ended.
                if (!hasMore) {
                    lv_order.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // Incremented before the request; the error callbacks step it back so the same
                // page is retried.
                pageIndex++;
                getOrderList();
            }
        });

        lv_order.setOnItemClickListener((adapterView, view, i, l) -> {
            LogUtils.i(TAG, "================onItemClick i = " + i + " l = " + l);
        });

        getOrderList();
    }

    public void getOrderList() {
        PayApi.getOrderList(mListOrderStatus, pageIndex, pageSize, new ApiCallback<OrderListInfoResult>() {
            @Override
            public void onSuccess(OrderListInfoResult result) {
                // A page-1 result replaces the list, so existing rows are dropped before
                // appending.
                if (pageIndex == 1) {
                    orderList.clear();
                }
                setData(result);

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Page 1 never goes below 1; e.g. a failed page 3 returns pageIndex to 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                // Unlike onError, a transport failure also switches to the network-error view.
                showNetErrorView();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }
        });
    }

    public void setData(OrderListInfoResult result) {
        List<OrderListInfoResult.Data> data = result.getData();
        if (data != null && data.size() > 0) {
            // A page shorter than pageSize is the last: 3 rows with pageSize 5 sets hasMore false,
            // while exactly 5 leaves it true and the next pull-up may return nothing.
            if (data.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
                // Turns load-more back on after a pull-up switched it off.
                lv_order.setLoadMore(true);
            }
            orderList.addAll(data);
            if (pageIndex == 1) {
                // Page 1 hands the whole list to the adapter; later pages only append to orderList
                // and call notifyDataSetChanged.
                orderListAdapter.setData(orderList);
            } else {
                orderListAdapter.notifyDataSetChanged();
            }
            showContentView();
        } else {
            // An empty response changes neither hasMore nor pageIndex; the empty view appears only
            // when no rows are loaded, as after a page-1 clear.
            if (orderList.size() == 0){
                showEmptyView(R.mipmap.no_order, "订单列表竟然是空的");
            }
        }
        stopRefresh();
    }

    protected void stopRefresh() {
        // The Handler is tied to the calling thread's looper; the pull animation ends 300 ms
        // later.
        new Handler().postDelayed(() -> lv_order.onRefreshComplete(), 300);
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof OrderEvents.OrderStatusEvent){
            // Shows the empty view only when the event's status code matches this fragment's code
            // and nothing is loaded.
            if (((OrderEvents.OrderStatusEvent) event).getOrderStatus() == mListOrderStatus && orderList.size() == 0){
                showEmptyView(R.mipmap.no_order, "订单列表竟然是空的");
            }
        }
        if (event instanceof OrderEvents.OrderRefreshEvent){
            OrderEvents.OrderRefreshEvent refreshEvent = (OrderEvents.OrderRefreshEvent)event;
            // Every registered fragment reloads, whatever its status code.
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            // Reloads before clearing the flag; onPause sets it again.
            reloadData();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }
}
