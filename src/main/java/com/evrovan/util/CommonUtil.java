package com.evrovan.util;

public class CommonUtil {

    /**
     * The number in value, or defaultValue when value is null or no whole number.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
