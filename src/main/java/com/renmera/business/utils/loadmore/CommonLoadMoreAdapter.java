package com.renmera.business.utils.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.renmera.business.R;

/**
 * The adapter LoadMoreWrapper and LoadMoreWrapper2 put into a list: the list's own adapter with
 * one footer row below its items. While loading more is enabled, the footer shows "loading" and
 * each time it comes into view it asks the callback for the next page; once disabled, it shows
 * the no-more view (when that is enabled) or nothing.
 */
public class CommonLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the next page, with the footer that asked. */
    public interface LoadMoreCallback {
        void onLoadMore(LoadMoreHolder holder);
    }

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 3;
    static final int TYPE_NO_MORE = Integer.MAX_VALUE - 4;

    private final RecyclerView.Adapter innerAdapter;
    private final LoadMoreCallback callback;
    private final boolean showNoMore;
    private final int noMoreLayout;
    private boolean loadMoreEnabled;

    CommonLoadMoreAdapter(RecyclerView.Adapter innerAdapter, LoadMoreCallback callback, boolean loadMoreEnabled,
                          boolean showNoMore, int noMoreLayout) {
        this.innerAdapter = innerAdapter;
        this.callback = callback;
        this.loadMoreEnabled = loadMoreEnabled;
        this.showNoMore = showNoMore;
        this.noMoreLayout = noMoreLayout;
        innerAdapter.registerAdapterDataObserver(new FooterAdapterObserver(this));
    }

    void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return innerAdapter.getItemCount() > 0 && (loadMoreEnabled || showNoMore);
    }

    private boolean isFooter(int position) {
        return hasFooter() && position == innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return loadMoreEnabled ? TYPE_LOAD_MORE : TYPE_NO_MORE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreHolder(inflater.inflate(R.layout.business_load_more_footer, parent, false));
        }
        if (viewType == TYPE_NO_MORE) {
            return new NoMoreHolder(inflater.inflate(noMoreLayout, parent, false));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).text.setText(R.string.business_load_more_loading);
        } else if (!(holder instanceof NoMoreHolder)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    /** Hands the payloads on too: an inner adapter may bind only there (vlayout's DelegateAdapter does). */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof LoadMoreHolder || holder instanceof NoMoreHolder) {
            onBindViewHolder(holder, position);
        } else {
            innerAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof LoadMoreHolder) {
            final LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
            // asked after the layout pass that attached the footer, since the answer changes the list
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreEnabled && callback != null) {
                        callback.onLoadMore(loadMoreHolder);
                    }
                }
            });
        } else if (!(holder instanceof NoMoreHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // the inner adapter was attached before it handed the list to this one (LoadMoreWrapper2.into)
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }

    /** The "loading" footer. */
    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LoadMoreHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_load_more);
        }
    }

    static class NoMoreHolder extends RecyclerView.ViewHolder {
        NoMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
