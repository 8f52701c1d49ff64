/*
 * Shows an action's detail as a list that has two kinds of rows, a media banner and a text section
 * below it. Each kind of row is handled by its own delegate. The screen's lifecycle and volume
 * calls are passed on to the banner delegate alone.
 */
package com.renmera.privateCoach.actionpage.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.privateCoach.actionpage.adapter.delegate.ActionBannerDelegate;
import com.renmera.privateCoach.actionpage.adapter.delegate.ActionBottomDelegate;

import java.util.List;

public class ActionLibMainAdapter extends BaseDelegateAdapter {

    /**
     * Holds the banner delegate so the forwarding methods below can reach it. It is assigned only
     * in initDelegatesManager, so destory, onResume, onPause and setNormalVolume need that method
     * to have run first.
     */
    private ActionBannerDelegate actionBannerDelegate;

    public ActionLibMainAdapter(Activity activity) {
        super(activity);
    }

    public void destory() {
        actionBannerDelegate.destory();
    }

    public void onResume(){
        actionBannerDelegate.onResume();
    }

    public void onPause(){
        actionBannerDelegate.onPause();
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, Activity activity) {
        actionBannerDelegate = new ActionBannerDelegate(activity);
        // Rows are claimed by item type: ActionResultHolder rows go to the banner delegate and
        // IndexedActionResult rows go to the bottom delegate.
        manager.addDelegate(actionBannerDelegate);
        manager.addDelegate(new ActionBottomDelegate(activity));
    }

    public void setNormalVolume(){
        actionBannerDelegate.setNormalVolume();
    }
}
