/*
 * Shows store appraisal tags as a horizontal-free list of chip-style text views, each labelled
 * with the tag text and its count. The chip whose code equals tagCode is drawn in the main color
 * with white text, and the others use a neutral fill. A click reports the tag code to the
 * registered listener, then fires click tracking. In white mode the click also moves the highlight
 * to the clicked chip and redraws every row.
 */
package com.renmera.storedetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.LKTextView;
import com.renmera.ledian.LedianNodeBinder;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.storedetail.StoreDetailR;
import com.renmera.storedetail.bean.StoreAppraiseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class StoreDetailAppraiseTagAdapter extends RecyclerView.Adapter<StoreDetailAppraiseTagAdapter.AppraiseTagVH> {
	private List<StoreAppraiseResponse.AppraiseTagBean> dataList;
	private Context context;
	private AppraiseTagClickListener mListener;
	/**
	 * Code of the highlighted tag; null or empty means no chip is highlighted.
	 */
	private String tagCode;
	/**
	 * When true, unselected chips get a white fill and a click updates the highlight inside the
	 * adapter.
	 */
	private boolean isWhite=false;

	/**
	 * Leaves tagCode null and isWhite false, so no chip is highlighted and clicks never change the
	 * highlight.
	 */
	public StoreDetailAppraiseTagAdapter(Context context, List<StoreAppraiseResponse.AppraiseTagBean> appraiseTagList) {
		this.dataList = appraiseTagList;
		this.context = context;
	}

	public StoreDetailAppraiseTagAdapter(Context context, List<StoreAppraiseResponse.AppraiseTagBean>
			appraiseTagList,String tagCode,boolean isWhite) {
		this.dataList = appraiseTagList;
		this.context = context;
		this.tagCode=tagCode;
		this.isWhite=isWhite;
	}

	@Override public AppraiseTagVH onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppraiseTagVH(LayoutInflater.from(context).inflate(StoreDetailR.ResLayout.storedetail_item_appraiset_tag, parent, false));
	}

	@Override public void onBindViewHolder(AppraiseTagVH holder, int position) {
		LKTextView lkContent = holder.lkContent;
		LedianNodeBinder.INSTANCE.bindChildNodeCode("207", holder.itemView, null);
		final StoreAppraiseResponse.AppraiseTagBean tempItem = dataList.get(position);
		LedianNodeBinder.INSTANCE.setSelfData("207", holder.itemView, tempItem);
		String count ;
		// Caps the shown count: 12000 becomes "9999+", while 9999 is shown as is.
		if(tempItem.getCount()>9999){
			count = "9999+";
		}else{
			count = String.valueOf(tempItem.getCount());
		}

		// A zero count shows the text alone; otherwise text and count are joined by a space, e.g.
		// "Tasty 12".
		lkContent.setText(tempItem.getCount() != 0 ? String.format("%s %s", tempItem.getText(), count) : tempItem.getText());

		if(!TextUtils.isEmpty(tagCode)&&tagCode.equals(tempItem.getTagCode())){
			lkContent.setSolidColor(context.getResources().getColor(StoreDetailR.ResColor.color_main));
			lkContent.setTextColor(context.getResources().getColor(StoreDetailR.ResColor.white));
		}else{
			lkContent.setSolidColor(isWhite?Color.WHITE:context.getResources().getColor(StoreDetailR.ResColor.sotredetail_color_F7F8FC));
			lkContent.setTextColor(context.getResources().getColor(StoreDetailR.ResColor.sotredetail_color_534E63));
		}
		lkContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				com.bytedance.applog.tracker.Tracker.onClick(view);
				if (mListener != null) {
					mListener.onItemClickListener(tempItem.getTagCode());
				}
				// The listener has already run with the new code before tagCode changes here. The
				// full refresh re-runs the color branch for every row, so the previously
				// highlighted chip reverts.
				if(isWhite){
					tagCode=tempItem.getTagCode();
					notifyDataSetChanged();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				LeDianTracker.trackViewOnClick(view);
			}
		});
	}

	@Override public int getItemCount() {
		// The list is kept by reference, not copied, so outside edits to it need a notify call.
		return dataList.size();
	}

	public void setListener(AppraiseTagClickListener listener) {
		this.mListener = listener;
	}

	public static class AppraiseTagVH extends RecyclerView.ViewHolder {
		LKTextView lkContent;

		public AppraiseTagVH(View itemView) {
			super(itemView);
			lkContent = itemView.findViewById(StoreDetailR.ResId.lk_tag_content);
		}
	}

	public interface AppraiseTagClickListener {
		void onItemClickListener(String tagCode);
	}
}
