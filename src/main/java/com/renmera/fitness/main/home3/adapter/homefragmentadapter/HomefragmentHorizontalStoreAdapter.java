/*
 * Shows at most six stores in a RecyclerView, each with its name, distance, a preferred tag, a
 * rounded image and today's group classes. The classes line starts with a bolded prefix. Tapping
 * the item row opens the store detail through MainNavigator with the store id. Every field is
 * written on each bind, with a blank or hidden fallback, so recycled holders carry nothing over. A
 * public parseInt helper turns a string into an int, giving 0 for empty or "null" input.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentStoreResponseBean;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * fitness
 * 门店Adapter
 */
public class HomefragmentHorizontalStoreAdapter extends BaseAdapterForRecycler<HomefragmentStoreResponseBean.DataBean> {

    /**
     * Bounds getItemCount so no more than six stores are listed.
     */
    private final int MaxShopCount = 6;
    private Activity mActivity;

    public HomefragmentHorizontalStoreAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.item_homefragment_storeitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder viewHolder = (StoreViewHolder) holder;
        bind(viewHolder, position);
    }

    private void bind(StoreViewHolder viewHolder, int position) {
        final HomefragmentStoreResponseBean.DataBean dataBean = mData.get(position);
        viewHolder.mTxtHomefragmentStoreItemStorename.setText(dataBean.getStoreName());
        // A distance of exactly "0m" is shown as blank instead of as zero; any other text is shown
        // as given.
        if("0m".equals(dataBean.getDistanceText()))
            viewHolder.mTxtHomefragmentStoreItemDistance.setText("");
        else
            viewHolder.mTxtHomefragmentStoreItemDistance.setText(dataBean.getDistanceText());
        // The tag is shown only when isPrefer equals 1; any other value hides it and frees its
        // space with GONE.
        if(1 == dataBean.getIsPrefer())
            viewHolder.mTxtHomefragmentStoreItemTag.setVisibility(View.VISIBLE);
        else
            viewHolder.mTxtHomefragmentStoreItemTag.setVisibility(View.GONE);
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mImgHomefragmentStoreImg, dataBean.getImgFace());
        StringBuffer buffer = new StringBuffer("");
        // Class names are concatenated with no separator between them.
        for(String temp : dataBean.getTodayGroupClass()){
            buffer.append(temp);
        }
        if (!StringUtils.isEmpty(buffer.toString())){
            SpannableString spannableString = new SpannableString("今日课程：" + buffer.toString());
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // The span covers indices 0 to 5, the five characters of the prefix "今日课程：" including
            // its full-width colon, so only the prefix is bold.
            spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mTxtHomefragmentStoreItemCourse.setText(spannableString);
        }else
            viewHolder.mTxtHomefragmentStoreItemCourse.setText("");
        // The listener is on the whole row, and the id comes from the dataBean captured at bind
        // time.
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                MainNavigator.goStoreDetail(activity, dataBean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Equivalent to min(size, 6): 2 stores give 2, 10 give 6.
        if (mData == null || mData.size() == 0) {//没有数据
            return 0;
        } else if (mData.size() < MaxShopCount) {//有数据而且没到填满6个
            return mData.size();
        } else {
            return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;
        }
    }

    /**
     * Returns 0 for empty input (as judged by StringUtils.isEmpty) or the literal text "null";
     * otherwise Integer.parseInt applies, e.g. "12" gives 12 and "abc" throws
     * NumberFormatException.
     */
    public int parseInt(String param) {
        if (StringUtils.isEmpty(param) || "null".equals(param))
            return 0;
        else
            return Integer.parseInt(param);
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {

        public TextView mTxtHomefragmentStoreItemStorename;
        public TextView mTxtHomefragmentStoreItemDistance;
        public TextView mTxtHomefragmentStoreItemTag;
        public TextView mTxtHomefragmentStoreItemCourse;
        public CustomImageView mImgHomefragmentStoreImg;
        public RelativeLayout mRootView;//整个条目

        /**
         * The casts require item_homefragment_storeitem to declare these ids with these view
         * types.
         */
        StoreViewHolder(View view) {
            super(view);
            mTxtHomefragmentStoreItemStorename = (TextView) view.findViewById(R.id.txt_homefragment_store_item_storename);
            mTxtHomefragmentStoreItemDistance = (TextView) view.findViewById(R.id.txt_homefragment_store_item_distance);
            mTxtHomefragmentStoreItemTag = (TextView) view.findViewById(R.id.txt_homefragment_store_item_tag);
            mTxtHomefragmentStoreItemCourse = (TextView) view.findViewById(R.id.txt_homefragment_store_item_course);
            mImgHomefragmentStoreImg = (CustomImageView) view.findViewById(R.id.img_homefragment_store_img);
            mRootView = (RelativeLayout) view.findViewById(R.id.rel_homefragment_store_item_rootview);

        }
    }

}
