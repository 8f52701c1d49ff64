/*
 * Shows region names as tags: the selected one gets white text on a red background and the rest
 * black text on gray. setSelectedPoistion changes the selection and redraws all rows.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.model.ListCityStoreForClassBean;

import java.util.List;

public class RegionTagAdapter extends CommonListAdapter<ListCityStoreForClassBean.Region2> {
    public RegionTagAdapter(Context context, List<ListCityStoreForClassBean.Region2> mData, int layoutId) {
        super(context,mData,layoutId);
    }



    /**
     * Defaults to 0, so the first region appears selected before any call to setSelectedPoistion.
     */
    private int selectedposition;
    @Override
    public void convert(CommonViewHolder holder, ListCityStoreForClassBean.Region2 region2, int position) {
        TextView textView= (TextView) holder.getView(R.id.tv_area);
        textView.setText(region2.getRegionName());
        // Text color and background are both set in each branch, so a reused tag view never keeps
        // the other state.
        if (selectedposition==position){
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.caoch_tag_red9dp);
        }else {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.caoch_tag_gray9dp);
        }
    }

    public void setSelectedPoistion(int s) {
        this.selectedposition=s;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder helper, ListCityStoreForClassBean.Region2 item) {

    }
}
