package com.renmera.fitness.main.home4.fragment.view.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.loadmore.FooterAdapterObserver;

import java.util.List;

/**
 * The home list's adapter with one footer row below its items: while loading more is enabled the
 * footer view shows and, each time it comes into view, asks the listener for the next page; once
 * disabled it shows the no-more view (when that is enabled); after a failed page the failed view.
 * A hidden footer takes no row.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the next page; {@link Enabled} turns loading more off or marks the page failed. */
    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** What the listener may change about the footer. */
    public class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        public void setLoadFailed(boolean failed) {
            LoadMoreAdapter.this.setLoadFailed(failed);
        }
    }

    static final int TYPE_FOOTER = Integer.MAX_VALUE - 10;
    static final int TYPE_NO_MORE = Integer.MAX_VALUE - 11;
    static final int TYPE_FAILED = Integer.MAX_VALUE - 12;

    private final RecyclerView.Adapter innerAdapter;
    private final Enabled enabled = new Enabled();
    OnLoadMoreListener listener;
    boolean showNoMore;
    boolean loadMoreEnabled = true;
    boolean loadFailed;
    boolean hideLayout;
    int footerLayout;
    int noMoreLayout;
    int failedLayout;

    LoadMoreAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new FooterAdapterObserver(this));
    }

    void setLoadMoreEnabled(boolean enabled) {
        loadFailed = false;
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    void setLoadFailed(boolean failed) {
        if (loadFailed != failed) {
            loadFailed = failed;
            notifyDataSetChanged();
        }
    }

    void setHideLayout(boolean hide) {
        if (hideLayout != hide) {
            hideLayout = hide;
            notifyDataSetChanged();
        }
    }

    private int footerType() {
        if (hideLayout || innerAdapter.getItemCount() == 0) {
            return 0;
        }
        if (loadFailed && failedLayout != 0) {
            return TYPE_FAILED;
        }
        if (loadMoreEnabled && footerLayout != 0) {
            return TYPE_FOOTER;
        }
        if (!loadMoreEnabled && showNoMore && noMoreLayout != 0) {
            return TYPE_NO_MORE;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == innerAdapter.getItemCount() && footerType() != 0) {
            return footerType();
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? footerLayout : viewType == TYPE_NO_MORE ? noMoreLayout
                : viewType == TYPE_FAILED ? failedLayout : 0;
        if (layout != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new FooterHolder(view, viewType);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    /** Hands the payloads on too: vlayout's DelegateAdapter binds there. */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!(holder instanceof FooterHolder)) {
            innerAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            if (((FooterHolder) holder).type == TYPE_FOOTER) {
                // asked after the layout pass that attached the footer, since the answer changes the list
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreEnabled && !loadFailed && listener != null) {
                            listener.onLoadMore(enabled);
                        }
                    }
                });
            }
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final int type;

        FooterHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
        }
    }
}
