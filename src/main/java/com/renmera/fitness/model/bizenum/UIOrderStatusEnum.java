/*
 * Codes for three UI order-status choices (all, awaiting payment, paid) plus a STATUS_NONE
 * fallback, each with a Chinese label.
 */
package com.renmera.fitness.model.bizenum;

@Deprecated
public enum UIOrderStatusEnum {
    STATUS_NONE(-1,""),
    ORDER_ALL(0,"全部"),
    ORDER_WAIT_PAY(1,"待支付"),
    ORDER_HAS_PAY(2,"已支付");

    private Integer mCode;
    private String mDesc;

    UIOrderStatusEnum(){
        mCode = 0;
    }

    private UIOrderStatusEnum(int code, String desc){
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * An unmatched code, e.g. 5, returns STATUS_NONE; code 1 here means ORDER_WAIT_PAY, whereas in
     * OrderStatusEnum 1 means cancelled.
     */
    public static UIOrderStatusEnum createWithCode(int code){
        UIOrderStatusEnum[] values = values();
        for (UIOrderStatusEnum e:values){
            if (e.getCode().intValue() == code){
                return e;
            }
        }
        return STATUS_NONE;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
