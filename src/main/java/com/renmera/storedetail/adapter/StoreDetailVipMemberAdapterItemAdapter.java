/*
 * Binds a list of VIP card SKUs for the store page. Each row shows name, corner tag, description
 * and a price pair whose cent values become display strings through the static formatDouble, and
 * the SKU's type picks one of two color schemes. Tapping a row logs the click, routes to the SKU's
 * own action URL or to a built buy-card web URL, then sends a tracking event with store details
 * taken from the shared InnerDataBean.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.adapter.viewholder.StoreDetailVipHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SKU list and the store's InnerDataBean are both stored as given; the list reference itself
 * is kept.
 */
public class StoreDetailVipMemberAdapterItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Activity activity;

    private List<StoreDetailVipHolder.InnerDataBean.VipMemberResponse.DataBean.GoodsSkuResultsBean> datas;
    private StoreDetailVipHolder.InnerDataBean innerDataBean;

    public StoreDetailVipMemberAdapterItemAdapter(Activity activity, StoreDetailVipHolder.InnerDataBean innerDataBean, List<StoreDetailVipHolder.InnerDataBean.VipMemberResponse.DataBean.GoodsSkuResultsBean> dataBeans) {
        this.activity = activity;
        this.datas = dataBeans;
        this.innerDataBean = innerDataBean;
    }


    /**
     * Converts a price in cents to a display string, rounding up to two decimals
     * and dropping the fraction when it is zero.
     */
    public static String formatDouble(String d) {
        // An empty or null input gives an empty string before any parsing.
        if (TextUtils.isEmpty(d)) {
            return "";
        }

        // Parsed with 0 as the fallback passed to ConvertUtils, then divided by 100 as a float, so
        // "1990" becomes 19.9.
        double aDouble = ConvertUtils.convert(d, 0d);
        float i = (float) (aDouble / 100);
        String s = String.valueOf(i);
        // Splitting Float's string form on the dot counts its fraction digits; "19.9" has one and
        // takes the else branch, giving "19.9", while "2000" gives 20.0, a whole number, printed
        // as "20".
        String[] split = s.split("\\.");
        // Only more than two fraction digits reach BigDecimal: "1234.5" gives 12.345, and rounding
        // UP (away from zero) to two places gives 12.35. A float of 10^7 or more prints in E
        // notation, such as "1.0E7", whose part "0E7" also takes this branch and comes out as
        // "10000000".
        if (split.length > 1 && split[1].length() > 2) {
            BigDecimal bigDecimal = new BigDecimal(i);
            double setScale = bigDecimal.setScale(2, RoundingMode.UP).doubleValue();


            // A rounded value with no fraction drops its decimals, so 20.00 prints as "20" rather
            // than "20.0".
            if (Math.round(setScale) - setScale == 0) {
                return String.valueOf((long) setScale);
            }
            return String.valueOf(setScale);

        } else {
            // The same whole-number test applied to the unrounded float.
            if (Math.round(i) - i == 0) {
                return String.valueOf((long) i);
            }
            return String.valueOf(i);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.storedetail_vip_vipmember_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        StoreDetailVipHolder.InnerDataBean.VipMemberResponse.DataBean.GoodsSkuResultsBean item = datas.get(i);
        // A null entry leaves the recycled row showing its previous content.
        if (item == null) return;
        ImageView img = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_img);
        TextView title = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_title);
        TextView price = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_price);
        TextView price_unit = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_price_unit);
        CustomTextView btn = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_btn);
        TextView desc = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_desc);
        CustomTextView tag = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_tag);
        RoundConstraintLayout rootLayout = baseViewHolder.getView(R.id.ll_rootview);
        TextView sellPrice_Txt = baseViewHolder.getView(R.id.homefragment_activity_vipmember_item_sell_price_txt);
        title.setText("" + item.getSkuName());

        // Tag and description are each hidden when empty and shown with their text otherwise, so
        // recycled rows never keep stale labels.
        if (TextUtils.isEmpty(item.getCornerName())) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText("" + item.getCornerName());
        }
        if (TextUtils.isEmpty(item.getDescribe())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            desc.setText("" + item.getDescribe());
        }
        rootLayout.setRadius(DensityUtils.dip2px(4));
        // The listener captures this row's item, so each tap uses the SKU bound at that time,
        // while store data comes from innerDataBean.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                JSONObject jsonObject = new JSONObject();
                // A failed put is only printed; the click still logs and routes.
                try {
                    jsonObject.put("cardtype_id", item.getSkuId() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("VIPCardBuying", "Home", innerDataBean.getStoreId(), jsonObject);

                // An SKU without its own action URL falls back to the buy-card web page built from
                // its SKU id and the store id.
                if (StringUtils.isEmpty(item.getActionUrl())) {
                    new UrlRouter(activity).router(UserWebViewUrl.buyCardDetailUrl + "?skuId=" + item.getSkuId() + "&storeId=" + innerDataBean.getStoreId() + "&UTM=1-3.1-6.0-0.0-0.0");
                } else {
                    new UrlRouter(activity).router(item.getActionUrl());
                }
                // Tracking runs after routing and inside a catch-all, so a null brand type or
                // status hitting toString only prints a stack trace and never blocks navigation.
                try {
                    if (innerDataBean != null && innerDataBean.getStoreDetailBean() != null && innerDataBean.getStoreDetailBean().getData() != null) {
                        JSONObject data = new JSONObject();
                        data.put("store_id", innerDataBean.getStoreId());
                        data.put("store_brand", innerDataBean.getStoreDetailBean().getData().getBrandType().toString());
                        data.put("store_status", innerDataBean.getStoreDetailBean().getData().getActiveStatus().toString());
                        data.put("store_name", innerDataBean.getStoreDetailBean().getData().getStoreName());
                        data.put("vip_type_name", item.getSkuId());
                        ThirdLog.logTrack("storeDetailVipCard", data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Price cases: no activity price shows the sell price alone; an activity price without a
        // sell price shows the activity price in both views with no strike-through; both prices
        // show the activity price large and the sell price struck through.
        if (TextUtils.isEmpty(item.getActivityPrice())) {
            price.setText(formatDouble(item.getSellPrice()));
            sellPrice_Txt.setVisibility(View.GONE);
        } else {
            price.setText(formatDouble(item.getActivityPrice()));
            if (TextUtils.isEmpty(item.getSellPrice())) {
                sellPrice_Txt.setVisibility(View.VISIBLE);
                sellPrice_Txt.setText("￥" + formatDouble(item.getActivityPrice()));
                // Clearing the strike flag matters because a recycled view may still carry it from
                // an earlier bind.
                sellPrice_Txt.setPaintFlags(sellPrice_Txt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                sellPrice_Txt.setVisibility(View.VISIBLE);
                sellPrice_Txt.setText("￥" + formatDouble(item.getSellPrice()));
                sellPrice_Txt.setPaintFlags(sellPrice_Txt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Compared as raw strings before formatting; when they match, the struck-through
                // view is hidden.
                if (item.getSellPrice().equals(item.getActivityPrice())) {
                    sellPrice_Txt.setVisibility(View.GONE);
                }
            }
        }
        // Type 1 gets the first background and its color set, any other type gets the second;
        // every styled view is set in both branches so a recycled row never keeps the other
        // scheme's colors.
        if (item.getType() == 1) {
            img.setImageResource(R.mipmap.storedetail_bg_mineshop_vip_bg);
            tag.setSolidColor(Color.parseColor("#FF6040"));
            tag.setTextColor(Color.WHITE);
            title.setTextColor(Color.parseColor("#B7721F"));
            price.setTextColor(Color.parseColor("#B7721F"));
            price_unit.setTextColor(Color.parseColor("#B7721F"));
            sellPrice_Txt.setTextColor(Color.parseColor("#B7721F"));
            desc.setTextColor(Color.parseColor("#B7721F"));
            btn.setTextColor(Color.WHITE);
            btn.setSolidColor(Color.parseColor("#FF6040"));
        } else {
            img.setImageResource(R.mipmap.storedetail_bg_mineshop_vip_bg2);
            tag.setSolidColor(Color.parseColor("#FFB429"));
            tag.setTextColor(Color.BLACK);
            title.setTextColor(Color.parseColor("#FFFFFF"));
            price.setTextColor(Color.parseColor("#FFB429"));
            price_unit.setTextColor(Color.parseColor("#FFB429"));
            sellPrice_Txt.setTextColor(Color.parseColor("#7FFFFFFF"));
            desc.setTextColor(Color.parseColor("#7FFFFFFF"));
            btn.setTextColor(Color.BLACK);
            btn.setSolidColor(Color.parseColor("#FFB429"));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }
}
