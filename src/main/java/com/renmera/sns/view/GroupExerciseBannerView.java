/*
 * Shows a horizontally scrolling banner of group-class lessons under a title, and opens a lesson's
 * detail route when one is tapped. init inflates the layout, sets up the horizontal list and gives
 * the adapter the same list field that setData later empties and refills in place before notifying
 * the adapter. A tap reads the schedule id and date from that list and passes them, with this
 * class's simple name, through a Bundle to the router. It then logs the click with the schedule
 * id.
 */
package com.renmera.sns.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sns.adapter.GroupExerciseBannerAdapter;
import com.renmera.sns.bean.MemberCoachLessonResult;
import com.renmera.sns.utils.RecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupExerciseBannerView extends LinearLayout {
    private LinearLayout ll_title, ll_rootview;
    private TextView title;
    private RecyclerView recyclerView;
    private GroupExerciseBannerAdapter adapter;
    /**
     * Passed to the adapter in init and afterwards only cleared and refilled, never reassigned.
     */
    private List<MemberCoachLessonResult.MemberCoachLesson> list = new ArrayList<>();


    public GroupExerciseBannerView(Context context) {
        super(context);
        init();
    }

    public GroupExerciseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the inflated inner container instead of the top of the view hierarchy, so callers
     * get the block that setData shows or hides.
     */
    @Override
    public View getRootView() {
        return ll_rootview;
    }

    private void init() {
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below can only find their views after this line.
        inflate(getContext(), R.layout.circle_coach_banner_view, this);
        ll_rootview = findViewById(R.id.ll_rootview);
        ll_title = findViewById(R.id.ll_title);
        ll_title.setVisibility(VISIBLE);

        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycleview);
        RecycleViewHelper.initHorizontalRecyle(recyclerView, getContext());
        adapter = new GroupExerciseBannerAdapter(getContext(), list);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes this shared list, so it is the item the adapter shows.
                String date = list.get(position).dateStr;
                Bundle bundle = new Bundle();
                bundle.putString("scheduleId", list.get(position).id);
                bundle.putString("date", date);
                bundle.putString("fromPage", GroupExerciseBannerView.this.getClass().getSimpleName());
                // The cast needs the view to have been created with an Activity context; any other
                // Context throws ClassCastException here.
                RouterHelper.goRouter((Activity) getContext(), "/groupCourse/groupCourseDetail", bundle);
                LeoLog.logElementClick("GroupClassClick", "UserPage", list.get(position).id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<MemberCoachLessonResult.MemberCoachLesson> data) {
        // Clearing first means a null or empty call also drops earlier items, and the notify at
        // the end runs on both branches.
        list.clear();
        if (data == null || data.isEmpty()) {
            // Hides the whole inner block, title included, instead of showing an empty strip.
            ll_rootview.setVisibility(GONE);
        } else {
            list.addAll(data);
            ll_rootview.setVisibility(VISIBLE);
            title.setText("团体课");
        }
        adapter.notifyDataSetChanged();
    }
}
