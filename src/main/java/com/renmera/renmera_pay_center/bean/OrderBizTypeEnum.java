/*
 * Maps integer order business-type codes to enum constants, each carrying a code and a Chinese
 * label; createWithCode scans all constants and falls back to TYPE_NONE (code -1) for any code it
 * does not know.
 */
package com.renmera.renmera_pay_center.bean;

/**
 * 功能描述：订单的业务类型
 */
public enum OrderBizTypeEnum {
    TYPE_NONE(-1, ""),
    TYPE_PRIVATECOACH(1, "私教"),
    TYPE_MEMBER(2, "会员"),
    TYPE_SCENE(3, "场景"),// 场景课
    TYPE_QUALITY_GOODS(4, "精品团课业务"),// 精品团课
    TYPE_E_BUSINESS(5, "电商业务"),// 电商
    TYPE_DRAGON_RUNNING(6, "恐龙快跑"),//恐龙快跑
    TYPE_SMART_HARDWARE(7, "智能硬件"),// 智能硬件
    TYPE_INNER_ACCOUNT(8, "内部账号");// 内部账号

    // 定义私有变量
    private Integer mCode = 0;
    private String mDesc;

    // 构造函数，枚举类型只能为私有
    private OrderBizTypeEnum() {
    }

    private OrderBizTypeEnum(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    public static OrderBizTypeEnum createWithCode(int code) {
        for (OrderBizTypeEnum type : OrderBizTypeEnum.values()) {
            // getCode returns an Integer, which is unboxed here, so codes compare by value.
            if (type.getCode() == code) {
                return type;
            }
        }

        return TYPE_NONE;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
