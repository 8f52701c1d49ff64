/*
 * Holds home-page event-name constants and wraps an event name with its parameters into EventData,
 * which it posts on the shared event bus.
 */
package com.renmera.fitness.main.home4.statistics;

import com.common.business.model.EventData;
import com.renmera.sdk.common.event.bus.EventBusManager;

import java.util.HashMap;

public class HomeStatistics {
    public static final String HOMEPAGE_ICON_CLICK = "homepage_icon_click";
    public static final String HOMEPEGE_CARD_CLICK = "homepege_card_click";
    public static final String HOMEPEGE_DECORATE_CLICK = "homepege_decorate_click";
    public static final String GT_RECOMMEND_PV="gt_recommend_pv";
    public static final String GT_RECOMMEND_CLICK="gt_recommend_click";

    /**
     * 发送埋点事件
     */
    public static void statistiacal(String event, HashMap<String, String> params) {
        // The event is only posted to the bus, so whichever EventData subscriber is registered
        // does the reporting.
        EventBusManager.getInstance().post(new EventData(event, params));
    }
}
