/*
 * Parses strings into numbers or booleans after removing every comma, so "1,234" reads as 1234.
 * The generic method returns null for empty text, unparseable text, or an unsupported target type.
 * The three primitive overloads return the caller's default instead.
 */
package com.renmera.storedetail.util;

import android.text.TextUtils;

public class TypeConverter {
    public static <T> T convert(String source, Class<T> clazz) {
        if (!TextUtils.isEmpty(source)) {
            try {
                source = source.replace(",", "");
                // The checks run in order and ask whether the target type can hold each wrapper,
                // so a broad target such as Object.class takes the Boolean branch first.
                // parseBoolean never throws, and only "true" in any letter case gives true.
                if (clazz.isAssignableFrom(Boolean.class)) {
                    return (T) Boolean.valueOf(Boolean.parseBoolean(source));
                }
                if (clazz.isAssignableFrom(Integer.class)) {
                    return (T) Integer.valueOf(Integer.parseInt(source));
                }
                if (clazz.isAssignableFrom(Long.class)) {
                    return (T) Long.valueOf(Long.parseLong(source));
                }
                if (clazz.isAssignableFrom(Float.class)) {
                    return (T) Float.valueOf(Float.parseFloat(source));
                }
                if (clazz.isAssignableFrom(Double.class)) {
                    return (T) Double.valueOf(Double.parseDouble(source));
                }
                // Reached for String or CharSequence targets, and returns the input with its
                // commas removed.
                if (clazz.isAssignableFrom(String.class)) {
                    return (T) String.valueOf(source);
                }

            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * For example, "1,234.5" gives 1234.5. Null, empty or unparseable text gives defaultValue.
     */
    public static double convert(String source, double defaultValue) {
        if (!TextUtils.isEmpty(source)) {
            try {
                source = source.replace(",", "");
                return Double.parseDouble(source);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Accepts whole numbers only: "1,000" gives 1000, while "12.5" or a value beyond int range
     * gives defaultValue.
     */
    public static int convert(String source, int defaultValue) {
        if (!TextUtils.isEmpty(source)) {
            try {
                source = source.replace(",", "");
                return Integer.parseInt(source);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Same rules with long range, so "3,000,000,000" gives 3000000000.
     */
    public static long convert(String source, long defaultValue) {
        if (!TextUtils.isEmpty(source)) {
            try {
                source = source.replace(",", "");
                return Long.parseLong(source);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

}
