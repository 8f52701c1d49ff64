/*
 * Shows a list that mixes coach cards and banner images, never more than six rows. getItemViewType
 * picks the row type from the runtime class of each element in the base adapter's mData.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the element and
 * fills the holder. Tapping a card opens that coach's detail screen, and tapping a banner routes
 * to the banner's URL.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStorePrivateCoachBean;
import com.renmera.storedetail.bean.response.StoreDetailBannerResponse;
import com.renmera.storedetail.utils.StoreDetailNavigator;
import com.renmera.storedetail.view.CoachHeadView;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;

public class StoreDetailPrivateCoachItemAdapter extends StoredetailBaseAdapterForRecycler {

    /**
     * Row cap used by getItemCount. With 4 elements all 4 show; with 9 elements only the first 6
     * are ever bound.
     */
    private static final int MaxShopCount = 6;
    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_BANNER = 1;

    public StoreDetailPrivateCoachItemAdapter(Activity activity) {
        super(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than banner, including unexpected values, falls back to the coach
        // card layout.
        if (viewType == VIEW_TYPE_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_vipcourese_advertisement_item, parent, false));

        } else if (viewType == VIEW_TYPE_CARD) {
            return new PrivateCoachViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_privatecoach_item, parent, false));
        }
        return new PrivateCoachViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_privatecoach_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from mData, and the instanceof check keeps the cast from
        // failing if a holder of the other kind arrives.
        if (getItemViewType(position) == VIEW_TYPE_BANNER) {
            if (holder instanceof BannerViewHolder) {
                final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // getItemViewType returned banner only because this element is a BannerBean, so
                // the cast holds.
                final StoreDetailBannerResponse.BannerBean bannerBean = (StoreDetailBannerResponse.BannerBean) mData.get(position);
                // The insert photograph URL is what gets displayed, while the click below routes
                // the banner photo URL.
                setImg(bannerHolder.img, bannerBean.getInsertPhotographUrl());
                bannerHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new UrlRouter(activity).router(bannerBean.getBannerPhotoUrl());
                    }
                });
            }
        } else if (holder instanceof PrivateCoachViewHolder) {
            PrivateCoachViewHolder privateCoachViewHolder = (PrivateCoachViewHolder) holder;
            final StoreDetailStorePrivateCoachBean.PrivateCoachList.CoachItem coachBean = (StoreDetailStorePrivateCoachBean.PrivateCoachList.CoachItem) mData.get(position);
            // The head view takes both the cap image and the coach level, so the level is shown
            // with the picture.
            privateCoachViewHolder.mIvItemPrivatecoachHeadimage.setIconAndLevel(coachBean.getAppCapImg(), coachBean.getCoachLevel());
            privateCoachViewHolder.mTvItemPrivatecoachName.setText(coachBean.getStageName());
            privateCoachViewHolder.mRatingBarItemPrivatecoach.setProgress(coachBean.getScore());
            // Concatenating with "" turns the value into a String before setText, and a null value
            // shows as the text "null".
            privateCoachViewHolder.mTvItemPrivatecoachTotalnum.setText(coachBean.getHasClassMsg() + "");
            privateCoachViewHolder.mTvItemPrivatecoachContent.setText(coachBean.getSimpleIntroduce() + "");
            privateCoachViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the coach id and null as the third argument to the navigator.
                    StoreDetailNavigator.goToPrivateCoachDetail(activity, coachBean.getId(), null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no bind or view type call runs.
        if (mData == null) {
            return 0;
        }
        if (mData.size() < MaxShopCount) {
            return mData.size();
        } else {
            // This branch is reached only when the size is at least 6, so it always yields 6, the
            // same as min(size, 6).
            return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The RecyclerView asks only for positions below getItemCount, which keeps the lookup
        // inside mData.
        if (mData.get(position) instanceof StoreDetailBannerResponse.BannerBean) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_CARD;
        }

    }

    /**
     * Loads the URL into the view as a rounded image through the shared image loader.
     */
    public void setImg(CustomImageView img, String imgUrl) {
        ImageLoadFactory.getLoad().loadRoundImage(img, imgUrl);
    }


    /**
     * Holds the views of one coach card, looked up once at creation so binding does not search the
     * layout again.
     */
    static class PrivateCoachViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootView;
        CoachHeadView mIvItemPrivatecoachHeadimage;
        TextView mTvItemPrivatecoachName;
        ProgressBar mRatingBarItemPrivatecoach;
        TextView mTvItemPrivatecoachTotalnum;
        RelativeLayout mLlItemPrivatecoachStar;
        View mLineItemPrivatecoachDetail;
        TextView mTvItemPrivatecoachContent;


        PrivateCoachViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rel_item_preivatecoach_root);
            mIvItemPrivatecoachHeadimage = itemView.findViewById(R.id.iv_item_privatecoach_headimage);
            mTvItemPrivatecoachName = itemView.findViewById(R.id.tv_item_privatecoach_name);
            mRatingBarItemPrivatecoach = itemView.findViewById(R.id.rating_bar_item_privatecoach);
            mTvItemPrivatecoachTotalnum = itemView.findViewById(R.id.tv_item_privatecoach_totalnum);
            mLlItemPrivatecoachStar = itemView.findViewById(R.id.ll_item_privatecoach_star);
            mLineItemPrivatecoachDetail = itemView.findViewById(R.id.line_item_privatecoach_detail);
            mTvItemPrivatecoachContent = itemView.findViewById(R.id.tv_item_privatecoach_content);


        }

    }

    /**
     * Holds the single image view of a banner row.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private CustomImageView img;

        public BannerViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cimg_item_store_detail_vipcourse_advertisement_item);
        }
    }
}
