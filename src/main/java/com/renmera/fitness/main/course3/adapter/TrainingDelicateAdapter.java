/*
 * Builds the training home list from seven row delegates: banner, entrance, irregular image, right
 * course, camp config, empty state and camp course. They are registered in that order when the
 * base class calls initDelegatesManager. The camp config delegate is kept in a field so
 * setOnSelectListener can forward a selection listener to it.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.adapter.delegate.CampConfigDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.CampCourseDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.CampListEmptyDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.CampRightCourseDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.TrainingBannerDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.TrainingEntranceDelegate;
import com.renmera.fitness.main.course3.adapter.delegate.TrainingIrregularImageDelegate;

import java.util.List;

/**
 * page:精品训练页面adapter
 * 1.精品训练首页
 */
public class TrainingDelicateAdapter extends BaseDelegateAdapter {
    /**
     * Assigned only inside initDelegatesManager. setOnSelectListener reads it, so that setup has
     * to run first.
     */
    private CampConfigDelegate mCampConfigDelegate;

    public TrainingDelicateAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        delegatesManager.addDelegate(new TrainingBannerDelegate(activity));
        delegatesManager.addDelegate(new TrainingEntranceDelegate(activity));
        delegatesManager.addDelegate(new TrainingIrregularImageDelegate(activity));

        delegatesManager.addDelegate(new CampRightCourseDelegate(activity));
        mCampConfigDelegate = new CampConfigDelegate(activity);
        delegatesManager.addDelegate(mCampConfigDelegate);

        delegatesManager.addDelegate(new CampListEmptyDelegate(activity));
        delegatesManager.addDelegate(new CampCourseDelegate(activity));
    }


    /**
     * Passes the listener straight to the camp config delegate; this adapter keeps no copy of it.
     */
    public void setOnSelectListener(CampConfigDelegate.SelectListener selectListener) {
        mCampConfigDelegate.setOnSelectListener(selectListener);
    }
}
