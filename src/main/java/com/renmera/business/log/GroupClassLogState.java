/*
 * Keeps the current source page for group class tracking events in three static fields, one for
 * each of three page enums. Callers set a value before the user acts, and the loggers read it at
 * the moment they log to fill each event's refer field. A setter must therefore run before the
 * matching log call for the right page to appear. The fields are shared across the whole process,
 * and each set overwrites the previous value until the next set.
 */
package com.renmera.business.log;

/**
 * 说明：团课事件埋点
 */
public final class GroupClassLogState {

    /**
     * Pages from which the group class list can be opened; read by the list page event.
     */
    public enum GroupClassListFrom {
        UNKNOWN("unknown"),

        Home("home"),

        MySports("mySports"),

        MyClassSchedule("myClassSchedule");

        /**
         * Text written into the refer field of log events when this page is the stored source.
         */
        public final String desc;

        GroupClassListFrom(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Pages where booking or queuing can start; read by the booking, queuing and order page
     * events.
     */
    public enum ActionBeforeAppointmentFrom {
        UNKNOWN("unknown"),

        GroupClassList("groupClassList"),

        StoreDetail("storeDetail");

        public final String desc;

        ActionBeforeAppointmentFrom(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Pages for actions after booking; read by the cancel, refund and action triggered events.
     */
    public enum ActionAfterAppointmentFrom {
        UNKNOWN("unknown"),

        GroupClassList("groupClassList"),

        StoreDetail("storeDetail"),

        MySports("mySports"),

        MyClassList("myClassList"),

        MyClassSchedule("myClassSchedule");

        public final String desc;

        ActionAfterAppointmentFrom(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Page names for the current screen of an after-booking action, using the same desc text
     * pattern as the other enums.
     */
    public enum ActionAfterAppointmentCurrent {
        UNKNOWN("unknown"),

        GroupClassDetail("groupClassDetail"),

        MySports("mySports"),

        MyClassList("myClassList"),

        MyClassSchedule("myClassSchedule"),

        FindCourseTab("findCourseTab");

        public final String desc;

        ActionAfterAppointmentCurrent(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Each field starts at UNKNOWN, so events logged before any set report unknown; a null set by
     * a caller is also written as unknown by the loggers.
     */
    private static ActionBeforeAppointmentFrom actionBeforeAppointmentFrom = ActionBeforeAppointmentFrom.UNKNOWN;
    private static ActionAfterAppointmentFrom actionAfterAppointmentFrom = ActionAfterAppointmentFrom.UNKNOWN;
    private static GroupClassListFrom groupClassListFrom = GroupClassListFrom.UNKNOWN;

    public static ActionBeforeAppointmentFrom getActionBeforeAppointmentFrom() {
        return actionBeforeAppointmentFrom;
    }

    public static void setActionBeforeAppointmentFrom(ActionBeforeAppointmentFrom actionBeforeAppointmentFrom) {
        GroupClassLogState.actionBeforeAppointmentFrom = actionBeforeAppointmentFrom;
    }

    public static ActionAfterAppointmentFrom getActionAfterAppointmentFrom() {
        return actionAfterAppointmentFrom;
    }

    public static void setActionAfterAppointmentFrom(ActionAfterAppointmentFrom actionAfterAppointmentFrom) {
        GroupClassLogState.actionAfterAppointmentFrom = actionAfterAppointmentFrom;
    }

    public static GroupClassListFrom getGroupClassListFrom() {
        return groupClassListFrom;
    }

    public static void setGroupClassListFrom(GroupClassListFrom groupClassListFrom) {
        GroupClassLogState.groupClassListFrom = groupClassListFrom;
    }
}
