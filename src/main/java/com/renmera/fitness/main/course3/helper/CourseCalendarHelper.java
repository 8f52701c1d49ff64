/*
 * Static helpers for the course calendar. They style a label by state, pair course data with
 * status entries into list items and detect when a RecyclerView is scrolled to its end. They also
 * work with a ten-day window of yyyyMMdd dates starting today, which getAllGroupCourseDate builds
 * and getIndexFromDate searches.
 */
package com.renmera.fitness.main.course3.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseCalendarHelper {

    /**
     * Sets the text, then the color and background for state i. States 0 and 2 share one style, 1
     * is white on a red fill and 3 is white on a half-white stroke. Any other value changes only
     * the text.
     */
    public static void setStyle(TextView tv, int i, String s, Context context) {

        tv.setText(s);
        switch (i) {
            case 0:
                tv.setTextColor(context.getResources().getColor(R.color.color_main));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
                break;
            case 1:
                tv.setTextColor(context.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_red_solid);
                break;
            case 2:
                tv.setTextColor(context.getResources().getColor(R.color.color_main));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
                break;

            case 3:
                tv.setTextColor(context.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.round_bg_10dp_half_white_stroke);
                break;
            default:
        }
    }

    /**
     * 检查课程状态
     */
    public static boolean checkCourseStatus(List<GroupCourseStatusBean.GroupCourseStatus> mday, int groupCourseStatusBean) {
        // True only when the index is below the list size; size 3 gives true for 2 and false for
        // 3. A negative index also passes.
        return mday != null && mday.size() > 0 && groupCourseStatusBean < mday.size();

    }

    /**
     * Builds one item per course, giving course i the status at index i. With 5 courses and 3
     * statuses, courses 3 and 4 get no status set. A null courseList yields an empty list, and
     * synchronized locks on the class object.
     */
    public synchronized static List<ListItem> fillItem(List<GroupCourseStatusBean.GroupCourseStatus> mday, List<ScheduleFrontResponse.DataBean> courseList) {
        List<ListItem> groupExerciseInfos = new ArrayList<>();
        if (courseList != null) {
            LogUtils.e("TrainHelper", "fillItem >>> courseList.size() = " + courseList.size());
            for (int i = 0; i < courseList.size(); i++) {
                ScheduleFrontResponse.DataBean dataBean = courseList.get(i);
                GroupExerciseInfo exerciseInfo = new GroupExerciseInfo(dataBean);
                if (mday == null || mday.size() == 0) {
                    exerciseInfo.setGroupItemStatusBean(null);
                } else {
                    if (i < mday.size()) {
                        exerciseInfo.setGroupItemStatusBean(mday.get(i));
                    }
                }
                groupExerciseInfos.add(exerciseInfo);
            }
        }
        return groupExerciseInfos;
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Compares the visible height plus the scrolled offset with the total content height; an
        // extent of 800 and an offset of 1200 against a range of 2000 count as the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Returns the position of date within getAllGroupCourseDate, so 0 is today and 9 is nine days
     * ahead. An empty or unmatched date also gives 0, the same result as today.
     */
    public static int getIndexFromDate(String date) {
        int defaultIndex = 0;
        if (!TextUtils.isEmpty(date)) {
            List<String> groupCourseDate = getAllGroupCourseDate();
            for (int i = 0; i < groupCourseDate.size(); i++) {
                if (groupCourseDate.get(i).equals(date)) {
                    defaultIndex = i;
                }
            }
        }
        return defaultIndex;
    }

    public static List<String> getAllGroupCourseDate() {
        List<String> groupDate = new ArrayList();
        // The window is rebuilt from the current clock on every call, so it moves with the day.
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        String formatTime = DateUtils2.getFormatTime(instance.getTime(), "yyyyMMdd");
        groupDate.add(formatTime);
        // Nine more single-day steps after today give ten entries, indices 0 to 9.
        for (int i = 0; i < 9; i++) {
            instance.add(Calendar.DATE, 1);
            groupDate.add(DateUtils2.getFormatTime(instance.getTime(), "yyyyMMdd"));
        }
        return groupDate;
    }
}
