/*
 * Estimates server time from one synced sample and parses HTTP Date headers. syncTime records a
 * server timestamp together with the monotonic nanoTime at that moment. currentTimeMillis extends
 * that sample by the monotonic time elapsed since, and returns the estimate only when it differs
 * from the local clock by more than three minutes. Both fields start at the local time, so the
 * local clock is used until a sync is made.
 */
package com.renmera.sdk.common.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 与服务器时间同步的时钟
 */
public class ServerClock {
    private static long sLastOnlineTimeMillis = System.currentTimeMillis();
    private static long sLastSyncTime = System.nanoTime();

    private static final long OUTER_SYNC_THRESHOLD = 180000; // 3分钟的阀值，偏差超过则使用同步的时间

    public static long currentTimeMillis() {
        // For example, after syncing 10:00:00 while the local clock reads 09:50:00, 30 seconds
        // later the estimate is 10:00:30 against 09:50:30; the 10-minute gap exceeds the
        // threshold, so 10:00:30 is returned.
        if (!isOuterSync()) {
            return System.currentTimeMillis();
        }
        long ret = sLastOnlineTimeMillis + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - sLastSyncTime);
        // A non-positive estimate, which only a negative synced value can give, falls back to the
        // local clock.
        return ret > 0 ? ret : System.currentTimeMillis();
    }

    public static void syncTime(long onlineTimeMillis) {
        sLastOnlineTimeMillis = onlineTimeMillis;
        sLastSyncTime = System.nanoTime();
    }

    private static boolean isOuterSync() {
        long current = sLastOnlineTimeMillis + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - sLastSyncTime);
        return Math.abs(current - System.currentTimeMillis()) > OUTER_SYNC_THRESHOLD;
    }

    private static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss zzz";// 固定的格式
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final SimpleDateFormat httpHeaderSdf = new SimpleDateFormat(PATTERN_RFC1123, Locale.US);

    static {
        httpHeaderSdf.setTimeZone(GMT);
    }

    /**
     * 解析http header的响应数据的date中的时间为时间戳
     */
    public static synchronized long parseHttpHeaderDate(String dateStr) throws ParseException, IllegalArgumentException {
        if (TextUtils.isEmpty(dateStr)) {
            throw new IllegalArgumentException("the date string passed in is empty");
        }

        Date date = httpHeaderSdf.parse(dateStr);
        return date.getTime();
    }

}
