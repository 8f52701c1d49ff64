/*
 * Lists course dates as recycler cells that show a description, a date and a weekday. The cell at
 * selectedPosition swaps to a second layout to mark it as chosen.
 */
package com.renmera.privateCoach.adapter;

import android.view.View;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.business.adapter.BaseRecycleAdapter;

import java.util.List;

/**
 * 课节时间
 */
public class CourseTimeAdapter extends BaseRecycleAdapter<CoachTimeBean.DataBean.ListBeanX> {


    public CourseTimeAdapter(List<CoachTimeBean.DataBean.ListBeanX> list) {
        super(list);
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_coursetime;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View ll = holder.getView(R.id.ll);
        View rl = holder.getView(R.id.rl);

        TextView tv_time1 = (TextView) holder.getView(R.id.tv_time1);
        TextView tv_time2 = (TextView) holder.getView(R.id.tv_time2);
        TextView tv_time_week = (TextView) holder.getView(R.id.tv_time_week);

        tv_time1.setText(datas.get(position).getDesc());
        tv_time2.setText(datas.get(position).getDate());
        tv_time_week.setText(datas.get(position).getWeek());
        // The selected cell shows ll and hides rl, and every other cell does the reverse. Both are
        // set on every bind so that recycled holders stay correct.
        if (position == selectedPosition) {
            ll.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at 0, so the first date is marked before any call. A value outside the list marks no
     * cell.
     */
    private int selectedPosition = 0;

    public void setselectedPosition(int pisition) {
        selectedPosition = pisition;
        // Rebinds the whole list so the previously selected cell also loses its mark.
        notifyDataSetChanged();
    }


}
