/*
 * Fills the store group info bar inside the store card with an online count and a group count, or
 * sets its height to zero when there is no group data. loadView stores the bean, builds a
 * GroupBarViewHolder from the given view on the first call only, and then binds. Later calls reuse
 * that holder and do not read their itemView argument. Online counts above 10000 are shown in "w"
 * units with one decimal.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.ConvertUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店小组信息栏
 */
public class MainShopGroupBarDelegate {
    private Activity mActivity;
    private Home4ShopGoupBasemesBean shopInfo;
    private Home4ShopGoupBasemesBean basemesBean;

    private GroupBarViewHolder mainShopGroupViewHolder;
    private GroupBarViewHolder viewHolder;
    private List<Home4ShopGoupBasemesBean.DataBean.MemberListBean> memberListBeans;
    private ArrayList<String> picList;

    public MainShopGroupBarDelegate(Activity activity) {
        this.mActivity = activity;
        picList = new ArrayList<>();
    }

    public void loadView(Home4ShopGoupBasemesBean bean, View itemView){
        this.shopInfo = bean;
        // The holder is built from the first itemView only; this null check stops later calls from
        // rebuilding it.
        if (mainShopGroupViewHolder == null) {
            mainShopGroupViewHolder = new GroupBarViewHolder(itemView);
        }
        onBindViewHolder(mainShopGroupViewHolder);
    }

    protected void onBindViewHolder( RecyclerView.ViewHolder holder) {
        viewHolder = (GroupBarViewHolder) holder;
        picList.clear();
        // The bar shows only when the bean and its data are present. Otherwise height 0 collapses
        // it.
        if (shopInfo != null && shopInfo.getData() != null) {
            basemesBean = shopInfo;
            // MATCH_PARENT is -1, so this class's setLayoutHeight turns it into a fixed 44dp
            // height.
            setLayoutHeight(viewHolder.rootviewLayou, ConstraintLayout.LayoutParams.MATCH_PARENT);

            // Above 10000, the count is divided by 1000 here and by 10 in parseFloatWithLeftBit,
            // giving units of ten thousand: 25000 → 25 → 2.5 → "2.5w人在线". A count of exactly 10000
            // or less shows getFeedNum() as it is.
            if (ConvertUtils.convert(basemesBean.getData().getFeedNum(),0)>10000){
                viewHolder.mMainHome4ShopgroupbarArticleTxt.setText(parseFloatWithLeftBit(ConvertUtils.convert(basemesBean.getData().getFeedNum(),0)/1000) +"w"+ "人在线");
            }else{
                viewHolder.mMainHome4ShopgroupbarArticleTxt.setText(basemesBean.getData().getFeedNum()+ "人在线");
            }
            viewHolder.mMainHome4ShopgroupbarMemberTxt.setText(basemesBean.getData().getMemberNum()+ "社团");

        } else {
            setLayoutHeight(viewHolder.rootviewLayou, 0);
        }
    }

    /**
     * Divides by 10 and formats to one decimal with String.format, which rounds and uses the
     * default locale's decimal separator. For example, 25 gives "2.5" and 123 gives "12.3".
     */
    public static String parseFloatWithLeftBit(float val) {
        return String.format("%.1f", val/10f);
    }


    /**
     * Non-negative heights are set as given. Negative ones, MATCH_PARENT included, become 44dp.
     */
    public void setLayoutHeight(View view, int height) {
        if (height >= 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(44);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Built from the store card's root view, so these ids must exist in that layout. rootviewLayou
     * in particular must be found there, because every bind sets its height.
     */
    class GroupBarViewHolder extends RecyclerView.ViewHolder {
        public TextView mMainHome4ShopgroupbarTitleTxt;
        public TextView mMainHome4ShopgroupbarMemberTxt;
        public View mMainHome4ShopgroupbarMemberLineView;
        public TextView mMainHome4ShopgroupbarArticleTxt;

        public  ConstraintLayout rootviewLayou;

        public GroupBarViewHolder(View itemView) {
            super(itemView);
            mMainHome4ShopgroupbarTitleTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_title_txt);
            mMainHome4ShopgroupbarMemberTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_member_txt);
            mMainHome4ShopgroupbarMemberLineView = (View) itemView.findViewById(R.id.main_home4_shopgroupbar_member_line_view);
            mMainHome4ShopgroupbarArticleTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_article_txt);
            rootviewLayou = (ConstraintLayout) itemView.findViewById(R.id.main_home4_shopgroupbar_rootview);

        }
    }

}
