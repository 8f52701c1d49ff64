/*
 * Renders the experience-course title row of a delegated RecyclerView list. isForViewType claims
 * each ExperienceCourseTitleInfo, onCreateViewHolder inflates a layout with no looked-up children,
 * and onBindViewHolder only switches the row between two states by the info's show flag.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ExperienceCourseTitleInfo;
import com.renmera.fitness.utils.UiHelper;

import java.util.List;

/**
 * 体验课标题View Delegate
 */
public class ExperienceCourseTitleDelegate extends BaseActivityDelegate {

    public ExperienceCourseTitleDelegate(Activity activity) {
        super(activity);
    }

    /**
     * Matching is by runtime type alone, and the cast in onBindViewHolder relies on this check.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ExperienceCourseTitleInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceCourseTitleViewHolder(inflater.inflate(R.layout.item_experience_course_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final ExperienceCourseTitleInfo info = (ExperienceCourseTitleInfo) items.get(position);
        ExperienceCourseTitleViewHolder mHolder = (ExperienceCourseTitleViewHolder) holder;
        // The row stays in the list either way and is passed to UiHelper's inflateView or
        // shrinkView; both branches run on every bind because holders are recycled.
        if (info.isShow()) {
            UiHelper.inflateView(mHolder.itemView, 50);
        } else {
            UiHelper.shrinkView(mHolder.itemView);
        }

    }

    /**
     * Holds nothing beyond the item view, since binding only touches itemView.
     */
    final static class ExperienceCourseTitleViewHolder extends RecyclerView.ViewHolder {

        public ExperienceCourseTitleViewHolder(View itemView) {
            super(itemView);
        }
    }


}
