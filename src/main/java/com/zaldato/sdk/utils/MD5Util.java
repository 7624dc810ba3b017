/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest through SHA.toHex as 32
 * hex characters; checked exceptions are rethrown unchecked.
 */
package com.zaldato.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出32位小写十六进制
 */
public class MD5Util {
    
    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return SHA.toHex(md.digest(s.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    
}
