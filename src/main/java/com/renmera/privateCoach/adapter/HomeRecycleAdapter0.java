/*
 * Shows home-page menu entries as icon-and-name cells. Every cell gets an equal share of the
 * screen width less 40dp, so the whole row fits across the display.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * 首页菜单adapter
 */
public class HomeRecycleAdapter0 extends BaseRecycleAdapter<MenuAndCoachsBean.DataBean.RecommendLessonsDataBean> {

    private Context mContext;
    List<MenuAndCoachsBean.DataBean.RecommendLessonsDataBean> list;
    public HomeRecycleAdapter0(List<MenuAndCoachsBean.DataBean.RecommendLessonsDataBean> list, Context mContext) {
        super(list);
        this.mContext = mContext;
        this.list=list;
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_homemenu;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        MenuAndCoachsBean.DataBean.RecommendLessonsDataBean recommendLessonsDataBean = datas.get(position);
        CustomImageView iv = (CustomImageView) holder.getView(R.id.iv);
        TextView tv = (TextView) holder.getView(R.id.tv);
        RelativeLayout rl_root = (RelativeLayout) holder.getView(R.id.rl_root);
        // A null entry returns before anything is set, so the recycled cell keeps its earlier
        // content.
        if (recommendLessonsDataBean == null) {
            return;
        }
        RelativeLayout.LayoutParams params;
        // The width is split evenly over all items. On a 1080px display where 40dp is 120px, 960px
        // over 4 items gives each cell 240px. The getItemCount check keeps the division away from
        // zero.
        int itemWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px( 40);
        if (getItemCount() > 0) {
            params = new RelativeLayout.LayoutParams(itemWidth / getItemCount(), ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_root.setLayoutParams(params);
        }
        ImageLoadFactory.getLoad().loadImage(iv, recommendLessonsDataBean.getIcon(),-1,-1, 1);
        tv.setText(recommendLessonsDataBean.getTypeAdName());
    }


}
