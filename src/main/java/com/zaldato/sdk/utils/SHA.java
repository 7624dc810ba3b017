/*
 * Computes SHA-1 over a string's UTF-8 bytes and formats digests as lowercase hex; toHex is
 * package-visible and shared with MD5Util.
 */
package com.zaldato.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要，输出40位小写十六进制
 */
public class SHA {
    
    public static String getEncodeResult(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        return toHex(md.digest(s.getBytes("UTF-8")));
    }
    
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking after the shift drops sign extension: byte 0xAB (-85) gives high nibble 0xa
            // and low 0xb, appended as "ab", two characters per byte.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
    
}
