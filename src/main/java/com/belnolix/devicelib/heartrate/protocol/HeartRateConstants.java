/*
 * Ids and keys that tag heart-rate results passed to onAnalyzedData: id 2002 with key 1 for one
 * live reading, and with key 2 for a history list.
 */
package com.belnolix.devicelib.heartrate.protocol;

public class HeartRateConstants {

    public class HeartRateKeys {

        public static final int DOWNLOAD_RT_HEARRATE_KEY = 1;
        public static final int DOWNLOAD_NRT_HEARRATE_KEY = 2;
    }

    public class HeartRateCmdIds {

        public static final int UPLOAD_SET_CMDID = 2001;//APP到SDK解释数据
        public static final int DOWNLOAD_CMDID = 2002;//SDK解释上来的数据
    }
}
