/*
 * Shows one day's course list in a RecyclerView. A date string is supplied through a factory or
 * setter, passed to a view model's fetchData, and the view model's list LiveData then feeds the
 * adapter. afterCreate registers on the event bus, builds the views and then loads; a
 * CourseUpdateEvent on the bus reloads the same date, and onDestroy unregisters. When the fragment
 * is created with a WrapHeightViewPager, its root view is handed to that pager under its position.
 * A red guide bubble can appear for five seconds when the loaded list holds an item of type 4 and
 * the checks in bindData pass.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsFragment;
import com.common.business.base.BaseActivity;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.SportHomeBean;
import com.renmera.exerciseplan.feature.sporttab.adapter.SportTabCourseAdapter;
import com.renmera.exerciseplan.feature.sporttab.data.CourseUpdateEvent;
import com.renmera.exerciseplan.feature.sporttab.models.SportTabBottomListModel;
import com.renmera.exerciseplan.feature.sporttab.models.SportTabItem;
import com.renmera.exerciseplan.feature.sporttab.view.SporttabCourseItemDecoration;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.exerciseplan.view.WrapHeightViewPager;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

public class CourseDayFragment extends AbsFragment {

    RecyclerView mRecyclerView;

    private SportTabBottomListModel viewModel;
    private SportTabCourseAdapter mAdapter;
    private BaseActivity mActivity;
    /**
     * Date key for this page. It is sent to fetchData and compared with today's date formatted as
     * yyyyMMdd; getData refuses to load when it is null or empty.
     */
    private String strDate;
    /**
     * Set only by the three-argument factory; when null, initView skips handing the root view to a
     * pager.
     */
    private WrapHeightViewPager viewPager;
    private int position;
    private View tv_bubble_red_tips;
    /**
     * Becomes true only when the delayed hide runnable runs, not when the bubble is first made
     * visible.
     */
    private boolean hasShownBubbleTip = false; // 气泡只展示一次

    @Subscribe
    public void onEvent(Object o) {
        // Every event posted to Object subscribers arrives here, and only CourseUpdateEvent
        // triggers a reload.
        if (o instanceof CourseUpdateEvent) {
            updateData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    /**
     * Factory without a pager: viewPager stays null and position stays 0. The date is stored in a
     * field rather than in arguments.
     */
    public static CourseDayFragment newInstance(String strDate) {
        CourseDayFragment fragment = new CourseDayFragment();
        fragment.strDate = strDate;
        return fragment;
    }


    public static CourseDayFragment newInstance(WrapHeightViewPager viewPager, int position, String date) {
        CourseDayFragment fragment = new CourseDayFragment();
        fragment.strDate = date;
        fragment.viewPager = viewPager;
        fragment.position = position;
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.exercise_fragment_sport_day_data;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
        initView();
        updateData();
    }

    private void initView() {
        if (viewPager != null) {
            viewPager.setObjectForPosition(mRootView, position);
        }

        tv_bubble_red_tips = mRootView.findViewById(R.id.tv_bubble_red_tips);
        tv_bubble_red_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Tapping hides the bubble at once; a pending delayed hide still runs later and
                // sets hasShownBubbleTip.
                tv_bubble_red_tips.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SporttabCourseItemDecoration decoration = new SporttabCourseItemDecoration();
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new SportTabCourseAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void bindData(SportTabBottomListModel viewModel) {
        // The observer is bound to this fragment's lifecycle, so it stops receiving values once
        // the fragment is destroyed.
        viewModel.getLiveData2().observe(this, list -> {
            if (list == null) {
                return;
            }
            // The adapter gets the list before the bubble logic, so items show even when no type 4
            // item exists.
            mAdapter.setData2(list);

            showContentView();
            // True only when strDate equals the current time formatted as an eight-digit year,
            // month and day string.
            boolean isToday = DateUtils2.getTimeString(System.currentTimeMillis(), "yyyyMMdd").equals(strDate);
            for (SportTabItem sportTabItem : list) {
                // Only the first item of type 4 decides the bubble, and break ends the scan; if no
                // item has type 4, the bubble's visibility is left as it was.
                if (sportTabItem.type == 4) {
                    // 引导气泡只展示一次
                    if (isFromOpenScan() && isToday && list.size() == 2 && !hasShownBubbleTip) {
                        // Shown only when the shared flag reads as a scan entry, the date is
                        // today, the list has exactly two items and the hide runnable has not yet
                        // run.
                        tv_bubble_red_tips.setVisibility(View.VISIBLE);
                        // After 5000 ms the bubble hides and the flag is set, so later loads take
                        // the else branch.
                        tv_bubble_red_tips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hasShownBubbleTip = true;
                                tv_bubble_red_tips.setVisibility(View.GONE);
                            }
                        }, 5000);
                    } else {
                        tv_bubble_red_tips.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        });

    }


    public void updateData() {
        getData();
    }

    public boolean isFromOpenScan() {
        // Reads the shared static field declared in SportTabFragment; true only for the exact
        // string "1".
        return "1".equals(SportTabFragment.showBottomFloatLayer);
    }

    private void getData() {
        // An empty date shows a short toast and loads nothing.
        if (TextUtils.isEmpty(strDate)) {
            ToastUtils.showShort("日期异常..");
            return;
        }

        // The view model is created lazily and only while the fragment is added; if that fails,
        // the null check below skips the fetch.
        if (this.viewModel == null && isAdded()) {
            this.viewModel = ViewModelProviders.of(CourseDayFragment.this).get(SportTabBottomListModel.class);

        }
        if (this.viewModel != null) {
            this.viewModel.fetchData(strDate);
            bindData(viewModel);
        }


    }

    /**
     * Changing the date does not reload by itself; updateData must be called afterwards.
     */
    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setDayCosumeData(SportHomeBean.DataBean.DaysDto data) {
    }

}
