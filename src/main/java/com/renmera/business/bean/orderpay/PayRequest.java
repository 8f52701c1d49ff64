package com.renmera.business.bean.orderpay;

/**
 * The body of a pay request (CardApi.getPayInfo): the order, the channel the user chose, whether
 * the balance and the bonus pay part of it, and the channel's extra parameters.
 */
public class PayRequest {

    private String orderNo;
    private String channel;
    private boolean useCombinedPay;
    private boolean useBonus;
    private int version;
    private ExtraBean extra;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUseCombinedPay(boolean useCombinedPay) {
        this.useCombinedPay = useCombinedPay;
    }

    public void setUseBonus(boolean useBonus) {
        this.useBonus = useBonus;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /** The bank wallet's parameters: whether its app is installed. */
    public static class ExtraBean {
        private boolean isInstallCmb;

        public ExtraBean(boolean isInstallCmb) {
            this.isInstallCmb = isInstallCmb;
        }
    }
}
