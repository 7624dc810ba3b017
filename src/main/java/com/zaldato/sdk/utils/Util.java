/*
 * Performs a blocking HTTP GET and returns the whole response body as bytes.
 */
package com.zaldato.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信支付示例用的http工具
 */
public class Util {
    
    /** GET 请求，返回响应体；响应码不是200时返回null */
    public static byte[] httpGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 20 seconds, surfacing as an exception to the
        // caller.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        try {
            // Any status other than 200, other 2xx codes included, gives null rather than a body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            is.close();
            return baos.toByteArray();
        } finally {
            // The connection is released on every exit path, the null return and exceptions
            // included.
            conn.disconnect();
        }
    }
    
}
