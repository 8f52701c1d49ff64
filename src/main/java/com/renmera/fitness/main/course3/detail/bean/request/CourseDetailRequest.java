/*
 * Holds the inputs for fetching a course's detail: a privilege id, a schedule id, two status
 * strings, a goods count, a platform type, and lists of the coupons and activities already
 * applied. UsedCoupon and UsedActivity are plain holders for the data of one applied coupon or
 * activity. Neither the outer class nor the nested ones compute or validate anything, so every
 * value is whatever was last set. Primitive fields default to 0 and reference fields to null until
 * set.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

import java.util.List;

/**
 * 课程详情获取参数
 */

public class CourseDetailRequest {
    /**
     * These int fields are primitives, so an unset classPrivilegeId, goodsNum or platformType
     * reads as 0 rather than null. A reader cannot tell a value that was never given from an
     * explicit zero.
     */
    private int classPrivilegeId;
    private String scheduleId;
    /**
     * Both status fields are Strings here, while ScheduleStatusRequest keeps its appointStatus and
     * extraStatus as int. Passing values between the two classes therefore needs a conversion,
     * such as Integer.parseInt or String.valueOf.
     */
    private String appointStatus;
    private String extraStatus;
    private int goodsNum;
    /**
     * platformType is an int on the request but a String inside both UsedCoupon and UsedActivity.
     * Comparing the request's value with a coupon's or activity's value needs a conversion first.
     */
    private int platformType;

    /**
     * Both lists start as null, so readers must handle null as well as empty. The getters return
     * the stored list itself without copying, so edits made through a getter reach this request.
     */
    private List<UsedCoupon> usedCoupon;
    private List<UsedActivity> usedActivity;

    public int getClassPrivilegeId() {
        return classPrivilegeId;
    }

