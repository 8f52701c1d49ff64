/*
 * Binds recommended coaches into horizontal cards showing an avatar, stage name, total class
 * count, a score bar and up to two labels. Margins depend on position, so only the first and last
 * cards get a 15dp outer inset at the list's ends.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.privateCoach.view.CoachHeadView;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * 热门教练Adapter
 */
public class HotCoachAdapter extends BaseRecycleAdapter<MenuAndCoachsBean.DataBean.RecommendCoachesDataBean> {

    private Context mContext;

    public HotCoachAdapter(Context mContext, List<MenuAndCoachsBean.DataBean.RecommendCoachesDataBean> list) {
        super(list);
        this.mContext = mContext;
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_hotcoachnew;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        FrameLayout fl_cardview = (FrameLayout) holder.getView(R.id.cardview);
        CoachHeadView iv_head = (CoachHeadView) holder.getView(R.id.iv_head);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_totalnum = (TextView) holder.getView(R.id.tv_totalnum);
        LinearLayout ll_reasons_two = (LinearLayout) holder.getView(R.id.ll_reasons_two);
        LinearLayout ll_reason_onlyone = (LinearLayout) holder.getView(R.id.ll_reason_onlyone);
        TextView tv0 = (TextView) holder.getView(R.id.tv_reason1);
        TextView tv1 = (TextView) holder.getView(R.id.tv_reason2);
        TextView tv_reason_onlyone = (TextView) holder.getView(R.id.tv_reason_onlyone);
        ProgressBar rating_bar = (ProgressBar) holder.getView(R.id.rating_bar);

        MenuAndCoachsBean.DataBean.RecommendCoachesDataBean recommendCoachesDataBean = datas.get(position);
        // A null entry returns before any text is set, so the recycled card keeps what it showed
        // before.
        if (recommendCoachesDataBean == null) {
            return;
        }
        iv_head.setIconAndLevel(recommendCoachesDataBean.getImgUrl());


        tv_name.setText(recommendCoachesDataBean.getStageName());
        // The count is wrapped in fixed text, so 12 becomes "/累计上课12节".
        tv_totalnum.setText("/累计上课" + recommendCoachesDataBean.getTotalClass()+ "节");
        // The score goes straight into the progress bar, so it is read against the bar's maximum
        // defined in the layout.
        rating_bar.setProgress(recommendCoachesDataBean.getScore());

        // Exactly one label fills the single-label layout and two or more fill the two-label
        // layout with the first two. A null or empty list hides both.
        if (recommendCoachesDataBean.getLabels() != null&&recommendCoachesDataBean.getLabels().size()>0){
            // This is overridden at once by whichever size branch below runs, since any non-empty
            // list enters one of them.
            ll_reasons_two.setVisibility(View.VISIBLE);
            if( recommendCoachesDataBean.getLabels().size()==1){
                ll_reason_onlyone.setVisibility(View.VISIBLE);
                ll_reasons_two.setVisibility(View.GONE);
                tv_reason_onlyone.setText(recommendCoachesDataBean.getLabels().get(0));
            }else if(recommendCoachesDataBean.getLabels().size()>=2){
                // Labels after the second are not shown.
                ll_reason_onlyone.setVisibility(View.GONE);
                ll_reasons_two.setVisibility(View.VISIBLE);
                tv0.setText(recommendCoachesDataBean.getLabels().get(0));
                tv1.setText(recommendCoachesDataBean.getLabels().get(1));
            }
        }else{
            ll_reason_onlyone.setVisibility(View.GONE);
            ll_reasons_two.setVisibility(View.GONE);
        }

        // A fresh LayoutParams is built on each bind, so margins from a card's earlier position
        // never carry over after recycling.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With a single item, position 0 matches first, so that card gets the 15dp left inset but
        // no right inset.
        if (position == 0) {
            layoutParams.setMargins(DensityUtils.dip2px(mContext, 15), DensityUtils.dip2px(mContext,10), 0, DensityUtils.dip2px(mContext,20));
            fl_cardview.setLayoutParams(layoutParams);
        } else if (position == datas.size() - 1) {
            layoutParams.setMargins(0, DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext,15), DensityUtils.dip2px(mContext,20));
            fl_cardview.setLayoutParams(layoutParams);
        } else {
            // Middle cards get only the 10dp top and 20dp bottom margins, with no side insets.
            layoutParams.setMargins(0, DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext,20));
            fl_cardview.setLayoutParams(layoutParams);
        }
    }

}
