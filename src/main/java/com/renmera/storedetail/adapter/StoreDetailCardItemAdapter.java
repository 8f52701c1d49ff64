/*
 * Binds card goods into rows that use one shared layout. The base adapter supplies the inflater,
 * activity and mData. Each row shows a rounded card image resized to the large variant, with the
 * name, formatted sell price and description. A tap routes to a detail URL made from the goods
 * number of the item bound to that row. Unlike the buy-card adapter, the clicked item is captured
 * at bind time rather than looked up again on click.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StoreDetailCardItemAdapter extends StoredetailBaseAdapterForRecycler<StoreDetailCardBean.DataBean.ListBean> {

    /**
     * getItemViewType returns only VIEW_TYPE_CARD, so VIEW_TYPE_BANNER is never requested by the
     * RecyclerView.
     */
    private final static int VIEW_TYPE_CARD = 0;
    private final static int VIEW_TYPE_BANNER = 1;

    public StoreDetailCardItemAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch, including the fallback, inflates the same layout into a
        // CardItemViewHolder, so the view type does not change the row's appearance.
        if (viewType == VIEW_TYPE_CARD) {
            return new CardItemViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_cards_not_vip_item, parent, false));
        } else if (viewType == VIEW_TYPE_BANNER) {
            return new CardItemViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_cards_not_vip_item, parent, false));
        } else {
            return new CardItemViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_cards_not_vip_item, parent, false));

        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CARD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every path in onCreateViewHolder returns a CardItemViewHolder.
        bind((CardItemViewHolder) holder, position);
    }

    void bind(CardItemViewHolder holder, int position) {
        StoreDetailCardBean.DataBean.ListBean vipDatslistBean = mData.get(position);
        // The card URL goes through ImageUrlUtils.handleUrl with the LARGE size first.
        // R.mipmap.default11 is passed as the loader's third argument.
        ImageLoadFactory.getLoad().loadRoundImage(holder.card_pic,
                vipDatslistBean == null ? "" : ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, vipDatslistBean.getCardUrl()),
                R.mipmap.default11);
        holder.card_name.setText(vipDatslistBean.getGoodsName());
        holder.card_price.setText(ToastUtils.getFormatMoney(vipDatslistBean.getSellPrice()));
        holder.tv_card_desc.setText(vipDatslistBean.getGoodsDesc());

        // A final copy of the bean is captured, so the listener routes to the goods bound here
        // even if mData changes before the tap.
        final StoreDetailCardBean.DataBean.ListBean finalVipDatslistBean = vipDatslistBean;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                String url = UserWebViewUrl.mcDetail + finalVipDatslistBean.getGoodsNo();
                UrlRouter urlRouterUtils = new UrlRouter(activity);
                urlRouterUtils.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Caches the row's views once at creation so bind only sets values.
     */
    static class CardItemViewHolder extends RecyclerView.ViewHolder {
        CustomImageView card_pic;
        TextView card_name;
        TextView card_price;
        RoundLinearLayout rel_store_detail_cards_title_root;
        TextView tv_card_desc;


        CardItemViewHolder(View inflate) {
            super(inflate);
            rel_store_detail_cards_title_root = inflate.findViewById(R.id.rel_store_detail_cards_title_root);
            // The 8dp corner radius is set once per inflated row, because it does not depend on
            // the bound item.
            rel_store_detail_cards_title_root.setRadius(DensityUtils.dip2px(8));
            card_pic = inflate.findViewById(R.id.card_pic);
            card_name = inflate.findViewById(R.id.card_name);
            card_price = inflate.findViewById(R.id.card_price);
            tv_card_desc = inflate.findViewById(R.id.tv_card_desc);

        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (mData == null) return 0;
        return mData.size();
    }
}
