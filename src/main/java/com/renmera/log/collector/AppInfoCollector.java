package com.renmera.log.collector;

import com.renmera.net.reader.AppChannelReader;
import com.renmera.net.reader.AppKeyReader;

/**
 * The app's identity as the network SDK knows it.
 */
public class AppInfoCollector {

    public static String getAppKey() {
        return AppKeyReader.getInstance().getValue();
    }

    public static String getChannleName() {
        return AppChannelReader.getInstance().getValue();
    }
}
