/*
 * Shows the user's course history in one of two fragments placed in the same container, picked
 * once in onCreate from the "islist" extra. Each show method hides the other fragment, then adds
 * its own on first use or shows the instance it already holds, so the two fields keep one instance
 * each. Each switch also records where group-class actions come from through GroupClassLogState.
 * Only the back button acts on clicks, and every click is passed to both tracking helpers.
 */
package com.renmera.exerciseplan.feature.sporttab.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.CourseNoCalendarFragment;
import com.renmera.exerciseplan.feature.sporttab.fragment.CourseCalendarFragment;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Opened through ARouter by this path.
 */
@Route(path = "/course/myCourseHistory")
@Logable(id = "MyAppointment")
public class CourseHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CourseHistoryActivity-jdoe";
    private String isList; // "1"（默认）显示无日历列表，其他值显示日历列表
    /**
     * Passed to CourseNoCalendarFragment.getInstance when that fragment is first created; it
     * defaults to "1".
     */
    private String type;

    private FragmentTransaction transaction;
    private Fragment mCalendarFragment;
    private Fragment mNoCalendarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_myclass_index);
        ARouter.getInstance().inject(this);

        // Extras may be absent; then both values stay null and fall to the defaults below, so a
        // plain launch shows the no-calendar list with type "1".
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            isList = mBundle.getString("islist");
            type = mBundle.getString("type");
        }
        LogUtils.e(TAG, "EXTRA_IS_LIST == " + isList);
        LogUtils.e(TAG, "EXTRA_TYPE == " + type);
        if (TextUtils.isEmpty(isList)) {
            isList = "1";
        }
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // Any other value, for example "0", selects the calendar view.
        if ("1".equals(isList)) {
            showNoCalendarView();
        } else {
            showCalendarView();
        }

    }

    /**
     * describe: 显示日历列表（对应Fragment CourseCalendarFragment）
     */
    private void showCalendarView() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mNoCalendarFragment != null) {
            transaction.hide(mNoCalendarFragment);
        }
        if (null == mCalendarFragment) {
            mCalendarFragment = new CourseCalendarFragment();
            transaction.add(R.id.class_content, mCalendarFragment);
        } else {
            transaction.show(mCalendarFragment);
        }

        // commitAllowingStateLoss lets the change go through even after the activity's state was
        // saved, at the cost of it being dropped if that saved state is restored.
        transaction.commitAllowingStateLoss();

        // Marks later appointment actions and class-list opens as coming from the calendar view;
        // the no-calendar path sets only the first of these.
        GroupClassLogState.setActionAfterAppointmentFrom(GroupClassLogState.ActionAfterAppointmentFrom.MyClassList);
        GroupClassLogState.setGroupClassListFrom(GroupClassLogState.GroupClassListFrom.MyClassSchedule);
    }

    /**
     * describe: 显示无日历列表（对应Fragment CourseNoCalendarFragment）
     */
    private void showNoCalendarView() {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mCalendarFragment != null) {
            transaction.hide(mCalendarFragment);
        }
        if (null == mNoCalendarFragment) {
            LogUtils.e(TAG, "showNoCalendarView,type = " + type);
            mNoCalendarFragment = CourseNoCalendarFragment.getInstance(type);
            transaction.add(R.id.class_content, mNoCalendarFragment);
        } else {
            transaction.show(mNoCalendarFragment);
        }
        transaction.commitAllowingStateLoss();
        GroupClassLogState.setActionAfterAppointmentFrom(GroupClassLogState.ActionAfterAppointmentFrom.MyClassSchedule);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // The two calendar toggle ids take no action here; only the back button has an effect.
        switch (v.getId()) {
            case R.id.to_hide_calendar:
                break;
            case R.id.to_show_calendar:
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
