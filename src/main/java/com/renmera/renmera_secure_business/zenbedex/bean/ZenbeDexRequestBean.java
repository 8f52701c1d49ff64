/*
 * Plain data holder for a risk-check request: thirteen String fields, each with a getter and a
 * setter that store and return the value unchanged. There is no validation, default value or
 * conversion, so any field not set stays null. Because it extends CommonRequest, an instance can
 * be passed wherever that base type is expected, carrying these fields alongside whatever the base
 * class holds.
 */
package com.renmera.renmera_secure_business.zenbedex.bean;

import com.renmera.net.model.CommonRequest;

/**
 * Request body for a ZenbeDex risk check. It overrides the user-ID accessors from CommonRequest, so
 * reads and writes through them use the userId field declared here.
 */
public class ZenbeDexRequestBean extends CommonRequest {
    /**
     * 事件所在的分布式系统名称
     */
    private String appName;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 唯一事件号
     */
    private String eventId;

    /**
     * 业务方的事件类型
     */
    private String eventType;

    /**
     * 是否直接查黑
     */
    private String blackBlock;

    /**
     * ip地址
     */
    private String ipAddress;

    /**
     * 老账户绑定的手机号
     */
    private String oldAccoutMobile;


    /**
     * 邀请人的id
     */
    private String inviteId;

    /**
     * 二维码的id
     */
    private String extQrcode;

    /**
     * 门店ID
     */
    private String extStore;

    /**
     * 门店省份
     */
    private String extStoreProv;

    /**
     * 门店城市
     */
    private String extStoreCity;

    /**
     * 导流码类别
     */
    private String extQrType;

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the field declared in this class, so the value given to this class's setUserId is
     * what comes back.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * The flag is kept as text, not a boolean; nothing here interprets it, so sender and receiver
     * must agree on its string form.
     */
    public String getBlackBlock() {
        return blackBlock;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getOldAccoutMobile() {
        return oldAccoutMobile;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getExtQrcode() {
        return extQrcode;
    }

    public String getExtStore() {
        return extStore;
    }

    public String getExtStoreProv() {
        return extStoreProv;
    }

    public String getExtStoreCity() {
        return extStoreCity;
    }

    public String getExtQrType() {
        return extQrType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Writes only the field declared in this class, and stores null or empty values as given.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setBlackBlock(String blackBlock) {
        this.blackBlock = blackBlock;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setOldAccoutMobile(String oldAccoutMobile) {
        this.oldAccoutMobile = oldAccoutMobile;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setExtQrcode(String extQrcode) {
        this.extQrcode = extQrcode;
    }

    public void setExtStore(String extStore) {
        this.extStore = extStore;
    }

    public void setExtStoreProv(String extStoreProv) {
        this.extStoreProv = extStoreProv;
    }

    public void setExtStoreCity(String extStoreCity) {
        this.extStoreCity = extStoreCity;
    }

    public void setExtQrType(String extQrType) {
        this.extQrType = extQrType;
    }
}
