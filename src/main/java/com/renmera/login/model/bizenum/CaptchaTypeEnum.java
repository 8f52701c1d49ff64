/*
 * Integer-coded kinds of verification-code request, with a lookup from a code back to its
 * constant.
 */
package com.renmera.login.model.bizenum;

public enum CaptchaTypeEnum {
    STATUS_NONE(-1), // 未知状态
    CAPTCHA_LOGIN(1), // 手机号验证码登录
    REGISTER(2), // 注册
    FIND_PASSWORD(3), // 找回密码
    MODIFY_PHONE_NUM_OLD(4), // 绑定新手机号 -验证旧号码
    MODIFY_PHONE_NUM_NEW(5), // 绑定新手机号 -验证新号码
    FILL_INFO(6), // 填写手机号
    GET_COUPON(7), //领取优惠券
    ;

    private Integer mCode;

    CaptchaTypeEnum() {
        mCode = 0;
    }

    CaptchaTypeEnum(Integer code) {
        mCode = code;
    }

    /**
     * Scans values() in order, unboxing mCode for the comparison. For example, createWithCode(3)
     * gives FIND_PASSWORD, and an unmatched code such as 9 falls through to STATUS_NONE.
     */
    public static CaptchaTypeEnum createWithCode(int code) {
        for (CaptchaTypeEnum typeEnum : CaptchaTypeEnum.values()) {
            if (typeEnum.mCode == code)
                return typeEnum;
        }
        return CaptchaTypeEnum.STATUS_NONE;
    }

    public Integer getCode() {
        return mCode;
    }
}
