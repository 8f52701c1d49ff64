/*
 * Lays out up to six community tiles as squares sized from the screen width, where the sixth
 * position becomes a "more" tile instead of an image. Image tiles show the entry's picture, or,
 * when it has none, a default picture looked up by position in StoreDetailActions.defalutImgMap.
 * Tapping either kind of tile opens the club detail page for the static
 * StoreDetailConfig.nextGroupId and logs an element click carrying the store id, with a different
 * element name per tile kind. The entries come from mData in the base adapter, and getItemCount
 * caps how many are bound.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreSocialFeedListBean;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.renmera.storedetail.util.StoreDetailActions;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailSocialGroupItemAdapter extends StoredetailBaseAdapterForRecycler<StoreDetailStoreSocialFeedListBean.SocialFeedItem> {
    private Activity mActivity;
    private static final int MOREINT = 1;
    private static final int IMGINT = 2;
    /**
     * Cap on tiles bound, divisor for imgWidth, and position MaxShopCount - 1 is where the more
     * tile sits.
     */
    private static final int MaxShopCount = 6;
    /**
     * Side length in pixels shared by every tile, set once in the constructor.
     */
    private int imgWidth = 0;

    public StoreDetailSocialGroupItemAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
        // Screen width less five 4dp gaps and two 20dp margins, split six ways and truncated to
        // int. With a 1080px screen at density 3: (1080 - 5*12 - 2*60) / 6 = 150px.
        imgWidth = (int) ((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(4) * 5 - DensityUtils.dip2px(20) * 2) / ((float) MaxShopCount));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MOREINT gets the more layout; any other type gets the image layout.
        if (viewType == MOREINT) {
            return new MoreHolder(inflater.inflate(R.layout.storedetail_item_social_group_more, parent, false));
        } else {
            return new GroupImageHolder(inflater.inflate(R.layout.storedetail_item_social_group_img, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        // Read for both tile kinds; position always lies within mData because getItemCount never
        // exceeds mData.size().
        final StoreDetailStoreSocialFeedListBean.SocialFeedItem socialFeedItem = mData.get(position);

        if (MOREINT == getItemViewType(position)) {
            MoreHolder holder = (MoreHolder) holder_;

            // Layout params are resized on every bind, so a recycled holder stays square at
            // imgWidth.
            ViewGroup.LayoutParams params = holder.moreLayout.getLayoutParams();
            params.height = imgWidth;
            params.width = imgWidth;
            holder.moreLayout.setLayoutParams(params);
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // The group id is read at tap time, not at bind time.
                    new UrlRouter(mActivity).router("gymapp://app.gym.example/club/clubDetail?groupId=" + StoreDetailConfig.nextGroupId);
                    JSONObject properties = new JSONObject();

                    // A failure to add the store id is only printed; the click is still logged
                    // with whatever properties were added.
                    try {
                        properties.put("store_id", StoreDetailConfig.storeIdTemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // CommunityAdMore marks taps on the more tile; image tiles log StoreCommunity
                    // below.
                    LeoLog.logElementClick("CommunityAdMore", "StoreDetail", "", properties);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            GroupImageHolder holder = (GroupImageHolder) holder_;
            ViewGroup.LayoutParams params = holder.mStoreDetailSocialGroupImg.getLayoutParams();
            params.width = imgWidth;
            params.height = imgWidth;
            holder.mStoreDetailSocialGroupImg.setLayoutParams(params);

            // An empty or null picture falls back to this position's default; if the map has no
            // entry for this position, no image request is made in this bind.
            if (TextUtils.isEmpty(socialFeedItem.getPic())) {
                if (StoreDetailActions.defalutImgMap.containsKey(position)) {
                    ImageLoadFactory.getLoad().loadRoundImage(holder.mStoreDetailSocialGroupImg,
                            ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, StoreDetailActions.defalutImgMap.get(position)), DensityUtils.dip2px(4), R.mipmap.default11);
                }

            } else {
                ImageLoadFactory.getLoad().loadRoundImage(holder.mStoreDetailSocialGroupImg,
                        ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, socialFeedItem.getPic()), DensityUtils.dip2px(4), R.mipmap.default11);
            }

            holder.mStoreDetailSocialGroupImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    new UrlRouter(mActivity).router("gymapp://app.gym.example/club/clubDetail?groupId=" + StoreDetailConfig.nextGroupId);
                    JSONObject properties = new JSONObject();

                    try {
                        properties.put("store_id", StoreDetailConfig.storeIdTemp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    LeoLog.logElementClick("StoreCommunity", "StoreDetail", "", properties);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 5 is the more tile whenever six or more entries exist; with fewer entries no
        // row reaches that position, so every row is an image tile.
        if (position == MaxShopCount - 1) {
            return MOREINT;
        } else {
            return IMGINT;
        }
    }

    static class GroupImageHolder extends RecyclerView.ViewHolder {
        public ImageView mStoreDetailSocialGroupImg;

        GroupImageHolder(View itemView) {
            super(itemView);

            mStoreDetailSocialGroupImg = (ImageView) itemView
                    .findViewById(R.id.store_detail_social_group_img);
        }
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout moreLayout;

        MoreHolder(View itemView) {
            super(itemView);

            moreLayout = (ConstraintLayout) itemView
                    .findViewById(R.id.store_detail_social_more_layout);
        }
    }
}
