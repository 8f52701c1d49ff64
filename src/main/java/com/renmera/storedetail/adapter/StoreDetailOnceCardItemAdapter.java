/*
 * Shows at most six one-time-card entries as rows, each with an image rounded only on its top
 * corners, a name and a title, and opens the card's detail page when a row is tapped. The entries
 * are read from mData, which the base adapter keeps, and getItemCount caps how many of them are
 * bound. Each row's click listener fills a URL template from UserWebViewUrl with the card's goods
 * number and the static StoreDetailConfig.storeIdTemp, then hands the result to UrlRouter.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreOnceCardBean;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StoreDetailOnceCardItemAdapter extends StoredetailBaseAdapterForRecycler<StoreDetailStoreOnceCardBean.OnceCardInfo> {
	private Activity mActivity;
    private static final int MOREINT = 1;
    private static final int IMGINT = 2;
    /**
     * Row limit applied by getItemCount; entries past this count are never bound.
     */
    private static final int MaxShopCount = 6;
    private int imgWidth = 0;

    public StoreDetailOnceCardItemAdapter(Activity activity) {
		super(activity);
		mActivity = activity;
        imgWidth = (int)((DensityUtils.getDisplayWidth()-DensityUtils.dip2px(4)*5-DensityUtils.dip2px(20)*2)/((float)MaxShopCount));

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses the same layout, so viewType is ignored; attachToRoot is false because
		// RecyclerView adds the view itself.
		return new OnceCardItemHolder(inflater.inflate(R.layout.storedetail_item_oncecard_itemview, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
		OnceCardItemHolder holder = (OnceCardItemHolder) holder_;
		// Final so the click listener created below can capture this row's card; each bind
		// installs a new listener, so a recycled row routes to the card it now shows.
		final StoreDetailStoreOnceCardBean.OnceCardInfo onceCardBean = mData.get(position);
        ImageLoadFactory.getLoad().loadRoundImage(holder.mStoreDetailOncecardItemImg,
                onceCardBean.getBaseImg(), ILoad.CornerType.TOP, DensityUtils.dip2px(4), 0);
		holder.mStoreDetailOncecardItemNameTxt.setText(onceCardBean.getName());
		holder.mStoreDetailOncecardItemDescTxt.setText(onceCardBean.getTitle());
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    com.bytedance.applog.tracker.Tracker.onClick(view);
				// The %1s and %2s markers are replaced as literal text, not through String.format:
				// goods number first, then store id. The store id is read when the tap happens, so
				// it reflects StoreDetailConfig at that moment rather than at bind time.
				new UrlRouter(activity).router(
						UserWebViewUrl.STORE_DETAIL_ONCECARD.replace("%1s",onceCardBean.getGoodsNo()).replace("%2s", StoreDetailConfig.storeIdTemp)
				);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
		});
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		if(mData == null) return 0;
		// For example, 9 entries show 6 rows and 4 entries show 4.
		return mData.size() <= MaxShopCount ? mData.size():MaxShopCount;
	}

	static class OnceCardItemHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public ImageView mStoreDetailOncecardItemImg;
		public TextView mStoreDetailOncecardItemNameTxt;
		public TextView mStoreDetailOncecardItemDescTxt;

		OnceCardItemHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			mStoreDetailOncecardItemImg = (ImageView) itemView
					.findViewById(R.id.store_detail_oncecard_item_img);
			mStoreDetailOncecardItemNameTxt = (TextView) this.rootView
					.findViewById(R.id.store_detail_oncecard_item_name_txt);
			mStoreDetailOncecardItemDescTxt = (TextView) this.rootView
					.findViewById(R.id.store_detail_oncecard_item_desc_txt);
		}
	}
}
