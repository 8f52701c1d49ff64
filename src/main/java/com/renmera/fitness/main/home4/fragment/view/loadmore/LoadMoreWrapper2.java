package com.renmera.fitness.main.home4.fragment.view.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts load-more into the home list: {@code LoadMoreWrapper2.with(adapter).setListener(listener)
 * .setShowNoMoreEnabled(true).into(recyclerView)} gives the list a {@link LoadMoreAdapter} around
 * the adapter; the footer, no-more and failed views may be set before or after.
 */
public class LoadMoreWrapper2 {

    private final LoadMoreAdapter loadMoreAdapter;

    LoadMoreWrapper2(RecyclerView.Adapter adapter) {
        loadMoreAdapter = new LoadMoreAdapter(adapter);
    }

    public static LoadMoreWrapper2 with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper2(adapter);
    }

    public LoadMoreWrapper2 setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        loadMoreAdapter.listener = listener;
        return this;
    }

    public LoadMoreWrapper2 setShowNoMoreEnabled(boolean showNoMore) {
        loadMoreAdapter.showNoMore = showNoMore;
        loadMoreAdapter.notifyDataSetChanged();
        return this;
    }

    public LoadMoreWrapper2 setFooterView(int layoutId) {
        loadMoreAdapter.footerLayout = layoutId;
        loadMoreAdapter.notifyDataSetChanged();
        return this;
    }

    public LoadMoreWrapper2 setNoMoreView(int layoutId) {
        loadMoreAdapter.noMoreLayout = layoutId;
        loadMoreAdapter.notifyDataSetChanged();
        return this;
    }

    public LoadMoreWrapper2 setLoadFailedView(int layoutId) {
        loadMoreAdapter.failedLayout = layoutId;
        loadMoreAdapter.notifyDataSetChanged();
        return this;
    }

    public LoadMoreWrapper2 setLoadMoreEnabled(boolean enabled) {
        loadMoreAdapter.setLoadMoreEnabled(enabled);
        return this;
    }

    /** Hides the footer row altogether (or shows it again). */
    public LoadMoreWrapper2 setHideLayout(boolean hide) {
        loadMoreAdapter.setHideLayout(hide);
        return this;
    }

    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(loadMoreAdapter);
        return loadMoreAdapter;
    }
}
