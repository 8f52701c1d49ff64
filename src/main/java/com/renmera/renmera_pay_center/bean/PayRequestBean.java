package com.renmera.renmera_pay_center.bean;

/**
 * The body of a payment request: the order, whether the balance and the bonus pay part of it, and
 * the cashier's version.
 */
public class PayRequestBean {
    private String orderNo;
    private boolean useCombinedPay;
    private boolean useBonus;
    private int version;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isUseCombinedPay() {
        return useCombinedPay;
    }

    public void setUseCombinedPay(boolean useCombinedPay) {
        this.useCombinedPay = useCombinedPay;
    }

    public boolean isUseBonus() {
        return useBonus;
    }

    public void setUseBonus(boolean useBonus) {
        this.useBonus = useBonus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
