/*
 * Holds the two integer view-type codes used by the calendar adapters.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout.constant;

/**
 * @Description 日历区别使用的类型
 */
public class CalendarViewTypes {
    public static final int CALENDAR_TYPE = 100;
    public static final int CALENDAR_ITEM_TYPE = 101;

}
