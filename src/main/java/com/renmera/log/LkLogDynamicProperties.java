/*
 * Contract for supplying a JSONObject of extra properties on request.
 */
package com.renmera.log;

import org.json.JSONObject;

public interface LkLogDynamicProperties {


    /**
     * 返回动态属性
     */
    JSONObject getDynamicProperties();

}
