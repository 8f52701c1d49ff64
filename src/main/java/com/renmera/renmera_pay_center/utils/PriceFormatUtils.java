/*
 * Turns a price stored in 分 into a 元 string by dividing by 100 as a float and trimming trailing
 * zeros with subZeroAndDot.
 */
package com.renmera.renmera_pay_center.utils;

/**
 * 功能描述：统一价格的显示，移除字符串中多余的0
 *         Tip：如果有小数点，移除所有小数字符串尾部多余的0；
 *              如果pPrice是整数，则去掉小数点后面所有的0
 */

public class PriceFormatUtils {

    /**
     * 价格：分 转 元
     */
    public static String getActualPrice(double pPrice) {
        String tmpPrice = StringColorUtils.subZeroAndDot(String.valueOf((float)pPrice / 100));
        return tmpPrice;
    }

    /**
     * 价格：分 转 元
     */
    public static String getActualPrice(int pPrice) {
        // Casting before dividing keeps float division: 150 gives 1.5, not 1, and 2000 gives
        // "20.0", trimmed to "20".
        String tmpPrice = StringColorUtils.subZeroAndDot(String.valueOf((float)pPrice / 100));
        return tmpPrice;
    }

    /**
     * 价格：分 转 元
     */
    public static String getActualPrice(float pPrice) {
        String tmpPrice = StringColorUtils.subZeroAndDot(String.valueOf(pPrice / 100));
        return tmpPrice;
    }

}
