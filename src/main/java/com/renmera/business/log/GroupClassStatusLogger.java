/*
 * Sends group class business events through the LeoLog builder, each under element GroupClass with
 * an action name and key value arguments. Booking, queuing and order page events take their refer
 * from the before-booking source in GroupClassLogState. Cancel, refund and action triggered events
 * take it from the after-booking source, and the list page event from the list source. logAction
 * maps an integer action type and booking status pair to one of the cancel, sign in or refund
 * methods. Status is written as success or fail, and the error code as its decimal text.
 */
package com.renmera.business.log;

import com.renmera.log.LeoLog;

/**
 * 说明：团课事件埋点
 */
public final class GroupClassStatusLogger {


    /**
     * Logs a booking attempt; the refer value is read from the before-booking source when this
     * call runs, and a null source is written as unknown.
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
        // Order page entry reads the before-booking source too, so it shares the refer value set
        // for booking and queuing.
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
        // The only event here without a refer field, so it reads no stored source.
        LeoLog.business().element("GroupClass")
                .arg("orderResult")
                .appendArgs("status", status ? "success" : "fail")
                .appendArgs("code", "" + errorCode)
                .appendArgs("msg", errorMessage)
                .log();
    }
    /**
     * Reads the after-booking source and adds the caller's scene; the action name string is sent
     * exactly as written, so editing its spelling changes the event name in the logs.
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
     * Keeps the same arguments as the other action events so logAction can route here, yet sends
     * nothing.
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
     * Routes by the pair: type 2 with status 1 to cancel booking, type 1 with status 0 to cancel
     * queuing, type 2 with status 2 to sign in, type 2 with status 3 to refund; any other pair
     * logs nothing. For example actionType 2 with appointStatus 3 sends a refund event, while
     * actionType 1 with appointStatus 1 sends none.
     */
    public static void logAction(boolean status, int errorCode, String errorMessage, String scene, int actionType, int appointStatus) {
        GroupClassLogState.getActionAfterAppointmentFrom();
        if (actionType == 2 && appointStatus == 1) {
            logCancelAppointment(status, errorCode, errorMessage,scene);
        } else if (actionType == 1 && appointStatus == 0) {
            logCancelQueuing(status, errorCode, errorMessage,scene);
        } else if (actionType == 2 && appointStatus == 2) {
            logSignIn(status, errorCode, errorMessage,scene);
        } else if (actionType == 2 && appointStatus == 3) {
            logRefund(status, errorCode, errorMessage,scene);
        }
    }

    /**
     * Takes every value as a string; appending an empty string turns a null scheduleId,
     * actionType, appointStatus or extraStatus into the text null, while appAction and scene are
     * passed on as given.
     */
    public static void logActionTriggered(String scheduleId, String actionType, String appointStatus, String extraStatus, String appAction, String scene) {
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
     * Logs under the listPage action name and takes its refer from the list source rather than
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
