/*
 * Event kinds, each pairing a code string with a display name, plus a helper that creates records
 * already stamped with them.
 */
package com.renmera.log;

import com.renmera.log.utils.RecordFactory;

public enum LogEventType {

    /**
     * app on
     */
    APP_ON("1001", "AppOn"),

    /**
     * app off
     */
    APP_OFF("1002", "AppOff"),

    /**
     * app foreground
     */
    APP_FOREGROUND("1003", "AppForeground"),

    /**
     * app background
     */
    APP_BACKGROUND("1004", "AppBackground"),

    /**
     * enter page
     */
    PAGE_ENTER("2001", "PageEnter"),

    /**
     * exit page
     */
    PAGE_EXIT("2002", "PageExit"),

    /**
     * element click
     */
    ELEMENT_CLICK("3001", "ElementClick"),

    /**
     * element view
     */
    ELEMENT_VIEW("3002", "ElementView"),

    /**
     * video start
     */
    VIDEO_START("4001", "VideoStart"),

    /**
     * video stop
     */
    VIDEO_STOP("4002", "VideoStop"),


    /**
     * Acquire Location
     */
    ACQUIRE_LOCATION("5001", "AcquireLocation"),


    /**
     * 业务埋点
     */
    BUSINESS("10000", "Business"),

    ;

    /**
     * Codes group by leading digits: 1xxx app life, 2xxx pages, 3xxx elements, 4xxx video, 5xxx
     * location, 10000 business. RecordDispatcher compares event ids with 1001 to 1004.
     */
    public final String code;
    /**
     * Holds the display name, such as AppOn, while the enum's name() still returns the constant,
     * such as APP_ON.
     */
    public final String name;

    LogEventType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 创建基础消息(已包含基础参数)
     */
    public Record createBaseRecord() {
        Record record = RecordFactory.createBaseRecord();
        // Overwrites the base record's event id and name with this constant's code and name.
        record.setEvent_id(code);
        record.setEvent_name(name);
        return record;
    }
}
