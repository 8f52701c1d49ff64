/*
 * User-check modes keyed by the string codes "-1" to "2". Only the code has a getter; the
 * description stays private.
 */
package com.renmera.login.model.bizenum;

public enum CheckUserTypeEnum {
    STATUS_NONE("-1", ""), // 未知状态
    CHECK_NO("0", "不校验"), // 不校验
    CHECK_HAS_USER("1", "必须有用户"), // 必须有用户
    CHECK_HAS_NO_USER("2", "必须没有用户"), // 必须没有用户
    ;

    private String mCode;
    private String mDesc;

    CheckUserTypeEnum(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }
}
