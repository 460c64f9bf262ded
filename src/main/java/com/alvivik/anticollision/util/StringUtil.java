/*
 * Parses a double; null or text such as "abc" yields 0 instead of throwing.
 */
package com.alvivik.anticollision.util;

public class StringUtil {

    public static double convertToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
