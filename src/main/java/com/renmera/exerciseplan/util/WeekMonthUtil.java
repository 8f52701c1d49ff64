/*
 * Produces the page boundaries for week and month views of sport data and loads chart data for one
 * page. Week pages are Monday-to-Sunday ranges counted from a fixed starting Monday, and month
 * pages start from a fixed year; every list runs oldest first, so its last entry is the newest
 * page. getChartData compares a page's begin date with the newest page, requests kcal counts
 * through ExercisePlanApi and keeps results in the shared SportDataActivity.hashMap keyed by begin
 * date. The remaining methods compute local week, month and year boundaries in milliseconds.
 */
package com.renmera.exerciseplan.util;

import android.text.TextUtils;

import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BarChartResultBean;
import com.renmera.exerciseplan.bean.DateRangeRequestBean;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 获取月、周边界时间的工具类
 */

public class WeekMonthUtil {

    /**
     * Counts the weeks from the fixed start date to currentTimeStamp, rounding up: 10 days after
     * it gives 10/7 ≈ 1.43, so 2 pages, and a time exactly on the start gives 0.
     */
    public static int getWeekTotalPage(long currentTimeStamp) {

        String boarderTime = "2015/01/05";

        String boardTimeStamp = DateUtil2.date2TimeStamp(boarderTime);

        long boardTime = 0;
        try {
            boardTime = Long.parseLong(boardTimeStamp);
            // date2TimeStamp returns seconds, so the value is scaled to milliseconds to match
            // currentTimeStamp.
            boardTime *= 1000;
            double sub = (double) (currentTimeStamp - boardTime);
            double count = (sub / 1000 / 60 / 60 / 24 / 7);

            return Integer.parseInt(String.valueOf((int)Math.ceil(count)));
        } catch (NumberFormatException e) {
            // If the start date does not parse, date2TimeStamp gives "" and the page count falls
            // back to 0.
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * 先计算出目前总共的周数，然后找出所有的周的周一日期
     *
     * @param currentTimeStamp
     * @return
     */
    public static ArrayList<String> getWeekBeginList(int weekOrMonth, long currentTimeStamp) {
        ArrayList<String> begin = new ArrayList<String>();

        if (weekOrMonth == 0){
        int pageSize = getWeekTotalPage(currentTimeStamp);
        begin.clear();
        for (int i = 0; i < pageSize; i++) {
            // Days back are (pageSize - 1 - i) * 7, so with 3 pages the entries are the Mondays
            // 14, 7 and 0 days ago: oldest first, current week last.
            begin.add(DateUtil2.getWeekMondy((pageSize - 1 - i) * 7));
        }
        } else {
            begin.clear();

            // Pairs run from the fixed start Monday to the Sunday closing the week that holds the
            // last day of currentTimeStamp's month, so this list can reach past today.
            List<String[]> tmp = getTimePairList("2015/01/05", DateUtil2.convertWeekByDate(new Date(getThisMonthLastDayTimeStamp(currentTimeStamp)))[1]);
            for (String[] t : tmp) {
                if (t.length == 2) {
                    begin.add(t[0]);
                }
            }
        }
        return begin;
    }

    public static ArrayList<String> getWeekEndList(int weekOrMonth, long currentTimeStamp) {
        ArrayList<String> weekBeginList = getWeekBeginList(weekOrMonth, currentTimeStamp);

        ArrayList<String> end = new ArrayList<String>();

        if (weekOrMonth == 0){
        for (String beginDate : weekBeginList) {
            String beginTimeStamp = DateUtil2.date2TimeStamp(beginDate);

            try {
                long weekBeginTimeStamp = Long.parseLong(beginTimeStamp);
                // Seconds are scaled back to milliseconds; convertWeekByDate returns the Monday
                // and Sunday of that week, and index 1 is the Sunday.
                String[] endArr = DateUtil2.convertWeekByDate(new Date(weekBeginTimeStamp * 1000));
                if (endArr.length == 2) {
                    end.add(endArr[1]);
                }
            } catch (NumberFormatException e) {
                // A begin date that fails to convert is skipped, which leaves the end list shorter
                // than the begin list.
                e.printStackTrace();
            }

        }
        } else {
            end.clear();
            // Uses the same pair list as getWeekBeginList's month branch, so begin and end entries
            // line up by index.
            List<String[]> tmp = getTimePairList("2015/01/05", DateUtil2.convertWeekByDate(new Date(getThisMonthLastDayTimeStamp(currentTimeStamp)))[1]);
            for (String[] t : tmp) {
                if (t.length == 2) {
                    end.add(t[1]);
                }
            }
        }
        return end;
    }

    /**
     * 获取当前的运动（本周）的本周周一
     * @return
     */

    public static String getCurrentWeekBeginTime(int weekOrMonth, long currentTimeStamp) {
        ArrayList<String> weekBeginList = getWeekBeginList(weekOrMonth, currentTimeStamp);
        if (weekBeginList != null && !weekBeginList.isEmpty()) {
            // The last entry is the newest page: this week's Monday when weekOrMonth is 0,
            // otherwise the Monday of the week that closes the current month.
            return weekBeginList.get(weekBeginList.size() - 1);
        }
        return "";
    }

    /**
     * Lists the first day of every month from the fixed start year through currentMonth of
     * currentYear, oldest first; a currentYear below the start year gives an empty list.
     */
    public static ArrayList<String> getMonthBeginList(int currentYear, int currentMonth) {
        ArrayList<String> begin = new ArrayList<String>();
        int startYear = 2015;
        for (int i = startYear; i <= currentYear; i++) {
            if (i == currentYear) {
                for (int j = 1; j <= currentMonth; j++) {
                    begin.add(DateUtil2.getBeginDateByStr(DateUtil2.getMonthData(i, j)));
                }
            } else {
                for (int j = 1; j <= 12; j++) {
                    begin.add(DateUtil2.getBeginDateByStr(DateUtil2.getMonthData(i, j)));
                }
            }

        }

        return begin;
    }

    /**
     * Mirrors getMonthBeginList with month-end dates, so both lists align by index and their last
     * entries belong to currentMonth of currentYear.
     */
    public static ArrayList<String> getMonthEndList(int currentYear, int currentMonth) {
        ArrayList<String> end = new ArrayList<String>();
        int startYear = 2015;
        for (int i = startYear; i <= currentYear; i++) {
            if (i == currentYear) {
                for (int j = 1; j <= currentMonth; j++) {
                    end.add(DateUtil2.getEndDateByStr(DateUtil2.getMonthData(i, j)));
                }
            } else {
                for (int j = 1; j <= 12; j++) {
                    end.add(DateUtil2.getEndDateByStr(DateUtil2.getMonthData(i, j)));
                }
            }

        }
        return end;
    }


    /**
     * Takes the year and month stored under sport_data_year and sport_data_month instead of the
     * clock, and returns the first day of that month.
     */
    public static String getCurrentMonthBeginTime(){
        SharedPreferencesManager spm = SharedPreferencesManager.getInstance();
        int tmpYear = spm.getInteger("sport_data_year");
        int tmpMonth = spm.getInteger("sport_data_month");

        List<String> beginList = WeekMonthUtil.getMonthBeginList(tmpYear, tmpMonth);
        if (beginList != null && !beginList.isEmpty()) {
            return beginList.get(beginList.size() - 1);
        }
        return "";
    }

    /**
     * 请求柱状图数据：当前周期总是请求，其他周期只在未缓存时请求
     * @param weekOrMonth
     * @param beginTime
     * @param endTime
     */
    public static void getChartData(long currentTimeStamp, int weekOrMonth, final String beginTime, final String endTime, final ChartDataCallback listener) {
        // longTime is true when beginTime matches the newest page's begin date, checked weekly
        // through getCurrentWeekBeginTime and monthly through the stored month; only the week
        // check uses currentTimeStamp.
        boolean longTime = false;
        if (weekOrMonth == 0){//周
            String currentBeginTime = WeekMonthUtil.getCurrentWeekBeginTime(weekOrMonth, currentTimeStamp);
            if (!TextUtils.isEmpty(currentBeginTime) && currentBeginTime.equals(beginTime)){
                longTime = true;
            } else {
                longTime = false;
            }
        } else {
            String currentBeginTime = getCurrentMonthBeginTime();
            if (!TextUtils.isEmpty(currentBeginTime) && currentBeginTime.equals(beginTime)){
                longTime = true;
            } else {
                longTime = false;
            }
        }

        if (longTime){
            String startTimeStamp = (DateUtil2.date2TimeStamp(beginTime));
            String endTimeStamp = (DateUtil2.date2TimeStamp(endTime));
            // Both dates must parse, since parseLong throws NumberFormatException on an empty
            // result; the request carries milliseconds as text, e.g. 100 seconds become "100000".
            long startLong = Long.parseLong(startTimeStamp) * 1000;
            long endLong = Long.parseLong(endTimeStamp) * 1000;
            String start = String.valueOf(startLong);
            String end = String.valueOf(endLong);

            DateRangeRequestBean dateRangeRequestBean = new DateRangeRequestBean();
            dateRangeRequestBean.setUserId("");
            DateRangeRequestBean.DateRangeRequestData requestData = new DateRangeRequestBean.DateRangeRequestData();
            requestData.setBegDate(start);
            requestData.setEndDate(end);
            dateRangeRequestBean.setRequestData(requestData);

             ExercisePlanApi.getSportKcalCount(dateRangeRequestBean, new ApiCallback<BarChartResultBean>() {
                @Override
                public void onSuccess(BarChartResultBean resultBean) {
                    // The response is cached under beginTime before the caller is told, so later
                    // requests for this page, once it is no longer the newest, find it in hashMap.
                    SportDataActivity.hashMap.put(beginTime, resultBean);
                    if (listener != null){
                        listener.onSuccess(resultBean);
                    }

                }
            });

        } else {
            // For an older page, a cached entry means no request and no callback, and a null
            // hashMap skips the call as well, so listener fires only after a fresh response.
            if (SportDataActivity.hashMap != null){
                BarChartResultBean resultBean = SportDataActivity.hashMap.get(beginTime);
                if (resultBean == null){
                    String startTimeStamp = (DateUtil2.date2TimeStamp(beginTime));
                    String endTimeStamp = (DateUtil2.date2TimeStamp(endTime));
                    long startLong = Long.parseLong(startTimeStamp) * 1000;
                    long endLong = Long.parseLong(endTimeStamp) * 1000;
                    String start = String.valueOf(startLong);
                    String end = String.valueOf(endLong);

                    DateRangeRequestBean dateRangeRequestBean = new DateRangeRequestBean();
                    dateRangeRequestBean.setUserId("");
                    DateRangeRequestBean.DateRangeRequestData requestData = new DateRangeRequestBean.DateRangeRequestData();
                    requestData.setBegDate(start);
                    requestData.setEndDate(end);
                    dateRangeRequestBean.setRequestData(requestData);

                     ExercisePlanApi.getSportKcalCount(dateRangeRequestBean, new ApiCallback<BarChartResultBean>() {
                        @Override
                        public void onSuccess(BarChartResultBean resultBean) {
                            SportDataActivity.hashMap.put(beginTime, resultBean);
                            if (listener != null){
                                listener.onSuccess(resultBean);
                            }

                        }
                    });

                }

            }
        }

    }

    public interface ChartDataCallback{

        void onSuccess(BarChartResultBean resultBean);
    }

    /**
     * 获取当月的15号
     * @return
     */
    public static long getMonthFifteenDay(){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        // Works on the current month in the default time zone, moving to its 15th and zeroing
        // hours, minutes and seconds; add(MONTH, 0) leaves the month unchanged.
        cal.set(Calendar.DATE, 15);
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);

        return cal.getTimeInMillis();
    }
    /**
     * 获取这个月最后一天
     * @return
     */
    public static long getThisMonthLastDayTimeStamp(long currentTimeStamp){

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTimeStamp);
        cal.add(Calendar.MONTH, 0);
        // getActualMaximum accounts for month length and leap years, e.g. 29 for February of a
        // leap year and 30 for April.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);

        return cal.getTimeInMillis();

    }
    /**
     * 获取这个星期的周一
     * @return
     */
    public static long getThisWeekMonday(long l){


        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date(l));

