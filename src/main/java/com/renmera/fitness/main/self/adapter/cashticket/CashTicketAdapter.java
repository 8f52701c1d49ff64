/*
 * Renders a SelfEntry row as three tappable tiles, each showing a local icon, and opens a web page
 * through UrlRouter when one is tapped. isForViewType claims SelfEntry items for this delegate.
 * onCreateViewHolder inflates the row layout, and the holder looks up its views once. Each bind
 * sets the three icons and registers this delegate as the click listener. onClick picks a
 * destination by view id, with click analytics recorded before and after the routing.
 */
package com.renmera.fitness.main.self.adapter.cashticket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.wrapper.SelfEntry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * One instance serves as both the row delegate and the shared click listener for every holder it
 * binds, so onClick tells tiles apart only by view id.
 */
public class CashTicketAdapter extends BaseActivityDelegate implements View.OnClickListener{

	public CashTicketAdapter( Activity activity) {
		super(activity);
	}

	@Override
	protected boolean isForViewType(List<ListItem> items, int position) {
		// Any SelfEntry at the position is claimed, which makes the cast in onBindViewHolder hold
		// whenever the base class routes the item here.
		return items.get(position) instanceof SelfEntry;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CashTicketViewHolder(inflater.inflate(R.layout.item_self_cash_ticket, parent, false));
	}

	@Override
	protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
		SelfEntry selfEntry = (SelfEntry) items.get(position);
		CashTicketViewHolder viewHolder =(CashTicketViewHolder) holder;
        if(items != null && items.size() > 0){
			bind(selfEntry, viewHolder);
		}
	}

	/**
	 * Icons are chosen by index into pics: the second tile gets index 1, the third index 2 and the
	 * fourth index 3. Reordering pics changes which tile shows which image.
	 */
	private void bind(SelfEntry selfEntry, CashTicketViewHolder viewHolder) {
		initClickEvent(viewHolder);
		ImageLoadFactory.getLoad().loadLocalImage(viewHolder.sdv_cash_ticket_second, pics[1]);
		ImageLoadFactory.getLoad().loadLocalImage(viewHolder.sdv_cash_ticket_third, pics[2]);
		ImageLoadFactory.getLoad().loadLocalImage(viewHolder.sdv_cash_ticket_four, pics[3]);
	}

	/**
	 * Setting the listener again on every bind replaces the earlier one, so a recycled holder
	 * never gets duplicate handlers.
	 */
	private void initClickEvent(CashTicketViewHolder viewHolder) {
		viewHolder.ll_cash_ticket_second.setOnClickListener(this);
		viewHolder.ll_cash_ticket_third.setOnClickListener(this);
		viewHolder.ll_cash_ticket_four.setOnClickListener(this);
	}

	/**
	 * Local mipmap resource ids, which bind reads by position.
	 */
	private int[] pics = {
			R.mipmap.accumulated_num,
			R.mipmap.balance,
			R.mipmap.prepaid_card,
			R.mipmap.saver_ticket
	};

	@Override
	public void onClick(View v) {
		com.bytedance.applog.tracker.Tracker.onClick(v);
		// The ids match the three LinearLayouts wired in initClickEvent. Any other id matches no
		// case, so only the two analytics calls run.
		switch (v.getId()) {
			case R.id.ll_cash_ticket_second:
				// A new router bound to the hosting activity is built for each click.
				new UrlRouter( activity).router(UserWebViewUrl.myWallet);
				break;
			case R.id.ll_cash_ticket_third:
				new UrlRouter( activity).router(UserWebViewUrl.uccardpackage);
				break;
			case R.id.ll_cash_ticket_four:
				new UrlRouter( activity).router(UserWebViewUrl.uccoupon);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Caches the view references at creation so that rebinding a recycled row skips findViewById.
	 */
	static class CashTicketViewHolder extends RecyclerView.ViewHolder{
        CustomImageView sdv_cash_ticket_second;
        CustomImageView sdv_cash_ticket_third;
        CustomImageView sdv_cash_ticket_four;
		LinearLayout ll_cash_ticket_second;
		LinearLayout ll_cash_ticket_third;
		LinearLayout ll_cash_ticket_four;
		TextView tv_cash_ticket_name_second;
		TextView tv_cash_ticket_name_third;
		TextView tv_cash_ticket_name_four;

		public CashTicketViewHolder(View itemView) {
			super(itemView);
			ll_cash_ticket_second =itemView.findViewById(R.id.ll_cash_ticket_second);
			ll_cash_ticket_third =itemView.findViewById(R.id.ll_cash_ticket_third);
			ll_cash_ticket_four =itemView.findViewById(R.id.ll_cash_ticket_four);
			sdv_cash_ticket_second =itemView.findViewById(R.id.sdv_cash_ticket_second);
			sdv_cash_ticket_third =itemView.findViewById(R.id.sdv_cash_ticket_third);
			sdv_cash_ticket_four =itemView.findViewById(R.id.sdv_cash_ticket_four);
            tv_cash_ticket_name_second =itemView.findViewById(R.id.tv_cash_ticket_name_second);
            tv_cash_ticket_name_third =itemView.findViewById(R.id.tv_cash_ticket_name_third);
            tv_cash_ticket_name_four =itemView.findViewById(R.id.tv_cash_ticket_name_four);
		}
	}

}
