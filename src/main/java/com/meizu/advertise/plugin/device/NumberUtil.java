/*
 * Checks that a string is made of ASCII digits only.
 */
package com.meizu.advertise.plugin.device;

public class NumberUtil {

    /**
     * @return true when str is one or more of the digits 0 to 9 and nothing else
     */
    public static boolean isDigits(String str) {
        // Null or empty input is false. "0123" is true, while "-1" and "1.5" are false because of
        // the sign and the dot.
        if (str == null || str.isEmpty())
            return false;
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (c < '0' || c > '9')
                return false;
        }
        return true;
    }
}
