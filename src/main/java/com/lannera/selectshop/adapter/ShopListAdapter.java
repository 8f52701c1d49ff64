/*
 * Adapts a list of store items into list rows for a ListView, showing each store's name, distance,
 * address and, when enabled, a private-coach-area line. Callers supply rows and the area flag
 * together through setData, which triggers a redraw; getView then fills a recycled or newly
 * inflated row through its cached ShopViewHolder. Tapping a row passes that row's item to the
 * registered ShopItemClickListener, while tapping the distance text opens map navigation to the
 * store's coordinates. One SpannableStringBuilder is shared by every row and rebuilt on each bind.
 */
package com.lannera.selectshop.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.constant.SelectShopConstants;
import com.renmera.business.R;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The list reference and the area flag change only together in setData; the builder, unit span and
 * screen width are set once in the constructor.
 */
public class ShopListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SelectShopShopItemBean.ShopItem> lists;
	private boolean isShowPrivatecoachArea = false;
	private SpannableString squareMeterUnit;
	ShopItemClickListener listener;
	private SpannableStringBuilder privateCoachAreaSpan;
	public ShopListAdapter(Context context) {
		mContext = context;
		squareMeterUnit = new SpannableString("m2");
		// Both spans cover only index 1 of "m2", so the "2" is drawn at half size and raised,
		// showing the unit as m².
		squareMeterUnit.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		squareMeterUnit.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Shared by all rows and cleared before each use, so one row's area text never carries
		// into the next.
		privateCoachAreaSpan = new SpannableStringBuilder("");
		// Read once here; getView caps each title at this width minus DensityUtils.dip2px(170), so
		// if that returns 510 on a 1080-wide screen the title is limited to 570.
		screenWidth=DensityUtils.getDisplayWidth();
	}
	private final int screenWidth;
	/**
	 * Until this is called the list is null and getCount reports zero rows, so getView is never
	 * reached with a null list.
	 */
	public void setData(List<SelectShopShopItemBean.ShopItem> list, boolean isShowPrivatecoachArea) {
		lists = list;
		this.isShowPrivatecoachArea = isShowPrivatecoachArea;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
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
		final SelectShopShopItemBean.ShopItem dataBean;
		ShopViewHolder viewHolder;
		// A new row is inflated and its views looked up only once; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_shopitem, null);
			viewHolder = new ShopViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopViewHolder) convertView.getTag();
		}
		dataBean = lists.get(position);
		viewHolder.mActivitySelectshopShopitemTitleTxt.setText(dataBean.getStoreName());
		viewHolder.mActivitySelectshopShopitemTitleTxt.setMaxWidth(screenWidth-DensityUtils.dip2px(170));
		viewHolder.mActivitySelectshopShopitemDistanceTxt.setText(dataBean.getDistanceText());
		// Visibility is set in every branch because a recycled row keeps whatever the previous
		// item left. Flag off hides the line; a non-empty area other than "0" shows the label,
		// value and unit; an empty or "0" area shows a fixed fallback text instead.
		if (isShowPrivatecoachArea) {
			if (!TextUtils.isEmpty(dataBean.getPrivateUsableArea()) && !"0".equalsIgnoreCase(dataBean.getPrivateUsableArea())) {
				viewHolder.mActivitySelectshopShopitemPrivatecoachTxt.setVisibility(View.VISIBLE);
				privateCoachAreaSpan.clear();
				privateCoachAreaSpan.append("私教区面积").append(dataBean.getPrivateUsableArea()).append(squareMeterUnit);
				viewHolder.mActivitySelectshopShopitemPrivatecoachTxt.setText(privateCoachAreaSpan);
			} else {
				viewHolder.mActivitySelectshopShopitemPrivatecoachTxt.setVisibility(View.VISIBLE);
				viewHolder.mActivitySelectshopShopitemPrivatecoachTxt.setText("暂无面积信息");
			}
		} else {
			viewHolder.mActivitySelectshopShopitemPrivatecoachTxt.setVisibility(View.GONE);
		}
		viewHolder.mActivitySelectshopShopitemLocationTxt.setText(dataBean.getAddr());
		
		// Listeners are rebound on each bind so they capture this position's item rather than
		// whichever item the recycled view held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				com.bytedance.applog.tracker.Tracker.onClick(v);
				if (listener!=null) {
					listener.itemClick(dataBean);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The coordinates come from the item's lat and lng via SelectShopConstants.convert with 0
		// as the second argument; the address and store name become the map's description and
		// title.
		viewHolder.mActivitySelectshopShopitemDistanceTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				com.bytedance.applog.tracker.Tracker.onClick(view);
				final MapInfo mapInfo = new MapInfo();
				double lat=SelectShopConstants.convert(dataBean.getLat(),0);
				double lng=SelectShopConstants.convert(dataBean.getLng(),0);
				mapInfo.setLatitude(lat);
				mapInfo.setLongitude(lng);
				mapInfo.setDesc(dataBean.getAddr());
				mapInfo.setTitle(dataBean.getStoreName());
				MapNavigator.goToMapNewTask(mContext, mapInfo);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		return convertView;
	}
	/**
	 * Caches the child views of one inflated row so binding avoids repeated findViewById calls.
	 */
	public static class ShopViewHolder {
		public View rootView;
		public ImageView mActivityGrandImg;
		public TextView mActivitySelectshopShopitemTitleTxt;
		public CustomTextView mActivitySelectshopShopitemPrivatecoachTxt;
		public TextView mActivitySelectshopShopitemLocationTxt;
		public TextView mActivitySelectshopShopitemDistanceTxt;

		public ShopViewHolder(View rootView) {
			this.rootView = rootView;
			this.mActivityGrandImg = (ImageView) rootView.findViewById(R.id.activity_selectshop_shopitem_grand_img);
			this.mActivitySelectshopShopitemTitleTxt = (TextView) rootView.findViewById(R.id.activity_selectshop_shopitem_title_txt);
			this.mActivitySelectshopShopitemPrivatecoachTxt = (CustomTextView) rootView.findViewById(R.id.activity_selectshop_shopitem_privatecoach_txt);
			this.mActivitySelectshopShopitemLocationTxt = (TextView) rootView.findViewById(R.id.activity_selectshop_shopitem_location_txt);
			this.mActivitySelectshopShopitemDistanceTxt = (TextView) rootView.findViewById(R.id.activity_selectshop_shopitem_distance_txt);
		}
	}
	/**
	 * With no listener set, row taps only reach the analytics trackers.
	 */
	public interface ShopItemClickListener{
		void itemClick(SelectShopShopItemBean.ShopItem dataBean);
	}

	public void setListener(ShopItemClickListener listener) {
		this.listener = listener;
	}
}
