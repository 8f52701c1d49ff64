/*
 * Static helpers for the group course list. setStyle styles the booking button by a type code. The
 * fill methods turn course responses into ListItem rows: old-version beans are wrapped, V2
 * statuses are merged into their items and then wrapped, and V5 statuses are written into the
 * items in place. The date helpers map a yyyyMMdd string onto a ten-day window that starts today.
 * The fill methods are static synchronized, so only one of them runs at a time.
 */
package com.renmera.fitness.main.course3.group.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfo;
import com.renmera.fitness.main.course3.bean.GroupExerciseInfoV2;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV2;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV5;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV2;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupExerciseDataUtils {
    private static final String TAG = "GroupExerciseDataU";

    /**
     * 设置预约操作按钮的文案与样式
     *
     * @param bookButton     预约按钮
     * @param bookButtonType 按钮样式
     * @param bookButtonText 按钮文案
     * @param context        上下文
     */
    public static void setStyle(TextView bookButton, int bookButtonType, String bookButtonText, Context context) {

        // The text is applied for every type, including types with no matching case.
        bookButton.setText(bookButtonText);

        // 其他样式值不修改按钮样式
        switch (bookButtonType) {
            case 0:
                bookButton.setTextColor(context.getResources().getColor(R.color.color_main));
                bookButton.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
                break;
            case 1:
                bookButton.setTextColor(context.getResources().getColor(R.color.white));
                bookButton.setBackgroundResource(R.drawable.round_bg_10dp_red_solid);
                break;
            case 3:
                bookButton.setTextColor(context.getResources().getColor(R.color.white));
                bookButton.setBackgroundResource(R.drawable.round_bg_10dp_half_white_stroke);
                break;
            // Gives the same colour and background as case 0; it is the last case, so no break is
            // needed.
            case 2:
                bookButton.setTextColor(context.getResources().getColor(R.color.color_main));
                bookButton.setBackgroundResource(R.drawable.round_bg_10dp_white_solid_half);
        }
    }

    /**
     * Returns true only when the list is non-null, non-empty and index is below its size; for
     * example, a list of size 3 accepts index 2 and rejects index 3.
     */
    public static boolean checkCourseStatus(List<GroupCourseStatusBean.GroupCourseStatus> groupCourseStatusList, int index) {

        if (groupCourseStatusList == null || groupCourseStatusList.size() <= 0 || index >= groupCourseStatusList.size())
            return false;

        return true;
    }

    /**
     * 把老版本的课程列表加入同步列表中
     */
    public static synchronized List<ListItem> fillItem(List<ScheduleFrontResponse.DataBean> courseList) {
        // A null courseList gives an empty list, never null; otherwise each bean becomes one
        // GroupExerciseInfo in the same order.
        List<ListItem> listItemList = new ArrayList<>();
        if (courseList != null) {
            LogUtils.e("TrainHelper", "fillItem >>> courseList.size() = " + courseList.size());
            for (int i = 0; i < courseList.size(); i++) {
                ScheduleFrontResponse.DataBean bean = courseList.get(i);
                GroupExerciseInfo groupExerciseInfo = new GroupExerciseInfo(bean);
                listItemList.add(groupExerciseInfo);
            }
        }
        return listItemList;
    }

    /**
     * 把新版本的课程列表加入同步列表中
     */
    public static synchronized List<ListItem> fillItemForGroupCourseV2Split(List<ListItem> mergeItemList) {
        // mergeItemList must be non-null. V2 items are replaced by GroupExerciseInfoV2 rows built
        // from the item and its other-info, while every other row passes through unchanged, so the
        // order and length stay the same.
        List<ListItem> listItemList = new ArrayList<>();
        for (int i = 0; i < mergeItemList.size(); i++) {

            if (mergeItemList.get(i) instanceof ScheduleFrontResponseV2.Item) {
                ScheduleFrontResponseV2.Item item = ((ScheduleFrontResponseV2.Item) mergeItemList.get(i));
                GroupExerciseInfoV2 groupExerciseInfo = new GroupExerciseInfoV2((ScheduleFrontResponseV2.Item) mergeItemList.get(i), item.getScheduleOtherInfo());
                listItemList.add(groupExerciseInfo);
            } else {
                listItemList.add(mergeItemList.get(i));
            }

        }

        return listItemList;
    }

    /**
     * 把V2课程列表的状态更新到各排课的状态中，再转成列表的行
     */
    public static synchronized List<ListItem> fillItemForGroupCourseV2(List<GroupExerciseStatusV2.DataBean> courseList, List<ListItem> mergeItemList) {
        // Writes status into each V2 item's other-info object in place, so the caller's
        // mergeItemList sees the new stock and action status even before the rows are wrapped.
        for (int i = 0; i < mergeItemList.size(); i++) {
            if (mergeItemList.get(i) instanceof ScheduleFrontResponseV2.Item) {
                GroupExerciseStatusV2.DataBean status = ((ScheduleFrontResponseV2.Item) mergeItemList.get(i)).getScheduleOtherInfo();
                // There is no break, so when several beans share a schedule ID, the last one wins.
                // This differs from the V5 method, which stops at the first match.
                for (GroupExerciseStatusV2.DataBean bean : courseList) {
                    // Items with no other-info are skipped, because there is no object to write
                    // into.
                    if (status != null && bean.getScheduleId() == ((ScheduleFrontResponseV2.Item) mergeItemList.get(i)).getScheduleId()) {
                        status.setScheduleStockStatus(bean.getScheduleStockStatus());
                        status.setActionStatus(bean.getActionStatus());
                    }
                }
            }
        }
        return fillItemForGroupCourseV2Split(mergeItemList);
    }

    /**
     * 把新版本的课程列表的状态更新到ListItem同步列表中
     */
    public static synchronized List<ListItem> fillItemForGroupCourseV5(List<GroupExerciseStatusV5.DataBean> courseList, List<ListItem> listItemList) {

        // Updates items in place and returns the same list. Each item takes the status of the
        // first bean with its schedule ID.
        for (int i = 0; i < listItemList.size(); i++) {

            // Rows that are not V5 items are left untouched.
            if (listItemList.get(i) instanceof ScheduleFrontResponseV5.Item) {
                ScheduleFrontResponseV5.Item item = ((ScheduleFrontResponseV5.Item) listItemList.get(i));

                for (GroupExerciseStatusV5.DataBean bean : courseList) {
                    if (bean.getScheduleId() == item.getScheduleId()) {
                        item.setScheduleStockStatus(bean.getScheduleStockStatus());
                        item.setActionStatus(bean.getActionStatus());
                        LogUtils.d("GroupCourseUpdate", "same scheduleId = " + bean.getScheduleId());
                        break;
                    }

                }

            }

        }

        return listItemList;
    }


    /**
     * 获取日期在团课日期列表中的position，找不到时返回0
     *
     * @param yyyyMMdd 日期，格式为yyyyMMdd
     * @return position
     */
    public static int getIndexFromDate(String yyyyMMdd) {
        // 0 is the fallback for both an empty date and a date outside the window, so both map to
        // today's slot. For example, tomorrow gives 1, but a date ten days ahead gives 0.
        int index = 0;
        if (!TextUtils.isEmpty(yyyyMMdd)) {
            // The window is rebuilt from the current clock on each call, so the same date string
            // gives a smaller index after midnight.
            List<String> allGroupCourseDate = getAllGroupCourseDate();
            for (int i = 0; i < allGroupCourseDate.size(); i++) {
                if (allGroupCourseDate.get(i).equals(yyyyMMdd)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public static List<String> getAllGroupCourseDate() {
        // Returns exactly 10 strings: today plus the 9 following days. Calendar.add rolls over
        // month and year ends, so each entry is a real calendar day.
        List<String> realDayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        realDayList.add(DateUtils2.getFormatTime(calendar.getTime(), "yyyyMMdd"));
        for (int i = 0; i < 9; i++) {
            calendar.add(Calendar.DATE, 1);
            realDayList.add(DateUtils2.getFormatTime(calendar.getTime(), "yyyyMMdd"));
            // Logs each added day; today's entry is not logged.
            LogUtils.e("getAllGroupCourseDate", "DateUtil.getFormatTime(calendar.getTime(), \"yyyyMMdd\") == " + DateUtils2.getFormatTime(calendar.getTime(), "yyyyMMdd"));
        }
        return realDayList;
    }


}
