/*
 * Builds a My tab list adapter from eight row delegates: the five that SelfAdapter registers plus
 * MyTabTopLayoutDelegate, MyTabSportMyDataDelegate and MyTabSportExhibitionBoothDelegate. Each
 * claims rows by item type, and the delegates manager asks them in the order added.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class SelfAdapter2 extends BaseDelegateAdapter {

    public SelfAdapter2(Activity mContext) {
        super(mContext);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity content) {

        // Added first, so the manager asks it before any other delegate.
        delegatesManager.addDelegate(new MyTabTopLayoutDelegate(content));

        delegatesManager.addDelegate(new MyTabSportAccountDelegate(content));

        delegatesManager.addDelegate(new AdvertisementDelegate(content));

        delegatesManager.addDelegate(new SportServiceDelegate(content));

        delegatesManager.addDelegate(new MyTabOtherServiceDelegate(content));

        delegatesManager.addDelegate(new MyTabSportProtocolDelegate(content));

        delegatesManager.addDelegate(new MyTabSportMyDataDelegate(content));

        delegatesManager.addDelegate(new MyTabSportExhibitionBoothDelegate(content));


    }
}
