package com.renmera.business.utils.recycleviewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.R;
import com.renmera.business.utils.loadmore.FooterAdapterObserver;

/**
 * Wraps a list's adapter and adds a footer row below its items. While more can be loaded the
 * footer shows "loading"; after {@link #showLoadComplete()} it says there is no more. Each time
 * the footer scrolls into view it asks the listener, which loads the next page or, on the last
 * one, calls showLoadComplete; {@link #disableLoadMore()} removes the footer.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the next page. */
    public interface LoadMoreListener {
        void onLoadMore();

        default void onRetry() {
        }
    }

    static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_DISABLED = 2;

    private final Context context;
    private final RecyclerView.Adapter innerAdapter;
    private LoadMoreListener loadMoreListener;
    private int state = STATE_LOADING;

    public LoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.innerAdapter = adapter;
        innerAdapter.registerAdapterDataObserver(new FooterAdapterObserver(this));
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** More pages may come: the footer shows "loading". */
    public void showLoadMore() {
        setState(STATE_LOADING);
    }

    /** The last page is in: the footer says there is no more. */
    public void showLoadComplete() {
        setState(STATE_COMPLETE);
    }

    /** No footer at all. */
    public void disableLoadMore() {
        setState(STATE_DISABLED);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return state != STATE_DISABLED && innerAdapter.getItemCount() > 0;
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
        return isFooter(position) ? ITEM_TYPE_LOAD_MORE : innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            View footer = LayoutInflater.from(context).inflate(R.layout.business_load_more_footer, parent, false);
            return new FooterHolder(footer);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            boolean loading = state == STATE_LOADING;
            ((FooterHolder) holder).progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            ((FooterHolder) holder).text.setText(loading ? R.string.business_load_more_loading : R.string.business_load_more_complete);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            // the listener decides: it loads the next page, or calls showLoadComplete on the last.
            // Asked after the layout pass that attached the footer, since it changes the list.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
            return;
        }
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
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

    static class FooterHolder extends RecyclerView.ViewHolder {
        final View progress;
        final TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pb_load_more);
            text = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
