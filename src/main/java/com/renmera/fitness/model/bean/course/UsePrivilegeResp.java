/*
 * Carries the result of using a class privilege or booking. It is a flat, serializable holder of
 * identifiers, statuses, names and first-booking notice texts, each behind a getter and setter
 * that store and return the field unchanged. Many fields are typed Object, so their runtime type
 * is set by whoever fills them, not by this class. Primitive fields default to zero and reference
 * fields to null until a setter runs.
 */
package com.renmera.fitness.model.bean.course;

import java.io.Serializable;

/**
 * As a Serializable class, all of its fields are written by Java serialization. Any Object-typed
 * field must therefore hold a Serializable value at runtime, or writing the instance throws
 * NotSerializableException.
 */
public class UsePrivilegeResp implements Serializable {

    /**
     * The Object-typed fields put no constraint on their contents. Their getters return whatever
     * was stored, or null if nothing was, so readers need an instanceof check before casting.
     */
    private Object appVer;
    private Object appointId;
    private Object idxDateStr;
    /**
     * This is a primitive long, unlike the Object-typed idxDateStr. Unset, it reads 0 rather than
     * null, so a real zero cannot be told apart from a missing value.
     */
    private long idxDate;
    private Object scheduleId;
    /**
     * userId, rightsId, rulesId, themeId, classProductId and cityId are primitive ints. Each reads
     * 0 when never set, so 0 doubles as "absent" for these identifiers.
     */
    private int userId;
    private Object userPhone;
    private Object orderNo;
    private Object status;
    private Object ultimateStatus;
    private Object supplierId;
    private int rightsId;
    private Object rightsRecordId;
    private int rulesId;
    private Object userRightsId;
    private int themeId;
    private int classProductId;
    private Object classTypeId;
    private Object classId;
    private int cityId;
    private Object storeId;
    private Object tradeType;
    private Object appointType;
    private Object conflictFree;
    /**
     * reCreateOrder and acceptAppointCancelQueue are Strings, not booleans, so any test on them
     * must compare text and handle null.
     */
    private String reCreateOrder;
    private String acceptAppointCancelQueue;
    private Object sourceType;
    private Object couponIdList;
    private Object activityIdList;
    private Object appointStatus;
    private Object extraStatus;
    private Object refundRules;
    private String className;
    private String cityName;
    private String storeName;
    private Object platformType;
    private Object startTime;
    private Object endTime;
    private Object classPrivilegeId;
    private String channel;
    /**
     * This is an int, not a boolean, so callers compare it against numeric values. Its getter is
     * named getIsFirstAppointSuccess, which makes the bean property name isFirstAppointSuccess.
     */
    private int isFirstAppointSuccess;


    /**
     * firstAppointNotice and firstAppointNoticeUrl are plain Strings that stay null until set.
     * Display code should check for null before using them.
     */
    private String firstAppointNotice;
    private String firstAppointNoticeUrl;

    /**
     * Every accessor in this class follows one pattern. The getter returns the field as stored and
     * the setter overwrites it with no validation or conversion.
     */
    public Object getAppVer() {
        return appVer;
    }

    public void setAppVer(Object appVer) {
        this.appVer = appVer;
    }

    public Object getAppointId() {
        return appointId;
    }

    public void setAppointId(Object appointId) {
        this.appointId = appointId;
    }

    public Object getIdxDateStr() {
        return idxDateStr;
    }

    public void setIdxDateStr(Object idxDateStr) {
        this.idxDateStr = idxDateStr;
    }

    /**
     * Returns the primitive value directly, giving 0 when the field was never set.
     */
    public long getIdxDate() {
        return idxDate;
    }

    public void setIdxDate(long idxDate) {
        this.idxDate = idxDate;
    }

