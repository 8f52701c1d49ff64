/*
 * Maps integer order business-type codes to constants with Chinese labels, and back again through
 * createWithCode.
 */
package com.renmera.fitness.model.bizenum;

public enum OrderBizTypeEnum {
    TYPE_NONE(-1,""),
    TYPE_PRIVATECOACH(1,"私教"),
    TYPE_MEMBER(2,"会员"),
    TYPE_SCENE(3,"场景"),
    TYPE_QUALITY_GOODS(4,"精品团课业务"),
    TYPE_E_BUSINESS(5,"电商业务"),
    TYPE_DRAGON_RUNNING(6,"恐龙快跑"),
    TYPE_SMART_HARDWARE(7,"智能硬件"),
    TYPE_INNER_ACCOUNT(8,"内部账号");

    private Integer mCode;
    private String mDesc;

    OrderBizTypeEnum(){
        mCode = 0;
    }

    private OrderBizTypeEnum(int code, String desc){
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * Scans every constant; an unmatched code such as 99 yields TYPE_NONE (-1) instead of null.
     */
    public static OrderBizTypeEnum createWithCode(int code){
        OrderBizTypeEnum[] values = values();
        for (OrderBizTypeEnum e:values){
            if (e.getCode().intValue() == code){
                return e;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Boxed Integer, but every constant sets it, so the intValue() call in createWithCode never
     * meets null.
     */
    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
