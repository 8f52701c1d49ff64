/*
 * Response model for an order's payment options: besides what CommonBean supplies, it carries an
 * error message and a DataBean payload. DataBean holds order prices, balance and timestamps, the
 * payment choices as ListBean entries plus one separate balance entry of the same type, a per-key
 * amount map, several channel strings and a bonus summary. The bonus summary in turn lists bonus
 * entries and locks. Every class only stores values; no method computes or checks anything.
 */
package com.renmera.business.bean.orderpay;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PayModeBean extends CommonBean {

    /**
     * Declared here beside what CommonBean holds; stays null until set.
     */
    private String errorMessage;
    /**
     * Stays null until set, for example when a response has no payload; check it before calling
     * getters on it.
     */
    private DataBean data;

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
     * Static and Serializable, so a payload can be serialized without the outer response; unset
     * object fields stay null and numeric ones 0.
     */
    public static class DataBean implements Serializable {
        /**
         * Prices and balance are long while ListBean amounts are int, so copying a price into an
         * amount needs a cast, and a value above 2147483647 would wrap to a negative number.
         */
        private long orderPrice;
        private long factPrice;
        private long balance;
        /**
         * ctime and invalidTime share one type, so invalidTime minus ctime gives the span between
         * them in their common unit: 4000 minus 1000 leaves 3000.
         */
        private long ctime;
        private long invalidTime;
        private List<ListBean> list;
        /**
         * Values are boxed Integers: get on a missing key returns null, and unboxing that into an
         * int throws NullPointerException.
         */
        private Map<String, Integer> payAmountMap;
        private UsableBonusRespBean usableBonusResp;
        /**
         * Defaults to 0 when never set, so a missing status cannot be told apart from a real
         * status of 0.
         */
        private int orderStatus;
        private String successUrl;
        private String url;
        /**
         * These channel strings are plain values kept apart from the ListBean entries; each is
         * null when absent.
         */
        private String cmbChannel;
        private String ccbChannel;
        private String balanceChannel;
        private String smkChannel;
        /**
         * Same type as the list entries but held in its own field, so code reading only list does
         * not see it.
         */
        private ListBean balancePaymentChannel;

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
         * Has no getters or setters, so code outside the class can reach its fields only through
         * reflection; it appears as the element type of bonusLocks.
         */
        public static class BonusLocksBean implements Serializable{
            private int id;
            private String orderNo;
            private String tagCode;
            private String tagName;
            private int amount;
            private int status;
            private String remark;
            private long userId;
            private long ctime;
        }

        /**
         * Same accessor-free shape as BonusLocksBean, but with mtime and without orderNo, status
         * and remark; it is the element type of bonusSubs.
         */
        public static class BonusSubsBean implements Serializable{
            private int id;
            private String tagCode;
            private String tagName;
            private int amount;
            private long userId;
            private long ctime;
            private long mtime;
        }

        /**
         * One payment choice: key and value strings, display text and icon, discount figures,
         * balance settings and tags, all stored exactly as received.
         */
        public static class ListBean implements Serializable {
            private String key;
            private String describe;
            private String value;
            private String icon;
            /**
             * percentOff is a double while the amounts are ints, so applying it to an amount needs
             * a cast back to int that drops the fraction: 99 times 0.1 is 9.9 and casts to 9.
             */
            private double percentOff;
            private int amount;
            /**
             * discountAmount and discountAfterAmount are stored separately; nothing here keeps
             * amount 100 with discountAmount 20 in step with discountAfterAmount 80.
             */
            private int discountAmount;
            private int discountAfterAmount;
            private int discountId;
            private String discountName;
            /**
             * Boolean fields default to false, so a response that omits useBalance,
             * callLekePayment, allowCombined or showBalanceChannel reads as false.
             */
            private boolean useBalance;
            private String rechargeUrl;
            /**
             * An int here, unlike the long balance on DataBean.
             */
            private int balance;
            private String balanceChannel;
            /**
             * Null when no tags are set; the getter returns the list itself, so changes to it show
             * in the bean.
             */
            private List<String> tags;
            private boolean callLekePayment;
            private boolean allowCombined;
            private boolean showBalanceChannel;

            /**
             * Boolean accessors use the is prefix, so their bean property names are
             * callLekePayment, allowCombined, useBalance and showBalanceChannel.
             */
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
         * Bonus summary: usable and locked amounts as ints plus the matching entry lists; the
         * lists stay null when not set.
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
             * Returns the stored list itself, not a copy, so callers changing it change this bean.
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
