/*
 * Holds two share-related key constants and converts a millisecond timestamp string into a
 * yyyy-MM-dd date in the default time zone.
 */
package com.renmera.exerciseplan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareDateUtil {

    public static final String FIRST_SHARE_KEY = "today_first_share";
    public static final String FIRST_SHARE_IN_KEY = "today_first_in_share";

    /**
     * 将生成的时间戳转换成日期
     * @param timeStamp 时间戳
     * @return 返回string格式
     */
    public static String stampToDate(String timeStamp){
        String date;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A non-numeric string throws NumberFormatException here.
        Long lTime=new Long(timeStamp);
        date = simpleDateFormat.format(new Date(lTime));

        return date;
    }

}
