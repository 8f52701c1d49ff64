/*
 * Binds each card of the horizontal row: a top-rounded image, a name and a price shown in whole
 * units. Rows come from the base adapter's datas list, and the layout and view type are fixed, so
 * every card uses the same item layout.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.utils.ConvertUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentStoreOnceCardBean;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.fitness.main.home4.view.Home4ImageView;

import java.util.List;

public class HomefragmentMainActivityStoreFeatureItemAdapter extends MyBaseRecycleAdapter<HomeFragmentStoreOnceCardBean.DataBean> {

    private Activity activity;
    public HomefragmentMainActivityStoreFeatureItemAdapter(Activity activity, List<HomeFragmentStoreOnceCardBean.DataBean> datas1) {
        super(datas1, activity);
        this.activity = activity;
    }

    /**
     * These views are reassigned on every bind, so they only hold the most recently bound card's
     * views and say nothing about other positions.
     */
    public ConstraintLayout mHomeFragmentStorefeatureListItemRootview;
    public Home4ImageView mHomeFragmentStorefeatureListItemImage;
    public TextView mHomeFragmentStorefeatureListItemCoachname;
    public TextView mHomeFragmentStorefeatureListItemPriceunit;
    public TextView mHomeFragmentStorefeatureListItemPricevalueTag;
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {
        // A null entry returns early and hides the row, so a recycled row shows nothing stale.
        final HomeFragmentStoreOnceCardBean.DataBean data = datas.get(position);
        if (data == null){
            View rootView = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_rootview);
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        mHomeFragmentStorefeatureListItemImage = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_image);
        mHomeFragmentStorefeatureListItemCoachname = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_coachname);
        mHomeFragmentStorefeatureListItemPriceunit = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_priceunit);
        mHomeFragmentStorefeatureListItemPricevalueTag = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_pricevalue_tag);
        mHomeFragmentStorefeatureListItemRootview = baseViewHolder.getView(R.id.home_fragment_storefeature_list_item_rootview);
        // Made visible again because a recycled row may have been hidden by a null entry.
        mHomeFragmentStorefeatureListItemRootview.setVisibility(View.VISIBLE);
        // Loads the base image at normal size into a view with its top corners rounded, using the
        // value 4 and a mipmap resource as the other arguments.
        ImageLoadFactory.getLoad().loadTopRoundImage(
                mHomeFragmentStorefeatureListItemImage,
                ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL,data.getBaseImg()),
                4,
                R.mipmap.circle_bg_eeeeee
        );
        mHomeFragmentStorefeatureListItemCoachname.setText(data.getName());
        try {
            // Both price views are made visible before parsing; a failed parse hides the unit
            // and leaves the value visible with empty text.
            mHomeFragmentStorefeatureListItemPriceunit.setVisibility(View.VISIBLE);
            mHomeFragmentStorefeatureListItemPricevalueTag.setVisibility(View.VISIBLE);
            // The recommended price goes through integer division by 100, e.g. 12950 shows "129";
            // any exception from the conversion lands in the catch below.
            int price = ConvertUtils.convert(data.getRecommendPrice(),Integer.class);
            mHomeFragmentStorefeatureListItemPricevalueTag.setText(price/100+"");
        }catch (Exception e){
            mHomeFragmentStorefeatureListItemPriceunit.setVisibility(View.INVISIBLE);
            mHomeFragmentStorefeatureListItemPricevalueTag.setText("");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type, so every card shares one layout.
        return 0x29;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_storefeature_list_item_layout;
    }


    /**
     * Wraps only a root view; bindData works through BaseViewHolder instead.
     */
    public static class StoreFeatureItemViewHolder {

        public View rootView;

        public StoreFeatureItemViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }



}
