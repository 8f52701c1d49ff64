/*
 * Holds a payment-mode response as plain data: PayModeBean wraps a DataBean with an error message,
 * and DataBean carries the order's prices, times and status, a list of ListBean payment options, a
 * separate balance channel option and a UsableBonusRespBean summary. No method computes anything;
 * every accessor reads or writes one field. Nested types are static, so each can be built or
 * serialized without an outer instance. Primitive fields start at 0 or false, so an unset value
 * cannot be told apart from a real zero.
 */
package com.renmera.renmera_pay_center.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The class body adds only data and errorMessage to whatever CommonBean declares; data stays null
 * until setData is called.
 */
public class PayModeBean extends CommonBean{

    private DataBean data;
    private String errorMessage;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Extra options attached to a ListBean through its extra field; the fields are public and have
     * no accessors, so code reads and writes them directly.
     */
    public static class ListExtraBean implements Serializable{

        public String jumpScheme;
        public String wxAppId;
        public String wxPath;

        /**
         * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
         * changes; the other Serializable classes here declare none, so Java derives one from
         * their shape and any added or removed field changes it.
         */
        private static final long serialVersionUID = -1464492270819761690L;
    }

    /**
     * One installment row; every amount and count is kept as a String, so arithmetic needs parsing
     * first.
     */
    public static class InstallmentListBean implements Serializable{
        public String cssTag;
        public String installFee;
        public String installNum;
        public String installRepayAmount;
    }

    /**
     * Wraps the installment rows; list stays null unless assigned.
     */
    public static class InstallmentBean implements Serializable{
        public List<InstallmentListBean> list;
    }


    /**
     * Order-level payment data; every getter and setter reads or writes its field directly with no
     * checks, so a value such as a negative price is stored as given.
     */
    public static class DataBean implements Serializable{

        /**
         * getList hands back this same list, not a copy, so changes made through it alter the
         * bean.
         */
        private List<ListBean> list;
        /**
         * Keyed by String with Integer values, so a missing key reads back as null and unboxing
         * that into an int would throw.
         */
        private Map<String, Integer> payAmountMap;
        /**
         * balance, factPrice and orderPrice are long; if they are never set they read 0.
         */
        private long balance;
        private String ccbChannel;
        private String cmbChannel;
        private long factPrice;
        private long orderPrice;
        private long ctime;
        private long invalidTime;
        /**
         * Raw status code for OrderStatusEnum.createWithCode; an unset field reads 0, which maps
         * to STATUS_WAIT_PAY, while an unknown value maps to STATUS_NONE.
         */
        private int orderStatus;
        private String successUrl;
        private String url;
        /**
         * Same ListBean type as the entries of list but held apart from it; setting it does not
         * add it to list.
         */
        private ListBean balancePaymentChannel;
        /**
         * Null until set, so callers reading bonus amounts have to check it first.
         */
        private UsableBonusRespBean usableBonusResp;
        private String smkChannel;
        private String balanceChannel;

        public String getCmbChannel() {
            return cmbChannel;
        }

        public void setCmbChannel(String cmbChannel) {
            this.cmbChannel = cmbChannel;
        }

        public String getCcbChannel() {
            return ccbChannel;
        }

