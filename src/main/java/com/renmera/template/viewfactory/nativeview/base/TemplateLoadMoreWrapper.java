/*
 * Wraps another RecyclerView adapter and appends one footer row whose view type shows the paging
 * state: loading, load failed or no more data. A scroll listener created in the constructor calls
 * loadMore, which marks the footer as loading and asks the LoadMoreListener for the next page. The
 * caller then reports the outcome with showLoadMore, showLoadError or showLoadComplete. Tapping
 * the failed row calls onRetry and returns to the loading state. disableLoadMore removes the
 * footer until the next show call.
 */
package com.renmera.template.viewfactory.nativeview.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renmera.lithotemplate.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 包装上拉加载更多的的Adapter
 *
 */
public class TemplateLoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer view types count down from Integer.MAX_VALUE so they stay apart from ordinary inner
     * view types; isFooterType checks all four.
     */
    public static final int ITEM_TYPE_LOAD_MORE_VIEW = Integer.MAX_VALUE - 3;
    public static final int ITEM_TYPE_NO_MORE_VIEW = Integer.MAX_VALUE - 2;
    public static final int ITEM_TYPE_LOAD_FAILED_VIEW = Integer.MAX_VALUE - 1;
    public static final int ITEM_TYPE_NO_VIEW = Integer.MAX_VALUE - 4;

    private Context mContext;
    private RecyclerView.Adapter mInnerAdapter;
    private LoadMoreListener mOnLoadListener;
    private int mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
    // 是否上拉加载失败
    private boolean isLoadError = false;

    /**
     * Whether the footer row exists; getItemCount, getItemViewType and the span rules add or test
     * the last position only while it is true.
     */
    private boolean isHaveStatesView = true;

    /**
     * Footer views are built once and cached, so each new holder wraps the same view.
     */
    private View mLoadMoreView;

    private View mNoMoreView;

    private View mLoadMoreFailedView;



    public void showLoadMore() {
        mCurrentItemType = ITEM_TYPE_LOAD_MORE_VIEW;
        isLoadError = false;
        notifyStatesView();
    }

    public void showLoadError() {
        mCurrentItemType = ITEM_TYPE_LOAD_FAILED_VIEW;
        isLoadError = true;
        notifyStatesView();
    }

    public void showLoadComplete() {
        mCurrentItemType = ITEM_TYPE_NO_MORE_VIEW;
        isLoadError = false;
        notifyStatesView();
    }

    /**
     * Shows the footer in the last row. After disableLoadMore it comes back as a new row.
     */
    private void notifyStatesView() {
        // The flag is set before getItemCount is read so the position includes the footer: with 10
        // inner items it is 10 in both branches, changed if the footer was there and inserted if
        // it was not.
        boolean hadStatesView = isHaveStatesView;
        isHaveStatesView = true;
        if (hadStatesView) notifyItemChanged(getItemCount() - 1); else notifyItemInserted(getItemCount() - 1);
    }

    public void disableLoadMore() {
        mCurrentItemType = ITEM_TYPE_NO_VIEW;
        isHaveStatesView = false;
        // The footer row disappears here, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public TemplateLoadMoreWrapper(Context context, RecyclerView.Adapter adapter) {
        mContext = context;
        mInnerAdapter = adapter;

        mTemplateLoadMoreScrollListener = new TemplateLoadMoreScrollListener() {
            @Override
            public void loadMore() {
                // Nothing is requested without a listener or while the footer is removed.
                if (mOnLoadListener == null || !isHaveStatesView) {
                    return;
                }
                // After a failure, scrolling does not request again; only showLoadMore, for
                // example from the retry tap, clears isLoadError.
                if (!isLoadError) {
                    showLoadMore();
                    mOnLoadListener.onLoadMore();
                }
            }
        };
    }

    private TemplateLoadMoreScrollListener mTemplateLoadMoreScrollListener;

    private TemplateViewHolder getLoadMoreViewHolder() {
        if (mLoadMoreView == null) {
            TextView textview = new TextView(mContext);
            mLoadMoreView = textview;
            textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textview.setPadding(20, 20, 20, 20);
            ((TextView) textview).setText("正在加载中");
            ((TextView) textview).setGravity(Gravity.CENTER);
        }
        return TemplateViewHolder.createViewHolder(mContext, mLoadMoreView);
    }


    private TemplateViewHolder getCustomLoadMoreViewHolder() {
        if (mLoadMoreView == null) {
            // Inflated only on first use; later calls wrap the cached view in a new holder.
            mLoadMoreView = View.inflate(mContext, R.layout.template_loadmore_morewraper, null);
            LinearLayout loadmore = (LinearLayout) mLoadMoreView.findViewById(R.id.load_layout);
            loadmore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadmore.setGravity(Gravity.CENTER);
        }
        return TemplateViewHolder.createViewHolder(mContext, mLoadMoreView);
    }

    private TemplateViewHolder getLoadFailedViewHolder() {
        if (mLoadMoreFailedView == null) {
            TextView textview = new TextView(mContext);
            mLoadMoreFailedView = textview;
            textview.setPadding(20, 20, 20, 20);
            textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) textview).setText("加载失败，请点我重试");
            ((TextView) textview).setGravity(Gravity.CENTER);
        }
        return TemplateViewHolder.createViewHolder(mContext, mLoadMoreFailedView);
    }

    private TemplateViewHolder getNoMoreViewHolder() {
        if (mNoMoreView == null) {
            TextView textView = new TextView(mContext);
            mNoMoreView = textView;
            textView.setPadding(20, 20, 20, 20);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The text is chosen once, when the view is first built: with 14 inner items the count
            // is 15 and the closing text shows, with 13 it is 14 and the row stays blank. Later
            // count changes do not update it.
            if (getItemCount() >= 15) {
                ((TextView) textView).setText("我也是有底线的");
                ((TextView) textView).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                ((TextView) textView).setTextColor(Color.parseColor("#999999"));
            } else {
                ((TextView) textView).setText("");
            }
            ((TextView) textView).setGravity(Gravity.CENTER);
        }
        return TemplateViewHolder.createViewHolder(mContext, mNoMoreView);
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer shown, the last position is the footer: 10 inner items give 11 rows and
        // position 10 returns the current state.
        if (position == getItemCount() - 1 && isHaveStatesView) {
            return mCurrentItemType;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NO_MORE_VIEW) {
            return getNoMoreViewHolder();
        }
        if (viewType == ITEM_TYPE_LOAD_MORE_VIEW) {
            return getCustomLoadMoreViewHolder();
        }
        if (viewType == ITEM_TYPE_LOAD_FAILED_VIEW) {
            return getLoadFailedViewHolder();
        }
        // Any other type, including all inner types, goes to the wrapped adapter.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_LOAD_FAILED_VIEW) {
            // The listener goes on the cached failure view, which is this holder's view.
            mLoadMoreFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracker.onClick and the Sensors Data helper report the click to their
                    // analytics SDKs.
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mOnLoadListener != null) {
                        // onRetry runs first, then showLoadMore clears the error flag and rebinds
                        // the last row as the loading footer.
                        mOnLoadListener.onRetry();
                        showLoadMore();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }

        // Other footer rows need no binding.
        if (isFooterType(holder.getItemViewType())) {
            return;
        }
        // Inner positions pass through unchanged because the footer comes after all inner items.
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridSpanHelper.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new
                GridSpanHelper.SpanSizeProvider() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager
                            .SpanSizeLookup originalSpanSizeLookup, int position) {
                        // The footer fills a whole grid row, e.g. 3 spans with a span count of 3;
                        // inner items keep the original lookup's size, or 1 without one.
                        if (position == getItemCount() - 1 && isHaveStatesView) {
                            return gridLayoutManager.getSpanCount();
                        }
                        if (originalSpanSizeLookup != null) {
                            return originalSpanSizeLookup.getSpanSize(position);
                        } else {
                            return 1;
                        }
                    }
                });

        // Registering here connects scrolling to the loadMore callback built in the constructor.
        recyclerView.addOnScrollListener(mTemplateLoadMoreScrollListener);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told first, then the footer is set to span all columns in a
        // staggered grid.
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (position == getItemCount() - 1 && isHaveStatesView) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager
                        .LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row while the footer is shown; e.g. 10 inner items give 11.
        return mInnerAdapter.getItemCount() + (isHaveStatesView ? 1 : 0);
    }

    /**
     * onLoadMore comes from the scroll trigger, onRetry from a tap on the failed row.
     */
    public interface LoadMoreListener {
        void onLoadMore();

        void onRetry();
    }

    public TemplateLoadMoreWrapper setOnLoadListener(LoadMoreListener loadMoreListener) {
        // Without a listener, scrolling requests nothing and the retry tap does nothing but report
        // the click.
        this.mOnLoadListener = loadMoreListener;
        return this;
    }

    /**
     * 是否为加载更多时候显示的Item的type类型
     */
    public boolean isFooterType(int viewType) {
        if (viewType == ITEM_TYPE_NO_VIEW || viewType == ITEM_TYPE_LOAD_FAILED_VIEW || viewType ==
                ITEM_TYPE_NO_MORE_VIEW || viewType == ITEM_TYPE_LOAD_MORE_VIEW) {
            return true;
        }
        return false;
    }


}
