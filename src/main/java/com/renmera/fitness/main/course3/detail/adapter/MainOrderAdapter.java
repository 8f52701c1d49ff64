/*
 * Builds the order-confirmation list from four row delegates: order info, coupon-or-activity
 * choice, queue rules and rule chart. Only the coupon delegate is kept in a field, so the screen
 * can be told when the user picks a coupon or an activity.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CouponOrActivityDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.OrderInfoDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.QueueRuleDelegate;
import com.renmera.fitness.main.course3.detail.adapter.delegate.RuleChartDelegate;

import java.util.List;

public class MainOrderAdapter extends BaseDelegateAdapter {

    /**
     * Assigned in initDelegatesManager; it stays null until that method has run.
     */
    private CouponOrActivityDelegate mOrderCouponOrActivityDelegate;

    public MainOrderAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Registration order sets the view type numbers the delegates library assigns. The coupon
     * delegate is captured here for the listener setter below.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        delegatesManager.addDelegate(new OrderInfoDelegate(activity));
        delegatesManager.addDelegate(mOrderCouponOrActivityDelegate = new CouponOrActivityDelegate(activity));
        delegatesManager.addDelegate(new QueueRuleDelegate(activity));
        delegatesManager.addDelegate(new RuleChartDelegate(activity));
    }

    /**
     * Does not check for null, so it relies on initDelegatesManager having already run on this
     * instance.
     */
    public void setOnSelectCouponOrActivityListener(CouponOrActivityDelegate.OnSelectCouponOrActivityListener listener) {
        mOrderCouponOrActivityDelegate.setOnSelectCouponOrActivityListener(listener);
    }

}
