/*
 * Sends group class business events through the LeoLog builder with the same action names, fields
 * and refer sources as GroupClassStatusLogger, each under element GroupClass. Booking, queuing and
 * order page events read the before-booking source from GroupClassLogState, cancel, refund and
 * action triggered events read the after-booking source, and the list page event reads the list
 * source. logAction here takes the action type and booking status as strings and compares them
 * with fixed digit strings to pick which event to send. Each refer is read at log time, so the
 * stored source must be set before these calls.
 */
package com.renmera.business.log;

import com.renmera.log.LeoLog;

/**
 * 说明：团课事件埋点
 */
public final class GroupClassStringLogger {

    /**
     * Writes status as success or fail and the error code as decimal text; a null before-booking
     * source is reported as unknown.
     */
    public static void logAppointment(boolean status, int errorCode, String errorMessage) {
        GroupClassLogState.ActionBeforeAppointmentFrom from =
                GroupClassLogState.getActionBeforeAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("appointment")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * 排队
     */
    public static void logQueuing(boolean status, int errorCode, String errorMessage) {
        // Same fields as the booking event, under the queuing action name and with the same refer
        // source.
        GroupClassLogState.ActionBeforeAppointmentFrom from =
                GroupClassLogState.getActionBeforeAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("queuing")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * 进入订单页事件
     */
    public static void logEnterOrderPage(boolean status, int errorCode, String errorMessage) {
        // Shares the before-booking refer with booking and queuing, so all three report whichever
        // page was set last.
        GroupClassLogState.ActionBeforeAppointmentFrom from =
                GroupClassLogState.getActionBeforeAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("enterOrderPage")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * 进入团课报名，排队，补充报名页结果事件
     */
    public static void logOrderResult(boolean status, int errorCode, String errorMessage) {
        // Carries no refer field, so this event does not depend on any stored source.
        LeoLog.business().element("GroupClass")
                .arg("orderResult")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .log();
    }

    /**
     * Adds the caller's scene next to the after-booking refer; the action name string is sent
     * exactly as written, so changing its spelling changes the logged event name.
     */
    public static void logCancelAppointment(boolean status, int errorCode, String errorMessage, String scene) {
        GroupClassLogState.ActionAfterAppointmentFrom from =
                GroupClassLogState.getActionAfterAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("cancelAppiontment")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("scene", scene)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * Same shape as the cancel booking event, under the cancelQueuing action name.
     */
    public static void logCancelQueuing(boolean status, int errorCode, String errorMessage, String scene) {
        GroupClassLogState.ActionAfterAppointmentFrom from =
                GroupClassLogState.getActionAfterAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("cancelQueuing")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("scene", scene)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * Keeps the shared action event arguments so logAction can route here, yet sends nothing.
     */
    public static void logSignIn(boolean status, int errorCode, String errorMessage, String scene) {
        // 签到事件不上报
    }

    public static void logRefund(boolean status, int errorCode, String errorMessage, String scene) {
        GroupClassLogState.ActionAfterAppointmentFrom from =
                GroupClassLogState.getActionAfterAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("refund")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("scene", scene)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * Compares with the literal on the left, so a null actionType or appointStatus simply matches
     * no branch and nothing is logged. Matches must be exact: "2" with "3" sends a refund, but "
     * 2" or "02" with "3" sends nothing. The pairs map as in the integer logger: 2 and 1 cancel
     * booking, 1 and 0 cancel queuing, 2 and 2 sign in, 2 and 3 refund.
     */
    public static void logAction(boolean status, int errorCode, String errorMessage,
                                 String scene,
                                 String actionType,
                                 String appointStatus) {
        GroupClassLogState.getActionAfterAppointmentFrom();
        if ("2".equals(actionType) && "1".equals(appointStatus)) {
            logCancelAppointment(status, errorCode, errorMessage, scene);
        } else if ("1".equals(actionType) && "0".equals(appointStatus)) {
            logCancelQueuing(status, errorCode, errorMessage, scene);
        } else if ("2".equals(actionType) && "2".equals(appointStatus)) {
            logSignIn(status, errorCode, errorMessage, scene);
        } else if ("2".equals(actionType) && "3".equals(appointStatus)) {
            logRefund(status, errorCode, errorMessage, scene);
        } else if ("0".equals(actionType) && "5".equals(appointStatus)) {

        } else if ("0".equals(actionType)) {

        }
    }

    /**
     * Appending an empty string turns a null scheduleId, actionType, appointStatus or extraStatus
     * into the text null; appAction and scene are passed on unchanged.
     */
    public static void logActionTriggered(String scheduleId,
                                          String actionType,
                                          String appointStatus,
                                          String extraStatus,
                                          String appAction,
                                          String scene) {
        GroupClassLogState.ActionAfterAppointmentFrom from =
                GroupClassLogState.getActionAfterAppointmentFrom();
        LeoLog.business().element("GroupClass")
                .arg("actionTriggered")
                .appendArgs("scheduleId", scheduleId + "")
                .appendArgs("actionType", actionType + "")
                .appendArgs("appointStatus", appointStatus + "")
                .appendArgs("extraStatus", extraStatus + "")
                .appendArgs("appAction", appAction)
                .appendArgs("scene", scene)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

    /**
     * Logs under the listPage action name with its refer taken from the list source instead of
     * either booking source.
     */
    public static void logEnterList(boolean status, int errorCode, String errorMessage) {
        GroupClassLogState.GroupClassListFrom from =
                GroupClassLogState.getGroupClassListFrom();
        LeoLog.business().element("GroupClass")
                .arg("listPage")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .appendArgs("refer", from == null ? "unknown" : from.desc)
                .log();
    }

}
