/*
 * Supplies the delegate set for the camp detail list. When the base adapter asks, it registers a
 * comment-header delegate and a CampCommentDelegate, so each item is drawn by whichever delegate
 * claims its type.
 */
package com.renmera.fitness.main.course3.excellent;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.adapter.delegate.CommentHeadDelegate;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;

import java.util.List;

/**
 * Description: 训练营好课详情adapter
 */

public class ExcellentCampDetailAdapter extends BaseDelegateAdapter {


    private CommentHeadDelegate mCommentHeadDelegate;

    public ExcellentCampDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> manager, Activity activity) {
        // The header delegate is kept in a field as well as registered with the manager.
        mCommentHeadDelegate = new CommentHeadDelegate(activity);
        manager.addDelegate(mCommentHeadDelegate);
        manager.addDelegate(new CampCommentDelegate(activity));

    }

    public void setOnCommentClickListener(CommentClickListener listener){
    }
}
