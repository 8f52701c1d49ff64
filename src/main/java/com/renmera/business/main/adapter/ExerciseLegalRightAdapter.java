/*
 * Binds a list of coupon entries into RecyclerView rows, each inflated from
 * dialog_legalright_item_layout. onBindViewHolder turns each CouponData into a title, a
 * remaining-days label, a price or discount label and a threshold label chosen by coupon type, and
 * shows or hides two badge buttons from the accumulation and putoff flags. Tapping a row's use
 * button first routes to the coupon's app link through UrlRouter, then tells the constructor's
 * listener the row position, then logs the click. The context must be an Activity, because the
 * click handler casts it to one.
 */
package com.renmera.business.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.button.StateButton;
import com.common.business.router.UrlRouter;
import com.renmera.business.R;
import com.renmera.business.main.Bean.LegalRightResponseBean;
import com.renmera.business.main.PopupDisplayHelper;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ExerciseLegalRightAdapter extends RecyclerView.Adapter<ExerciseLegalRightAdapter.ViewHolder>{
	/**
	 * Replaced by the constructor argument, which may be null; getItemCount then reports zero
	 * rows.
	 */
	private List<LegalRightResponseBean.CouponData> list = new ArrayList<>();
	private final LayoutInflater inflater;
	private Context context;

	/**
	 * The templates are filled by replacing the literal %1s with a number rather than by
	 * String.format. useString1 serves coupon types 2 and 6, useString2 serves types 1 and 5, and
	 * useString3 is used when the condition is zero or below.
	 */
	private String useString1="满%1s节课使用";
	private String useString2="满%1s使用";
	private String useString3="无门槛";

	private  OnItemClickListener itemClickListner;


	/**
	 * Receives the bound position after routing; when it is null the notification is skipped.
	 */
	OnItemClickListener listener;
	public  interface OnItemClickListener{
		public void onItemClick(int position);
	}

	/**
	 * Keeps the given list reference without copying it, so changes the caller makes to that list
	 * appear after a notify call.
	 */
	public ExerciseLegalRightAdapter(Context context, List<LegalRightResponseBean.CouponData> list, OnItemClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public OnItemClickListener getItemClickListner() {
		return itemClickListner;
	}

	public void setItemClickListner(OnItemClickListener itemClickListner) {
		this.itemClickListner = itemClickListner;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.dialog_legalright_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		// The entry and position are final so the click handler below reports the values from bind
		// time.
		final LegalRightResponseBean.CouponData rightsContentDataBean = list.get(position);

		holder.mTxtItemLegalrightTitle.setText(rightsContentDataBean.getCouponName());
		// A surplus day count of 7 gives 有效期7天.
		holder.mTxtItemLegalrightDuration.setText("有效期"+rightsContentDataBean.getSurplusDay()+"天");

		// Both labels stay empty for any coupon type other than 1, 2, 5 and 6.
		String moneyOffPriceString="";
		String mkTextString="";

		// Type 1: the value is divided by 100, so a value string of 1500 passes 15.0 to getNumber
		// under a ¥ prefix. A positive condition is also divided by 100 and placed into
		// useString2, so 5000 passes 50 to getNumber.
		if("1".equals(rightsContentDataBean.getCouponType())){
			moneyOffPriceString="¥"+ PopupDisplayHelper.getNumber(PopupDisplayHelper.parseFloat(rightsContentDataBean.getCouponUsedValue())/100);
			if(rightsContentDataBean.getCouponUsedCondition() > 0){
				mkTextString=useString2.replace("%1s",""+ PopupDisplayHelper.getNumber(rightsContentDataBean.getCouponUsedCondition()/100));
			}else{
				mkTextString=useString3;
			}
		}else if("2".equals(rightsContentDataBean.getCouponType())){
			moneyOffPriceString="¥"+ PopupDisplayHelper.getNumber(PopupDisplayHelper.parseFloat(rightsContentDataBean.getCouponUsedValue())/100);
			if(rightsContentDataBean.getCouponUsedCondition() > 0){
				mkTextString=useString1.replace("%1s",""+ PopupDisplayHelper.getNumber(rightsContentDataBean.getCouponUsedCondition()));
			}else{
				mkTextString=useString3;
			}
		}else if("5".equals(rightsContentDataBean.getCouponType())){
			moneyOffPriceString=PopupDisplayHelper.getNumber(PopupDisplayHelper.parseFloat(rightsContentDataBean.getCouponUsedValue())*10)+"折";
			if(rightsContentDataBean.getCouponUsedCondition() > 0){
				mkTextString=useString2.replace("%1s",""+ PopupDisplayHelper.getNumber(rightsContentDataBean.getCouponUsedCondition()/100));
			}else{
				mkTextString=useString3;
			}
		}else if("6".equals(rightsContentDataBean.getCouponType())){
			moneyOffPriceString=PopupDisplayHelper.getNumber(PopupDisplayHelper.parseFloat(rightsContentDataBean.getCouponUsedValue())*10)+"折";
			if(rightsContentDataBean.getCouponUsedCondition() > 0){
				mkTextString=useString1.replace("%1s",""+ PopupDisplayHelper.getNumber(rightsContentDataBean.getCouponUsedCondition()));
			}else{
				mkTextString=useString3;
			}
		}
		holder.mTxtItemLegalrightPrice.setText(moneyOffPriceString);
		holder.mTxtMk.setText(mkTextString);
		// Any accumulation value other than the string 0, including null, shows the badge, and its
		// corner radius is set each time it is shown.
		if("0".equals(rightsContentDataBean.getAccumulation())){
			holder.mStbtnItemLegalrightHcq.setVisibility(View.GONE);
		}else{
			holder.mStbtnItemLegalrightHcq.setVisibility(View.VISIBLE);
			holder.mStbtnItemLegalrightHcq.setRadius(DensityUtils.dip2px(2));
		}
		if("0".equals(rightsContentDataBean.getPutoff())){
			holder.mStbtnItemLegalrightHyq.setVisibility(View.GONE);
		}else{
			holder.mStbtnItemLegalrightHyq.setVisibility(View.VISIBLE);
			holder.mStbtnItemLegalrightHyq.setRadius(DensityUtils.dip2px(2));
		}
		// A new click listener is attached on every bind and replaces the one left by the holder's
		// previous row.
		holder.mBtnItemLegalrightUserightnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.bytedance.applog.tracker.Tracker.onClick(v);

				// Routing runs before the listener call. The cast throws ClassCastException if the
				// adapter was built with a context that is not an Activity.
				new UrlRouter((Activity)context).router(rightsContentDataBean.getAppJumpLink());

				if(null != listener){
					listener.onItemClick(position);
				}

				// The exposure log is sent only when the context's simple class name is
				// MainActivity. Any exception from logging is swallowed, so the click tracking
				// below still runs.
				try {
					if("MainActivity".equals(context.getClass().getSimpleName())){
						ViewExposureLogUtils.INSTANCE.clickLog("弹窗","定投","首页权益弹窗",rightsContentDataBean.getId(),rightsContentDataBean.getCouponName(),1,rightsContentDataBean.getAppJumpLink());
					}
				}catch (Exception ignored){}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public int getItemCount() {
		if (list == null)
			return 0;
		return list.size();
	}


	/**
	 * Looks up the row's child views once per inflated layout, so binding never repeats
	 * findViewById.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView mTxtItemLegalrightTitle;
		TextView mTxtItemLegalrightDuration;
		StateButton mStbtnItemLegalrightHyq;
		StateButton mStbtnItemLegalrightHcq;
		TextView mTxtItemLegalrightPrice;
		StateButton mBtnItemLegalrightUserightnow;
		TextView mTxtMk;
		View layout;

		public ViewHolder(View view) {
			super(view);
			this.mTxtItemLegalrightTitle = (TextView) view.findViewById(R.id.txt_item_legalright_title);
			this.mTxtItemLegalrightDuration = (TextView) view.findViewById(R.id.txt_item_legalright_duration);
			this.mStbtnItemLegalrightHyq = (StateButton) view.findViewById(R.id.stbtn_item_legalright_hyq);
			this.mStbtnItemLegalrightHcq = (StateButton) view.findViewById(R.id.stbtn_item_legalright_hcq);
			this.mTxtItemLegalrightPrice = (TextView) view.findViewById(R.id.txt_item_legalright_price);
			this.mBtnItemLegalrightUserightnow = (StateButton) view.findViewById(R.id.btn_item_legalright_userightnow);
			this.mTxtMk = (TextView) view.findViewById(R.id.txt_item_legalright_mk);

			this.layout = (View) view.findViewById(R.id.txt_item_legalright_title_layout);
		}
	}
}
