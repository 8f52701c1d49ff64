/*
 * Exposes the SDK type, SDK version and report protocol version as fixed values through a lazily
 * created singleton; each @JSONField annotation gives fastjson the snake_case key for its field.
 */
package com.renmera.log.infoholder;

import com.alibaba.fastjson.annotation.JSONField;

public class SDKInfoHolder {


    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance written
     * under the lock.
     */
    private static volatile SDKInfoHolder sInstance;


    public static SDKInfoHolder getInstance() {
        if (sInstance == null) {
            synchronized (SDKInfoHolder.class) {
                if (sInstance == null) {
                    sInstance = new SDKInfoHolder();
                }
            }
        }
        return sInstance;
    }


    /**
     * sdk类型
     */
    @JSONField(name = "sdk_type")
    private int sdkType = 1;


    /**
     * sdk版本
     */
    @JSONField(name = "sdk_version")
    private String sdkVersion = "0.5.0"; // 当前的sdk版本


    @JSONField(name = "sdk_protocol_version")
    private String sdkProtocolVersion = "0.3.0";  // 当前SDK的上报协议版本


    public int getSdkType() {
        return sdkType;
    }


    public String getSdkVersion() {
        return sdkVersion;
    }


    public String getSdkProtocolVersion() {
        return sdkProtocolVersion;
    }


}
