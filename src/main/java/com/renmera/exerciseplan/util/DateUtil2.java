/*
 * Converts between yyyy/MM/dd date strings, epoch seconds and calendar fields, and builds week and
 * month ranges. A range string joins a start and an end date with the line separator, and
 * getBeginDateByStr and getEndDateByStr split it apart again. getWeekMondy and convertWeekByDate
 * share one week rule: a Sunday is first moved back to Saturday, then the calendar steps back to
 * Monday, so weeks run Monday to Sunday. Parsing and formatting use the shared dateFormat pattern
 * and the default time zone.
 */
package com.renmera.exerciseplan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期和时间戳的转换
 */

public class DateUtil2 {


    /**
     * 获取day天之前那天所在周的周一日期
     * @return
     */
    public static String getWeekMondy(int day){
        String result = "";
        // The pattern comes from the shared dateFormat field, so changing that field changes every
        // method here that reads it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        // 1为周日，2为周一，3为周二以此类推

        long cha = day * 24 * 60 * 60 * 1000L;
        // Subtracting day whole days from now picks the reference date; day 7 lands one week back.
        long dateTime = System.currentTimeMillis() - cha;
        String date = DateUtils2.getTimeString(dateTime, dateFormat);
        try {
            // Parsing with dateFormat keeps only year, month and day, so cal starts at midnight of
            // that date.
            Date parse = simpleDateFormat.parse(date);
            String monday = "";

            Calendar cal = Calendar.getInstance();

            cal.setTime(parse);

            //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
            int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
            if (1 == dayWeek) {
                // The Saturday kept by this shift belongs to the same Monday-to-Sunday week, so a
                // Sunday still maps to the Monday six days before it.
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }


            cal.setFirstDayOfWeek(Calendar.MONDAY);//设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
            int day2 = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
            // DAY_OF_WEEK keeps its fixed numbering (Monday 2) after setFirstDayOfWeek, so the
            // step is 2 minus the weekday: a Wednesday (4) moves back 2 days, a Saturday (7) back
            // 5, while an unshifted Sunday (1) would move forward 1 into the next week.
            cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day2);//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
            Date mondayDate = cal.getTime();
            monday = simpleDateFormat.format(mondayDate);

            result = monday;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 日期格式化
     */
    public static String dateFormat = "yyyy/MM/dd";
    /**
     * 连接符号(日期)
     */
    public static String line = "——";

    /**
     * 日期字符串转换成时间戳（秒）
     */
    public static String date2TimeStamp(String date_str) {
        String result = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            // The parsed date is local midnight in the default time zone; dividing its millisecond
            // value by 1000 gives whole seconds.
            long resultLong = simpleDateFormat.parse(date_str).getTime();
            result = String.valueOf(resultLong / 1000);

        } catch (Exception e) {
            // A null or unparseable string makes the method return "", which Long.parseLong in
            // callers rejects.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 是否是闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Multiples of 4 are leap years except multiples of 100, which count only when divisible
        // by 400, so 100 and 300 are common years while 400 is a leap year.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }


    /**
     * 得到一个月的第一天和最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static String getMonthData(int year, int month) {

        boolean flag = false;
        String dayStart = "";
        String dayEnd = "";
        String resultDate = "";

        // The leap flag only changes February's last day to 29; every other month gets the same
        // end day in both switches.
        flag = isLeapYear(year);

        if (flag) {
            switch (month) {
                case 1:
                    dayStart = "01";
                    dayEnd = "31";
                    // Start and end are joined by line, e.g. month 1 gives
                    // <year>/01/01——<year>/01/31, with the year written as plain digits.
                    resultDate = year + "/01/" + dayStart + line + year + "/01/" + dayEnd;
                    break;
                case 2:
                    dayStart = "01";
                    dayEnd = "29";
                    resultDate = year + "/02/" + dayStart + line + year + "/02/" + dayEnd;
                    break;
                case 3:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/03/" + dayStart + line + year + "/03/" + dayEnd;
                    break;
                case 4:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/04/" + dayStart + line + year + "/04/" + dayEnd;
                    break;
                case 5:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/05/" + dayStart + line + year + "/05/" + dayEnd;
                    break;
                case 6:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/06/" + dayStart + line + year + "/06/" + dayEnd;
                    break;
                case 7:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/07/" + dayStart + line + year + "/07/" + dayEnd;
                    break;
                case 8:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/08/" + dayStart + line + year + "/08/" + dayEnd;
                    break;
                case 9:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/09/" + dayStart + line + year + "/09/" + dayEnd;
                    break;
                case 10:
                    dayStart = "01";
                    dayEnd = "31";
                    // Months 10 to 12 already have two digits, so the int is concatenated
                    // directly.
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                case 11:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                case 12:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                default:
                    break;
            }
        } else {
            switch (month) {
                case 1:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/01/" + dayStart + line + year + "/01/" + dayEnd;
                    break;
                case 2:
                    dayStart = "01";
                    dayEnd = "28";
                    resultDate = year + "/02/" + dayStart + line + year + "/02/" + dayEnd;
                    break;
                case 3:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/03/" + dayStart + line + year + "/03/" + dayEnd;
                    break;
                case 4:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/04/" + dayStart + line + year + "/04/" + dayEnd;
                    break;
                case 5:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/05/" + dayStart + line + year + "/05/" + dayEnd;
                    break;
                case 6:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/06/" + dayStart + line + year + "/06/" + dayEnd;
                    break;
                case 7:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/07/" + dayStart + line + year + "/07/" + dayEnd;
                    break;
                case 8:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/08/" + dayStart + line + year + "/08/" + dayEnd;
                    break;
                case 9:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/09/" + dayStart + line + year + "/09/" + dayEnd;
                    break;
                case 10:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                case 11:
                    dayStart = "01";
                    dayEnd = "30";
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                case 12:
                    dayStart = "01";
                    dayEnd = "31";
                    resultDate = year + "/" + month + "/" + dayStart + line + year + "/" + month + "/" + dayEnd;
                    break;
                default:
                    break;

            }
        }
        // Stays "" for any month outside 1 to 12 in either switch.
        return resultDate;
    }


    /**
     * 根据传入的date获取所在周的周一和周日
     *
     * @param date
     * @return
     */
    public static String[] convertWeekByDate(Date date) {
        // Index 0 receives the Monday and index 1 the Sunday, both formatted with dateFormat.
        String[] result = new String[2];

        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(dateFormat);

        String monday;
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);

        //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一周中的第几天
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天，按中国的习惯一周的第一天是周一
        int day = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一周中的第几天
        // Same Monday step as getWeekMondy; any time of day carried in date stays in cal but is
        // dropped by the format.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);//根据日历的规则，给当前日期减去星期几与一周第一天的差值
        Date mondayDate = cal.getTime();
        monday = simpleDateFormat.format(mondayDate);//获得这周的周一

        result[0] = monday;
        // cal now sits on the Monday, so six more days reach the Sunday that closes the week.
        cal.add(Calendar.DATE, 6);
        Date sundayDate = cal.getTime();
        String sunday = simpleDateFormat.format(sundayDate);//获得这周的周日

        result[1] = sunday;

        return result;

    }



    /**
     * 获取给定时间戳所在的年份int
     *
     * @return
     */
    public static int getThisYear(long currentTimeStamp) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
        Long timestampTemp=new Long( currentTimeStamp);
        // Formatting with the pattern in the default time zone and parsing the digits back gives
        // the calendar year.
        String year = sdf1.format(new Date(timestampTemp));
        return Integer.parseInt(year);

    }

