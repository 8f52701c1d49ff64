/*
 * Named app environments, each pairing a lowercase code with a Chinese description. createWithCode
 * maps a code string to a constant, and isDebug and isSupport classify a constant by comparing its
 * code with the fixed codes. STATUS_NONE has an empty code and description and is the result for
 * input that matches nothing.
 */
package com.common.business.bizenum;

import android.text.TextUtils;

public enum AppEnvEnum {

    STATUS_NONE("", ""),
    ENV_DEBUG("debug", "测试环境"),
    ENV_UAT("uat", "预发环境"),
    ENV_SIT("sit", "sit环境"),
    ENV_RELEASE("release", "线上环境");

    private  String mCode;
    private String mDesc;

    private AppEnvEnum(String code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * Matches case-insensitively and returns the first hit, so "SIT" gives ENV_SIT. Null, empty or
     * unknown input gives STATUS_NONE, which the loop itself never matches because empty input is
     * rejected first.
     */
    public static AppEnvEnum createWithCode(String code) {
        AppEnvEnum[] values = AppEnvEnum.values();
        for (AppEnvEnum item : values) {
            if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(item.mCode)) {
                return item;
            }
        }
        return STATUS_NONE;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * True only for ENV_DEBUG and ENV_SIT. ENV_UAT, ENV_RELEASE and STATUS_NONE give false.
     */
    public boolean isDebug() {
        return !TextUtils.isEmpty(this.mCode) && (mCode.equalsIgnoreCase(ENV_DEBUG.mCode) || mCode.equalsIgnoreCase(ENV_SIT.mCode));
    }

    /**
     * True for every constant except STATUS_NONE, whose empty code fails the first check.
     */
    public boolean isSupport() {
        return !TextUtils.isEmpty(this.mCode) &&
                (mCode.equalsIgnoreCase(ENV_DEBUG.getCode()) || mCode.equalsIgnoreCase(ENV_UAT.getCode())
                        || mCode.equalsIgnoreCase(ENV_SIT.getCode()) || mCode.equalsIgnoreCase(ENV_RELEASE.getCode())
                );
    }

}
