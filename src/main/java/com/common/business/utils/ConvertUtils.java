package com.common.business.utils;

/**
 * Lenient conversion of server values (numbers, numeric text) to the type of a default, which is
 * returned when the value is missing or doesn't convert.
 */
public class ConvertUtils {

    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, T defaultValue) {
        if (value == null || defaultValue == null) {
            return defaultValue;
        }
        T converted = (T) convert(value, defaultValue.getClass());
        return converted == null ? defaultValue : converted;
    }

    /** The value as that type (Integer, Long, Double, Float, String, Boolean); null when it doesn't convert. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return (T) value;
        }
        String text = value.toString().trim();
        try {
            if (type == Integer.class) {
                return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text));
            } else if (type == Long.class) {
                return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text));
            } else if (type == Double.class) {
                return (T) Double.valueOf(text);
            } else if (type == Float.class) {
                return (T) Float.valueOf(text);
            } else if (type == Boolean.class) {
                return "true".equalsIgnoreCase(text) || "1".equals(text) ? (T) Boolean.TRUE
                        : "false".equalsIgnoreCase(text) || "0".equals(text) ? (T) Boolean.FALSE : null;
            } else if (type == String.class) {
                return (T) text;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }
}
