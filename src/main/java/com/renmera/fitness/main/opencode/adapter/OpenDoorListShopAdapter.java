/*
 * Binds each store record to a list row showing a rounded cover image, the store name, a combined
 * distance-and-address line, an optional type label and a horizontal strip of tags. The base
 * footer adapter holds the data list mDatas and calls onCreate and onBind. onBind formats the
 * values, builds a nested OpenDoorShopLableItemAdapter for the tags and wires a row click that
 * passes the position and record to the listener given through setListener. The scratch fields for
 * the address text and the tag adapter are overwritten on every bind, so they only ever hold the
 * row bound last.
 */
package com.renmera.fitness.main.opencode.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.ConvertUtils;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.common.BaseRecyclerFooterAdapter;
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 门店列表adapter
 */
public class OpenDoorListShopAdapter extends BaseRecyclerFooterAdapter<OpenCodeStorelistResponseData.StoreInfo> {


    /**
     * Activity used for colour resources in onBind and for the tag adapters and layout managers;
     * the row views themselves are inflated from the application context.
     */
    Activity mContext;
    /**
     * Rebuilt from scratch on every bind and only read inside onBind.
     */
    private SpannableString addressSpannel;
    private StringBuffer addressSb;
    /**
     * Replaced by a fresh tag adapter each time a row with tags is bound.
     */
    private OpenDoorShopLableItemAdapter adapter;

    /**
     * Optional; if it is unset, a row click still runs the two tracking calls.
     */
    OnShopItemClickListener listener;

    public OpenDoorListShopAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated with parent and attachToRoot false, so the row takes its layout params from the
        // RecyclerView without being attached here.
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.fragment_opendoor_itemdata, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, OpenCodeStorelistResponseData.StoreInfo data) {
        // The record is read from the base adapter's mDatas at the bound position.
        final OpenCodeStorelistResponseData.StoreInfo storeData = mDatas.get(position);
        ViewHolder vderHolder = (ViewHolder) holder;


        // Asks the CDN helper for an 80dp by 80dp image, then loads it with 4dp rounded corners
        // and default11 as the placeholder.
        String cdnUrl = CDNUtils.getImageUrl(storeData.getImgFace(), DensityUtils.dip2px(80), DensityUtils.dip2px(80));
        ImageLoadFactory.getLoad().loadRoundImage(vderHolder.sdvShop, cdnUrl, DensityUtils.dip2px(4), R.mipmap.default11);

        vderHolder.tvShopName.setText(storeData.getStoreName());

        // The address line begins with the "nearest to me" prefix plus two spaces when getNearest
        // is exactly "1".
        addressSb = new StringBuffer();
        if ("1".equals(storeData.getNearest())) {
            addressSb.append("离我最近  ");
        }
        // A distance of "0.0" skips both the distance and the address, so the line may be only the
        // prefix or empty. Values above 1000 are shown in km with one decimal: a converted 1500
        // gives 1500.0 / 1000 = "1.5 km", while 1000 or 850 keep the raw string, as "850 m".
        if (!"0.0".equals(storeData.getDistance())) {
            String kmStr = "";
            if (ConvertUtils.convert(storeData.getDistance(), 0) > 1000) {
                kmStr = String.format("%.1f", ConvertUtils.convert(storeData.getDistance(), 0.0) / 1000) + " km";
            } else {
                kmStr = storeData.getDistance() + " m";
            }
            addressSb.append(kmStr);
            addressSb.append(" | " + storeData.getAddr());
        }


        // 当是离我最近的时候变色
        addressSpannel = new SpannableString(addressSb.toString());
        // Characters 0 to 4 are exactly the four-character prefix, which is coloured and made
        // bold; this test must match the one that added the prefix, or the spans would land on the
        // distance digits.
        if ("1".equals(storeData.getNearest())) {
            addressSpannel.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.exercise_ff6040)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            addressSpannel.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vderHolder.tvShopAddress.setText(addressSpannel);

        // A type of "2" shows the 常去门店 label; empty, null or "null" become 0 through parseInt and
        // hide it.
        if (this.parseInt(storeData.getType()) == 2) {
            vderHolder.mTxtType.setText("常去门店");
            vderHolder.mTxtType.setVisibility(View.VISIBLE);
        } else {
            vderHolder.mTxtType.setVisibility(View.GONE);
        }

        // When there are no tags the strip is only hidden, so it keeps whatever adapter it was
        // given before.
        if (storeData.getDescTag() == null || storeData.getDescTag().size() == 0) {
            vderHolder.lableRecyclerview.setVisibility(View.GONE);
        } else {
            adapter = new OpenDoorShopLableItemAdapter(mContext);
            adapter.setData(storeData.getDescTag());
            vderHolder.lableRecyclerview.setAdapter(adapter);
            vderHolder.lableRecyclerview.setVisibility(View.VISIBLE);
        }

        // The listener gets the position captured at bind time together with the record.
        vderHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two tracking calls wrap the listener call, one before it and one after.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.item(position, storeData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShopItemClickListener {
        void item(int position, OpenCodeStorelistResponseData.StoreInfo data);
    }

    /**
     * Returns 0 for an empty string or the literal "null"; otherwise Integer.parseInt, which
     * throws NumberFormatException on non-numeric text such as "2a".
     */
    public int parseInt(String s) {
        if (StringUtils.isEmpty(s) || "null".equals(s)) {
            return 0;
        }
        return Integer.parseInt(s);
    }


    /**
     * An inner, non-static class, so its constructor can reach mContext for the tag strip's layout
     * manager.
     */
    public class ViewHolder extends BaseRecyclerFooterAdapter<OpenCodeStorelistResponseData.StoreInfo>.Holder {

        CustomImageView sdvShop;
        View dividerLine;
        TextView tvShopName;
        TextView tvShopAddress;
        TextView tvOftenGo;
        TextView tvShopDescribe;
        View dividerBottomLine;
        RelativeLayout rl_resize;
        TextView mTxtType;
        CustomTextView tagTxt;
        RecyclerView lableRecyclerview;

        public ViewHolder(View v) {
            super(v);
            sdvShop = (CustomImageView) v.findViewById(R.id.sdv_shop);
            dividerLine = v.findViewById(R.id.divider_line);
            tvShopName = (TextView) v.findViewById(R.id.tv_shop_name);
            tvShopAddress = (TextView) v.findViewById(R.id.tv_shop_address);
            tvOftenGo = (TextView) v.findViewById(R.id.tv_often_go);
            tvShopDescribe = (TextView) v.findViewById(R.id.tv_shop_describe);
            dividerBottomLine = v.findViewById(R.id.divider_bottomLine);
            rl_resize = (RelativeLayout) v.findViewById(R.id.rl_resize);
            mTxtType = (TextView) v.findViewById(R.id.txt_homefragment_store_type);
            tagTxt = (CustomTextView) v.findViewById(R.id.txt_homefragment_store_item_tag_txt);
            lableRecyclerview = (RecyclerView) v.findViewById(R.id.tv_shop_lable_recyclerview);
            // The tag strip runs left to right in one row; it is set up once per holder, so each
            // bind only swaps the adapter.
            lableRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

}
