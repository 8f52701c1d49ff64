/*
 * Builds the shareable version of the posture report. It adds a user header and body composition
 * rows, shows body data read-only, and reuses the posture and ability grid.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.feature.healthrecord.adapter.BodyCompositionShareDelegate;

import java.util.List;

public class PhysicalPostureMainShareAdapter extends BaseDelegateAdapter {
    public PhysicalPostureMainShareAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, Activity activity) {
        manager.addDelegate(new HeadDelegate(activity));
        // Type 1 hides the scan bar and turns off editing; it also sets the shared static type to
        // 1, replacing any value left by another delegate.
        manager.addDelegate(new BodyDataDelegate(activity,1));
        manager.addDelegate(new PostureAbilityDelegate(activity));
        manager.addDelegate(new BodyCompositionShareDelegate(activity));
    }
}
