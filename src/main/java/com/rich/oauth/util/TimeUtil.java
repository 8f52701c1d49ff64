package com.rich.oauth.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The request time stamp the SDK's signed requests carry.
 */
public class TimeUtil {
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
