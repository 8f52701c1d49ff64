/*
 * Shows a single title-bar row with the online count and club count taken from a
 * Home4ShopGoupBasemesBean. setDatas stores the bean and calls notifyDataSetChanged.
 * onBindViewHolder then makes the row visible with full-width, wrap-height params, and
 * onBindViewHolderWithOffset fills in or clears the text. The caller supplies the LayoutHelper, so
 * the placement of this section is decided outside this class.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.utils.ConvertUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;

import java.util.ArrayList;

/**
 * @desc 首页店铺中的内容标题栏
 */
public class HomefragmentMainActivityCommunityBarAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityCommunityBarAdapter.TopBarViewHolder> {

    private Activity mActivity;

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private ArrayList<String> picList;

    private Home4ShopGoupBasemesBean shopInfo;

    public HomefragmentMainActivityCommunityBarAdapter(Activity activity, LayoutHelper layoutHelper) {
        this.mActivity = activity;
        this.mLayoutHelper = layoutHelper;
        // One params object is shared by every bind: full width and wrap-content height, so the
        // row's height follows its text.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);

        picList = new ArrayList<>();
    }

    public void setDatas(Home4ShopGoupBasemesBean basemesBean) {
        this.shopInfo = basemesBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TopBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 17 is inflated, and getItemViewType always returns 17; any other type
        // returns null.
        if (viewType == 17) {
            return new TopBarViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.home_fragment_article_title_layout, parent, false));
        }

        return null;
    }

    @Override
    protected void onBindViewHolderWithOffset(TopBarViewHolder holder, int position, int offsetTotal) {
        picList.clear();

        // When the bean or its data is missing, both texts are cleared and the divider is made
        // INVISIBLE, so the layout keeps its space.
        if (shopInfo != null && shopInfo.getData() != null) {

            // Counts above 10000 are shown in units of ten thousand with one decimal. For example,
            // 123456 / 1000 gives 123, and parseFloatWithLeftBit divides that by 10 to give
            // "12.3w人在线". A count of exactly 10000 takes the else branch and is shown raw.
            if (ConvertUtils.convert(shopInfo.getData().getFeedNum(), 0)>10000){
                holder.mMainHome4ShopgroupbarArticleTxt.setText(parseFloatWithLeftBit(ConvertUtils.convert(shopInfo.getData().getFeedNum(), 0)/1000)+ "w"+"人在线");
            }else {
                // Shows the raw getFeedNum value, not the converted number.
                holder.mMainHome4ShopgroupbarArticleTxt.setText(shopInfo.getData().getFeedNum()+"人在线");
            }

            holder.mMainHome4ShopgroupbarMemberTxt.setText(shopInfo.getData().getMemberNum() + "社团");
            holder.mMainHome4ShopgroupbarMemberLineView.setVisibility(View.VISIBLE);

        } else {
            holder.mMainHome4ShopgroupbarArticleTxt.setText("");
            holder.mMainHome4ShopgroupbarMemberTxt.setText("");
            holder.mMainHome4ShopgroupbarMemberLineView.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onBindViewHolder(TopBarViewHolder holder, int position) {

        //设置LayoutParams

        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(mLayoutParams);
    }


    /**
     * Divides by 10 and formats to one decimal, so 123f becomes "12.3". String.format uses the
     * default locale, which may print a comma as the decimal mark.
     */
    public static String parseFloatWithLeftBit(float price) {
        return String.format("%.1f", price / 10);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 17;
    }


    /**
     * Only the member text, the divider and the article text are written by the bind methods; the
     * other views are just looked up.
     */
    public static class TopBarViewHolder extends RecyclerView.ViewHolder {

        private View rightSkin;
        private View leftSkin;
        public ConstraintLayout rootviewLayou;
        public TextView mMainHome4ShopgroupbarTitleTxt;
        public TextView mMainHome4ShopgroupbarMemberTxt;
        public View mMainHome4ShopgroupbarMemberLineView;
        public TextView mMainHome4ShopgroupbarArticleTxt;

        public TopBarViewHolder(View itemView) {
            super(itemView);
            rightSkin = itemView.findViewById(R.id.view_right_skin);
            leftSkin = itemView.findViewById(R.id.view_left_skin);

            mMainHome4ShopgroupbarTitleTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_title_txt);
            mMainHome4ShopgroupbarMemberTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_member_txt);
            mMainHome4ShopgroupbarMemberLineView = (View) itemView.findViewById(R.id.main_home4_shopgroupbar_member_line_view);
            mMainHome4ShopgroupbarArticleTxt = (TextView) itemView.findViewById(R.id.main_home4_shopgroupbar_article_txt);
            rootviewLayou = (ConstraintLayout) itemView.findViewById(R.id.main_home4_shopgroupbar_rootview);
        }
    }


}
