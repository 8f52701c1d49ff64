package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBean;

import java.util.List;

/** The sort options of the coach filter, one row each; the selected row shows in the accent colour. */
public class FilterOptionAdapter extends CommonListAdapter<CoachBigFilterBean.DataBean.OptionsBean> {

    private int selectPosition = 0;

    public FilterOptionAdapter(Context context, List<CoachBigFilterBean.DataBean.OptionsBean> datas) {
        super(context, datas, R.layout.coach_item_filter_option);
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, CoachBigFilterBean.DataBean.OptionsBean bean) {
    }

    @Override
    public void convert(CommonViewHolder holder, CoachBigFilterBean.DataBean.OptionsBean bean, int position) {
        TextView tv_name = (TextView) holder.getConvertView().findViewById(R.id.tv_name);
        tv_name.setText(bean.getName());
        tv_name.setTextColor(ContextCompat.getColor(mContext, position == selectPosition ? R.color.coach_color_ff6040 : R.color.text_color_black80));
    }
}
