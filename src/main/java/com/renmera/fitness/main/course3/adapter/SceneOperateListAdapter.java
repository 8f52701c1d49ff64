/*
 * A delegate-based list adapter with two row types, group exercise and footer, registered in that
 * order when the base class calls initDelegatesManager. The group exercise delegate is kept so
 * callers can reach it through getSceneOperateDelegate.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.adapter.delegate.GroupExerciseDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.SceneOperateFooterDelegate;

import java.util.List;

/**
 * page:场景化运营多个页面adapter
 * 1.集合上课
 */
public class SceneOperateListAdapter extends BaseDelegateAdapter {
    /**
     * Assigned only in initDelegatesManager, so it stays null until the base class has run that
     * setup.
     */
    private GroupExerciseDelegate mSceneOperateDelegate;

    public SceneOperateListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        mSceneOperateDelegate = new GroupExerciseDelegate(activity);
        delegatesManager.addDelegate(mSceneOperateDelegate);
        delegatesManager.addDelegate(new SceneOperateFooterDelegate(activity));
    }

    public GroupExerciseDelegate getSceneOperateDelegate() {
        return mSceneOperateDelegate;
    }
}
