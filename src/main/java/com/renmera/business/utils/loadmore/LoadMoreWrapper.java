package com.renmera.business.utils.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LoadMoreWrapper2 for a listener that needs no footer: {@code LoadMoreWrapper.with(adapter)
 * .setListener(listener)...into(recyclerView)}.
 */
public class LoadMoreWrapper extends LoadMoreWrapper2 {

    LoadMoreWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper(adapter);
    }

    public LoadMoreWrapper setListener(final CommonLoadMoreAdapter.OnLoadMoreListener listener) {
        setListener(listener == null ? null : new CommonLoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(CommonLoadMoreAdapter.LoadMoreHolder holder) {
                listener.onLoadMore();
            }
        });
        return this;
    }
}
