/*
 * Builds the outer list of the filter panel, where each row is one filter section with a title and
 * a nested RecyclerView of text options. Binding creates a fresh GroupFilterTextAdapter for each
 * row and passes it the row position, so the child knows its section. The child is filled from the
 * section's data list and given the shared TextClickListener. The row at CATE_POS gets a flow
 * layout and a visible trailing view; every other row gets a non-scrolling three-column grid.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.layout_manager.FlowLayoutManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.GroupFilterMedBeanV2;
import com.renmera.fitness.main.course3.group.listener.TextClickListener;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;

public class GroupFilterMainAdapter extends BaseAdapterForRecycler<GroupFilterMedBeanV2> {

    /**
     * Row positions of the sections. bind chooses the layout by comparing against CATE_POS, so the
     * course section must stay at index 4 in the data.
     */
    public static final int RECOMMEND_POS = 0;
    public static final int PERIOD_POS = 1;//时间
    public static final int AIM_POS = 2;//目标
    public static final int TYPE_POS = 3;
    public static final int CATE_POS = 4;//课程

    /**
     * Stored here and handed to each child adapter at bind time. Setting it later reaches only
     * rows that are bound afterwards.
     */
    private TextClickListener mOnTextItemClickListener;

    public GroupFilterMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder viewHolder = new MainViewHolder(inflater.inflate(R.layout.item_group_filter, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MainViewHolder) holder, position);
    }


    static class MainViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        RecyclerView gv_text;
        View last_view;

        public MainViewHolder(View itemView) {

            super(itemView);
            tv_title = itemView.findViewById(com.renmera.log.R.id.tv_title);
            gv_text = itemView.findViewById(R.id.gv_text);
            last_view = itemView.findViewById(R.id.last_view);
        }
    }

    private void bind(MainViewHolder holder, int position) {

        GroupFilterMedBeanV2 data = mData.get(position);

        holder.tv_title.setText(data.getName());

        GroupFilterTextAdapter adapter ;

        // The course section uses a flow layout, the others a fixed three-column grid
        if (position == CATE_POS) {
            adapter = new GroupFilterTextAdapter(activity, true,position);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            holder.gv_text.setLayoutManager(flowLayoutManager);
            holder.last_view.setVisibility(View.VISIBLE);
        } else {
            adapter = new GroupFilterTextAdapter(activity,position);
            // Vertical scrolling is turned off so the nested grid does not scroll inside the outer
            // list; for example, nine options lay out as three rows of three.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.gv_text.setLayoutManager(gridLayoutManager);
            holder.last_view.setVisibility(View.GONE);
        }

        holder.gv_text.setAdapter(adapter);

        adapter.update(data.getDataList());
        adapter.setOnTextItemClickListener(mOnTextItemClickListener);
    }

    public void setOnTextItemClickListener(TextClickListener onItemClickListener) {
        this.mOnTextItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
