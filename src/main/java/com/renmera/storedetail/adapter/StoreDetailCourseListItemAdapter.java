/*
 * Sets up a delegate adapter for course list items, registering a group-course delegate and a
 * course advertisement delegate. The base class then renders each item with the delegate that
 * accepts it.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public class StoreDetailCourseListItemAdapter extends BaseDelegateAdapter {

    public StoreDetailCourseListItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity) {
        // The manager checks delegates in the order they are added, so a group course that both
        // could claim goes to GroupCourseDelegate.
        delegatesManager
                .addDelegate(new GroupCourseDelegate(activity))
                .addDelegate(new CourseAdvertisementDelegate(activity));
    }


}
