/*
 * Lists gender choices as text chips, with at most one chip highlighted white on an accent
 * background; the highlight follows selectedPosition, which setSelectedPosition changes and
 * redraws and getSelectedPosition reads back.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.FilterBean;

import java.util.List;

public class GenderAdapter extends CommonListAdapter<FilterBean.DataBean.GenderBean> {
    /**
     * Starts at -1, so no chip is highlighted and getSelectedPosition returns -1 until a choice is
     * made.
     */
    private int selectedPosition = -1;

    public GenderAdapter(Context context, List<FilterBean.DataBean.GenderBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, FilterBean.DataBean.GenderBean bean) {
    }

    @Override
    public void convert(CommonViewHolder holder, FilterBean.DataBean.GenderBean item, int position) {
        super.convert(holder, item, position);
        TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_sex);
        tv_name.setText(item.getGenderValue());

        TextView tv_sex = (TextView) holder.getView(R.id.tv_sex);
        // Both branches set text color and background, so a reused chip drops an old highlight.
        if (position == selectedPosition) {
            tv_sex.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_sex.setBackgroundResource(R.drawable.coach_bg_fa4a11);
        } else {
            tv_sex.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            tv_sex.setBackgroundResource(R.drawable.coach_bg_whitetest);
        }
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the index last passed to setSelectedPosition, which this adapter does not check
     * against the list size.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

}
