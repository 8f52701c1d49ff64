/*
 * Lists order states from awaiting payment through cancellation, timeout, payment, refund and
 * delivery, each keyed by an integer code with a Chinese label.
 */
package com.renmera.fitness.model.bizenum;

public enum OrderStatusEnum {
    STATUS_NONE(-1,""),
    STATUS_WAIT_PAY(0,"表示待支付"),
    STATUS_ORDER_CNCEL(1,"表示订单已取消"),
    STATUS_ORDER_TIMEOUT(2,"表示订单已超时"),
    STATUS_PAY_SUCESS(3,"表示支付成功"),
    STATUS_APPLY_REFUND(4,"申请退款中"),
    STATUS_CANCEL_REFUND(5,"取消未消费退款"),
    STATUS_REFUND_SUCCESS(6,"退款成功"),
    STATUS_REFUND_FAIL(7,"退款失败"),
    STATUS_HAS_DELIVER(8,"全部已发货");

    private Integer mCode;
    private String mDesc;

    OrderStatusEnum(){
        mCode = 0;
    }

    private OrderStatusEnum(int code, String desc){
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * Returns the first constant whose code equals the argument; the codes are distinct, and an
     * unknown value such as 42 falls back to STATUS_NONE (-1), never null.
     */
    public static OrderStatusEnum createWithCode(int code){
        OrderStatusEnum[] values = values();
        for (OrderStatusEnum e:values){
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
