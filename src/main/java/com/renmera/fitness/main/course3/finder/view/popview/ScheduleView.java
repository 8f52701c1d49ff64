/*
 * Shows a user's course schedule as a vertical list with a link to the full course history, and
 * switches to an empty view when there is nothing to show. setData picks between the two states
 * and sets the link text to match.
 */
package com.renmera.fitness.main.course3.finder.view.popview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ScheduleView extends RelativeLayout {
    private BetterRecycleView mRecycleView;//课表列表
    private CustomTextView mBtnLookAll;//查看全部
    private View mEmpty;//无课程显示
    private ScheduleAdapter mAdapter;//课表适配器

    public ScheduleView(Context context) {
        super(context);
        init();
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_schedule, this);
        initView();
    }

    private void initView() {
        mRecycleView = findViewById(R.id.lv);
        // Requires an Activity context; any other context makes this cast throw
        // ClassCastException.
        mAdapter = new ScheduleAdapter((Activity) getContext());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);
        mEmpty = findViewById(R.id.empty_tv);
        // Tapping the empty view only reports the click to the two analytics trackers.
        mEmpty.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnLookAll = findViewById(R.id.tv_look_all);
        // The click target is the surrounding layout, not the label, and it opens the course
        // history route in both the list and the empty state.
        findViewById(R.id.look_all_lay).setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            new UrlRouter(getContext()).router("lekefitness://app.renmera.com/course/myCourseHistory?islist=1&type=0");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setData(ArrayList<ListItem> list) {
        // list must be non-null.
        if (list.size() > 0) {
            mRecycleView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(GONE);
            mBtnLookAll.setText("查看全部");
            if (mAdapter != null) {
                mAdapter.setData(list);
            }
        } else {
            // On an empty list the adapter is not updated, so it still holds the previous items
            // while the list is hidden.
            mRecycleView.setVisibility(View.GONE);
            mEmpty.setVisibility(VISIBLE);
            mBtnLookAll.setText("查看以往课程");
        }
    }
}
