/*
 * Builds the outer filter list for the V5 data model. Each row is a SelectOption shown as a title
 * above a nested GroupFilterTextAdapterV5. Every row, whatever its position, uses the same
 * non-scrolling three-column grid and shows the trailing view. The single TextIndexClickListener
 * is passed to each child, so clicks arrive as a section index plus an option index.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.TextIndexClickListener;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;

public class GroupFilterMainAdapterV5 extends BaseAdapterForRecycler<ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption> {

    /**
     * Section positions. The row position is forwarded to each child adapter, where 0 to 4 select
     * the element id used for click logging.
     */
    public static final int RECOMMEND_POS = 0;
    public static final int PERIOD_POS = 1;//时间
    public static final int AIM_POS = 2;//目标
    public static final int TYPE_POS = 3;
    public static final int CATE_POS = 4;//课程

    private TextIndexClickListener mOnTextItemClickListener;

    public GroupFilterMainAdapterV5(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainV5ViewHolder viewHolder = new MainV5ViewHolder(inflater.inflate(R.layout.item_group_filter_v5, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MainV5ViewHolder) holder, position);
    }


    static class MainV5ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        RecyclerView gv_text;
        View last_view;

        public MainV5ViewHolder(View itemView) {

            super(itemView);
            tv_title = itemView.findViewById(com.renmera.log.R.id.tv_title);
            gv_text = itemView.findViewById(R.id.gv_text);
            last_view = itemView.findViewById(R.id.last_view);
        }
    }

    private void bind(MainV5ViewHolder holder, int position) {

        ScheduleListFilterBeanV5.DataBean.SearchTopMenu.SelectOption data = mData.get(position);

        holder.tv_title.setText(data.getTitle());

        GroupFilterTextAdapterV5 adapter ;

        // A fresh child on each bind captures the current row position, so a recycled holder
        // reports the section it now shows.
        adapter = new GroupFilterTextAdapterV5(activity,position);
        // Turned off so the nested grid sizes to its content inside the outer list instead of
        // scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.gv_text.setLayoutManager(gridLayoutManager);
        holder.last_view.setVisibility(View.VISIBLE);

        holder.gv_text.setAdapter(adapter);

        adapter.update(data.getList());
        // Children receive the listener only at bind time. Calling setOnTextItemClickListener
        // after rows are bound does not reach them until they are bound again.
        adapter.setOnTextItemClickListener(mOnTextItemClickListener);
    }

    public void setOnTextItemClickListener(TextIndexClickListener onItemClickListener) {
        this.mOnTextItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
