/*
 * Copies each entry of a scan-event map into a string-valued map and posts it on the shared event
 * bus as a "scan_qr_code" event; LOG is the tag the scanner screen uses for its timing logs.
 */
package com.renmera.qrscanner.analytics;

import com.common.business.model.EventData;
import com.renmera.sdk.common.event.bus.EventBusManager;

import java.util.HashMap;

/**
 * <p>Description: QrScan埋点相关的处理类</p>
 */

public class QrScanAnalytics {
    public static final String QRSCAN_GROWINGIO_EVENT_KEY = "scan_qr_code";

    public static final String LOG = "SCAN_TEST_LOG";

    public static void analysisQRCodeScan(HashMap<String,Object> map){
        HashMap<String,String> values = new HashMap<>();
        for (String key : map.keySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping its key.
            values.put(key, String.valueOf(map.get(key)));
        }
        EventData eventData = new EventData("scan_qr_code", values);
        EventBusManager.getInstance().post(eventData);
    }
}
