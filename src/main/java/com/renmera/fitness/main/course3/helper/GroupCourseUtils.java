/*
 * Static helpers that pair course data with status entries in the same way as
 * CourseCalendarHelper, and map theme ids to a display name and a scene code.
 */
package com.renmera.fitness.main.course3.helper;

import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupCourseUtils {
    /**
     * 检查课程状态
     */
    public static boolean checkCourseStatus(List<GroupCourseStatusBean.GroupCourseStatus> mday, int groupCourseStatusBean) {
        // The index must be below the list size; a null or empty list gives false.
        return mday != null && mday.size() > 0 && groupCourseStatusBean < mday.size();

    }

    /**
     * Course i takes status i. Courses past the end of mday get no status, and a null or empty
     * mday sets null on every item.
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

    /**
     * Ids 1, 2, 4, 5, 6 and 11 have names; any other id returns an empty string.
     */
    public static String getThemeNameById(int i) {
        switch (i) {
            case 11:
                return "LANVIVIA Plus";
            case 1:
                return "健身会员";
            case 2:
                return "Crossfit";
            case 4:
                return "Yoga";
            case 5:
                return "单车";
            case 6:
                return "训练营";
            default:
                return "";
        }
    }

    /**
     * 根据主题id给出场景code
     */
    public static String getSceneCodeByThemeid(int i) {
        // Only ids 11, 2, 4 and 5 have scene codes; 1 and 6 have names in getThemeNameById but
        // fall to the empty default here.
        switch (i) {
            case 11:
                return "plusIndex";
            case 2:
                return "crossfitIndex";
            case 4:
                return "yogaIndex";
            case 5:
                return "bicycleIndex";
            default:
                return "";
        }
    }

}
