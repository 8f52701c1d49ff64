/*
 * Static helpers that turn millisecond or second timestamps into relative or calendar-style
 * labels, format and parse dates with SimpleDateFormat patterns, and compute ages and day counts.
 * Other helpers sort lists by a field read through reflection, estimate list scroll offset,
 * highlight a keyword, show centered toasts and load HTML images from resource ids. The methods
 * keep no shared state beyond two constants. Every date method builds a new formatter per call,
 * using the default locale and time zone.
 */
package com.renmera.im.utils;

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

public class CommonUtils {
  public static final String TAG = "k";

  //getTime  刚刚>5分钟>1小时前>date
  public static String getTime(long messageTime) {
    Date date = new Date(messageTime);
    Date now = new Date();
    // Elapsed seconds, with future times clamped to 0 so they read as just now. Under 300 s gives
    // the just-now text, under 3600 s whole minutes, under 86400 s whole hours, then
    // month-day-time up to a year, then a full date. Example: 5400 s ago gives 5400/60/60 = 1
    // hour; 600 s ago gives 10 minutes.
    long time = (now.getTime() - date.getTime()) / 1000;//s
    if (time <= 0) {
      time = 0;
    }
    if (time >= 0 && time < 300) {// <5 分钟
      return "刚刚";
    } else if (time >= 300 && time < 3600) {// < 1小时
      return time / 60 + "分钟前";
    } else if (time >= 60 * 60 && time < 24 * 60 * 60) {// < 今天
      return time / 60 / 60 + "小时前";

    } else if (time <= 365 * 24 * 60 * 60 && time >= 24 * 60 * 60) {
      return getFormatTime(date, "MM-dd HH:mm");

    } else if (time >= 365 * 24 * 60 * 60) {// >= 1年

      return getFormatTime(date, "yyyy-MM-dd HH:mm");

    }

    return "0";

  }

  /**
   * Labels by calendar day rather than elapsed time: yesterday and today get a prefix plus HH:mm,
   * other days this year get month and day, and older days include the year.
   */
  public static String getTime1(long messageTime) {
    Date date = new Date(messageTime);
    Calendar cByDate = Calendar.getInstance();
    cByDate.setTime(date);
    int messageByYear = cByDate.get(Calendar.YEAR);
    int messageByMonth = cByDate.get(Calendar.MONTH) + 1;
    int messageByDay = cByDate.get(Calendar.DAY_OF_MONTH);
    Calendar cByNow = Calendar.getInstance();
    cByNow.setTime(new Date());
    int nowByYear = cByNow.get(Calendar.YEAR);
    int nowByMonth = cByNow.get(Calendar.MONTH) + 1;
    int nowByDay = cByNow.get(Calendar.DAY_OF_MONTH);
    // Yesterday comes from cloning now and subtracting one day, so Calendar handles month and year
    // rollover: on the first day of a year, a message from the last day of the previous year still
    // gets the yesterday prefix, which is why this check precedes the same-year test.
    Calendar cYesterday = (Calendar) cByNow.clone();
    cYesterday.add(Calendar.DAY_OF_MONTH, -1);
    if (messageByYear == cYesterday.get(Calendar.YEAR)
        && messageByMonth == cYesterday.get(Calendar.MONTH) + 1
        && messageByDay == cYesterday.get(Calendar.DAY_OF_MONTH)) {
      return "昨天" + getFormatTime(new Date(messageTime), " HH:mm");
    }
    if (messageByYear == nowByYear) {
      if (messageByMonth == nowByMonth && messageByDay == nowByDay) {
        return "今天" + getFormatTime(new Date(messageTime), " HH:mm");
      } else {
        return getFormatTime(new Date(messageTime), "MM月dd日 HH:mm");
      }
    } else {
      return getFormatTime(new Date(messageTime), "yyyy年MM月dd日 HH:mm");
    }
  }

  public static String getSportHistoryTime(long messageTime) {
    Date date = new Date(messageTime);
    Calendar cByDate = Calendar.getInstance();
    cByDate.setTime(date);
    int messageByYear = cByDate.get(Calendar.YEAR);
    Calendar cByNow = Calendar.getInstance();
    cByNow.setTime(new Date());
    int nowByYear = cByNow.get(Calendar.YEAR);
    if (messageByYear == nowByYear) {
      return getFormatTime(new Date(messageTime), "MM月dd日");
    } else {
      return getFormatTime(new Date(messageTime), "yyyy年MM月dd日");
    }
  }

  /**
   * An invalid pattern throws IllegalArgumentException.
   */
  public static String getFormatTime(Date date, String parner) {
    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(parner);
    return format.format(date);
  }

