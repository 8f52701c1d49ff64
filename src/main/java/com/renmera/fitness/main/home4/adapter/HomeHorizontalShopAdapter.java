/*
 * Shows recommended stores as a list of at most four cells. When there are fewer than four stores,
 * one extra trailing cell shows a "more" image with no text and no click action. getItemCount and
 * bind agree on this rule through MaxShopCount. bind either fills that last cell or delegates to
 * normalNetLoad. normalNetLoad fills store data, opens the store detail page on a tap and passes
 * heart taps to the registered listener.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐门店列表adapter
 */

public class HomeHorizontalShopAdapter extends BaseAdapterForRecycler<HomefragmentRecommendStoreResponseBean.DataBean> {

    private Activity mActivity;
    /**
     * Caps how many store cells are shown, and below this count an extra "more" cell is added.
     */
    private final int MaxShopCount = 4;

    public HomeHorizontalShopAdapter(Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.item_home_shop_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StoreViewHolder.
        bind((StoreViewHolder) holder, position);
    }


    /**
     * 门店数量不足MaxShopCount时，最后一项显示"更多"图片
     */
    private void bind(final StoreViewHolder holder, final int position) {

        // The last cell, whether a store or the "more" cell, hides its divider line.
        if (position == getItemCount() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        if (mData.size() < MaxShopCount) {
            // With 2 stores the count is 3; positions 0 and 1 are stores and position 2 is the
            // "more" cell.
            if (position == getItemCount() - 1) {
                holder.iv_home_shop.setImageResource(R.mipmap.home_shop_more);
                // Texts are cleared because a reused holder may still show a store. Removing the
                // listener keeps the "more" cell from opening a store.
                holder.tv_distance.setText("");
                holder.tv_shop_name.setText("");
                holder.tv_addr.setText("");
                holder.heartText.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            } else {
                normalNetLoad(holder, position);
            }
        } else {
            // With four or more stores, positions only run from 0 to 3, so only the first four
            // stores are bound.
            normalNetLoad(holder, position);
        }

    }

    private void normalNetLoad(StoreViewHolder holder, final int position) {
        // position is always below mData.size() here, because the "more" position never reaches
        // this method.
        final HomefragmentRecommendStoreResponseBean.DataBean storeInfo = mData.get(position);

        // Requests a 200dp square image from the CDN, then scales the result for small size;
        // default11 shows while loading.
        String url = CDNUtils.getImageUrl(storeInfo.getImgFace(), DensityUtils.dip2px(200), DensityUtils.dip2px(200));
        ImageUrlUtils.loadImgwithHolder(holder.iv_home_shop, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url), R.mipmap.default11);

        holder.tv_shop_name.setText(mData.get(position).getStoreName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Records the UTM source before opening the detail page, then logs the element
                // click with the store id and name.
                UtmTracker.getInstance().platformRelease(9);
                MainNavigator.goStoreDetail(activity, storeInfo.getId());

                JSONObject o = new JSONObject();
                // A JSONException is only printed, and the click log is still sent with whatever
                // fields were added.
                try {
                    o.put("store_id", storeInfo.getId());
                    o.put("store_name", storeInfo.getStoreName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("RecommendStore", "Home", storeInfo.getId() + "", o);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // An empty distance clears the text, so a reused holder does not keep another store's
        // distance.
        if (!TextUtils.isEmpty(storeInfo.getDistanceText())) {
            holder.tv_distance.setText(storeInfo.getDistanceText());
        } else {
            holder.tv_distance.setText("");
        }

        holder.tv_addr.setText(storeInfo.getAddr());

        // Made visible again because the "more" cell hides it, and its holder may be reused for a
        // store.
        holder.heartText.setVisibility(View.VISIBLE);
        // A collection value of 0 shows the grey empty heart; any other value shows the solid
        // colored heart.
        if (storeInfo.getIsCollection() == 0) {
            holder.heartText.setText(R.string.homepage_heart_empty);
            holder.heartText.setTextColor(mActivity.getResources().getColor(R.color.exercise_bbbbbb));
        } else {
            holder.heartText.setText(R.string.homepage_heart_solid);
            holder.heartText.setTextColor(mActivity.getResources().getColor(R.color.home_shop_heart));

        }

        holder.heartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    // The store's collection state is read at tap time: 0 calls onCollectionClick
                    // and any other value calls onNoCollectionClick. Position is the one captured
                    // at bind time.
                    if (storeInfo.getIsCollection() == 0) {
                        listener.onCollectionClick(position, storeInfo);
                    } else {
                        listener.onNoCollectionClick(position, storeInfo);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Sets the drawable on the left of the text box.
     *
     * @param textView   the text view to display the left drawable
     * @param drawableID the drawable for left side
     */
    private void setTextViewDrawable(TextView textView, int drawableID) {
        // A drawable id of 0 removes the left drawable; any other id sets that drawable at its
        // intrinsic size.
        if (drawableID == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(drawableID), null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // Sizes 0 to 3 return size plus one, so an empty list shows only the "more" cell and 3
        // stores give 4 cells. Sizes of 4 and more return 4.
        if (mData.size() < MaxShopCount) {
            return mData.size() + 1;
        } else {
            return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;
        }
    }

    /**
     * Caches the cell's views once at creation, so bind does no lookups.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_home_shop;
        TextView tv_shop_name;
        TextView tv_distance;
        View view_top;
        TextView heartText;
        TextView tv_addr;
        View view_line;

        StoreViewHolder(View itemView) {
            super(itemView);
            iv_home_shop = (ImageView) itemView.findViewById(R.id.sdv_shop);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            heartText = (TextView) itemView.findViewById(R.id.iconfont_store_detail_main_heart);
            tv_addr = (TextView) itemView.findViewById(R.id.tv_addr);
            view_top = itemView.findViewById(R.id.view_top);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Receives heart taps: onCollectionClick for a store whose collection value is 0,
     * onNoCollectionClick for any other value.
     */
    public interface OnStoreHeartClickListener {

        void onCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean storeInfo);

        void onNoCollectionClick(int position, HomefragmentRecommendStoreResponseBean.DataBean storeInfo);
    }

    /**
     * Null until setListener is called, and while it is null a heart tap only records the click.
     */
    OnStoreHeartClickListener listener;

    public void setListener(OnStoreHeartClickListener listener) {
        this.listener = listener;
    }


}
