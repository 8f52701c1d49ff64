package com.renmera.sdk.common.storage;

import java.text.DecimalFormat;

/**
 * Sizes for display.
 */
public class FormatUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** A byte count in the largest unit under which it is at least 1, up to two decimals: 0 -> "0B", 1536 -> "1.5KB". */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + UNITS[unit];
    }
}
