/*
 * Fills a ListView-style list with one row per card in a CardInfoResult: image, name, description,
 * current price and, when it differs, a struck-through original price. Rows are recycled through a
 * view holder stored as the view's tag. Tapping a row routes to the card's detail page, built from
 * a fixed URL prefix plus the goods number, and records click analytics. setCardInfoResult only
 * swaps the data, so the caller has to call notifyDataSetChanged afterwards.
 */
package com.renmera.fitness.main.self.card.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.ToastUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.CardInfoResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 拥有的卡片适配器
 */
public class OwnedCardAdapter extends BaseAdapter {

    private String TAG = "OwnedCardAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private CardInfoResult cardInfoResult;
    /**
     * Label shown in the group-promotion field for items flagged as group-buy goods; other items
     * get an empty string there.
     */
    private String fakeWord = "乐享团价";

    public OwnedCardAdapter(Activity activity, CardInfoResult cardInfoResult) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.cardInfoResult = cardInfoResult;
    }

    public void setCardInfoResult(CardInfoResult cardInfoResult) {
        this.cardInfoResult = cardInfoResult;
    }

    @Override
    public int getCount() {
        // A null result gives zero rows. Otherwise getData() and its list are dereferenced
        // directly, so once a result is set both must be non-null.
        return cardInfoResult == null ? 0 : cardInfoResult.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CardItemViewHolder();
            convertView = inflater.inflate(R.layout.item_card_me, parent, false);
            viewHolder.sdv_card = (CustomImageView) convertView.findViewById(R.id.sdv_card);
            viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
            viewHolder.tv_card_status = (TextView) convertView.findViewById(R.id.tv_card_status);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_origin_price = (TextView) convertView.findViewById(R.id.tv_origin_price);
            viewHolder.tv_group_promotion = (TextView) convertView.findViewById(R.id.tv_group_promotion);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardItemViewHolder) convertView.getTag();
        }
        // The listener is replaced on every call, not only when the row is inflated, so a recycled
        // row navigates for its current position and not the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The detail URL is the mcDetail prefix followed by the goods number, and the same
                // goods number is sent as card_id in the click event.
                String goodNo = UserWebViewUrl.mcDetail + cardInfoResult.getData().getList().get(position).getGoodsNo();
                UrlRouter router = new UrlRouter(activity);
                router.router(goodNo);
                String cardId = cardInfoResult.getData().getList().get(position).getGoodsNo();
                JSONObject params = new JSONObject();
                try {
                    params.put("card_id", cardId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("CardItem", "Card", cardId, params);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 开始绑定
        bind(position, viewHolder);
        return convertView;
    }

    private void bind(int position, CardItemViewHolder viewHolder) {
        CardInfoResult.DataBean.ListBean item = cardInfoResult.getData().getList().get(position);
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.sdv_card, item.getCardUrl());
        LogUtils.e(TAG, "-------------getCardUrl()=" + item.getCardUrl() + "-----position=" + position);
        viewHolder.tv_card_type.setText(item.getGoodsName());

        viewHolder.tv_card_status.setText(item.getGoodsDesc());
        // Group-buy items (isGbGoods == 1) show the group label and the group-booking price. Any
        // other value, including null, shows the sell price with no label. A missing price sets
        // null text so a recycled row keeps no stale amount.
        if (item.getIsGbGoods() != null && item.getIsGbGoods() == 1) {
            viewHolder.tv_group_promotion.setText(fakeWord);
            if (item.getGroupBookingPrice() == null) {
                viewHolder.tv_price.setText(null);
            } else {
                viewHolder.tv_price.setText(ToastUtils.getFormatMoney(item.getGroupBookingPrice().intValue()));
            }
        } else {
            viewHolder.tv_group_promotion.setText("");
            if (item.getSellPrice() == null) {
                viewHolder.tv_price.setText(null);
            } else {
                viewHolder.tv_price.setText(ToastUtils.getFormatMoney(item.getSellPrice().intValue()));
            }
        }
        UiHelper.changeNumBold(viewHolder.tv_price);
        // 原价不为空 且 原价不等于售价，才显示
        if (item.getOriginalPrice() != null && !item.getOriginalPrice().equals(item.getSellPrice())) {
            viewHolder.tv_origin_price.getPaint().setFlags(viewHolder.tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 原价加一条横线
            String price = ToastUtils.getFormatMoney(item.getOriginalPrice());
            viewHolder.tv_origin_price.setText("¥" + price);
            viewHolder.tv_origin_price.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the original-price slot's space, so the row layout
            // stays the same whether the old price shows or not.
            viewHolder.tv_origin_price.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class CardItemViewHolder {
        CustomImageView sdv_card;
        TextView tv_card_type;
        TextView tv_card_status;
        TextView tv_price;
        TextView tv_origin_price;
        TextView tv_group_promotion;
    }
}