    public void setClassPrivilegeId(int classPrivilegeId) {
        this.classPrivilegeId = classPrivilegeId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public String getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(String extraStatus) {
        this.extraStatus = extraStatus;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public List<UsedCoupon> getUsedCoupon() {
        return usedCoupon;
    }

    public void setUsedCoupon(List<UsedCoupon> usedCoupon) {
        this.usedCoupon = usedCoupon;
    }

    public List<UsedActivity> getUsedActivity() {
        return usedActivity;
    }

    public void setUsedActivity(List<UsedActivity> usedActivity) {
        this.usedActivity = usedActivity;
    }


    /**
     * Static nested, so it can be created without an outer CourseDetailRequest. Some of its fields
     * are declared after the accessors that use them; Java allows this because a field is visible
     * throughout the whole class body.
     */
    public static class UsedCoupon {
        private String id;
        private String userId;
        private String couponId;
        /**
         * ctime and mtime are int here but Long in UsedActivity. In this class the same kind of
         * value has the smaller int range and reads 0 when unset, while in UsedActivity it reads
         * null when unset.
         */
        private int ctime;
        private String cuserId;
        private int mtime;
        private String muserId;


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
         * Reads the int field getTime, which is declared further down. The doubled "Get" in the
         * accessor name comes from the field name itself starting with "get".
         */
        public int getGetTime() {
            return getTime;
        }

        public void setGetTime(int getTime) {
            this.getTime = getTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Returns the stored array, not a copy, so writing into the returned array changes this
         * coupon. The same holds for merchantIdArray and cityIdArray below.
         */
        public String[] getSubOrderIds() {
            return subOrderIds;
        }

        public void setSubOrderIds(String[] subOrderIds) {
            this.subOrderIds = subOrderIds;
        }

        /**
         * orderFee, payFee and usedTime are boxed types. Unlike the int fields, they stay null
         * when never set, and unboxing a null one into an int or long throws NullPointerException.
         */
        public Integer getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(Integer orderFee) {
            this.orderFee = orderFee;
        }

        public Integer getPayFee() {
            return payFee;
        }

        public void setPayFee(Integer payFee) {
            this.payFee = payFee;
        }

        public Long getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(Long usedTime) {
            this.usedTime = usedTime;
        }

        /**
         * These six fields are declared after their accessors but are part of the same UsedCoupon
         * state as the fields at the top of the class.
         */
        private int getTime;
        private String orderId;
        private String[] subOrderIds;
        private Integer orderFee;
        private Integer payFee;
        private Long usedTime;


        private String couponStatus;
        private String couponName;
        private String couponSubName;
        private String couponDescribe;
        private String couponType;
        private int couponUsedCondition;
        private String couponUsedValue;
        private String getChannel;
        private String getDevice;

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

        public String getCouponSubName() {
            return couponSubName;
        }

        public void setCouponSubName(String couponSubName) {
            this.couponSubName = couponSubName;
        }

        public String getCouponDescribe() {
            return couponDescribe;
        }

        public void setCouponDescribe(String couponDescribe) {
            this.couponDescribe = couponDescribe;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public int getCouponUsedCondition() {
            return couponUsedCondition;
        }

        public void setCouponUsedCondition(int couponUsedCondition) {
            this.couponUsedCondition = couponUsedCondition;
        }

        public String getCouponUsedValue() {
            return couponUsedValue;
        }

        public void setCouponUsedValue(String couponUsedValue) {
            this.couponUsedValue = couponUsedValue;
        }

        /**
         * Accessor names repeat "get" because the fields getChannel and getDevice themselves start
         * with "get".
         */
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

        public int getUsedEndTime() {
            return usedEndTime;
        }

        public void setUsedEndTime(int usedEndTime) {
            this.usedEndTime = usedEndTime;
        }

        /**
         * accumulation and putoff are Strings here, as they are in CouponSelectRequest.CouponItem,
         * so their values can be copied between the two without conversion.
         */
        private String accumulation;
        private String putoff;
        /**
         * priority, usedStartTime and usedEndTime are primitives and read 0 when unset.
         * UsedActivity instead keeps its priority as an Integer, which reads null when unset.
         */
        private int priority;
        private int usedStartTime;
        private int usedEndTime;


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

        public int getMtime() {
            return mtime;
        }

        public void setMtime(int mtime) {
            this.mtime = mtime;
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

        public String[] getCityIdArray() {
            return cityIdArray;
        }

        public void setCityIdArray(String[] cityIdArray) {
            this.cityIdArray = cityIdArray;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }

        /**
         * This class mixes collection kinds: merchant and city ids are String arrays, while
         * business, goods and user group ids are Lists. UsedActivity holds all of its id
         * collections as String arrays, so copying between the two needs a conversion such as
         * Arrays.asList or toArray. The List getters return the stored list itself.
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

        private String merchantType;
        private String[] merchantIdArray;
        private String[] cityIdArray;
        /**
         * A String here, unlike the int platformType of the enclosing request.
         */
        private String platformType;
        private String isAvailable;
        private List<String> businessIdArray;
        private List<String> goodsIdArray;
        private List<String> userGroupIdArray;

    }

    /**
     * Declared without static, so unlike UsedCoupon each UsedActivity belongs to an enclosing
     * CourseDetailRequest instance and is created from one, as in request.new UsedActivity(). It
     * has only the implicit no-argument constructor.
     */
    public class UsedActivity {

        private String id;
        private String name;
        private String subName;
        private String activityDescribe;
        private String type;
        /**
         * The numeric fields in this class are boxed Integer and Long, so each reads null until
         * set. Unboxing an unset one into a primitive throws NullPointerException.
         */
        private Integer usedCondition;
        private String welfare;
        private Integer priority;
        private Integer totalNum;
        private Integer singleNum;
        private Integer usedNum;
        private String goodsType;
        /**
         * The array getters in this class return the stored array rather than a copy, so writes
         * through a returned array change this activity.
         */
        private String[] goodsTagArray;
        private String[] businessIdArray;
        private String[] goodsIdArray;
        private String[] userGroupIdArray;
        private String merchantType;
        private String[] merchantIdArray;
        private String platformType;
        /**
         * startTime and endTime are Long, while UsedCoupon's usedStartTime and usedEndTime are
         * int. Moving a value from here to there is a narrowing conversion that loses the high
         * bits once the value exceeds 2147483647.
         */
        private Long startTime;
        private Long endTime;
        private String status;
        private String cuserId;
        private Long ctime;
        private String muserId;
        private Long mtime;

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

        public String[] getGoodsTagArray() {
            return goodsTagArray;
        }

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
}
