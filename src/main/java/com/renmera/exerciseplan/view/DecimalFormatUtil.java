package com.renmera.exerciseplan.view;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The kcal figures of the hand-added sports: exact products, shown with at most two decimals.
 */
public class DecimalFormatUtil {

    /** 7.40 shows as "7.4", 3.0 as "3". */
    public static String doubleToStr(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String doubleToStr(BigDecimal value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** unit × count without binary rounding: 12.5 × 3 = 37.5. */
    public static BigDecimal multiply(double unit, int count) {
        return BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(count));
    }
}
