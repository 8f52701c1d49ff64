/*
 * Result counterpart carrying the WXActionEnum action, openId, unionId, an error message and a
 * lazily built extra map; the one-argument constructor leaves all but the action null.
 */
package com.common.business.model;

import com.common.business.bizenum.WXActionEnum;

import java.util.HashMap;

/**
 * WxAuthResult
 */
public class WxAuthResult {

    public WxAuthResult(WXActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }


    public WxAuthResult(WXActionEnum actionEnum, String openId, String unionId, String errMsg) {
        this.openId = openId;
        this.unionId = unionId;
        this.actionEnum = actionEnum;
        this.errMsg = errMsg;
    }


    public String errMsg;
    public String openId;
    public String unionId;
    public WXActionEnum actionEnum;
    public HashMap<String,String> map;

    /**
     * As with the request, map is null until the first put, and HashMap keeps only the last value
     * stored for a key.
     */
    public void put(String key,String value){
        if (map == null) {
            map = new HashMap<>();
        }

        this.map.put(key, value);
    }
}
