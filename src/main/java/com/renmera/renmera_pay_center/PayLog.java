package com.renmera.renmera_pay_center;

import com.renmera.log.LeoLog;

/**
 * @ClassName: PayLog
 * @Description:日志
 */
public final class PayLog {
    /**
     * 上报收银台"进入事件"
     */
    public static void logEnter() {
        // Cashier entry event under element "Pay", arg "enter", with no extra fields.
        LeoLog.business().element("Pay").arg("enter").log();
    }

    /**
     * 上报收银台"拉起支付事件" & "支付结果事件"
     *
     * @param status 结果
     * @param code   错误码
     * @param msg    错误信息（拉起支付时传入""）
     * @param scene  产品
     */
    public static void logPay(boolean status, int code, String msg, String scene) {
        // status becomes "success" or "fail", and code a decimal string, e.g. -2 becomes "-2".
        LeoLog.business()
                .element("Pay")
                .arg("pay")//拉起支付事件
                .appendArgs("status", status ? "success" : "fail")//结果
                .appendArgs("code", code + "")//错误码
                .appendArgs("msg", msg)//错误信息（拉起支付时传入""）
                .appendArgs("scene", scene)//产品
                .log();
    }

    /**
     * 上报收银台"支付结果事件"
     *
     * @param status 结果
     * @param code   错误码
     * @param msg    错误信息（拉起支付时传入""）
     * @param scene  产品
     */
    public static void logResult(String status, int code, String msg, String scene) {
        // Unlike logPay, status is passed through as given rather than mapped from a boolean.
        LeoLog.business()
                .element("Pay")
                .arg("result")//支付结果事件
                .appendArgs("status", status)//结果
                .appendArgs("code", code + "")//错误码
                .appendArgs("msg", msg)//错误信息（拉起支付时传入""）
                .appendArgs("scene", scene)//产品
                .log();
    }
}
