/*
 * Models the reply for a class order. The outer response holds one DataBean. That DataBean carries
 * the order's goods, store, schedule, price and coach details, plus two coupon lists and two
 * activity lists. Each coupon and activity item has its own isSelected flag, and coupons also have
 * an isUseable flag; callers change these on the objects held in the lists. No method computes,
 * validates or copies anything: every getter returns its field as stored and every setter
 * overwrites it, so lists and arrays passed in or out are shared with the caller.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.fitness.model.bean.QueueRuleBean;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The data field is null until setData is called, so callers must check getData() before reading
 * any of its values.
 */
public class ClazzOrderInfoResponse extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer response instance; unset object and
     * String fields read as null, and unset int and long fields read as 0.
     */
    public static class DataBean {
        /**
         * Declared as Object, so it can hold a value of any type; callers must test with
         * instanceof before casting, because a wrong cast throws ClassCastException.
         */
        private Object appointStatus;
        private String cancelAndRefundTitle;
        /**
         * Kept as long while scheduleStime and scheduleEtime are int; comparing them widens the
         * int side to long, so no explicit cast is needed.
         */
        private long canNotCancelTimestamp;
        private String cityName;
        private Object extraStatus;
        private String goodsName;
        private String goodsNo;
        private String storeName;
        private String groundName;
        /**
         * sellPrice and factPrice are plain ints that default to 0, so an unset price cannot be
         * told apart from a real 0. Nothing here relates the two; a caller derives any gap itself,
         * e.g. 100 and 80 give 20.
         */
        private int sellPrice;
        private int factPrice;
        /**
         * Only values up to 2,147,483,647 fit in these int fields, unlike the long
         * canNotCancelTimestamp.
         */
        private int scheduleEtime;
        private int scheduleStime;
        private String timeDesc;
        /**
         * Null until set, which differs from an empty list; a caller that iterates it must handle
         * both cases.
         */
        private List<String> coachNameList;
        private String classIcon;

        private QueueRuleBean queueRule;

        /**
         * userId and scheduleId are Object, so their concrete type depends on whatever value is
         * stored; compare them with equals, not ==.
         */
        private Object userId;
        private Object scheduleId;

        /**
         * Both coupon lists use the element type CouponBean, so one coupon object can sit in both
         * lists at once, and a setSelected or setUseable call on it shows through either list.
         */
        private List<CouponBean> useableCouponList;
        private List<CouponBean> usedCoupon;


        /**
         * Both activity lists hold the inner UsedActivityBean type, so each element is bound to
         * some enclosing DataBean instance.
         */
        private List<UsedActivityBean> userableActivityList;
        private List<UsedActivityBean> usedActivity;

        /**
         * These ID and tag collections are List<String> here but String[] in UsedActivityBean, so
         * copying between the two needs a conversion such as Arrays.asList or toArray(new
         * String[0]).
         */
        private List<String> businessIdArray;
        private List<String> userGroupIdArray;
        private String goodsType;
        private List<String> goodsTagArray;
        /**
         * Typed Object like appointStatus, so callers must check the runtime type before casting.
         */
        private Object goodsNum;
        private Object platformType;
        /**
         * Held as a single String; nothing in this class parses it.
         */
        private String couponRules;

        public long getCanNotCancelTimestamp() {
            return canNotCancelTimestamp;
        }

        /**
         * Takes a long, so unlike the int schedule times it accepts values beyond 2,147,483,647.
         */
        public void setCanNotCancelTimestamp(long canNotCancelTimestamp) {
            this.canNotCancelTimestamp = canNotCancelTimestamp;
        }

        public String getCancelAndRefundTitle() {
            return cancelAndRefundTitle;
        }

        public void setCancelAndRefundTitle(String cancelAndRefundTitle) {
            this.cancelAndRefundTitle = cancelAndRefundTitle;
        }

        public QueueRuleBean getQueueRule() {
            return queueRule;
        }

        public void setQueueRule(QueueRuleBean queueRule) {
            this.queueRule = queueRule;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this bean.
         */
        public List<String> getGoodsTagArray() {
            return goodsTagArray;
        }

        /**
         * Stores the caller's list reference as is; later changes the caller makes to that list
         * show through this bean.
         */
        public void setGoodsTagArray(List<String> goodsTagArray) {
            this.goodsTagArray = goodsTagArray;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public List<String> getBusinessIdArray() {
            return businessIdArray;
        }

        public void setBusinessIdArray(List<String> businessIdArray) {
            this.businessIdArray = businessIdArray;
        }

        public List<String> getUserGroupIdArray() {
            return userGroupIdArray;
        }

        public void setUserGroupIdArray(List<String> userGroupIdArray) {
            this.userGroupIdArray = userGroupIdArray;
        }

        /**
         * Returns the stored Object unchanged, or null if it was never set.
         */
        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(Object scheduleId) {
            this.scheduleId = scheduleId;
        }

        public Object getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(Object goodsNum) {
            this.goodsNum = goodsNum;
        }

        public Object getPlatformType() {
            return platformType;
        }

        public void setPlatformType(Object platformType) {
            this.platformType = platformType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getClassIcon() {
            return classIcon;
        }

        public void setClassIcon(String classIcon) {
            this.classIcon = classIcon;
        }

        public String getCouponRules() {
            return couponRules;
        }

        public void setCouponRules(String couponRules) {
            this.couponRules = couponRules;
        }

        /**
         * Returns an int; comparing it with getCanNotCancelTimestamp widens it to long.
         */
        public int getScheduleStime() {
            return scheduleStime;
        }

        public void setScheduleStime(int scheduleStime) {
            this.scheduleStime = scheduleStime;
        }

        public int getScheduleEtime() {
            return scheduleEtime;
        }

        public void setScheduleEtime(int scheduleEtime) {
            this.scheduleEtime = scheduleEtime;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGroundName() {
            return groundName;
        }

        public void setGroundName(String groundName) {
            this.groundName = groundName;
        }

        /**
         * Returns 0 when no price was set, since the field is a primitive int.
         */
        public int getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(int sellPrice) {
            this.sellPrice = sellPrice;
        }

        public int getFactPrice() {
            return factPrice;
        }

        public void setFactPrice(int factPrice) {
            this.factPrice = factPrice;
        }

        /**
         * Any type may come back, including null; cast only after an instanceof check.
         */
        public Object getAppointStatus() {
            return appointStatus;
        }

        public void setAppointStatus(Object appointStatus) {
            this.appointStatus = appointStatus;
        }

        public Object getExtraStatus() {
            return extraStatus;
        }

        public void setExtraStatus(Object extraStatus) {
            this.extraStatus = extraStatus;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public List<String> getCoachNameList() {
            return coachNameList;
        }

        public void setCoachNameList(List<String> coachNameList) {
            this.coachNameList = coachNameList;
        }

        /**
         * Returns the live list, so calling setSelected on an element changes the same object
         * every holder of this list sees.
         */
        public List<CouponBean> getUseableCouponList() {
            return useableCouponList;
        }

        /**
         * Replaces the list wholesale; passing null makes getUseableCouponList return null, not an
         * empty list.
         */
        public void setUseableCouponList(List<CouponBean> useableCouponList) {
            this.useableCouponList = useableCouponList;
        }

        public List<CouponBean> getUsedCoupon() {
            return usedCoupon;
        }

        /**
         * Same sharing rule as setUseableCouponList: the given list is stored by reference.
         */
        public void setUsedCoupon(List<CouponBean> usedCoupon) {
            this.usedCoupon = usedCoupon;
        }


        /**
         * Returns the live activity list; selection changes made on its elements stay in this
         * bean.
         */
        public List<UsedActivityBean> getUserableActivityList() {
            return userableActivityList;
        }

        public void setUserableActivityList(List<UsedActivityBean> userableActivityList) {
            this.userableActivityList = userableActivityList;
        }

        public List<UsedActivityBean> getUsedActivity() {
            return usedActivity;
        }

        /**
         * Stores the given list by reference; null is accepted and later returned as null.
         */
        public void setUsedActivity(List<UsedActivityBean> usedActivity) {
            this.usedActivity = usedActivity;
        }

        /**
         * Inner, not static, so creating one needs an enclosing DataBean, e.g. dataBean.new
         * UsedActivityBean(); code with no DataBean at hand cannot construct it.
         */
        public class UsedActivityBean implements Serializable {

            private String id;
            private String name;
            private String subName;
            private String activityDescribe;
            private String type;
            /**
             * usedCondition and the counters below are Integer wrappers, so they read as null when
             * unset; assigning a null one to an int throws NullPointerException.
             */
            private Integer usedCondition;
            private String welfare;
            /**
             * Integer wrapper, null when unset; compare two of these with equals or after
             * unboxing, since == on Integer objects compares identity outside the small cached
             * range of -128 to 127.
             */
            private Integer priority;
            private Integer totalNum;
            private Integer singleNum;
            private Integer usedNum;
            private String goodsType;
            /**
             * Arrays, not lists, unlike the same-named fields in DataBean and CouponBean; the
             * getters hand back the stored array itself.
             */
            private String[] goodsTagArray;
            private String[] businessIdArray;
            private String[] goodsIdArray;
            private String[] userGroupIdArray;
            /**
             * merchantType and platformType are Strings here, while CouponBean types them as
             * Object.
             */
            private String merchantType;
            private String[] merchantIdArray;
            private String platformType;
            /**
             * startTime and endTime are Long wrappers and may be null; unboxing a null one into
             * long throws NullPointerException.
             */
            private Long startTime;
            private Long endTime;
            private String status;
            private String cuserId;
            private Long ctime;
            private String muserId;
            private Long mtime;

            /**
             * Starts false for each new instance and changes only through setSelected.
             */
            private boolean isSelected;



            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Writes the isSelected field; the parameter is named selected, so isSelected() and
             * setSelected read as one property.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getActivityDescribe() {
                return activityDescribe;
            }

            public void setActivityDescribe(String activityDescribe) {
                this.activityDescribe = activityDescribe;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Integer getUsedCondition() {
                return usedCondition;
            }

            public void setUsedCondition(Integer usedCondition) {
                this.usedCondition = usedCondition;
            }

            public String getWelfare() {
                return welfare;
            }

            public void setWelfare(String welfare) {
                this.welfare = welfare;
            }

            public Integer getPriority() {
                return priority;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }

            public Integer getTotalNum() {
                return totalNum;
            }

            public void setTotalNum(Integer totalNum) {
                this.totalNum = totalNum;
            }

            public Integer getSingleNum() {
                return singleNum;
            }

            public void setSingleNum(Integer singleNum) {
                this.singleNum = singleNum;
            }

            public Integer getUsedNum() {
                return usedNum;
            }

            public void setUsedNum(Integer usedNum) {
                this.usedNum = usedNum;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            /**
             * Returns the stored array, so writing an element of the result, e.g. result[0] = "x",
             * changes this bean.
             */
            public String[] getGoodsTagArray() {
                return goodsTagArray;
            }

            /**
             * Keeps the caller's array reference; later writes to that array show through this
             * bean.
             */
            public void setGoodsTagArray(String[] goodsTagArray) {
                this.goodsTagArray = goodsTagArray;
            }

            public String[] getBusinessIdArray() {
                return businessIdArray;
            }

            public void setBusinessIdArray(String[] businessIdArray) {
                this.businessIdArray = businessIdArray;
            }

            public String[] getGoodsIdArray() {
                return goodsIdArray;
            }

            public void setGoodsIdArray(String[] goodsIdArray) {
                this.goodsIdArray = goodsIdArray;
            }

            public String[] getUserGroupIdArray() {
                return userGroupIdArray;
            }

            public void setUserGroupIdArray(String[] userGroupIdArray) {
                this.userGroupIdArray = userGroupIdArray;
            }

            public String getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(String merchantType) {
                this.merchantType = merchantType;
            }

            public String[] getMerchantIdArray() {
                return merchantIdArray;
            }

            public void setMerchantIdArray(String[] merchantIdArray) {
                this.merchantIdArray = merchantIdArray;
            }

            public String getPlatformType() {
                return platformType;
            }

            public void setPlatformType(String platformType) {
                this.platformType = platformType;
            }

            /**
             * May return null; check before unboxing to long.
             */
            public Long getStartTime() {
                return startTime;
            }

            public void setStartTime(Long startTime) {
                this.startTime = startTime;
            }

            public Long getEndTime() {
                return endTime;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCuserId() {
                return cuserId;
            }

            public void setCuserId(String cuserId) {
                this.cuserId = cuserId;
            }

            /**
             * Long here, while CouponBean's ctime is a primitive int that reads 0 when unset
             * instead of null.
             */
            public Long getCtime() {
                return ctime;
            }

            public void setCtime(Long ctime) {
                this.ctime = ctime;
            }

            public String getMuserId() {
                return muserId;
            }

            public void setMuserId(String muserId) {
                this.muserId = muserId;
            }

            public Long getMtime() {
                return mtime;
            }

            public void setMtime(Long mtime) {
                this.mtime = mtime;
            }
        }

        /**
         * Static nested, so it can be made without a DataBean. Most fields are declared after the
         * accessors, which Java allows because methods may reference fields declared later.
         */
        public static class CouponBean implements Serializable{

            /**
             * Primitive int, so it reads 0 when unset; mtime, declared further down, is an Object
             * instead.
             */
            private int ctime;
            private String getDevice;
            private String ownerType;
            private int priority;
            private String couponStatus;
            private String muserId;
            private String cuserId;
            /**
             * usedStartTime is int but usedEndTime is long, so the end bound accepts larger values
             * than the start bound.
             */
            private int usedStartTime;
            private String couponType;
            private String couponName;
            private String getChannel;
            private String userId;
            private String id;
            private long usedEndTime;
            private int getTime;
            private String couponId;
            private String accumulation;
            /**
             * isSelected starts false, and isUseable starts true through its initializer, so every
             * coupon built with its constructor counts as usable until setUseable(false) is
             * called.
             */
            private boolean isSelected;
            private boolean isUseable = true;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            /**
             * Reads the boolean flag, which nothing in this class ties to the String isAvailable
             * field.
             */
            public boolean isUseable() {
                return isUseable;
            }

            public void setUseable(boolean useable) {
                isUseable = useable;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            /**
             * The getter is named getGetTime because the field itself is named getTime.
             */
            public int getGetTime() {
                return getTime;
            }

            public void setGetTime(int getTime) {
                this.getTime = getTime;
            }

            /**
             * Backed by the orderId field declared near the end of the class; returns an Object,
             * or null if never set.
             */
            public Object getOrderId() {
                return orderId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public Object getSubOrderIds() {
                return subOrderIds;
            }

            public void setSubOrderIds(Object subOrderIds) {
                this.subOrderIds = subOrderIds;
            }

            public Object getOrderFee() {
                return orderFee;
            }

            public void setOrderFee(Object orderFee) {
                this.orderFee = orderFee;
            }

            public Object getPayFee() {
                return payFee;
            }

            public void setPayFee(Object payFee) {
                this.payFee = payFee;
            }

            public Object getUsedTime() {
                return usedTime;
            }

            public void setUsedTime(Object usedTime) {
                this.usedTime = usedTime;
            }

            public String getCouponStatus() {
                return couponStatus;
            }

            public void setCouponStatus(String couponStatus) {
                this.couponStatus = couponStatus;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public Object getCouponSubName() {
                return couponSubName;
            }

            public void setCouponSubName(Object couponSubName) {
                this.couponSubName = couponSubName;
            }

            public Object getCouponDescribe() {
                return couponDescribe;
            }

            public void setCouponDescribe(Object couponDescribe) {
                this.couponDescribe = couponDescribe;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getOwnerType() {
                return ownerType;
            }

            public void setOwnerType(String ownerType) {
                this.ownerType = ownerType;
            }

            /**
             * Primitive int here, 0 when unset, while UsedActivityBean's usedCondition is an
             * Integer that can be null.
             */
            public int getCouponUsedCondition() {
                return couponUsedCondition;
            }

            public void setCouponUsedCondition(int couponUsedCondition) {
                this.couponUsedCondition = couponUsedCondition;
            }

            /**
             * Returned as stored text; any numeric use requires the caller to parse it, and
             * parsing can throw NumberFormatException.
             */
            public String getCouponUsedValue() {
                return couponUsedValue;
            }

            public void setCouponUsedValue(String couponUsedValue) {
                this.couponUsedValue = couponUsedValue;
            }

            public String getGetChannel() {
                return getChannel;
            }

            public void setGetChannel(String getChannel) {
                this.getChannel = getChannel;
            }

            public String getGetDevice() {
                return getDevice;
            }

            public void setGetDevice(String getDevice) {
                this.getDevice = getDevice;
            }

            public String getAccumulation() {
                return accumulation;
            }

            public void setAccumulation(String accumulation) {
                this.accumulation = accumulation;
            }

            public String getPutoff() {
                return putoff;
            }

            public void setPutoff(String putoff) {
                this.putoff = putoff;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public int getUsedStartTime() {
                return usedStartTime;
            }

            public void setUsedStartTime(int usedStartTime) {
                this.usedStartTime = usedStartTime;
            }

            /**
             * Returns long, so the end bound can exceed the int range that getUsedStartTime is
             * limited to.
             */
            public long getUsedEndTime() {
                return usedEndTime;
            }

            public void setUsedEndTime(long usedEndTime) {
                this.usedEndTime = usedEndTime;
            }

            public String getCuserId() {
                return cuserId;
            }

            public void setCuserId(String cuserId) {
                this.cuserId = cuserId;
            }

            public int getCtime() {
                return ctime;
            }

            public void setCtime(int ctime) {
                this.ctime = ctime;
            }

            public String getMuserId() {
                return muserId;
            }

            public void setMuserId(String muserId) {
                this.muserId = muserId;
            }

            /**
             * An Object rather than a number, unlike getCtime, so callers must check the type
             * before any time arithmetic.
             */
            public Object getMtime() {
                return mtime;
            }

            public void setMtime(Object mtime) {
                this.mtime = mtime;
            }

            public Object getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(Object merchantType) {
                this.merchantType = merchantType;
            }

            /**
             * An Object here, while the activity type uses String[] for the same name, so a cast
             * is needed before iterating.
             */
            public Object getMerchantIdArray() {
                return merchantIdArray;
            }

            public void setMerchantIdArray(Object merchantIdArray) {
                this.merchantIdArray = merchantIdArray;
            }

            public Object getCityIdArray() {
                return cityIdArray;
            }

            public void setCityIdArray(Object cityIdArray) {
                this.cityIdArray = cityIdArray;
            }

            public Object getPlatformType() {
                return platformType;
            }

            public void setPlatformType(Object platformType) {
                this.platformType = platformType;
            }

            /**
             * A String, separate from the boolean isUseable; whatever it holds does not change
             * what isUseable() returns.
             */
            public String getIsAvailable() {
                return isAvailable;
            }

            public void setIsAvailable(String isAvailable) {
                this.isAvailable = isAvailable;
            }

            /**
             * Returns the stored list itself; changing it changes this coupon.
             */
            public List<String> getBusinessIdArray() {
                return businessIdArray;
            }

            public void setBusinessIdArray(List<String> businessIdArray) {
                this.businessIdArray = businessIdArray;
            }

            public List<String> getGoodsIdArray() {
                return goodsIdArray;
            }

            public void setGoodsIdArray(List<String> goodsIdArray) {
                this.goodsIdArray = goodsIdArray;
            }

            public List<String> getUserGroupIdArray() {
                return userGroupIdArray;
            }

            public void setUserGroupIdArray(List<String> userGroupIdArray) {
                this.userGroupIdArray = userGroupIdArray;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getGoodsNo() {
                return goodsNo;
            }

            public void setGoodsNo(String goodsNo) {
                this.goodsNo = goodsNo;
            }

            public List<String> getGoodsTagArray() {
                return goodsTagArray;
            }

            public void setGoodsTagArray(List<String> goodsTagArray) {
                this.goodsTagArray = goodsTagArray;
            }

            /**
             * Fields for the accessors above, declared after them; their position does not affect
             * initialization, since none of them has an initializer.
             */
            private Object orderId;
            private Object subOrderIds;
            private Object orderFee;
            private Object payFee;
            private Object usedTime;
            private Object couponSubName;
            private Object couponDescribe;
            /**
             * The int defaults to 0, so an absent condition reads the same as an explicit 0.
             */
            private int couponUsedCondition;
            private String couponUsedValue;
            private String putoff;
            private Object mtime;
            private Object merchantType;
            private Object merchantIdArray;
            private Object cityIdArray;
            private Object platformType;
            /**
             * Held as text, not boolean, so a caller must compare it as a string; calling a method
             * on it throws NullPointerException when it is null.
             */
            private String isAvailable;
            /**
             * Lists here, matching DataBean's types, so these ID lists can be checked against
             * DataBean's with contains or retainAll without conversion.
             */
            private List<String> businessIdArray;
            private List<String> goodsIdArray;
            private List<String> userGroupIdArray;
            private String goodsType;
            private String goodsNo;
            private List<String> goodsTagArray;

        }
    }
}
