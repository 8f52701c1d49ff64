/*
 * Request object for the action named by a WXActionEnum, holding optional openId and unionId plus
 * a lazily created string map of extra parameters.
 */
package com.common.business.model;

import com.common.business.bizenum.WXActionEnum;

import java.util.HashMap;

/**
 * WxAuthRequest
 */
public class WxAuthRequest {

    public WxAuthRequest(WXActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }

    public WxAuthRequest(WXActionEnum actionEnum, String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
        this.actionEnum = actionEnum;
    }

    public String openId;
    public String unionId;
    public WXActionEnum actionEnum;
    public HashMap<String,String> map;

    /**
     * The map stays null until the first put creates it, so readers of map must handle null; a
     * repeated key overwrites its earlier value.
     */
    public void put(String key,String value){
        if (map == null) {
            map = new HashMap<>();
        }
        this.map.put(key, value);
    }
}
