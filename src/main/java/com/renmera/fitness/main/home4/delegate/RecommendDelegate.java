/*
 * Shows recommendation cards as a swipeable stack inside a list row. Each bind copies the response
 * list into actualList in reverse order and then renumbers each card's index. One adapter,
 * callback and ItemTouchHelper are built on the first bind and shared by every row this delegate
 * binds, so those rows show the same list. A missing response, or fewer than MIN_CARD_NUM cards,
 * collapses the row to zero height.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.Home4RecommendAdapter;
import com.renmera.fitness.main.home4.bean.RecommendResponseBean;
import com.renmera.fitness.main.home4.bean.delegate.RecommendHolder;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.fitness.main.home4.view.slidecard.CardStackConfig;
import com.renmera.fitness.main.home4.view.slidecard.Home4RecommendCallback;
import com.renmera.fitness.main.home4.view.slidecard.OverLayCardLayoutManager;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendDelegate extends BaseActivityDelegate {

    /**
     * The adapter and callback receive this exact list on the first bind. It is cleared and
     * refilled in place and never replaced, so both keep seeing the current cards.
     */
    List<RecommendResponseBean.DataBean> actualList = new ArrayList();
    /**
     * With the value 1, only a null or empty card list hides the row.
     */
    public static final int MIN_CARD_NUM = 1; //最小数量限制

    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the most recently created
     * holder.
     */
    private RecommendViewHolder recommendCardHolder;

    private List<RecommendResponseBean.DataBean> dataBeanList;

    private Home4RecommendAdapter       home4RecommendAdapter;
    private OverLayCardLayoutManager    overLayCardLayoutManager;
    private Home4RecommendCallback callback;
    private ItemTouchHelper             itemTouchHelper;

    public RecommendDelegate(Activity activity) {
        super(activity);
    }


    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof RecommendHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        recommendCardHolder = new RecommendViewHolder(activity, inflater.inflate(R.layout.home4_delegate_recommend_card, parent, false));
        return recommendCardHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        RecommendHolder recommendHolder = (RecommendHolder) items.get(position);
        if(recommendHolder==null||recommendHolder.getRecommendResponseBean()==null){
            ViewHeightUtils.setViewZeroHeight(viewHolder.view_recommend_root);
            return;
        }
        // Clearing before the size check means an empty response also leaves the shared adapter
        // with no cards when notifyDataSetChanged runs below.
        actualList.clear();
        dataBeanList = recommendHolder.getRecommendResponseBean().getData();
        if (dataBeanList == null || dataBeanList.size() < MIN_CARD_NUM) {
            if (home4RecommendAdapter != null) {
                home4RecommendAdapter.notifyDataSetChanged();
            }
            ViewHeightUtils.setViewZeroHeight(viewHolder.view_recommend_root);
            return;
        }
        //头部尾部颠倒
        for (int i = dataBeanList.size() - 1; i >= 0; i--) {
            actualList.add(dataBeanList.get(i));
        }

        //重新设置索引， 因为是倒序，第一个有索引值，不能直接取他的position。
        int size = actualList.size();
        // Gives each card its position in the original response: for [C, B, A], C gets index 2, B
        // gets 1 and A gets 0.
        for (int i = 0; i < size; i++) {
            int index = size - 1 - i;
            actualList.get(i).setIndex(index);
        }

        // Adapter and callback are built on the first bind. Any holder not yet showing the adapter
        // gets its own layout manager and the adapter here; the touch helper, which serves one
        // list at a time, moves to the list being bound.
        if (home4RecommendAdapter == null) {
            home4RecommendAdapter = new Home4RecommendAdapter(activity, actualList);
            callback = new Home4RecommendCallback(home4RecommendAdapter, actualList);//所有的数据都在home4RecommendAdapter里
            itemTouchHelper = new ItemTouchHelper(callback);
        }
        if (viewHolder.rv_recommend.getAdapter() != home4RecommendAdapter) {
            overLayCardLayoutManager = new OverLayCardLayoutManager();
            viewHolder.rv_recommend.setLayoutManager(overLayCardLayoutManager);
            viewHolder.rv_recommend.setAdapter(home4RecommendAdapter);
        }
        itemTouchHelper.attachToRecyclerView(viewHolder.rv_recommend);
        // Needed on every bind because actualList was refilled in place, which the adapter cannot
        // detect by itself.
        home4RecommendAdapter.notifyDataSetChanged();
        //重置根部view的高度
        ViewHeightUtils.setViewWrapHeight(viewHolder.view_recommend_root);


    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rv_recommend;
        View view_recommend_root;

        /**
         * CardStackConfig.initConfig runs every time a holder is created. The root starts at 200dp
         * tall until a bind sets it to wrap content or zero.
         */
        public RecommendViewHolder(Activity activity, View itemView) {
            super(itemView);
            rv_recommend = itemView.findViewById(R.id.rv_recommend);
            view_recommend_root = itemView.findViewById(R.id.view_recommend_root);
            //初始化层叠管理器参数
            CardStackConfig.initConfig(activity,4);
            ViewHeightUtils.setInitHeight(view_recommend_root,DensityUtils.dip2px(200));
        }
    }

}
