/*
 * Binds price filter options into a single-choice list of text chips. bindData shows each option's
 * name and compares the row's position with selectedPosition to pick the selected or unselected
 * text colour and background. setSelectedPosition changes that index and rebinds every row, so the
 * highlight moves without any per-row state.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.business.adapter.BaseRecycleAdapter;

import java.util.List;

public class PriceAdapter extends BaseRecycleAdapter<FilterBean.DataBean.SelectPricesBean> {

    private Context mContext;

    public PriceAdapter(Context context, List<FilterBean.DataBean.SelectPricesBean> datas) {
        super(datas);
        mContext = context;
    }

    /**
     * -1 matches no row position, so every chip starts out unselected.
     */
    private int selectedPosition = -1; // 选中的位置

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Returns early on an empty list, before any datas.get call.
        if (datas.size() == 0) {
            return;
        }
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        tv_price.setText(datas.get(position).getName());
        if (selectedPosition == position) {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_price.setBackgroundResource(R.drawable.coach_bg_fa4a11);
        } else {
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            tv_price.setBackgroundResource(R.drawable.coach_bg_whitetest);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coach_item_price;
    }

    /**
     * 设置选中的position,并通知刷新
     *
     * @param position
     */
    public void setSelectedPosition(int position) {
        // Only one index is kept, so choosing a new row clears the old highlight once
        // notifyDataSetChanged rebinds all rows; passing -1 clears the selection.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的位置
     *
     * @return
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