        public void setCcbChannel(String ccbChannel) {
            this.ccbChannel = ccbChannel;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public void setSuccessUrl(String successUrl) {
            this.successUrl = successUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public long getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(long invalidTime) {
            this.invalidTime = invalidTime;
        }

        public long getOrderPrice() {
            return orderPrice;
        }

        public String getBalanceChannel() {
            return balanceChannel;
        }

        public void setBalanceChannel(String balanceChannel) {
            this.balanceChannel = balanceChannel;
        }

        public long getFactPrice() {
            return factPrice;
        }

        public void setOrderPrice(long orderPrice) {
            this.orderPrice = orderPrice;
        }

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public void setFactPrice(long factPrice) {
            this.factPrice = factPrice;
        }

        public UsableBonusRespBean getUsableBonusResp() {
            return usableBonusResp;
        }

        public void setUsableBonusResp(UsableBonusRespBean usableBonusResp) {
            this.usableBonusResp = usableBonusResp;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Map<String, Integer> getPayAmountMap() {
            return payAmountMap;
        }

        /**
         * Stores the given map itself; later changes to that map show through getPayAmountMap.
         */
        public void setPayAmountMap(Map<String, Integer> payAmountMap) {
            this.payAmountMap = payAmountMap;
        }

        public ListBean getBalancePaymentChannel() {
            return balancePaymentChannel;
        }

        public void setBalancePaymentChannel(ListBean balancePaymentChannel) {
            this.balancePaymentChannel = balancePaymentChannel;
        }

        public String getSmkChannel() {
            return smkChannel;
        }

        public void setSmkChannel(String smkChannel) {
            this.smkChannel = smkChannel;
        }

        /**
         * Bonus lock record held in UsableBonusRespBean.bonusLocks; unlike ListBean it declares no
         * getters or setters.
         */
        public static class BonusLocksBean implements Serializable{

            private int amount;
            private long ctime;
            private int id;
            private String orderNo;
            private String remark;
            private int status;
            private String tagCode;
            private String tagName;
            private long userId;
        }

        /**
         * Bonus record held in UsableBonusRespBean.bonusSubs; it has mtime besides ctime but lacks
         * orderNo, remark and status, which BonusLocksBean has.
         */
        public static class BonusSubsBean implements Serializable{

            private int amount;
            private long ctime;
            private int id;
            private long mtime;
            private String tagCode;
            private String tagName;
            private long userId;
        }

        /**
         * One payment option; the same type also serves as DataBean's balancePaymentChannel.
         */
        public static class ListBean implements Serializable{

            private ListExtraBean extra;
            private List<String> tags;
            private String selectedMemo;
            private String cssTag;
            private String productType;
            private InstallmentBean installment;
            /**
             * callLekePayment, allowCombined, useBalance and showBalanceChannel are primitive
             * booleans, so an option that never had them set reads false; their getters use the
             * JavaBeans is prefix.
             */
            private boolean callLekePayment;
            private boolean allowCombined;
            /**
             * amount and the other money-like int fields here are narrower than DataBean's long
             * balance and prices, so copying a long value in needs a cast or range check; values
             * above 2147483647 do not fit.
             */
            private int amount;
            private String key;
            private String value;
            private String icon;
            private String describe;
            /**
             * percentOff is the only floating-point field here and is stored as given with no
             * range check.
             */
            private double percentOff;
            private String discountName;
            /**
             * Option-level balance, separate from DataBean.balance and of a different type.
             */
            private int balance;
            private boolean useBalance;
            private String rechargeUrl;
            private String balanceChannel;
            private boolean showBalanceChannel;
            /**
             * Nothing in this class derives discountAfterAmount from amount and discountAmount, so
             * updating one does not change the others.
             */
            private int discountAfterAmount;

            private int discountAmount;
            private int discountId;

            public ListExtraBean getExtra() {
                return extra;
            }

            public void setExtra(ListExtraBean extra) {
                this.extra = extra;
            }

            public String getSelectedMemo() {
                return selectedMemo;
            }

            public void setSelectedMemo(String selectedMemo) {
                this.selectedMemo = selectedMemo;
            }

            public String getCssTag() {
                return cssTag;
            }

            public void setCssTag(String cssTag) {
                this.cssTag = cssTag;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public InstallmentBean getInstallment() {
                return installment;
            }

            public void setInstallment(InstallmentBean installment) {
                this.installment = installment;
            }

            public boolean isCallLekePayment() {
                return callLekePayment;
            }

            public void setCallLekePayment(boolean callLekePayment) {
                this.callLekePayment = callLekePayment;
            }

            public boolean isAllowCombined() {
                return allowCombined;
            }

            public void setAllowCombined(boolean allowCombined) {
                this.allowCombined = allowCombined;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public double getPercentOff() {
                return percentOff;
            }

            public void setPercentOff(double percentOff) {
                this.percentOff = percentOff;
            }

            public int getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(int discountAmount) {
                this.discountAmount = discountAmount;
            }

            public int getDiscountId() {
                return discountId;
            }

            public void setDiscountId(int discountId) {
                this.discountId = discountId;
            }

            public String getDiscountName() {
                return discountName;
            }

            public void setDiscountName(String discountName) {
                this.discountName = discountName;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public boolean isUseBalance() {
                return useBalance;
            }

            public void setUseBalance(boolean useBalance) {
                this.useBalance = useBalance;
            }

            public String getRechargeUrl() {
                return rechargeUrl;
            }

            public void setRechargeUrl(String rechargeUrl) {
                this.rechargeUrl = rechargeUrl;
            }

            public String getBalanceChannel() {
                return balanceChannel;
            }

            public void setBalanceChannel(String balanceChannel) {
                this.balanceChannel = balanceChannel;
            }

            public boolean isShowBalanceChannel() {
                return showBalanceChannel;
            }

            public void setShowBalanceChannel(boolean showBalanceChannel) {
                this.showBalanceChannel = showBalanceChannel;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public int getDiscountAfterAmount() {
                return discountAfterAmount;
            }

            public void setDiscountAfterAmount(int discountAfterAmount) {
                this.discountAfterAmount = discountAfterAmount;
            }
        }

        /**
         * Bonus summary of two int totals plus two record lists; the totals are not computed from
         * the lists, so each must be set on its own.
         */
        public static class UsableBonusRespBean implements Serializable{

            private int usableAmount;
            private int lockAmount;
            private List<BonusSubsBean> bonusSubs;
            private List<BonusLocksBean> bonusLocks;

            public int getUsableAmount() {
                return usableAmount;
            }

            public void setUsableAmount(int usableAmount) {
                this.usableAmount = usableAmount;
            }

            public int getLockAmount() {
                return lockAmount;
            }

            public void setLockAmount(int lockAmount) {
                this.lockAmount = lockAmount;
            }

            /**
             * Returns the stored list itself, which is null until setBonusSubs is called.
             */
            public List<BonusSubsBean> getBonusSubs() {
                return bonusSubs;
            }

            public void setBonusSubs(List<BonusSubsBean> bonusSubs) {
                this.bonusSubs = bonusSubs;
            }

            public List<BonusLocksBean> getBonusLocks() {
                return bonusLocks;
            }

            public void setBonusLocks(List<BonusLocksBean> bonusLocks) {
                this.bonusLocks = bonusLocks;
            }
        }
    }
}