    public Object getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Object scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Returns 0 when no user id has been set, since the field is a primitive int.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public Object getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Object orderNo) {
        this.orderNo = orderNo;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getUltimateStatus() {
        return ultimateStatus;
    }

    public void setUltimateStatus(Object ultimateStatus) {
        this.ultimateStatus = ultimateStatus;
    }

    public Object getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Object supplierId) {
        this.supplierId = supplierId;
    }

    public int getRightsId() {
        return rightsId;
    }

    public void setRightsId(int rightsId) {
        this.rightsId = rightsId;
    }

    public Object getRightsRecordId() {
        return rightsRecordId;
    }

    public void setRightsRecordId(Object rightsRecordId) {
        this.rightsRecordId = rightsRecordId;
    }

    public int getRulesId() {
        return rulesId;
    }

    public void setRulesId(int rulesId) {
        this.rulesId = rulesId;
    }

    public Object getUserRightsId() {
        return userRightsId;
    }

    public void setUserRightsId(Object userRightsId) {
        this.userRightsId = userRightsId;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getClassProductId() {
        return classProductId;
    }

    public void setClassProductId(int classProductId) {
        this.classProductId = classProductId;
    }

    public Object getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(Object classTypeId) {
        this.classTypeId = classTypeId;
    }

    public Object getClassId() {
        return classId;
    }

    public void setClassId(Object classId) {
        this.classId = classId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public Object getStoreId() {
        return storeId;
    }

    public void setStoreId(Object storeId) {
        this.storeId = storeId;
    }

    public Object getTradeType() {
        return tradeType;
    }

    public void setTradeType(Object tradeType) {
        this.tradeType = tradeType;
    }

    public Object getAppointType() {
        return appointType;
    }

    public void setAppointType(Object appointType) {
        this.appointType = appointType;
    }

    public Object getConflictFree() {
        return conflictFree;
    }

    public void setConflictFree(Object conflictFree) {
        this.conflictFree = conflictFree;
    }

    /**
     * Returns the stored text or null. No parsing into a flag happens here.
     */
    public String getReCreateOrder() {
        return reCreateOrder;
    }

    public void setReCreateOrder(String reCreateOrder) {
        this.reCreateOrder = reCreateOrder;
    }

    public String getAcceptAppointCancelQueue() {
        return acceptAppointCancelQueue;
    }

    public void setAcceptAppointCancelQueue(String acceptAppointCancelQueue) {
        this.acceptAppointCancelQueue = acceptAppointCancelQueue;
    }

    public Object getSourceType() {
        return sourceType;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The list is kept as a plain Object reference. Whatever collection the setter received is the
     * same one returned, so changes made to it elsewhere show up here.
     */
    public Object getCouponIdList() {
        return couponIdList;
    }

    /**
     * Stores the reference as given. Passing null clears the field, and nothing here checks the
     * element type.
     */
    public void setCouponIdList(Object couponIdList) {
        this.couponIdList = couponIdList;
    }

    /**
     * Behaves like getCouponIdList: it returns the stored Object reference unchanged, or null.
     */
    public Object getActivityIdList() {
        return activityIdList;
    }

    public void setActivityIdList(Object activityIdList) {
        this.activityIdList = activityIdList;
    }

    /**
     * appointStatus and extraStatus are Object-typed, so a status arrives in whatever form was
     * set. Compare these values only after checking their actual type.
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

    public Object getRefundRules() {
        return refundRules;
    }

    public void setRefundRules(Object refundRules) {
        this.refundRules = refundRules;
    }


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public Object getPlatformType() {
        return platformType;
    }

    public void setPlatformType(Object platformType) {
        this.platformType = platformType;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    /**
     * These accessors come before the appointSceneSource declaration below. Java resolves a field
     * anywhere in the class body, so the order has no effect.
     */
    public Object getAppointSceneSource() {
        return appointSceneSource;
    }

    public void setAppointSceneSource(Object appointSceneSource) {
        this.appointSceneSource = appointSceneSource;
    }

    /**
     * This field is declared after its accessors but is still private and is serialized like the
     * others. It must also hold a Serializable value at runtime.
     */
    private Object appointSceneSource;

    public Object getClassPrivilegeId() {
        return classPrivilegeId;
    }

    public void setClassPrivilegeId(Object classPrivilegeId) {
        this.classPrivilegeId = classPrivilegeId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns 0 when the value was never set, so 0 cannot be told apart from an unset value.
     */
    public int getIsFirstAppointSuccess() {
        return isFirstAppointSuccess;
    }

    public void setIsFirstAppointSuccess(int isFirstAppointSuccess) {
        this.isFirstAppointSuccess = isFirstAppointSuccess;
    }

    public String getFirstAppointNotice() {
        return firstAppointNotice;
    }

    public void setFirstAppointNotice(String firstAppointNotice) {
        this.firstAppointNotice = firstAppointNotice;
    }

    /**
     * Returns the stored link text or null. Nothing here checks its format.
     */
    public String getFirstAppointNoticeUrl() {
        return firstAppointNoticeUrl;
    }

    /**
     * Stores the given string as is, with no validation.
     */
    public void setFirstAppointNoticeUrl(String firstAppointNoticeUrl) {
        this.firstAppointNoticeUrl = firstAppointNoticeUrl;
    }
}
