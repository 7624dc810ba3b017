/*
 * Encodes a string's UTF-8 bytes as single-line Base64; the checked encoding exception is rethrown
 * unchecked, since UTF-8 is always supported.
 */
package com.zaldato.sdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码(UTF-8，不换行)
 */
public class Base64Coder {
    
    public static String encodeString(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
}
