/*
 * Lists city names and colors red the one row whose position matches the selected index, every
 * other row black; changing the selection redraws the whole list.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachCityBean;

import java.util.List;

public class CityAdapter extends CommonListAdapter<CoachCityBean.DataBean.ListBean> {

    /**
     * -1 matches no row because positions start at 0, so every name is black until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CityAdapter(Context context, List<CoachCityBean.DataBean.ListBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(CommonViewHolder helper, CoachCityBean.DataBean.ListBean item, int position) {
        TextView textView = (TextView) helper.getView(R.id.tv_city);
        textView.setText(item.getCityName());
        // Both colors are set on each bind because a recycled row view keeps the color it had for
        // its previous item.
        if (selectedPosition == position) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // 刷新列表的显示
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder helper, CoachCityBean.DataBean.ListBean item) {

    }

}
