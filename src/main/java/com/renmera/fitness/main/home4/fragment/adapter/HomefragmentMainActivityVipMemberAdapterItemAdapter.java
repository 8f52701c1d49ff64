/*
 * Binds one VIP card SKU per row of the horizontal list built by the VIP member block: name,
 * optional corner tag and description, and a price pair. formatDouble turns a price string into
 * display text by dividing it by 100 and keeping at most two decimals. Tapping a row logs an
 * element click with the SKU id, routes to the buy-card page for that SKU and store, and posts a
 * HomeFragmentPlaceholderC event.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.common.business.utils.ConvertUtils;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentVipMemberResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.placeholder.HomeFragmentPlaceholderC;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomefragmentMainActivityVipMemberAdapterItemAdapter
        extends MyBaseRecycleAdapter<HomefragmentVipMemberResponse.DataBean.GoodsSkuResultsBean> {
    private Activity activity;

	/**
	 * The activity is kept for routing clicks; the list goes to the base class, and bindData reads
	 * it back as datas.
	 */
	public HomefragmentMainActivityVipMemberAdapterItemAdapter(Activity activity,
			List<HomefragmentVipMemberResponse.DataBean.GoodsSkuResultsBean> datas) {
		super(datas, activity);
        this.activity=activity;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, int position) {
		// A null entry makes the method return before any view is touched.
		final HomefragmentVipMemberResponse.DataBean.GoodsSkuResultsBean item = datas.get(position);

        if(item==null)return;

        ImageView homefragment_activity_vipmember_item_img=(ImageView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_img);
		TextView homefragment_activity_vipmember_item_title=(TextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_title);
		TextView homefragment_activity_vipmember_item_price=(TextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_price);

		TextView homefragment_activity_vipmember_item_price_unit =(TextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_price_unit);
		CustomTextView homefragment_activity_vipmember_item_btn=(CustomTextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_btn);


		TextView homefragment_activity_vipmember_item_desc=(TextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_desc);
        CustomTextView homefragment_activity_vipmember_item_tag=(CustomTextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_tag);

        RoundConstraintLayout ll_rootview=(RoundConstraintLayout) viewHolder.getView(R.id.ll_rootview);
        TextView homefragment_activity_vipmember_item_sell_price_txt=(TextView) viewHolder.getView(R.id.homefragment_activity_vipmember_item_sell_price_txt);


        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        homefragment_activity_vipmember_item_title.setText(""+item.getSkuName());

        // Tag and description are hidden when empty, so a recycled row does not keep a previous
        // card's text.
        if(TextUtils.isEmpty(item.getCornerName())){
            homefragment_activity_vipmember_item_tag.setVisibility(View.GONE);
        }else{
            homefragment_activity_vipmember_item_tag.setVisibility(View.VISIBLE);
            homefragment_activity_vipmember_item_tag.setText(""+item.getCornerName());
        }
        if(TextUtils.isEmpty(item.getDescribe())){
            homefragment_activity_vipmember_item_desc.setVisibility(View.GONE);
        }else{
            homefragment_activity_vipmember_item_desc.setVisibility(View.VISIBLE);
            homefragment_activity_vipmember_item_desc.setText(""+item.getDescribe());
        }



        ll_rootview.setRadius(DensityUtils.dip2px(4));
        // Each bind replaces the click listener, so the listener captures this row's item.
        ll_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);

                JSONObject properties = new JSONObject();
                try {
                    properties.put("cardtype_id", ""+item.getSkuId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("VIPCardBuying", "Home", HomeFragmentUtils.storeid, properties);

                // The link carries skuId, storeId and a fixed UTM string. Here the placeholder
                // event is posted after routing, while the outer adapter's note button posts it
                // before.
                new UrlRouter(activity).router(UserWebViewUrl.buyCardDetailUrl+"?skuId="+item.getSkuId()+"&storeId="+HomeFragmentUtils.storeid+"&UTM=1-3.1-6.0-0.0-0.0");
                EventBusManager.getInstance().post(new HomeFragmentPlaceholderC());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The main price is the activity price when present, else the sell price. A struck-through
        // sell price appears only when both exist and differ. Example: sell 19900 and activity
        // 9900 show 99 as the main price and ￥199 struck through.
        if(TextUtils.isEmpty(item.getActivityPrice())){
            //无优惠活动
            homefragment_activity_vipmember_item_price.setText(formatDouble(item.getSellPrice()));
            homefragment_activity_vipmember_item_sell_price_txt.setVisibility(View.GONE);
        }else{
            //有优惠活动
            homefragment_activity_vipmember_item_price.setText(formatDouble(item.getActivityPrice()));
            // With no sell price, the secondary text repeats the activity price, and the strike
            // flag is cleared because a recycled view may still carry it.
            if(TextUtils.isEmpty(item.getSellPrice())){
                //无售价
                homefragment_activity_vipmember_item_sell_price_txt.setVisibility(View.VISIBLE);
                homefragment_activity_vipmember_item_sell_price_txt.setText("￥"+formatDouble(item.getActivityPrice()));
                homefragment_activity_vipmember_item_sell_price_txt.setPaintFlags(homefragment_activity_vipmember_item_sell_price_txt.getPaintFlags()& ~Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                //有售价
                homefragment_activity_vipmember_item_sell_price_txt.setVisibility(View.VISIBLE);
                homefragment_activity_vipmember_item_sell_price_txt.setText("￥"+formatDouble(item.getSellPrice()));
                homefragment_activity_vipmember_item_sell_price_txt.setPaintFlags(homefragment_activity_vipmember_item_sell_price_txt.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                // Compares the raw strings, before formatting.
                if(item.getSellPrice().equals(item.getActivityPrice())) {
                    //售价与活动价，相同则不显示售价
                    homefragment_activity_vipmember_item_sell_price_txt.setVisibility(View.GONE);
                }

            }

        }

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_homefragment_mineshop_vipmember_item;
	}

	@Override
	public int getItemViewType(int position) {

		// Constant 16 for every row.
		return 16;
	}


    //格式化价格
    public static String formatDouble(String priceStr){
        // Null or empty input gives an empty string. The value is divided by 100 and narrowed to
        // float, and its float text decides the path. More than two decimals round up to two; a
        // whole number loses its trailing .0. Examples: 10000 gives 100.0, then 100; 1999 gives
        // 19.99 unchanged; 12.5 gives 0.125, rounded up to 0.13.
        if(TextUtils.isEmpty(priceStr)){
            return "";
        }
        double doublePrice= ConvertUtils.convert(priceStr,0d)/100;
        float floatPrice=(float)doublePrice;
        String priceArrays[]=String.valueOf(floatPrice).split("\\.");
        if(priceArrays.length>1&&priceArrays[1].length()>2){  //保留两位小数
            // BigDecimal built from the float takes its exact binary value, and RoundingMode.UP
            // rounds away from zero, so any extra digit lifts the last kept digit.
            BigDecimal b = new BigDecimal(floatPrice);
            double f1 = b.setScale(2, RoundingMode.UP).doubleValue();
            // If rounding lands on a whole number it is printed without decimals; for example,
            // 99.9 gives 0.999, which rounds up to 1.0 and prints as 1.
            if(Math.round(f1)-f1==0){  //去掉某些整数出现的.0结尾
                return String.valueOf((long)f1);
            }
            return String.valueOf(f1);
        }else{
            if(Math.round(floatPrice)-floatPrice==0){
                return String.valueOf((long)floatPrice);
            }
            return String.valueOf(floatPrice);
        }
    }

}
