/*
 * Shows the home page's sticky tab bar as a single vlayout block with a fixed 54dp height.
 * setDatas stores the tab list and marks the first tab selected when none is. onBindViewHolder
 * hides the block for empty data, or, while the bar is not expanded, builds a horizontal item
 * adapter over the same list objects. Selection flags live on those shared MenuDtoListBean
 * objects, so a click handled in the item adapter is seen here on the next rebind.
 * onBindViewHolderWithOffset attaches the item adapter and reports the block's list position.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

// 吸顶布局
public class HomefragmentMainActivityTopTabAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityTopTabAdapter.TopBarViewHolder> {

    private Activity mActivity;
    private LayoutHelper mLayoutHelper;
    private RecyclerView.RecycledViewPool viewPool;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * While true, onBindViewHolder keeps the item adapter built earlier instead of making a new
     * one.
     */
    private boolean isExpan = false;
    private List<HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean> datas;
    /**
     * Built in onBindViewHolder but attached in onBindViewHolderWithOffset, so new data only
     * appears once both have run in that order.
     */
    private HomefragmentMainActivityTopTabItemAdapter itemAdapter;
    private boolean hasData;

    public HomefragmentMainActivityTopTabAdapter(Activity activity, LayoutHelper layoutHelper, RecyclerView.RecycledViewPool viewPool) {
        mActivity = activity;
        mLayoutHelper = layoutHelper;
        this.viewPool = viewPool;
        // Height is 54dp converted to pixels; it is put back on each bind with data, since an
        // empty bind shrinks the view to 0x0.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(54));
    }

    /**
     * The list is kept by reference, so the select flag set on its first item is also visible to
     * the caller and to the item adapter; with a null list the flag step is skipped and the next
     * bind hides the block.
     */
    public void setDatas(List<HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean> datas){
        this.datas = datas;
        if (datas != null){
            if (!hasSelectedTab()){
                if (this.datas != null&&datas.size()>0){
                    this.datas.get(0).setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isExpan() {
        return isExpan;
    }

    /**
     * Any change rebinds the block; see onBindViewHolder for what the expanded state skips.
     */
    public void setBarExpan(boolean expan) {
        isExpan = expan;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TopBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0x9 == viewType) {
            return new TopBarViewHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.home_fragment_acitivity_top_tab, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(TopBarViewHolder holder, int position) {
        // Null or empty tabs collapse the block and stop the offset report.
        if (datas==null||datas.size()==0){
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0,0));
            }
            hasData = false;
            return;
        }
        hasData = true;
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(mLayoutParams);

        holder.leftSkin.setVisibility(View.VISIBLE);
        holder.rightSkin.setVisibility(View.VISIBLE);
        // 吸顶状态数据处理
        if (datas != null&&!isExpan&& datas.size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            holder.mHomefragmentActivityTopTabRv.setLayoutManager(layoutManager);
            // Each bind makes a fresh item adapter over the same list, so tab widths are
            // recomputed from the current tab count.
            itemAdapter = new HomefragmentMainActivityTopTabItemAdapter(mActivity, datas);
            itemAdapter.setSelectListener(new HomefragmentMainActivityTopTabItemAdapter.SelectListener() {
                @Override
                public void select(int id, int position) {
                    if (HomefragmentMainActivityTopTabAdapter.this.selectListener!=null){
                        HomefragmentMainActivityTopTabAdapter.this.selectListener.select(id,position);
                    }
                    HomefragmentMainActivityTopTabAdapter.this.notifyDataSetChanged();
                }
            });
            // slectFirst clears every flag and marks item 0; it is only used when no tab is
            // selected yet, so a selection made in setDatas or by a click is kept.
            if (!hasSelectedTab()) {
                itemAdapter.slectFirst();
            }
        }
    }

    /**
     * Returns true at the first tab whose select flag is set and false for an empty list; callers
     * only reach it with a non-null list.
     */
    private boolean hasSelectedTab() {
        for (HomefragmentMainMineShopResponse.DataBean.MenuDtoListBean data : datas) {
            if (data.isSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onBindViewHolderWithOffset(TopBarViewHolder holder,  int position, int offsetTotal) {
        // Attaches whatever itemAdapter holds: the one built by the preceding onBindViewHolder or,
        // while expanded, the last one built before that.
        holder.mHomefragmentActivityTopTabRv.setAdapter(itemAdapter);

        if (listener!=null && hasData){
            // 5 is the constant this block sends with its offset.
            listener.indexUpdate(offsetTotal,5);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for the one item, matched in onCreateViewHolder.
        return 0x9;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    public static class TopBarViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private View rightSkin;
        private View leftSkin;
        public RecyclerView mHomefragmentActivityTopTabRv;

        public TopBarViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            rightSkin = rootView.findViewById(R.id.view_right_skin);
            leftSkin = rootView.findViewById(R.id.view_left_skin);
            mHomefragmentActivityTopTabRv = rootView.findViewById(R.id.homefragment_activity_top_tab_rv);
        }
    }

    /**
     * Outer listener that gets the tab id and position after the item adapter has already updated
     * the select flags.
     */
    HomefragmentMainActivityTopTabItemAdapter.SelectListener selectListener;
    public void setSelectListener(HomefragmentMainActivityTopTabItemAdapter.SelectListener selectListener) {
        this.selectListener = selectListener;
    }
    IndexUpdateListener listener;
    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
