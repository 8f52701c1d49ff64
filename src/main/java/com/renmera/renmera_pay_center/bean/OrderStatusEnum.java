/*
 * Maps integer order-status codes to enum constants holding a code and a Chinese label;
 * createWithCode does a linear scan over all constants and returns STATUS_NONE (code -1) for any
 * code it does not know.
 */
package com.renmera.renmera_pay_center.bean;

/**
 * 功能描述：订单状态枚举
 */
public enum OrderStatusEnum {
    STATUS_NONE(-1, ""),
    STATUS_WAIT_PAY(0, "表示待支付"),
    STATUS_ORDER_CNCEL(1, "表示订单已取消"),
    STATUS_ORDER_TIMEOUT(2, "表示订单已超时"),
    STATUS_PAY_SUCESS(3, "表示支付成功"),
    STATUS_APPLY_REFUND(4, "申请退款中"),
    STATUS_CANCEL_REFUND(5, "取消未消费退款"),
    STATUS_REFUND_SUCCESS(6, "退款成功"),
    STATUS_REFUND_FAIL(7, "退款失败"),
    STATUS_HAS_DELIVER(8, "全部已发货");

    // 定义私有变量
    private Integer mCode = 0;
    private String mDesc;

    // 构造函数，枚举类型只能为私有
    private OrderStatusEnum() {
    }

    private OrderStatusEnum(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    public static OrderStatusEnum createWithCode(int code) {
        for (OrderStatusEnum status : OrderStatusEnum.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }

        // For example, createWithCode(9) matches none of the codes -1 to 8 and lands here.
        return STATUS_NONE;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

}
