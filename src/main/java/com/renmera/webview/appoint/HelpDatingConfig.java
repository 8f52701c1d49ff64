/*
 * Maps scene ids to text hour counts for checkAppoingCount.
 */
package com.renmera.webview.appoint;

import java.util.Map;

/**
 * description:
 *  配置信息：   场景值：时间间隔（小时）
 */
public class HelpDatingConfig {
    public static Map<String,String> helpDatingTimes;
}
