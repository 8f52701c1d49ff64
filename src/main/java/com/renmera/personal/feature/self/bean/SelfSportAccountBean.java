/*
 * Models an account-summary response that carries its own code and message, an advertisement
 * result and a DataBean grouping four sections: coupons, money, sport days and rights. It does not
 * extend CommonResponse, so code and msg are declared here. Each nested class is a passive holder
 * of private fields with getter/setter pairs and no validation, so missing keys leave objects null
 * and numbers zero. SelfPage uses this same type for both its sport account and its ad image.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.common.SceneAdvertisementResult;

import java.io.Serializable;
import java.util.List;

public class SelfSportAccountBean implements Serializable {

    /**
     * The advertisement payload sits beside data rather than inside it, so callers read it
     * separately from the sections.
     */
    private SceneAdvertisementResult advertisementResponseBean;
    private String msg;
    /**
     * A primitive int, so an absent code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Null when the response has no data block; every section below is reached through it.
     */
    private DataBean data;

    public SceneAdvertisementResult getAdvertisementResponseBean() {
        return advertisementResponseBean;
    }

    public void setAdvertisementResponseBean(SceneAdvertisementResult advertisementResponseBean) {
        this.advertisementResponseBean = advertisementResponseBean;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the four sections may be null on its own, so a chain such as
     * getMoneyData().getUserBalance() needs a check at both levels.
     */
    public static class DataBean implements Serializable {

        /**
         * Field and type keep the spelling conponData and ConponDataBean, and a mapper that
         * matches by field name looks for exactly that key.
         */
        private ConponDataBean conponData;
        private MoneyDataBean moneyData;
        private SportDataBean sportData;
        private RightDataBean rightData;

        public ConponDataBean getConponData() {
            return conponData;
        }

        public void setConponData(ConponDataBean conponData) {
            this.conponData = conponData;
        }

        public MoneyDataBean getMoneyData() {
            return moneyData;
        }

        public void setMoneyData(MoneyDataBean moneyData) {
            this.moneyData = moneyData;
        }

        public SportDataBean getSportData() {
            return sportData;
        }

        public void setSportData(SportDataBean sportData) {
            this.sportData = sportData;
        }

        public RightDataBean getRightData() {
            return rightData;
        }

        public void setRightData(RightDataBean rightData) {
            this.rightData = rightData;
        }


        /**
         * The rights section holds a typed list of rights to show and an untyped reminder list.
         */
        public static class RightDataBean implements Serializable {
            private List<RightsShowListBean> rightsShowList;
            /**
             * The wildcard element type means Gson fills it with maps for objects and Double for
             * numbers. UserRightsNewBean declares a typed RemindMessageListBean list under the
             * same name.
             */
            private List<?> remindMessageList;

            public List<RightsShowListBean> getRightsShowList() {
                return rightsShowList;
            }

            public void setRightsShowList(List<RightsShowListBean> rightsShowList) {
                this.rightsShowList = rightsShowList;
            }

            public List<?> getRemindMessageList() {
                return remindMessageList;
            }

            public void setRemindMessageList(List<?> remindMessageList) {
                this.remindMessageList = remindMessageList;
            }

            /**
             * One displayed right. Unlike the class of the same name in UserRightsNewBean,
             * rightsId is an int and typeName a String here, and it adds hasSecond and subscript.
             */
            public static class RightsShowListBean implements Serializable {

                /**
                 * An int here, so Gson throws on a non-numeric id. The UserRightsNewBean variant
                 * keeps it as a String.
                 */
                private int rightsId;
                /**
                 * The four has* counts are separate ints set one by one and nothing combines or
                 * normalizes them; for example, 90 in hasSecond is not rolled into hasHour.
                 */
                private int hasNum;
                private int hasDay;
                private int hasHour;
                private int hasSecond;
                /**
                 * Declared as Object so any JSON shape is accepted. With Gson a number arrives as
                 * Double, so compare it without assuming Integer.
                 */
                private Object type;
                /**
                 * Numeric status and the display text statusName are stored separately, and
                 * nothing here keeps them consistent.
                 */
                private int status;
                private String timeNumDesc;
                private String typeName;
                private String statusName;
                private String rightsPic;
                private String rightsName;
                /**
                 * An Object for the same reason as type: the value keeps whatever shape it arrives
                 * in.
                 */
                private Object rightsDescrip;
                /**
                 * Absent reads as 0, as with code. SportDataBean keeps its userId as a String
                 * instead.
                 */
                private int userId;
                /**
                 * Present only in this variant; null when the key is missing.
                 */
                private String subscript;

                public String getSubscript() {
                    return subscript;
                }

                public void setSubscript(String subscript) {
                    this.subscript = subscript;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getRightsId() {
                    return rightsId;
                }

                public void setRightsId(int rightsId) {
                    this.rightsId = rightsId;
                }

                public int getHasNum() {
                    return hasNum;
                }

                public void setHasNum(int hasNum) {
                    this.hasNum = hasNum;
                }

                public int getHasDay() {
                    return hasDay;
                }

                public void setHasDay(int hasDay) {
                    this.hasDay = hasDay;
                }

                public int getHasHour() {
                    return hasHour;
                }

                public void setHasHour(int hasHour) {
                    this.hasHour = hasHour;
                }

                public int getHasSecond() {
                    return hasSecond;
                }

                public void setHasSecond(int hasSecond) {
                    this.hasSecond = hasSecond;
                }

                public Object getType() {
                    return type;
                }

                public void setType(Object type) {
                    this.type = type;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTimeNumDesc() {
                    return timeNumDesc;
                }

                public void setTimeNumDesc(String timeNumDesc) {
                    this.timeNumDesc = timeNumDesc;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public String getStatusName() {
                    return statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }

                public String getRightsPic() {
                    return rightsPic;
                }

                public void setRightsPic(String rightsPic) {
                    this.rightsPic = rightsPic;
                }

                public String getRightsName() {
                    return rightsName;
                }

                public void setRightsName(String rightsName) {
                    this.rightsName = rightsName;
                }

                public Object getRightsDescrip() {
                    return rightsDescrip;
                }

                public void setRightsDescrip(Object rightsDescrip) {
                    this.rightsDescrip = rightsDescrip;
                }
            }
        }

        /**
         * The coupon section holds a total count, a latest count and text for the latest coupons.
         * The counts default to 0 when absent.
         */
        public static class ConponDataBean implements Serializable {

            /**
             * The two counts are independent; nothing here ties latestCouponNum to totalCouponNum.
             */
            private int totalCouponNum;
            private int latestCouponNum;
            private String latestCouponText;

            public int getTotalCouponNum() {
                return totalCouponNum;
            }

            public void setTotalCouponNum(int totalCouponNum) {
                this.totalCouponNum = totalCouponNum;
            }

            public int getLatestCouponNum() {
                return latestCouponNum;
            }

            public void setLatestCouponNum(int latestCouponNum) {
                this.latestCouponNum = latestCouponNum;
            }

            public String getLatestCouponText() {
                return latestCouponText;
            }

            public void setLatestCouponText(String latestCouponText) {
                this.latestCouponText = latestCouponText;
            }
        }

        /**
         * The money section is split into balance and bonus sub-objects, either of which may be
         * null on its own.
         */
        public static class MoneyDataBean implements Serializable {

            private UserBalanceBean userBalance;
            private UserBonusBean userBonus;

            public UserBalanceBean getUserBalance() {
                return userBalance;
            }

            public void setUserBalance(UserBalanceBean userBalance) {
                this.userBalance = userBalance;
            }

            public UserBonusBean getUserBonus() {
                return userBonus;
            }

            public void setUserBonus(UserBonusBean userBonus) {
                this.userBonus = userBonus;
            }

            /**
             * Amounts are floats, so values such as 0.1 are binary approximations and sums of
             * several can drift in the last digits; round them when formatting.
             */
            public static class UserBalanceBean implements Serializable {

                private float availableBalance;
                private float withdrawableBalance;

                public float getAvailableBalance() {
                    return availableBalance;
                }

                public float getWithdrawableBalance() {
                    return withdrawableBalance;
                }

                public void setWithdrawableBalance(float withdrawableBalance) {
                    this.withdrawableBalance = withdrawableBalance;
                }

                public void setAvailableBalance(float availableBalance) {
                    this.availableBalance = availableBalance;
                }
            }

            /**
             * The bonus pairs the numeric usableAmount with usableAmountText. The text is not
             * derived from the number here, so the two show whatever the response held.
             */
            public static class UserBonusBean implements Serializable {

                private float usableAmount;
                private String usableAmountText;

                public float getUsableAmount() {
                    return usableAmount;
                }

                public void setUsableAmount(float usableAmount) {
                    this.usableAmount = usableAmount;
                }

                public String getUsableAmountText() {
                    return usableAmountText;
                }

                public void setUsableAmountText(String usableAmountText) {
                    this.usableAmountText = usableAmountText;
                }
            }
        }

        /**
         * The sport-day section is all Strings, including the day counts. totalDayNum and the
         * others must be parsed before arithmetic, and they may be null or non-numeric.
         */
        public static class SportDataBean implements Serializable {
            private String userId;
            private String totalDayNum;
            private String canActiveDayNum;
            /**
             * The waiteReceive spelling is shared by field and accessors, so renaming it changes
             * the key a field-name mapper matches.
             */
            private String waiteReceiveDayNum;
            private String advertising;
            private String description;
            /**
             * Sits beside waiteReceiveDayNum; nothing here derives one from the other.
             */
            private String waiteReceiveDayText;
            private String npcImg;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTotalDayNum() {
                return totalDayNum;
            }

            public void setTotalDayNum(String totalDayNum) {
                this.totalDayNum = totalDayNum;
            }

            public String getCanActiveDayNum() {
                return canActiveDayNum;
            }

            public void setCanActiveDayNum(String canActiveDayNum) {
                this.canActiveDayNum = canActiveDayNum;
            }

            public String getWaiteReceiveDayNum() {
                return waiteReceiveDayNum;
            }

            public void setWaiteReceiveDayNum(String waiteReceiveDayNum) {
                this.waiteReceiveDayNum = waiteReceiveDayNum;
            }

            public String getAdvertising() {
                return advertising;
            }

            public void setAdvertising(String advertising) {
                this.advertising = advertising;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getNpcImg() {
                return npcImg;
            }

            public String getWaiteReceiveDayText() {
                return waiteReceiveDayText;
            }

            public void setWaiteReceiveDayText(String waiteReceiveDayText) {
                this.waiteReceiveDayText = waiteReceiveDayText;
            }

            /**
             * The setter for npcImg, whose getter sits above the waiteReceiveDayText pair;
             * together they form an ordinary property.
             */
            public void setNpcImg(String npcImg) {
                this.npcImg = npcImg;
            }
        }
    }
}
