/*
 * Saves and reads two cached Serializable objects under fixed keys through SerializableUtils. The
 * getters cast without a check to whatever type the caller expects, so a wrong type fails with
 * ClassCastException where the caller assigns it.
 */
package com.renmera.business.utils;

import com.renmera.sdk.common.utils.SerializableUtils;

import java.io.Serializable;

public class SerializablePrefs {

    private static final String HOME_INFO = "page_info"; // 首页信息缓存
    private static final String SELF_RIGHT_INFO = "self_right_info";//个人中心权益


    public static <T extends Serializable> T getHomeInfoPref(){
        return (T) SerializableUtils.serializableIn(HOME_INFO);
    }

    public static void setHomeInfoPref(Serializable info){
        SerializableUtils.serializableOut(info ,HOME_INFO);
    }

    public static void setSelfRightInfoPref(Serializable info){
        SerializableUtils.serializableOut(info ,SELF_RIGHT_INFO);
    }

    public static <T extends Serializable> T getSelfRightInfoPref(){
        return (T) SerializableUtils.serializableIn(SELF_RIGHT_INFO);
    }
}
