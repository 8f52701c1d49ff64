/*
 * Shared string keys and origin-type codes for the select-shop screens, plus a lenient
 * string-to-double parser.
 */
package com.lannera.selectshop.constant;

import android.text.TextUtils;

public class SelectShopConstants
{
    public static final String ZONE_STR = "zone_str";
    public static final String BRAND_STR = "brand_str";
    public static final String COLLECTON_STR = "collection_str";

    public static final String FIXED_BARND_ID = "fixed_brand_id";

    public static final String ORIGIN_STR = "origin_type";
    public static final String ORIGIN_TYPE_GROUP ="1";
    public static final String ORIGIN_TYPE_PRIVATE ="2";
    public static final String ORIGIN_TYPE_TRAINING_CAMP = "3";
    public static final String ORIGIN_TYPE_OTHER = "4";
    public static final String ORIGIN_TYPE_ENTRANCE = "5";

    public static final String ORIGIN_NAME_STR = "origin_name";

    /**
     * Removes commas before parsing, so "1,234.5" gives 1234.5. Null, empty or unparseable text
     * such as "abc" returns defaultValue instead of throwing. Only commas are stripped, so "12 3"
     * still fails and gives the default.
     */
    public static double convert(String string, double defaultValue) {
        if(!TextUtils.isEmpty(string)) {
            try {
                return Double.parseDouble(string.replace(",", ""));
            } catch (Exception ignored) {
                // 解析失败时返回默认值
            }
        }

        return defaultValue;
    }
}
