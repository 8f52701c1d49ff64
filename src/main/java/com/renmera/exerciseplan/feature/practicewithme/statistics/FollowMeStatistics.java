/*
 * Defines event-name constants for follow-along training clicks, and a helper that wraps an event
 * name and its parameter map into an EventData that it posts on the shared event bus.
 */
package com.renmera.exerciseplan.feature.practicewithme.statistics;

import com.common.business.model.EventData;
import com.renmera.sdk.common.event.bus.EventBusManager;

import java.util.HashMap;

public class FollowMeStatistics {




    public static final String TRAINFOLLOWME_TRAINACTION_CLICK = "trainfollowme_trainaction_click";
    public static final String TRAINFOLLOWME_TRAINUNIT_CLICK = "trainfollowme_trainunit_click";
    public static final String TRAINFOLLOWME_TIPS_CLICK = "trainfollowme_tips_click";

    /**
     * Builds a new EventData from the name and map and posts it through the EventBusManager
     * singleton; neither argument is checked here.
     */
    public static void statistiacal(String event, HashMap<String, String> map) {
        EventBusManager.getInstance().post(new EventData(event, map));
    }
}
