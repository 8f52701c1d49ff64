/*
 * Draws one cell of a coach's time grid: each item shows its time text and a bookable or
 * not-bookable label with matching colors, and one tapped position is painted red on top. Callers
 * pass the tapped index to setSelectedPosition, which stores it and redraws every row; a position
 * whose item cannot be booked never gets the red state.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachTimeBean;

import java.util.List;

public class CoachTimeAdapter extends CommonListAdapter<CoachTimeBean.DataBean.ListBeanX.ItemBean> {
    /**
     * -1 means no cell is selected, so no cell gets the red highlight until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public CoachTimeAdapter(Context context, List<CoachTimeBean.DataBean.ListBeanX.ItemBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    /**
     * Empty; all drawing is done in the overload that also takes the position.
     */
    @Override
    public void convert(CommonViewHolder holder, CoachTimeBean.DataBean.ListBeanX.ItemBean itemBean) {
    }

    @Override
    public void convert(CommonViewHolder holder, CoachTimeBean.DataBean.ListBeanX.ItemBean item, int position) {
        TextView tv_toptime = (TextView) holder.getView(R.id.tv_toptime);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        LinearLayout rootview = (LinearLayout) holder.getView(R.id.rootview);
        // An item with id -1000 is drawn as an empty white cell with both texts cleared.
        if (item.getId() == -1000) {
            tv_state.setText("");
            tv_toptime.setText("");
            rootview.setBackgroundColor(Color.WHITE);
        } else {
            tv_toptime.setText(item.getStrTime());
            // Both branches set every field, so a recycled view never keeps the colors of the
            // other state.
            if (item.isCanAppoint()) {
                tv_toptime.setTextColor(Color.BLACK);
                tv_state.setText("可约");
                tv_state.setTextColor(Color.parseColor("#62D26A"));
                rootview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tv_toptime.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                tv_state.setText("不可约");
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                rootview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background0));
            }
        }

        //可预约且被选中
        if (selectedPosition == position && item.isCanAppoint()) {
            // Runs after the state branch, so white text on red replaces the colors set there; the
            // next redraw resets them through that branch.
            tv_toptime.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            rootview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_red));
        }
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
