/*
 * Builds the group exercise list from six view delegates registered on the shared delegate
 * manager. They are course rows, a title row, an empty-exercise row, a user research row, a store
 * title row and a schedule info row. Only the course and title delegates are kept in fields, so
 * callers can reach them later through the getters.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateTitleV2;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegateV2;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseInfoV2Delegate;
import com.renmera.fitness.main.course3.adapter.delegate.GroupStoreTitleV2Delegate;
import com.renmera.fitness.main.course3.adapter.delegate.UserResearchDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.WithoutExerciseDelegate;

import java.util.List;

public class GroupExerciseListAdapter extends BaseDelegateAdapter {

    private GroupExerciseDelegateV2 mGroupCourseDelegate;//團課列表
    private GroupExerciseDelegateTitleV2 mGroupExerciseDelegateTitleV2;

    public GroupExerciseListAdapter(Activity act) {
        super(act);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity act) {
        mGroupCourseDelegate = new GroupExerciseDelegateV2(act);
        mGroupExerciseDelegateTitleV2 = new GroupExerciseDelegateTitleV2(act);
        delegatesManager.addDelegate(mGroupCourseDelegate);
        delegatesManager.addDelegate(mGroupExerciseDelegateTitleV2);
        delegatesManager.addDelegate(new WithoutExerciseDelegate(act));
        delegatesManager.addDelegate(new UserResearchDelegate(act));
        // the older group course page (GroupExerciseActivity) hands V2 stores and schedules
        delegatesManager.addDelegate(new GroupStoreTitleV2Delegate(act));
        delegatesManager.addDelegate(new GroupExerciseInfoV2Delegate(act));
    }

    /**
     * This returns null until initDelegatesManager has run.
     */
    public GroupExerciseDelegateV2 getGroupCourseDelegate() {
        return mGroupCourseDelegate;
    }

    public GroupExerciseDelegateTitleV2 getGroupExerciseDelegateTitleV2() {
        return mGroupExerciseDelegateTitleV2;
    }


}
