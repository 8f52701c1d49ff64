/*
 * String keys for extras: open data, store id, store name and open failure code.
 */
package com.renmera.fitness.main.opencode.constant;

/**
 * extra的key集合
 */
public interface ExtraKeys {
    /**
     * 开门数据
     */
    String OPENCODE = "opencode";
    String STOREID = "storeId";
    /**
     * 场馆名
     */
    String STORENAME = "storeName";

    String OPENFAILCODE = "openFailCode";

}
