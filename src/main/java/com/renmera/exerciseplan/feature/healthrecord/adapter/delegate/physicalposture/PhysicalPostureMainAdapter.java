/*
 * Builds the interactive posture report list from two delegates: editable body data with the scan
 * animation (type 0), and the posture and ability grid.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class PhysicalPostureMainAdapter extends BaseDelegateAdapter {

    public PhysicalPostureMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, Activity activity) {
        // Type 0 turns on picker editing and the scan animation; constructing it also sets the
        // shared static type to 0.
        manager.addDelegate(new BodyDataDelegate(activity,0));
        manager.addDelegate(new PostureAbilityDelegate(activity));
    }
}
