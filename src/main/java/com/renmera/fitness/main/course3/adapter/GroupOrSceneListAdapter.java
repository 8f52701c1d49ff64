/*
 * Backs a list whose items are rendered by a single registered GroupExerciseDelegate. The delegate
 * is created when the delegate manager is initialised and kept in a field so callers can reach it.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegate;

import java.util.List;

public class GroupOrSceneListAdapter extends BaseDelegateAdapter {

    private GroupExerciseDelegate mGroupCourseDelegate;//団课列表


    public GroupOrSceneListAdapter(Activity act) {
        super(act);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity act) {
        mGroupCourseDelegate = new GroupExerciseDelegate(act);
        delegatesManager.addDelegate(mGroupCourseDelegate);
    }

    /**
     * This returns null if called before initDelegatesManager has created the delegate.
     */
    public GroupExerciseDelegate getGroupCourseDelegate() {
        return mGroupCourseDelegate;
    }

}
