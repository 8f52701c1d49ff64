/*
 * Sets up a delegate-based list adapter whose rows are rendered by three delegates, each deciding
 * through its own isForViewType which items it handles.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.synccoach;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

/**
 *
 * 功    能：教练授权主列表适配器
 */

public class AuthCoachMainAdapter extends BaseDelegateAdapter {


    public AuthCoachMainAdapter(Activity activity) {
        super(activity);
    }

    /**
     * AdapterDelegatesManager assigns view types in registration order and uses the first delegate
     * that accepts an item, so this order matters if two delegates could claim the same item.
     */
    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager,Activity mActivity) {
        //允许看课表说明则模块
        delegatesManager.addDelegate(new AuthorizedCoachTopDelegate(mActivity));
        //允许看课表教练列表模块
        delegatesManager.addDelegate(new AuthorizedCoachMiddleDelegate(mActivity));
        //禁止看课表教练列表模块
        delegatesManager.addDelegate(new SyncCoachBottomDelegate(mActivity));
    }
}
