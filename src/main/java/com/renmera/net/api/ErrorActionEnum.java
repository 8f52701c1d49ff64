/*
 * Maps numeric action codes to client reactions, each with a readable description. The codes are
 * not contiguous: 6 and 8 are unused. createWithCode searches values() in order and returns
 * ACTION_NONE for any code it cannot match; for example, 6 yields ACTION_NONE, just as 0 does.
 */
package com.renmera.net.api;

public enum ErrorActionEnum {
    ACTION_NONE(0, "无动作"),
    ACTION_RE_LOGIN(1, "重新登录"),
    ACTION_CLOSE_APP(2, "危险用户需要关闭App"),
    ACTION_NEED_UPDATA_APP(3, "强制升级，通过接口弹强制升级，升级文案显示resultmessage中的文案内容"),
    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面"),
    ACTION_TOAST(5, "弹出Toast"),
    ACTION_RISK_CONTROL(7, "风控拦截"),
    ACTION_RISK_CONTROL_VOICE_VERIFY(9, "风控语音校验");

    private int code;

    private String desc;

    private ErrorActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误编码描述
     *
     * @return 错误码描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 判断是否相等
     *
     * @param code 比较对象
     * @return 是否相等
     */
    public boolean equals(Integer code) {
        // These overloads compare against the numeric code, not another enum. A null Integer gives
        // false instead of throwing while unboxing.
        if (code == null) {
            return false;
        }
        // Unboxes and delegates to the int overload.
        return equals(code.intValue());
    }

    /**
     * 判断是否相等
     *
     * @param code 比较对象
     * @return 是否相等
     */
    public boolean equals(int code) {
        return this.code == code;
    }

    /**
     * 根据错误码创建枚举实例
     *
     * @param code 错误码
     * @return 错误码枚举实例
     */
    public static ErrorActionEnum createWithCode(int code) {
        for (ErrorActionEnum errorEnum : ErrorActionEnum.values()) {
            if (errorEnum.code == code) {
                return errorEnum;
            }
        }
        return ACTION_NONE;
    }
}
