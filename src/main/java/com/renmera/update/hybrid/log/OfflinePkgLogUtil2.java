/*
 * Thin wrapper that sends debug messages to LogUtils under one fixed tag.
 */
package com.renmera.update.hybrid.log;

import com.renmera.sdk.common.utils.LogUtils;

public class OfflinePkgLogUtil2 {


    public static void log(String msg) {
        LogUtils.d("OfflinePkgLogUtil2", msg);
    }


}