    /**
     * 获取给定时间戳所在的月份int
     *
     * @return
     */
    public static int getThisMonth(long currentTimeStamp) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        Long timestampTemp=new Long( currentTimeStamp);
        String month = sdf1.format(new Date(timestampTemp));
        // MM yields 01 to 12, which parseInt turns into 1 to 12, one-based unlike Calendar.MONTH.
        return Integer.parseInt(month);

    }

    /**
     * 把 2015/03/02——2015/03/08 去掉后面的 ——2015/03/08 ，只保留前面的 2015/03/02
     * @param str
     * @return
     */
    public static String getBeginDateByStr(String str) {
        String result = "";
        // split treats line as a regex; it holds no special characters, so it matches literally.
        String[] strArr = str.split(line);
        // Only an exact two-part string is accepted. No separator, a trailing separator (split
        // drops the empty tail) or several separators all give "".
        if (strArr.length == 2) {
            result = strArr[0];
        }
        return result;
    }

    /**
     * 把 2015/03/02——2015/03/08 去掉前面的 2015/03/02—— ，只保留后面的 2015/03/08
     * @param str
     * @return
     */
    public static String getEndDateByStr(String str) {
        String result = "";
        String[] strArr = str.split(line);
        // Same two-part rule as getBeginDateByStr, keeping the second part.
        if (strArr.length == 2) {
            result = strArr[1];
        }
        return result;
    }

    /**
     * Zero-pads months 1 to 12 to two digits, e.g. 3 becomes "03"; any other value yields "".
     */
    public static String formatMonth(int month){
        String resultTemp = "";
        switch (month){
            case 1:
                resultTemp = "01";
                break;
            case 2:
                resultTemp = "02";
                break;
            case 3:
                resultTemp = "03";
                break;
            case 4:
                resultTemp = "04";
                break;
            case 5:
                resultTemp = "05";
                break;
            case 6:
                resultTemp = "06";
                break;
            case 7:
                resultTemp = "07";
                break;
            case 8:
                resultTemp = "08";
                break;
            case 9:
                resultTemp = "09";
                break;
            case 10:
                resultTemp = "10";
                break;
            case 11:
                resultTemp = "11";
                break;
            case 12:
                resultTemp = "12";
                break;

        }

        return resultTemp;
    }
}
