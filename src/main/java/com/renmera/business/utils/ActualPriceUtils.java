/*
 * Turns a price in hundredths into display text: it divides by 100, then StringUtil.subZeroAndDot
 * strips trailing zeros and the dot.
 */
package com.renmera.business.utils;

import java.math.BigDecimal;

public class ActualPriceUtils {

    public static String getActualPrice(double originPrice){

        // Float division, so 150 gives the string 1.5.
        float actualPrice = (float) originPrice / 100;
        return StringUtil.subZeroAndDot(actualPrice + "");
    }

    public static String getActualPrice(int originPrice){

        float actualPrice = (float) originPrice / 100;
        return StringUtil.subZeroAndDot(actualPrice + "");
    }

    public static String getActualPrice(float originPrice){

        float actualPrice = (float) originPrice / 100;
        return StringUtil.subZeroAndDot(actualPrice + "");
    }

    /**
     * Dividing a BigDecimal by 100 always gives a terminating result, so divide without a scale
     * cannot throw here; 12345 becomes 123.45.
     */
    public static String getActualPrice(long originPrice){

        //用BigDecimal做除法，避免浮点数失真
        BigDecimal loanAmount=new BigDecimal(originPrice);

        //精度与价格单位对应
        BigDecimal price=new BigDecimal(100);

        return StringUtil.subZeroAndDot(loanAmount.divide(price).toString());
    }

}
