/*
 * Grid adapter for label groups that highlights selected labels: a selected bean gets white text
 * on the pressed background, any other gets black text on the normal one. Selection is kept in
 * each bean's select flag, and setSelectedPoistion leaves at most one flag set before it redraws
 * the list.
 */
package com.renmera.fitness.main.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.allshop.AllshopLabelGroupBean;
import com.renmera.fitness.model.bean.allshop.AllshopLabelGroupBean.DataBean;

import java.util.List;

public class AllShopLabelAdapter extends CommonListAdapter<DataBean> {
    private int selectedposition;

    public AllShopLabelAdapter(Context context, List<DataBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Does nothing; all binding is done in the three-argument overload.
     */
    @Override
    public void convert(CommonViewHolder holder, AllshopLabelGroupBean.DataBean mData) {

    }

    @Override
    public void convert(CommonViewHolder holder, AllshopLabelGroupBean.DataBean mData, int position) {
        TextView group_name = (TextView) holder.getView(R.id.main_all_shop_list_grid_item_txt);
        group_name.setText(mData.getName());

        if (mData.isSelect()) {
            group_name.setTextColor(Color.WHITE);
            group_name.setBackgroundResource(R.drawable.bg_allshop_list_grid_press);
        } else {
            group_name.setTextColor(Color.BLACK);
            group_name.setBackgroundResource(R.drawable.bg_allshop_list_grid_normal);
        }
    }

    /**
     * Toggles the tapped label and clears every other one. With labels [A selected, B], tapping A
     * leaves none selected, and tapping B leaves only B selected. The position must be a valid
     * index into mDatas.
     */
    public void setSelectedPoistion(int selectedposition) {
        this.selectedposition = selectedposition;

        boolean isSelected = mDatas.get(selectedposition).isSelect();
        for (DataBean bean : mDatas) {
            bean.setSelect(false);
        }
        mDatas.get(selectedposition).setSelect(!isSelected);
        notifyDataSetChanged();
    }

}
