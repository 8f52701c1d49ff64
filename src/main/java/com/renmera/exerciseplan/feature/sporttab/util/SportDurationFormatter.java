/*
 * Writes a minute count into a TextView as "时长…分钟", or as "时长…小时…分钟" once it exceeds 6000 minutes,
 * with the numbers drawn in the given Typeface through TypefaceSpan2. The number ranges are found
 * by cutting the text between its fixed markers with subString.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * <pre>
 *     summary:  运动时长格式化类
 * </pre>
 */
public class SportDurationFormatter {


    /**
     * 设置运动时长
     * @param duration 单位分钟
     */
    public static void setSportDuration(String duration, TextView view ,Typeface typeface)
    {
        // duration must be decimal text; Long.valueOf throws otherwise.
        Long durationLong = Long.valueOf(duration);

        long hour = 0 ;
        long minute = durationLong ;
        String reault ;
        // 60*100 is 6000 minutes, and exactly 6000 stays in minutes. Example: "6001" gives hour
        // 100 and minute 1, so the text is "时长100小时1分钟"; "90" gives "时长90分钟".
        if (durationLong > 60*100){//时间超过100 小时  以小时为单位

            //小时
            hour = (long) Math.floor(durationLong / 60d);
            //分钟
            minute = durationLong % 60;

            reault = "时长"+hour+"小时"+minute+"分钟";

        }else{

            reault = "时长"+minute+"分钟";

        }

        SpannableString spannableString = new SpannableString(reault);

        //加粗的效果
        if (hour >0 ){
            String subString = subString(reault,"时长","小时");
            String subStringMinute = subString(reault,"小时","分钟");

            //加粗部分在结果字符串中的 索引
            int start = reault.indexOf(subString) ;
            int end = start + subString.length() ;
            // The minute search starts at "小时" because the minute digits may also appear inside
            // the hour: in "时长100小时1分钟", a plain indexOf("1") would hit the hour's first digit.
            int startMinute = reault.indexOf(subStringMinute, reault.indexOf("小时")) ;
            int endMinute = startMinute + subStringMinute.length() ;

            spannableString.setSpan(new TypefaceSpan2(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan2(typeface), startMinute, endMinute, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(spannableString);

        }else{
            //计算要加粗的字符串  查找要加粗的 字符串 索引

            String subString = subString(reault,"时长","分钟");

            //加粗部分在结果字符串中的 索引
            int start = reault.indexOf(subString) ;
            int end = start+subString.length();

            spannableString.setSpan(new TypefaceSpan2(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(spannableString);
        }

    }

    /**
     * Returns the text between the first start marker and the first end marker, for example "90"
     * for "时长90分钟" with "时长" and "分钟". A missing marker returns a message string instead, and the
     * end marker must come after the start.
     */
    public static String subString(String content , String start  , String end){
        //获取索引
        int startIndex = content.indexOf(start);
        int endIndexDouble = content.indexOf(end);

        //如果获取到不存在
        if(startIndex <0){
            return "字符串 :---->" + content + "<---- 中不存在 " + start + ", 无法截取目标字符串";
        }

        //如果结束标记不存在
        if(endIndexDouble < 0){
            return "字符串 :---->" + content + "<---- 中不存在 " + end + ", 无法截取目标字符串";
        }

        //如果以上检查通过 开始截取
        String providedString = content.substring(startIndex, endIndexDouble);
        //开始--点 索引
        int startSubIndex = start.length();
        String useString = providedString.substring(startSubIndex);

        return useString;
    }
}
