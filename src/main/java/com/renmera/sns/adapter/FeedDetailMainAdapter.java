/*
 * Drives the feed detail list by passing all view-type, creation and binding work to an
 * AdapterDelegatesManager over a list of ListItem. Both constructors register four delegates in a
 * fixed order: the top section, the feed body, the like list and the evaluation list. The manager
 * numbers view types by registration order and, for each item, uses the first delegate that
 * accepts it. Callers supply data through update(), which replaces the whole list and refreshes
 * every row. They can also reach the evaluation delegate through its getter.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sns.adapter.feed.EvaluateListDelegate;
import com.renmera.sns.adapter.feed.FeedDetailDelegate;
import com.renmera.sns.adapter.feed.FeedTopDelegate;
import com.renmera.sns.adapter.feed.LikeListDelegate;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedDetailMainAdapter extends RecyclerView.Adapter {

    /**
     * 数据列表
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * 代理管理器
     */
    private AdapterDelegatesManager<List<ListItem>> delegatesManager = new AdapterDelegatesManager<>();

    /**
     * Kept as a field, unlike the other delegates, so the getter can hand out the same instance
     * the manager uses.
     */
    private EvaluateListDelegate feedEvaluateListAdapterDelegate;


    public FeedDetailMainAdapter(final Activity context, FeedDetailBean.DataBean data, String source, int position, String commentId, String from) {
        delegatesManager.addDelegate(new FeedTopDelegate(context));

        delegatesManager.addDelegate(new FeedDetailDelegate(context, data, position, from));

        delegatesManager.addDelegate(new LikeListDelegate(context, source));

        feedEvaluateListAdapterDelegate = new EvaluateListDelegate(context, source);

        delegatesManager.addDelegate(feedEvaluateListAdapterDelegate);
    }

    /**
     * Same registration as the other constructor, except that the feed body delegate also receives
     * a GoodsInfo.
     */
    public FeedDetailMainAdapter(final Activity context, FeedDetailBean.DataBean data, String source, int position, String commentId, GoodsInfo goodsInfo, String from) {
        delegatesManager.addDelegate(new FeedTopDelegate(context));

        delegatesManager.addDelegate(new FeedDetailDelegate(context, data, position, goodsInfo, from));

        delegatesManager.addDelegate(new LikeListDelegate(context, source));

        feedEvaluateListAdapterDelegate = new EvaluateListDelegate(context, source);

        delegatesManager.addDelegate(feedEvaluateListAdapterDelegate);
    }

    public EvaluateListDelegate getFeedEvaluateListAdapterDelegate(){
        return feedEvaluateListAdapterDelegate;
    }


    /**
     * 更新列表数据源
     */
    public void update(Collection<? extends ListItem> list) {
        // The lock is the class object, so updates from every instance of this adapter are
        // serialized against each other. A null or empty collection leaves the list cleared.
        synchronized (getClass()) {
            items.clear();
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            // The whole data set is reported changed because the contents are replaced wholesale,
            // with no per-item diff.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
