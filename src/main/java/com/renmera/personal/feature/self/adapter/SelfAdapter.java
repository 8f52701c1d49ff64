/*
 * Builds the My tab list adapter from five row delegates, each claiming rows by item type. The
 * delegates manager asks them in the order they were added, so that order decides the winner only
 * if two delegates accept the same item.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class SelfAdapter extends BaseDelegateAdapter {

    public SelfAdapter(Activity mContext) {
        super(mContext);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity content) {
        delegatesManager.addDelegate(new MyTabSportAccountDelegate(content));
        delegatesManager.addDelegate(new AdvertisementDelegate(content));
        delegatesManager.addDelegate(new SportServiceDelegate(content));
        delegatesManager.addDelegate(new MyTabOtherServiceDelegate(content));
        delegatesManager.addDelegate(new MyTabSportProtocolDelegate(content));


    }
}
