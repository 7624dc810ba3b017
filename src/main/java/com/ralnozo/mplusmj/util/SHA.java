/*
 * Hashes the UTF-8 bytes of a string with SHA-1 and returns 40 lowercase hex characters.
 */
package com.ralnozo.mplusmj.util;

import java.security.MessageDigest;

/**
 * 支付密码摘要: SHA-1, 小写十六进制
 */
public class SHA {

    public static String encryptSHA(String data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] digest = md.digest(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking to 0 to 255 keeps each byte, including negative ones, to exactly two hex
            // digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
