/*
 * Binds a single-choice club list. Each row shows the name, a joined label or distance, a 40dp
 * round icon, and a check mark on the selected row. The selection is kept as one position index,
 * which setSelectedPosition changes before redrawing the whole list.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.ClubListBean;

import java.util.List;

public class ClubSelectAdapter extends CommonListAdapter<ClubListBean.DataBean> {

    /**
     * -1 marks nothing selected, because no row position ever equals it.
     */
    private int selectedPosition = -1;
    public ClubSelectAdapter(Context context, List<ClubListBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ClubListBean.DataBean clubListBean, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        tv_name.setText(clubListBean.getName());
        // isJoin 1 shows a fixed joined label and 0 shows the distance. Any other value leaves
        // tv_desc unchanged.
        if(clubListBean.getIsJoin()==1){
            tv_desc.setText("加入的社团");
        }else if(clubListBean.getIsJoin()==0){
            tv_desc.setText(clubListBean.getDistanceShow());
        }


        String picUrl = CDNUtils.getImageUrl(clubListBean.getPic(), DensityUtils.dip2px(40), DensityUtils.dip2px(40));
        ImageLoadFactory.getLoad().loadRoundImage(iv_icon, picUrl,R.mipmap.circle_bg_eeeeee);
        if(selectedPosition==position){
            iv_select.setImageResource(R.mipmap.icon_select);
            iv_select.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the mark's layout space, so a row's width is the same whether it is
            // selected or not.
            iv_select.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The position is an index into the list, not an item id. It points at whatever item sits at
     * that index.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }

    /**
     * Left empty; binding is done by the overload that takes a position.
     */
    @Override
    public void convert(CommonViewHolder holder, ClubListBean.DataBean mData) {

    }
}
