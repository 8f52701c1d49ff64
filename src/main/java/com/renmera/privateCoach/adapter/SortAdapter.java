/*
 * Lists sort options, highlighting the row at selectedPosition with white text on red and drawing
 * the rest as dark text on white; setSelectedPosition moves the highlight and redraws the list.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.FilterBean;

public class SortAdapter extends CommonListAdapter<FilterBean.DataBean.SelectSortsBean> {

    /**
     * Starts at 0, so the first sort option is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public SortAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, FilterBean.DataBean.SelectSortsBean bean) {

    }

    @Override
    public void convert(CommonViewHolder holder, FilterBean.DataBean.SelectSortsBean bean, int position) {
        // Colors are set in both branches, so a recycled row never keeps the highlight of another
        // position.
        if (position == selectedPosition) {
            TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.getConvertView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_red));
        } else {
            TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            holder.getConvertView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // The label is set after the colors, for every row whatever its selection state.
        TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
        tv_name.setText(bean.getSortValue());
    }
}
