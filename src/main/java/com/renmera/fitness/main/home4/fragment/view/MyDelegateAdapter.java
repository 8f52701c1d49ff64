/*
 * Delegate adapter that, once attached to a RecyclerView, wraps itself in a LoadMoreWrapper2 that
 * reports load-more requests to the listener and supplies footer, no-more and load-failed layouts.
 */
package com.renmera.fitness.main.home4.fragment.view;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.view.loadmore.LoadMoreAdapter;
import com.renmera.fitness.main.home4.fragment.view.loadmore.LoadMoreWrapper2;

public class MyDelegateAdapter extends DelegateAdapter {

    /**
     * Null until onAttachedToRecyclerView runs, so callers reading it must wait for the adapter to
     * be attached.
     */
    public LoadMoreWrapper2 loadMoreWrapper;
    /**
     * Stays null when either of the first two constructors is used, and that null is what the
     * wrapper receives.
     */
    private LoadMoreAdapter.OnLoadMoreListener listener;


    public MyDelegateAdapter(VirtualLayoutManager virtualLayoutManager) {
        super(virtualLayoutManager);
    }

    public MyDelegateAdapter(VirtualLayoutManager virtualLayoutManager, boolean hasConsistItemType) {
        super(virtualLayoutManager, hasConsistItemType);
    }

    public MyDelegateAdapter(VirtualLayoutManager virtualLayoutManager, boolean hasConsistItemType, LoadMoreAdapter.OnLoadMoreListener listener) {
        super(virtualLayoutManager, hasConsistItemType);
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new wrapper is built on every attach, replacing any earlier one.
        loadMoreWrapper = LoadMoreWrapper2.with(this);
        loadMoreWrapper.setListener(listener)
                .setShowNoMoreEnabled(true)
                .into(recyclerView);
        //init view
        loadMoreWrapper.setFooterView(R.layout.home_fragment_mineshop_bottom_loadmore_layout);
        loadMoreWrapper.setNoMoreView(R.layout.home_fragment_mineshop_bottom_loadmore_nodata_layout);
        loadMoreWrapper.setLoadFailedView(R.layout.home_fragment_mineshop_bottom_loadmore_empty);
    }


}
