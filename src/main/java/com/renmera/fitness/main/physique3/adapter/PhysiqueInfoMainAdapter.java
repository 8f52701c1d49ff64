/*
 * List adapter for the body-test screens that registers four row delegates: inbody, personal info,
 * health summary and index. The delegate manager picks, for each ListItem, the delegate whose
 * isForViewType accepts it, checking them in the order they are added here.
 */
package com.renmera.fitness.main.physique3.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class PhysiqueInfoMainAdapter extends BaseDelegateAdapter {

    public PhysiqueInfoMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, Activity activity) {
        //add delegate
        manager.addDelegate(new PhysiqueInbodyAdapter(activity));
        manager.addDelegate(new PhysiquePersonDetailDelegate(activity));
        manager.addDelegate(new PhysiqueHealthyDelegate(activity));
        manager.addDelegate(new PhysiqueIndexDelegate(activity));
    }
}
