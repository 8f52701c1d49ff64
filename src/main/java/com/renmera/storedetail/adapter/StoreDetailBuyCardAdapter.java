/*
 * Binds a list of purchasable cards to rows, one row per item in the inherited mData list. Each
 * row shows the card image, its name and description, and the sell price formatted by ToastUtils
 * with bold digits. It also shows a struck-through original price when that price differs from the
 * sell price. A tap on a row builds a detail URL from the item's goods number and hands it to
 * UrlRouter. Analytics trackers are notified before and after routing.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.renmera.storedetail.util.ViewStyleHelper;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StoreDetailBuyCardAdapter extends StoredetailBaseAdapterForRecycler<StoreDetailCardBean.DataBean.ListBean> {
    /**
     * Taken from the activity given to the constructor and used to inflate every row in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;
    /**
     * Kept so the click handler can construct a UrlRouter from it.
     */
    private Activity activity;
    /**
     * Used only as the tag of the debug log line in bind.
     */
    private String TAG = StoreDetailBuyCardAdapter.class.getSimpleName();

    public StoreDetailBuyCardAdapter(Activity context) {
        super(context);
        this.inflater = context.getLayoutInflater();
        activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = inflater.inflate(R.layout.storedetail_item_store_detail_buy_card_item, parent, false);
        return new BuyCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BuyCardViewHolder.
        bind(position, (BuyCardViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is bound until data is set.
        if (mData == null) return 0;
        return mData.size();
    }

    private void bind(int position, BuyCardViewHolder holder) {
        StoreDetailCardBean.DataBean.ListBean listBean = mData.get(position);
        ImageLoadFactory.getLoad().loadRoundImage(holder.sdv_card, listBean.getCardUrl());
        LogUtils.e(TAG,"-------------getCardUrl()="+listBean.getCardUrl()+"-----position="+position);
        holder.tv_card_type.setText(listBean.getGoodsName());
        holder.tv_card_status.setText(listBean.getGoodsDesc());
        holder.tv_price.setText(ToastUtils.getFormatMoney(listBean.getSellPrice()));
        ViewStyleHelper.changeNumBold(holder.tv_price);
        // The promotion label is hidden on every row; INVISIBLE keeps its space in the layout.
        holder.tv_group_promotion.setVisibility(View.INVISIBLE);
        // The original price is hidden when it is 0 or equal to the sell price. For example,
        // original 19900 and sell 9900 show the origin label, and 19900 / 100 gives the 199 after
        // the ¥ sign. Both branches set visibility because recycled rows keep their previous
        // state.
        if (listBean.getOriginalPrice() == 0 || listBean.getOriginalPrice() == listBean.getSellPrice()) {
            holder.tv_origin_price.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_origin_price.setVisibility(View.VISIBLE);
            holder.tv_origin_price.setText("¥" + listBean.getOriginalPrice() / 100);
            // OR-ing the flag adds strike-through while keeping the paint's other flags.
            holder.tv_origin_price.getPaint().setFlags(holder.tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Only the position is captured, so the goods number is read from mData at click
                // time and reflects the list as it is then.
                String url = UserWebViewUrl.mcDetail + mData.get(position).getGoodsNo();
                UrlRouter urlRouterUtils = new UrlRouter(activity);
                urlRouterUtils.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds the six views looked up once per inflated row, so binding does no findViewById calls.
     */
    static class BuyCardViewHolder extends RecyclerView.ViewHolder {
        CustomImageView sdv_card;
        TextView tv_card_type;
        TextView tv_card_status;
        TextView tv_price;
        TextView tv_origin_price;
        TextView tv_group_promotion;

        public BuyCardViewHolder(View inflate) {
            super(inflate);
            sdv_card = inflate.findViewById(R.id.sdv_card);
            tv_card_type = inflate.findViewById(R.id.tv_card_type);
            tv_card_status = inflate.findViewById(R.id.tv_card_status);
            tv_price = inflate.findViewById(R.id.tv_price);
            tv_origin_price = inflate.findViewById(R.id.tv_origin_price);
            tv_group_promotion = inflate.findViewById(R.id.tv_group_promotion);
        }
    }
}
