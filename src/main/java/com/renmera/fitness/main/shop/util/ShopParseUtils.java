/*
 * Parses numeric text leniently, turning empty or invalid input into zero.
 */
package com.renmera.fitness.main.shop.util;

import com.renmera.sdk.common.utils.StringUtils;

public class ShopParseUtils {
    /**
     * 选中城市Key
     */
    public final static String SHOP_CITY_ID = "storeCityId";

    /**
     * For example "12" gives 12, while "", null, "abc" or a value beyond int range all give 0
     * because the exception is swallowed.
     */
    public static int parseInt(String value) {
        if (StringUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {

            }
        }
        return 0;
    }
}