        //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // The time is cleared before the Monday step, so the result is Monday at 00:00:00 local
        // time, with the same Sunday rule as DateUtil2.convertWeekByDate.
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);

        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        int day = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        Date dateTemp = cal.getTime();
        return dateTemp.getTime();

    }


    /**
     * Splits the span between two yyyy/MM/dd dates into consecutive pairs. The first pair starts
     * at target1 and covers startWeekDays more days, then betweenWeeks seven-day pairs follow,
     * each starting the day after the previous one ends.
     */
    public static List<String[]> getTimePairList(String target1, String target2) {
        List<String[]> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date sTarget = sdf.parse(target1);// 开始时间
            Date eTarget = sdf.parse(target2);// 结束时间
            int dayofWeek1 = caculateWeekDays(sTarget);// 开始时间是星期几
            int dayofWeek2 = caculateWeekDays(eTarget);// 结束时间是星期几
            // With DAY_OF_WEEK numbering (Sunday 1, Monday 2), a Monday start gives 8 - 2 = 6, so
            // the first pair runs Monday to Sunday.
            int startWeekDays = 8 - dayofWeek1;// 第一个周有多少天
            // For a Monday start and a Sunday end (dayofWeek2 = 1) this becomes (days - 6) / 7;
            // e.g. dates 20 days apart give 14 / 7 = 2 middle weeks, three pairs in all, the last
            // ending on target2.
            int betweenWeeks = (caculateDays(sTarget, eTarget) + 2 - startWeekDays - (dayofWeek2 + 1)) / 7;

            addPair(list, sTarget, null, startWeekDays);

             //循环中间的周数
            for (int i = 0; i < betweenWeeks; i++) {
                // Each middle week starts i * 7 + startWeekDays + 1 days after target1 and spans
                // six more days, e.g. days 7 to 13 and 14 to 20 in the example above.
                addPair(list, caculateDate(sTarget, i * 7 + startWeekDays + 1), null, 6);
            }

        } catch (ParseException e) {
            // An unparseable date is printed, and whatever pairs were built so far, possibly none,
            // are returned.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills whichever end is null by adding endInt days to the given date, so a negative endInt
     * reaches back from an end date; with both dates null or both set, a pair of nulls is still
     * appended.
     */
    public static void addPair(List<String[]> list, Date beginDate, Date endDate, int endInt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        String[] arr = new String[2];

        if (beginDate != null && endDate == null) {
            c.setTime(beginDate);
            c.add(Calendar.DATE, endInt);
            endDate = c.getTime();

            arr[0] = sdf.format(beginDate);// 开始日期
            arr[1] = sdf.format(endDate);// 结束日期
        } else if (beginDate == null && endDate != null) {
            c.setTime(endDate);
            c.add(Calendar.DATE, endInt);
            beginDate = c.getTime();

            arr[0] = sdf.format(beginDate);// 开始日期
            arr[1] = sdf.format(endDate);// 结束日期
        }

        list.add(arr);
    }

    public static Date caculateDate(Date target, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(target);
        c.add(Calendar.DATE, day);

        return c.getTime();
    }

    public static int caculateWeekDays(Date target) {
        Calendar c = Calendar.getInstance();
        c.setTime(target);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private static int caculateDays(Date target1, Date target2) {
        // Each time is divided by the milliseconds in a day before subtracting, so the result is
        // the difference in whole-day counts since the epoch, e.g. two dates a week apart give 7.
        long diff = Math.round(target2.getTime() / ((long) 1000 * 60 * 60 * 24) - target1.getTime() / ((long) 1000 * 60 * 60 * 24));
        return (int) diff;
    }

    /**
     * The first day (00:00:00.000 local time) of the month holding the given time.
     */
    public static long getThisMonthFirstDay(long currentTimeStamp) {
        return getMonthFirstDay(currentTimeStamp, 0);
    }

    /**
     * The first day (00:00:00.000 local time) of the month monthOffset months from the month holding
     * the given time; -1 is the month before.
     */
    public static long getMonthFirstDay(long currentTimeStamp, int monthOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTimeStamp);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Setting day 1 and then adding monthOffset lets Calendar roll the year too: offset -1
        // from January gives December 1 of the year before.
        cal.add(Calendar.MONTH, monthOffset);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The first of January (00:00:00.000 local time) of the year yearOffset years from the year
     * holding the given time.
     */
    public static long getYearFirstDay(long currentTimeStamp, int yearOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTimeStamp);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.YEAR, yearOffset);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

}
