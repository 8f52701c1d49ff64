/*
 * Maps the server's numeric system result codes to named constants with a short description.
 * createWithCode turns a raw code into a constant, and NONE (code 0) doubles as the result for any
 * unlisted code.
 */
package com.renmera.net.api;

/**
 * Server api response system response code.
 */
public enum SystemErrorEnum {

    NONE(0, ""),
    ERROR_TOKEN_FAIL(-1, "token失效需要重新登录"), // 当前token无效或者已失效,需要重新登录
    ERROR_DANGEROUS_USER(-2, "危险用户需要关闭App"), // 危险用户需要关闭App
    ERROR_NEED_UPDATA_APP(-3, "通过接口弹强制升级，升级文案显示resultmessage中的文案内容"), // 强制升级，升级文案显示resultmessage中的文案内容
    ERROR_SHOW_DIALOG_TIPS(-4, "需要提示用户,模态对话框,点击确定的时候关闭当前界面"), // 需要提示用户,模态对话框,点击确定的时候关闭当前界面
    ERROR_RISK_CONTROL(-7, "风控拦截"), // 风控拦截
    ERROR_RISK_CONTROL_VOICE_VERIFY(-9, "风控语音校验"), // 风控拦截提醒去语音校验
    ERROR_LOGIN_REGISTER_RISK_CONTROL_VOICE_VERIFY(-10, "登录注册语音校验"), // 登录注册风控语音校验
    ERROR_GRAPHIC_VERIFY_CODE(-20, "需要图形验证码校验"); // 风险控制-图形验证触发

    private int code;
    private String desc;

    private SystemErrorEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * These overloads do not override Object.equals, so a call with an Object-typed argument still
     * uses enum identity. A null Integer gives false instead of a NullPointerException on
     * unboxing.
     */
    public boolean equals(Integer systemErrorCode) {
        if (systemErrorCode == null) {
            return false;
        }
        return this.equals(systemErrorCode.intValue());
    }

    public boolean equals(int systemErrorCode) {
        return this.code == systemErrorCode;
    }

    /**
     * Linear scan over values(); an unknown code such as -5 returns NONE, the same as code 0.
     */
    public static SystemErrorEnum createWithCode(int code) {
        for (SystemErrorEnum value : SystemErrorEnum.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NONE;
    }
}
