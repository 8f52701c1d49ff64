/*
 * Builds the plan detail list from two delegates, the header first and then the bottom tab pager.
 * It reads the basic id, coach id and tab index from obj when obj is a Bundle.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class ExercisePlanDetailMainAdapter extends BaseDelegateAdapter {
    int tabIndex = 0;
    String coachId;
    String basicId;
    Bundle bundle;

    public ExercisePlanDetailMainAdapter(Activity activity, Bundle intent) {
        super(activity, intent);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        delegatesManager.addDelegate(new PlanDetailHeaderAdapter(activity));
        if (obj instanceof Bundle) {
            bundle = (Bundle) obj;
            basicId = bundle.getString("basicId");
            coachId = bundle.getString("coachId");
            tabIndex = bundle.getInt("tabIndex");
        }
        // If obj is not a Bundle, null is passed here and the bottom delegate keeps tab index 0
        // and null ids.
        delegatesManager.addDelegate(new PlanDetailBottomAdapter(activity, bundle));

    }

}
