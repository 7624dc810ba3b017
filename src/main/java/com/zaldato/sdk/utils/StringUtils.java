/*
 * Holds a single null-or-empty string check.
 */
package com.zaldato.sdk.utils;

public class StringUtils {
    
    /** null 或 "" 返回true */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
    
}
