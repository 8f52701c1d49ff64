/*
 * Older front-end order filter codes, marked deprecated, mapping four codes to labels with
 * STATUS_NONE (-1) as the lookup fallback.
 */
package com.renmera.renmera_pay_center.bean;

/**
 * 功能描述：订单状态描述（前端按照此处来显示过滤规则）
 *
 * @deprecated 使用网络请求过来的订单状态来做
 */
@Deprecated
public enum UIOrderStatusEnum {

    STATUS_NONE(-1, "") , ORDER_ALL(0, "全部"), ORDER_WAIT_PAY(1, "待支付"), ORDER_HAS_PAY(2, "已支付");

    // 定义私有变量
    private Integer mCode = 0;
    private String mDesc;

    // 构造函数，枚举类型只能为私有
    private UIOrderStatusEnum() {
    }

    private UIOrderStatusEnum(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * Codes here differ in meaning from OrderStatusEnum: 1 gives ORDER_WAIT_PAY here but
     * STATUS_ORDER_CNCEL there.
     */
    public static UIOrderStatusEnum createWithCode(int code){
        for(UIOrderStatusEnum state : UIOrderStatusEnum.values()) {
            if(state.getCode() == code) {
                return state;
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
