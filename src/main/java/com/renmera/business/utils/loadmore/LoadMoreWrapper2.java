package com.renmera.business.utils.loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.R;

/**
 * Puts load-more into a list: {@code LoadMoreWrapper2.with(adapter).setListener(callback)
 * .setShowNoMoreEnabled(true).into(recyclerView)} gives the list a CommonLoadMoreAdapter around
 * the adapter. {@link #setLoadMoreEnabled(boolean)} switches between asking for more and the
 * no-more view.
 */
public class LoadMoreWrapper2 {

    final RecyclerView.Adapter adapter;
    CommonLoadMoreAdapter.LoadMoreCallback callback;
    boolean showNoMore;
    boolean loadMoreEnabled = true;
    int noMoreLayout = R.layout.business_rv_footer_bottom_loadmore_nodata_layout;
    CommonLoadMoreAdapter loadMoreAdapter;

    LoadMoreWrapper2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public static LoadMoreWrapper2 with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper2(adapter);
    }

    public LoadMoreWrapper2 setListener(CommonLoadMoreAdapter.LoadMoreCallback callback) {
        this.callback = callback;
        return this;
    }

    public LoadMoreWrapper2 setShowNoMoreEnabled(boolean showNoMore) {
        this.showNoMore = showNoMore;
        return this;
    }

    /** The layout shown below the items once there is no more; set before {@link #into}. */
    public LoadMoreWrapper2 setNoMoreView(int layoutId) {
        this.noMoreLayout = layoutId;
        return this;
    }

    public LoadMoreWrapper2 setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(enabled);
        }
        return this;
    }

    public CommonLoadMoreAdapter into(RecyclerView recyclerView) {
        loadMoreAdapter = new CommonLoadMoreAdapter(adapter, callback, loadMoreEnabled, showNoMore, noMoreLayout);
        recyclerView.setAdapter(loadMoreAdapter);
        return loadMoreAdapter;
    }
}
