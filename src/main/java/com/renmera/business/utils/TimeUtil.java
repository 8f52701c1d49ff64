/*
 * Returns the current epoch time in milliseconds.
 */
package com.renmera.business.utils;

/**
 * @Description: 时间相关的工具
 */

public class TimeUtil {

    public static long getCurrentTime() {
      return System.currentTimeMillis();
    }
}
