/*
 * Maps integer result-type codes and descriptions to enum constants, falling back to NONE when
 * nothing matches. Both lookups scan values() in declaration order and return the first constant
 * that matches.
 */
package com.renmera.qrscanner.bizenum;

/**
 * <p>Description: 二维码返回结果类型</p>
 */

public enum QrCodeTypeEnum {

    NONE(-1,""),
    TYPE_OPEN_GATE(0, "开门"),          // 开门
    TYPE_RUNNING(1, "跑步机"),         // 跑步机
    TYPE_LOCKER(2, "储物柜"),         // 储物柜
    TYPE_H5(3, "H5回调"),             // H5回调
    /**
     * TYPE_H5 and TYPE_H5_OR_RN share code 3, so createWithCode(3) returns TYPE_H5, which is
     * declared first.
     */
    TYPE_H5_OR_RN(3, "H5或者RN回调"),  // H5或者RN回调

    ;

    private int code;
    private String desc;

    QrCodeTypeEnum(int code, String desc) {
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
     * This overloads Object.equals rather than overriding it and compares only the code; a null
     * Integer gives false instead of failing on unboxing.
     */
    public boolean equals(Integer integer) {
        if (integer ==null){
            return false;
        }
        return equals(integer.intValue());
    }

    public boolean equals(int integer) {
        return code == integer;
    }

    public static QrCodeTypeEnum createWithCode(int theCode) {
        for (QrCodeTypeEnum qcte : values()) {
            if (qcte.code == theCode) {
                return qcte;
            }
        }
        return NONE;
    }
    /**
     * A null description matches no constant, so the result is NONE.
     */
    public static QrCodeTypeEnum createWithDesc(String theDesc) {
        for (QrCodeTypeEnum qcte : values()) {
            if (qcte.desc.equals(theDesc)) {
                return qcte;
            }
        }
        return NONE;
    }

}