  /**
   * Size is the stream's available() count taken before any bytes are read, and the stream is
   * closed in finally. A missing file is created empty and logged, and 0 is returned; I/O errors
   * propagate.
   */
  public static long getFileSize(File f) throws Exception {
    long size = 0;
    if (f.exists()) {
      FileInputStream fis = null;
      fis = new FileInputStream(f);
      try {
        size = fis.available();
      } finally {
        fis.close();
      }
    } else {
      f.createNewFile();
      Log.e("获取文件大小", "文件不存在!");
    }
    return size;
  }

  public static String DateFormat(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  public static String DateFormat1(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    return sdf.format(date);
  }

  public static String DateFormat2(Long date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    return sdf.format(date);
  }

  public static String DateFormat3(Long date, String sdf1) {
    SimpleDateFormat sdf = new SimpleDateFormat(sdf1);
    return sdf.format(date);
  }

  public static String DateFormat4(Date date, String sdf1) {
    SimpleDateFormat sdf = new SimpleDateFormat(sdf1);
    return sdf.format(date);
  }

  /**
   * The input must be in the yyyy-[m]m-[d]d form that java.sql.Date.valueOf accepts, otherwise
   * IllegalArgumentException is thrown.
   */
  public static String DateFormat5(String date, String sdf1) {
    SimpleDateFormat sdf = new SimpleDateFormat(sdf1);
    return sdf.format(java.sql.Date.valueOf(date));
  }

  public static String DateFormat6(String date) {
    // Turning the trailing Z into a zone name lets the Z pattern letter parse it, since it accepts
    // general zone names when parsing; the result is printed as yyyy-MM-dd in the local zone, or
    // an empty string if parsing fails.
    date = date.replace("Z", " UTC");//注意是空格+UTC
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");//注意格式化的表达式
    try {
      Date d = sdf.parse(date);
      return DateFormat(d);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static Long DateFormat7(String date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

    try {
      // Returns local-midnight epoch milliseconds, or 0 when parsing fails.
      Date d = sdf.parse(date);
      return d.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0L;
  }

  /**
   * 计算年龄
   */
  public static int getAge(Date birthDay) {
    Calendar cal = Calendar.getInstance();

    if (cal.getTime().before(birthDay)) {
      throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
    }

    int yearNow = cal.get(Calendar.YEAR);
    int monthNow = cal.get(Calendar.MONTH);
    int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

    cal.setTime(birthDay);
    int yearBirth = cal.get(Calendar.YEAR);
    int monthBirth = cal.get(Calendar.MONTH);
    int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

    int age = yearNow - yearBirth;

    // Age is the year difference, minus one while this year's birthday is still ahead. Example:
    // born on day 20 of a month and checked on day 10 of that same month gives the difference
    // minus 1; on day 20 itself nothing is subtracted.
    if (monthNow <= monthBirth) {
      if (monthNow == monthBirth) {
        if (dayOfMonthNow < dayOfMonthBirth) {
          age--;
        }
      } else {
        age--;
      }
    }

    return age;
  }


  public static void showToast(Context context, String message) {
    ToastBuilder toast = ToastUtils.makeText(context, message, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }


  /**
   * Value of sort's third argument that reverses the order; the comparison lowercases the argument
   * first, so DESC also works.
   */
  public static final String DESC = "desc";

  /**
   * 按照列表集合对象的某个属性排序
   *
   * @param list 列表集合
   * @param filed 排序字段
   * @param sort desc（降序）或者asc（升序）
   */
  public static List<?> sort(List<?> list, final String filed, final String sort) {
    // Sorts in place and returns the same list. Each comparison looks the field up with
    // getDeclaredField on the first element's class, so only fields declared directly on that
    // class are found; any exception is printed and the pair counts as equal.
    Collections.sort(list, new Comparator() {
      public int compare(Object a, Object b) {
        int ret = 0;
        try {
          Field field = a.getClass().getDeclaredField(filed);
          field.setAccessible(true);
          Class<?> type = field.getType();
          // Primitive numbers compare numerically and Date by time; every other type, boxed
          // numbers included, compares by its String.valueOf text, so "10" sorts before "9".
          if (type == int.class) {
            Integer intA = field.getInt(a);
            Integer intB = field.getInt(b);
            ret = intA.compareTo(intB);
          } else if (type == double.class) {
            Double IntA = field.getDouble(a);
            Double IntB = field.getDouble(b);
            ret = IntA.compareTo(IntB);
          } else if (type == long.class) {
            Long IntA = field.getLong(a);
            Long IntB = field.getLong(b);
            ret = IntA.compareTo(IntB);
          } else if (type == float.class) {
            Float IntA = field.getFloat(a);
            Float IntB = field.getFloat(b);
            ret = IntA.compareTo(IntB);
          } else if (type == Date.class) {
            Date IntA = (Date) field.get(a);
            Date IntB = (Date) field.get(b);
            ret = IntA.compareTo(IntB);
          } else {
            String IntA = String.valueOf(field.get(a));
            String IntB = String.valueOf(field.get(b));
            ret = IntA.compareTo(IntB);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Any other value, null included, keeps ascending order.
        if (sort != null && sort.toLowerCase().equals("desc")) {
          return -ret;
        } else {
          return ret;
        }
      }
    });
    return list;

  }

  /**
   * ListView 滚动的高度
   */
  public static int getScrollY(AbsListView abslistView) {
    // Estimates from the first visible child only, taking every row to have its height. Positions
    // 0 and 1 return just the hidden top part; later positions add (position - 2) rows. Example:
    // position 5, top -30, height 100 gives 30 + 300 = 330.
    View c = abslistView.getChildAt(0);
    if (c == null) {
      return 0;
    }
    int firstVisiblePosition = abslistView.getFirstVisiblePosition();
    int top = c.getTop();
    if (firstVisiblePosition != 0 && firstVisiblePosition != 1) {
      firstVisiblePosition -= 2;
      return -top + firstVisiblePosition * c.getHeight();
    }
    return -top;
  }

  /**
   * StringBuilder 高亮某关键字
   */

  public static SpannableStringBuilder highlight(String text, String target) {
    SpannableStringBuilder spannable = null;
    try {
      spannable = new SpannableStringBuilder(text);
      if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
        return spannable;
      }
      // Quoting makes the target match literally, so . or * are not regex operators; each
      // non-overlapping, case-sensitive match gets the color span.
      String template = Pattern.quote(target);
      Pattern pattern = Pattern.compile(template);
      Matcher matcher = pattern.matcher(text);
      while (matcher.find()) {
        spannable.setSpan(new ForegroundColorSpan(0xFFFF4E00), matcher.start(), matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return spannable;

  }


  //获取时间戳（秒）对应的年份
  public static int getYear(long time) {
    // Input is in seconds; the 1000L factor converts to milliseconds.
    Date date = new Date(time * 1000L);
    Calendar a = Calendar.getInstance();
    a.setTime(date);
    return a.get(Calendar.YEAR);
  }


  /**
   * 获取渠道名称
   */
  public static String getChannelName(Context ctx) {
    // Returns null for a null context, missing meta-data, an absent key or a failed package
    // lookup.
    if (ctx == null) {
      return null;
    }
    String channelName = null;
    try {
      PackageManager packageManager = ctx.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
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


  /**
   * 解析 html表情 资源 imageGetter
   */
  public static Html.ImageGetter getImageGetterInstance(final Context context, final int height, final int width) {
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
      @Override
      public Drawable getDrawable(String source) {
        Drawable drawable = null;
        // The img source must be a numeric drawable resource id; each drawable is drawn at width
        // by height, not its intrinsic size.
        drawable = ContextCompat.getDrawable(context, Integer.parseInt(source));
        drawable.setBounds(0, 0, width, height);// 这里设置图片的大小
        return drawable;
      }
    };
    return imgGetter;
  }

  /**
   * Whole days from expire to now plus one, with division truncating toward zero. Example: 36
   * hours ago gives 1 + 1 = 2; 10 hours ahead gives 0 + 1 = 1. Empty or unparsable input also
   * gives 1.
   */
  public static int hasDays(String expire) {
    if (!TextUtils.isEmpty(expire)) {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      long between_days = 0;
      try {
        Date end = formatter.parse(expire);
        between_days = (new Date().getTime() - end.getTime()) / (1000 * 3600 * 24);
      } catch (ParseException e) {
        e.printStackTrace();
        return 1;
      }

      return (int) between_days + 1;
    }
    return 1;

  }

  public static int hasDays(long startTime, long endTime) {
    Date startDates = new Date(startTime);
    //结束时间
    Date endDates = new Date(endTime);
    // Equal times give 1; times 48 hours apart give 3.
    return (int) ((endDates.getTime() - startDates.getTime()) / 86400000) + 1;
  }

  //是否是今天 (in current day)
  public static boolean isToday(String expire) {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String today = sdf.format(date);
    // Exact string match only, so a date written in another layout never matches; a null argument
    // throws.
    if (expire.equals(today)) {
      return true;
    }
    return false;
  }

}
