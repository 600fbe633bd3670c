/*
 * isEmpty treats null and the zero-length string alike; whitespace counts as content.
 */
package com.xd;

public class XUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
