/*
 * Static helpers that turn epoch-millisecond timestamps into Chinese relative or calendar labels
 * and that format or parse dates with a new SimpleDateFormat per call, in the default locale and
 * time zone. The same class also covers age, day counts, reflective list sorting, list scroll
 * offsets, text highlighting, toasts, an Html image getter and manifest meta-data. The methods
 * share no state beyond constants. The label methods compare their input against the clock at call
 * time, so the same timestamp gives different text later. getFormatTime and DateFormat are the
 * formatting exits that other methods here call.
 */
package com.renmera.business.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renmera.sdk.common.toast.inner.ToastBuilder;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeUtil {
    public static final String TAG = "p";
    /**
     * Compared after lowercasing with the sort argument of sort, so DESC or Desc also reverse the
     * order; any other value, including null, keeps ascending order.
     */
    public static final String DESC = "desc";

    /**
     * 显示刚刚，xxx分钟前，xxx小时前，MM-dd HH:mm，yyyy-MM-dd HH:mm
     */
    public static String getTime(long time) {
        // Buckets elapsed whole seconds: under 300 gives 刚刚, under an hour gives minutes, under a
        // day gives hours, and anything older gives an absolute date. Example: 7,500,000 ms ago is
        // 7,500 s, and 7500 / 60 / 60 gives 2小时前.
        Date s = new Date(time);
        Calendar nd = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        nd.setTime(s);
        // This year difference is taken while now still holds the current time, before the reset
        // below; zero means the timestamp falls in the current calendar year, so the year is left
        // out of the output.
        int days = nd.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        now.setTime(new Date());
        long second = (now.getTime().getTime() - s.getTime()) / 1000;
        // Future timestamps clamp to zero and therefore show as 刚刚.
        if (second <= 0) {
            second = 0;
        }
        if (second >= 0 && second < 300) {
            return "刚刚";
        } else if (second >= 300 && second < 60 * 60) {
            // Integer division floors, so 359 s shows as 5分钟前.
            return second / 60 + "分钟前";
        } else if (second >= 3600 && second < 60 * 60 * 24) {
            // Hours are floored too: 7,199 s gives 1小时前.
            return (second / 60) / 60 + "小时前";
        } else {
            if (days == 0) {
                return getFormatTime(s, "MM-dd HH:mm");
            } else {
                return getFormatTime(s, "yyyy-MM-dd HH:mm");
            }
        }
    }

    /**
     * 显示今天，昨天，XX月XX日 HH:mm，XXX年XX月XX日 HH:mm,时间
     */
    public static String getTime1(long time) {
        // Labels by calendar day rather than elapsed time: yesterday, today, month and day within
        // the current year, or the full date with year for other years.
        Date s = new Date(time);
        Calendar tagTime = Calendar.getInstance();
        tagTime.setTime(s);

        int tagYear = tagTime.get(Calendar.YEAR);
        int tagMonth = tagTime.get(Calendar.MONTH) + 1;
        int tagDay = tagTime.get(Calendar.DAY_OF_MONTH);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so the first day of a year
        // correctly finds the last day of the previous year as yesterday.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (tagYear == yesterday.get(Calendar.YEAR)
                && tagTime.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            // This check runs before the today branch, so yesterday's timestamps get this label
            // even across a month or year change.
            return "昨天" + getFormatTime(new Date(time), " HH:mm");
        }

        if (tagYear == nowYear) {
            if (tagMonth == nowMonth) {
                if (tagDay == nowDay) {
                    return "今天" + getFormatTime(new Date(time), " HH:mm");
                } else if (tagDay == (nowDay - 1)) {
                    return "昨天" + getFormatTime(new Date(time), " HH:mm");
                } else {
                    return getFormatTime(new Date(time), "MM月dd日 HH:mm");
                }
            } else {
                return getFormatTime(new Date(time), "MM月dd日 HH:mm");
            }
        } else {
            return getFormatTime(new Date(time), "yyyy年MM月dd日 HH:mm");
        }
    }

    /**
     * 显示刚刚，xxx分钟前，今天，昨天，MM-dd HH:mm，yyyy-MM-dd HH:mm
     */
    public static String getTime3(long time) {
        Date s = new Date(time);
        Calendar dn = Calendar.getInstance();
        Calendar dm = Calendar.getInstance();
        Calendar dt = Calendar.getInstance();
        dn.setTime(s);
        // dt is exactly 24 hours before now, so its year, month and day fields give yesterday's
        // date; the product 86,400,000 still fits in an int.
        dt.setTime(new Date(new Date().getTime() - 1000 * 60 * 60 * 24));

        // dm holds the current time; all three differences being zero means the timestamp is on
        // today's calendar day.
        int tagYear = dm.get(Calendar.YEAR) - dn.get(Calendar.YEAR);
        int tagMonth = dm.get(Calendar.MONTH) - dn.get(Calendar.MONTH);
        int tagDay = dm.get(Calendar.DAY_OF_MONTH) - dn.get(Calendar.DAY_OF_MONTH);
        int taYear = dt.get(Calendar.YEAR) - dn.get(Calendar.YEAR);
        int taMonth = dt.get(Calendar.MONTH) - dn.get(Calendar.MONTH);
        int taDay = dt.get(Calendar.DAY_OF_MONTH) - dn.get(Calendar.DAY_OF_MONTH);

        long second = (new Date().getTime() - s.getTime()) / 1000;
        if (second <= 0) {
            second = 0;
        }
        // The thresholds differ from getTime: 刚刚 lasts only 60 s, and there is no hours bucket, so
        // older times go straight to today, yesterday or a date.
        if (second >= 0 && second < 60) {
            return "刚刚";
        } else if (second >= 60 && second < 60 * 60) {
            return second / 60 + "分钟前";
        } else {
            if (tagDay == 0 && tagMonth == 0 && tagYear == 0) {
                return "今天";
            } else if (taDay == 0 && taMonth == 0 && taYear == 0) {
                return "昨天";
            } else {
                // tagYear is the current year minus the timestamp's year; zero drops the year from
                // the pattern.
                if (tagYear == 0) {
                    return getFormatTime(s, "MM-dd HH:mm");
                } else {
                    return getFormatTime(s, "yyyy-MM-dd HH:mm");
                }
            }
        }
    }

    /**
     * 显示最近运动记录时间：xx月xx日，xxxx年xx月xx日
     */
    public static String getSportHistoryTime(long time) {
        Date s = new Date(time);
        Calendar tagTime = Calendar.getInstance();
        tagTime.setTime(s);

        int tagYear = tagTime.get(Calendar.YEAR);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int nowYear = now.get(Calendar.YEAR);

        // Leaves out the year only when the timestamp is in the current year, choosing the MM月dd日
        // pattern over yyyy年MM月dd日.
        if (tagYear == nowYear) {
            return getFormatTime(new Date(time), "MM月dd日");
        } else {
            return getFormatTime(new Date(time), "yyyy年MM月dd日");
        }
    }

    /**
     * 显示最近运动记录时间：xxxx/xx/xx
     */
    public static String getSportTabTime(long time) {
        Date s = new Date(time);
        Calendar tagTime = Calendar.getInstance();
        tagTime.setTime(s);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        // The output depends only on time: it is always the yyyy/MM/dd pattern in the default time
        // zone.
        return getFormatTime(new Date(time), "yyyy/MM/dd");
    }

    public static String getFormatTime(Date date, String type) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(date);
    }

    /**
     * For an existing file, returns the byte count reported by available(), an int, on a fresh
     * stream. For a missing file, creates an empty file, logs an error and returns 0.
     */
    public static long getFileSize(File f) throws Exception {

        long size = 0;

        if (f.exists()) {

            FileInputStream fis = null;

            fis = new FileInputStream(f);

            try {
                size = fis.available();
            } finally {
                // The finally block closes the stream even when available() throws.
                fis.close();
            }

        } else {

            // createNewFile can throw IOException, for example when the parent directory is
            // missing; the throws clause passes it to the caller.
            f.createNewFile();

            Log.e("获取文件大小", "文件不存在!");

        }

        return size;

    }

    public static String DateFormat(Date date) {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String DateFormat1(Date date) {
        String format = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * format(Object) reads the Long as epoch milliseconds; a null argument makes format throw.
     */
    public static String DateFormat2(Long date) {
        String format = "yyyy/MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String DateFormat3(Long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String DateFormat4(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String DateFormat5(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // java.sql.Date.valueOf accepts only year-month-day text joined by hyphens and throws
        // IllegalArgumentException otherwise; the result is local midnight of that day,
        // reformatted with format.
        java.sql.Date d = java.sql.Date.valueOf(date);
        return sdf.format(d);
    }

    public static String DateFormat6(String date) {
        // A trailing Z is rewritten to " UTC" so that it fits the space and zone field at the end
        // of the pattern below; a ParseException yields an empty string.
        date = date.replace("Z", " UTC");
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        try {
            Date d = transFormat.parse(date);
            // The result is the local calendar date, so near midnight it can differ from the date
            // written in the input.
            return DateFormat(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Long DateFormat7(String date) {
        // Parses a yyyy年MM月dd日 string to epoch millis at local midnight; a parse error returns 0.
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date d = transFormat.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static Long DateFormat7(Date date) {
        // A null Date maps to 0, the same value the String overload returns on a parse error.
        if (date != null) {
            return date.getTime();
        } else {
            return 0L;
        }

    }

    /**
     * @param birthDay 生日
     * @return 年龄
     * @throws IllegalArgumentException
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        // Counts full years: birth year is subtracted from the current year, and one is taken off
        // when this year's birthday has not come yet, checking month first and then day. Example:
        // birth month index 5 day 20 and today month 5 day 10 give yearNow − yearBirth − 1.
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // cal is reused for the birth fields only after all current fields have been read.
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                // monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

    public static void showToast(Context context, String text) {
        ToastBuilder toast = ToastUtils.makeText(context, text, Toast.LENGTH_SHORT);
        // Gravity is set before show, so the toast appears centred the first time it is shown.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static List<?> sort(List<?> list, final String field, final String sort) {
        // Sorts the list in place and returns that same list. The named field is read by
        // reflection from each element; int, double, long, float and Date fields compare by value,
        // and everything else compares as text.
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object a, Object b) {
                int ret = 0;
                try {
                    // getDeclaredField sees only fields declared on a's own class, not inherited
                    // ones, and b is read through that same Field; any exception leaves ret at 0,
                    // so the pair counts as equal.
                    Field f = a.getClass().getDeclaredField(field);
                    f.setAccessible(true);
                    //获得对象属性的类型
                    Class type = f.getType();
                    if (type == int.class) //int 类型属性的排序方式
                    {
                        ret = Integer.valueOf(f.getInt(a)).compareTo(
                                Integer.valueOf(f.getInt(b)));
                    } else if (type == double.class) //double 类型属性的排序方式
                    {
                        ret = Double.valueOf(f.getDouble(a)).compareTo(
                                Double.valueOf(f.getDouble(b)));
                    } else if (type == long.class) //long 类型属性的排序方式
                    {
                        ret = Long.valueOf(f.getLong(a)).compareTo(
                                Long.valueOf(f.getLong(b)));
                    } else if (type == float.class) //float 类型属性的排序方式
                    {
                        ret = Float.valueOf(f.getFloat(a)).compareTo(
                                Float.valueOf(f.getFloat(b)));
                    } else if (type == Date.class) //Date 类型属性的排序方式
                    {
                        // A null Date on either side throws inside the try, and the pair then
                        // compares as equal.
                        ret = ((Date) f.get(a)).compareTo(((Date) f.get(b)));
                    } else //其他类型按字符串排序
                    {
                        // Null fields become the text null, and numbers stored as strings compare
                        // character by character, so "10" sorts before "9".
                        ret = String.valueOf(f.get(a)).compareTo(
                                String.valueOf(f.get(b)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sort != null && sort.toLowerCase().equals(DESC)) {
                    return -ret;
                } else {
                    return ret;
                }
            }
        });
        return list;
    }

    public static int getScrollY(AbsListView listView) {
        // Estimates the vertical scroll offset from the first visible child; an empty list returns
        // 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        int temp = -top;
        // For positions 0 and 1, the offset is just how far the child's top sits above the list.
        // Beyond that, position − 2 rows of this child's height are added. Example: position 5,
        // height 100 and top −30 give 3 × 100 + 30 = 330.
        if (firstVisiblePosition == 0 || firstVisiblePosition == 1) {
            temp = -top;
        } else {
            firstVisiblePosition -= 2;
            temp = firstVisiblePosition * c.getHeight() + (-top);
        }

        return temp;
    }

    //文字高亮
    public static SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannableString = null;
        try {
            spannableString = new SpannableStringBuilder(text);
            // Empty text or target returns the builder with no spans.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
                return spannableString;
            }

            // target is matched as plain text, so characters like "." or "(" match themselves.
            Pattern p = Pattern.compile(Pattern.quote(target));
            Matcher m = p.matcher(text);
            // Each non-overlapping literal match gets its own span, so every occurrence is
            // coloured.
            while (m.find()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match
                // uncoloured.
                spannableString.setSpan(new ForegroundColorSpan(0xffff6040), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public static int getYear(long time) {
        // The input is in seconds, not milliseconds: 86,400 becomes 86,400,000 ms before the
        // calendar reads the year.
        Date s = new Date(time * 1000);
        Calendar tagTime = Calendar.getInstance();
        tagTime.setTime(s);

        return tagTime.get(Calendar.YEAR);
    }

    public static String getChannelName(Context ctx) {
        // Returns null when the context, package manager, application info or meta-data bundle is
        // missing, when the key is absent, or when the package lookup fails.
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("BaiduMobAd_CHANNEL");
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static Html.ImageGetter getImageGetterInstance(final Context context,
                                                          final int height, final int width) {
        // The returned getter treats each img source as a decimal drawable resource id; a source
        // that is not a number throws NumberFormatException.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = ContextCompat.getDrawable(context, id);
                // setBounds takes right and then bottom, so width comes first here even though the
                // parameters list height first.
                d.setBounds(0, 0, width, height);
                return d;
            }
        };
        return imgGetter;
    }

    public static int hasDays(String startDate) {
        // Counts days since a yyyy-MM-dd HH:mm:ss timestamp, inclusive of the start: the whole
        // 24-hour periods elapsed plus one. Example: 49 hours ago gives 2 + 1 = 3. Empty or
        // unparsable input gives 1.
        if (!TextUtils.isEmpty(startDate)) {
            // 定义一个要转换的时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long day = 0;
            try {
                Date s = sdf.parse(startDate);
                Date e = new Date();
                day = (e.getTime() - s.getTime()) / (24 * 60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
                return 1;
            }

            return (int) day + 1;
        }

        return 1;
    }

    public static int hasDays(long start, long end){
        Date s = new Date(start);
        Date e = new Date(end);
        // Same inclusive count for two epoch-millisecond values; Java division truncates toward
        // zero, so a 36-hour span gives 1 + 1 = 2 and any span under a day gives 1.
        return (int) ((e.getTime() - s.getTime()) / (24 * 60 * 60 * 1000)) + 1;
    }

    public static boolean isToday(String date){
        Date nd = new Date();
        // The match is exact string equality with today's zero-padded yyyy-MM-dd in the default
        // zone, so unpadded dates or text with a time never match; date must not be null.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(nd);
        if(date.equals(today)){
            return true;
        }else {
            return false;
        }
    }

}
