/*
 * Switches between two full-size panels, a schedule view and a rights view, which the constructor
 * adds in that order so their child indexes match the two index constants. Each show method first
 * flips to its panel and then hands the data to it.
 */
package com.renmera.fitness.main.course3.finder.view.popview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.renmera.fitness.main.course3.CourseNavigationFragment;
import com.renmera.fitness.main.course3.finder.model.bean.MyRightsBean;
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleBean;
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleDateTimeBean;

import java.util.ArrayList;

public class CourseFinderViewFlipper extends ViewFlipper {

    /**
     * These indexes must stay in step with the addView order in the constructor.
     */
    private static final int INDEX_SCHEDULE = 0;
    private static final int INDEX_RIGHTS = 1;

    private ScheduleViewV2 mScheduleView;
    private RightsView mRightsView;

    public CourseFinderViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScheduleView = new ScheduleViewV2(context);
        addView(mScheduleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRightsView = new RightsView(context);
        addView(mRightsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showScheduleView(ScheduleBean scheduleBean) {
        setDisplayedChild(INDEX_SCHEDULE);
        ArrayList list = new ArrayList<>();



        if (scheduleBean != null && scheduleBean.getData() != null) {
            for (ScheduleBean.DaySchedule daySchedule : scheduleBean.getData()) {
                list.add(new ScheduleDateTimeBean(daySchedule.getDay(), daySchedule.getDate()));
                for (ScheduleBean.Appointment appointment : daySchedule.getAppointList()) {
                    list.add(appointment);
                }
            }
        }
    }

    public void showScheduleView(CourseNavigationFragment mFragment) {
        setDisplayedChild(INDEX_SCHEDULE);
        // The schedule view refreshes itself from the given fragment.
        mScheduleView.refreshTimeLine(mFragment);

    }


    public void showRightsView(MyRightsBean rights) {
        setDisplayedChild(INDEX_RIGHTS);
        // rights itself must be non-null; when its data is null, the rights panel is shown with
        // whatever list it held before.
        if(rights.getData()!=null){
            mRightsView.setData(rights.getData().getUserRightInfoList());
        }
    }
}
