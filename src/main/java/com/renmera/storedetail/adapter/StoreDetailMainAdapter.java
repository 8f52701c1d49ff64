/*
 * Assembles the store detail page as one delegate-driven list. It registers one delegate per
 * section type, from the top store info through cards, courses, social groups, coaches, once-cards
 * and appraisals. The private coach delegate is also kept as a field, so that later store id and
 * name changes can be passed on to it.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.storedetail.config.StoreDetailConfig;

import java.util.List;

public class StoreDetailMainAdapter extends BaseDelegateAdapter {

    /**
     * Set while initDelegatesManager runs; it is the only delegate setStoreInfo updates.
     */
    private PrivateCoachDelegate storeDetailPrivateCoachDelegate;

    public StoreDetailMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        // StoreDetailConfig.storeIdTemp is read once, when the delegates are registered. A later
        // change to it does not reach this delegate.
        delegatesManager.addDelegate(new StoreDetailTopDetailDelegate(activity, StoreDetailConfig.storeIdTemp));
        delegatesManager.addDelegate(new ActivityFlipperDelegate(activity));
        delegatesManager.addDelegate(new StoreCardDelegate(activity));
        delegatesManager.addDelegate(new CourseListDelegate(activity));
        delegatesManager.addDelegate(new VipCourseDelegate(activity));
        delegatesManager.addDelegate(new SocialGroupDelegate(activity));
        delegatesManager.addDelegate(new StoreDetailSocialGroupDelegate(activity));
        // Assigned inside the call, so the same instance that renders coach items receives updates
        // from setStoreInfo.
        delegatesManager.addDelegate(storeDetailPrivateCoachDelegate = new PrivateCoachDelegate(activity));
        delegatesManager.addDelegate(new StoreDetailOnceCardDelegate(activity));
        delegatesManager.addDelegate(new StoreAppraiseDelegate(activity));
    }

    public void setStoreInfo(String currentStoreId, String currentStoreName) {
        // Does nothing while the delegate is still null, before initDelegatesManager has run.
        if (storeDetailPrivateCoachDelegate != null) {
            storeDetailPrivateCoachDelegate.setStoreInfo(currentStoreId, currentStoreName);
        }
    }
}
