/*
 * Builds signed HTTP requests for user, bank-card, order and payment endpoints, and runs them on
 * the calling thread or on a new background thread. Each public do* method takes the current time
 * in seconds and a 20-character random string. It hashes a line of "time METHOD path[?params]"
 * with MD5, passes the random string plus that hash to SHA.getEncodeResult, and Base64-encodes the
 * result into a "Basic" Authorization value. It then writes http_url, http_sign, http_random,
 * http_time and, for POSTs, http_param into the caller's map. sendGet or sendPost reads only those
 * keys back to perform the request, optionally redirected to another host by serverUrl.
 */
package com.zaldato.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zaldato.sdk.constant.SPayConstant;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressLint("DefaultLocale") public class HttpUtils {
    /**
     * Receives the response text from doGetAsyn or doPostAsyn; it is invoked on the worker thread
     * those methods start, so any UI work must be posted to the main thread by the implementer.
     */
    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * Used for both connect and read timeouts, so one request can wait up to 20 s to connect and
     * up to 20 s per blocking read.
     */
    private static final int TIMEOUT_IN_MILLIS = 20000;

    /** 系统属性 mplusmj.server (如 http://127.0.0.1:8765) 设置时，用它替换URL的协议和主机(端口)，保留路径 */
    private static URL serverUrl(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        String server = System.getProperty("mplusmj.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        return new URL(server.replaceAll("/+$", "") + url.getFile());
    }

    /**
     * Performs a GET using only the http_url, http_sign, http_random and http_time entries of the
     * map, which the do* methods fill in beforehand. It returns the body on status 200 and null on
     * any other status or exception.
     */
    @SuppressLint("DefaultLocale") private static String sendGet(final Context context, Map<String, String> m_hmapHeader) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        int len = -1;
        byte[] buf = new byte[128];
        try {
            url = serverUrl(m_hmapHeader.get("http_url"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Authorization", m_hmapHeader.get("http_sign"));
            conn.setRequestProperty("X-Spay-User-Agent", UtilTools.m_szDevIDShort);
            conn.setRequestProperty("X-Spay-Random", m_hmapHeader.get("http_random"));
            conn.setRequestProperty("X-Spay-Timestamp", m_hmapHeader.get("http_time"));
            conn.setRequestProperty("X-Spay-App-Key", UtilTools.getAPPKey(context));
            // Any status other than 200 is turned into an exception, caught below, so callers see
            // null and never an error body.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();
                // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                // charset.
                return baos.toString();
            } else {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }

    /**
     * @Title: getSignature @Description: 获取签名 @param param @return
     *         String 按key排序后以"key=value"用&拼接的字符串 @throws
     */
    public static String getSignature(final Map<String, String> param) throws IOException, NoSuchAlgorithmException {
        // Copying into a TreeMap sorts by key, so the result is independent of the caller's map
        // order. For example, {b=2, a=1} gives "a=1&b=2", and an empty map gives "". A null value
        // is appended as the text "null", and a null key makes the TreeMap constructor throw a
        // NullPointerException. Values are not encoded here; callers that need form encoding
        // encode them first, as doPost does.
        Map<String, String> sortedParams = new TreeMap<String, String>(param);
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
        // 遍历排序后的字典，将所有参数按"key=value"格式拼接在一起
        StringBuilder basestring = new StringBuilder();
        for (Map.Entry<String, String> entry : entrys) {
            if (basestring.length() > 0) {
                basestring.append("&");
            }
            basestring.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return basestring.toString();
    }

    /**
     * Performs a form POST from the same http_* entries as sendGet, plus http_param as the body.
     * It reads the response without checking the status code. On an exception it returns whatever
     * text was already read, which is "" if nothing was.
     */
    @SuppressLint("DefaultLocale") private static String sendPost(final Context context, Map<String, String> m_hmapHeader) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = serverUrl(m_hmapHeader.get("http_url"));
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Authorization", m_hmapHeader.get("http_sign"));
            conn.setRequestProperty("X-Spay-User-Agent", UtilTools.m_szDevIDShort);
            conn.setRequestProperty("X-Spay-Random", m_hmapHeader.get("http_random"));
            conn.setRequestProperty("X-Spay-Timestamp", m_hmapHeader.get("http_time"));
            conn.setRequestProperty("X-Spay-App-Key", UtilTools.getAPPKey(context));
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            String strParam = m_hmapHeader.get("http_param");
            // An absent or blank http_param sends no body at all, but the request still goes out
            // when the input stream is opened below.
            if (strParam != null && !strParam.trim().equals("")) {
                out = new PrintWriter(conn.getOutputStream());
                out.print(strParam);
                out.flush();
            }
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // readLine drops line terminators, so a multi-line response comes back joined into a
            // single line.
            while ((line = in.readLine()) != null) {
                result = result + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static void doGetAsyn(final Context context, final String urlStr, final CallBack callBack,
            final Map<String, String> map) {
        // Each call starts a new unpooled thread. Exceptions thrown by doGet or by the callback
        // are only printed, and the callback receives null when sendGet fails.
        new Thread() {
            @Override public void run() {
                try {
                    String result = doGet(context, urlStr, map);
                    if (callBack != null) {
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static void doPostAsyn(final Context context, final String urlStr, final Map<String, String> params,
            final CallBack callBack) throws Exception {
        // Same pattern as doGetAsyn but through doPost, whose failure result is an empty or
        // partial string rather than null.
        new Thread() {
            @Override public void run() {
                try {
                    String result = doPost(context, urlStr, params);
                    if (callBack != null) {
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 解绑接口调用
     * 
     * @param context
     * @param urlStr
     * @param map
     * @return
     */
    public static String doDelete_unbind(final Context context, final String urlStr, final Map<String, String> map) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        int len = -1;
        byte[] buf = new byte[128];
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        // Dropping the last three digits of the millisecond clock converts to whole seconds by
        // truncation, e.g. "1234567890123" becomes "1234567890".
        now_time = now_time.substring(0, now_time.length() - 3);
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        // 获取设备ID
        String str_deviceID = UtilTools.m_szDevIDShort;
        // 获取用户id以及绑卡id
        String guest_id = map.get("guest_id");
        String bindID = map.get("card_id");
        String md5 = MD5Util.getMD5String(now_time + " " + "DELETE" + " " + "/" + "v3/users/" + guest_id + "/cards/" + bindID);
        String basic_source = null;
        try {
            // If hashing throws, basic_source stays null and the method still goes on to build the
            // header and send the request.
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        // Unlike the other do* methods, this one sets its headers directly instead of going
        // through the map and sendGet, so the caller's map is left unchanged.
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        String http_url = urlStr + guest_id + "/cards/" + bindID;
        try {
            url = serverUrl(http_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIMEOUT_IN_MILLIS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIS);
            conn.setRequestMethod("DELETE");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Authorization", basic);
            conn.setRequestProperty("X-Spay-User-Agent", str_deviceID);
            conn.setRequestProperty("X-Spay-Random", str_random);
            conn.setRequestProperty("X-Spay-Timestamp", now_time);
            conn.setRequestProperty("X-Spay-App-Key", UtilTools.getAPPKey(context));
            // Handled like sendGet: the body is returned only on status 200, and null is returned
            // otherwise.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();
                return baos.toString();
            } else {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
            if (conn != null)
                conn.disconnect();
        }
        return null;
    }

    /**
     * 银行卡列表调用接口
     * 
     * @param context
     * @param urlStr
     * @param map
     * @return
     */
    public static String doGet_cardList(final Context context, final String urlStr, final Map<String, String> map) {
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        // Seconds timestamp by truncation, as in doDelete_unbind.
        now_time = now_time.substring(0, now_time.length() - 3);
        String basic_source = null;
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        // 获取用户id
        String guest_id = map.get("guest_id");
        // The query string is part of the signed line, so it must match the one appended to
        // http_url below character for character.
        String md5 = MD5Util.getMD5String(now_time + " " + "GET" + " " + "/" + "v3/users/" + guest_id
                + "/cards?order_by=create_time");
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        String http_url = urlStr + guest_id + "/cards?order_by=create_time";
        // These http_* entries are added to the caller's map, which sendGet then reads. A map
        // reused across calls keeps the values from the last call until they are overwritten.
        map.put("http_url", http_url);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);
        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }
        return sendGet(context, map);
    }

    /**
     * 获取用户信息接口
     * 
     * @param context
     * @param urlStr
     * @param map
     * @return
     */
    public static String doGet(final Context context, final String urlStr, final Map<String, String> map) {
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        // Seconds timestamp by truncation, as in doDelete_unbind.
        now_time = now_time.substring(0, now_time.length() - 3);
        String basic_source = null;
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        // 获取用户id
        String guest_id = map.get("guest_id");
        // For guest_id "42" at second 1234567890, the signed line is "1234567890 GET
        // /v3/users/42". A missing guest_id is concatenated as "null" in both the signed line and
        // the URL.
        String md5 = MD5Util.getMD5String(now_time + " " + "GET" + " " + "/" + "v3/users/" + guest_id);

        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        // The URL is just urlStr plus the id, so urlStr must carry the path up to "users/" to
        // match the signed path.
        String http_url = urlStr + guest_id;
        map.put("http_url", http_url);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);
        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }

        return sendGet(context, map);
    }

    /**
     * 快捷支付获取订单接口
     * 
     * @param urlStr
     * @param map
     * @return
     */
    public static String doPost(final Context context, final String urlStr, final Map<String, String> map) {
        String param = null;
        String paramURL = null;
        String basic_source = null;
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        // Seconds timestamp by truncation, as in doDelete_unbind.
        now_time = now_time.substring(0, now_time.length() - 3);
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        try {
            // The signature string is built before the http_* keys are put into the map below; a
            // map that already holds them from an earlier call would include them in both the
            // signature and the body.
            param = getSignature(map);
            // 请求体按表单编码各参数值，签名仍用原值
            Map<String, String> map2 = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // String.valueOf turns a null value into "null", matching how getSignature renders
                // it in the unencoded string.
                map2.put(entry.getKey(), URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
            }
            paramURL = getSignature(map2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The signature covers the unencoded parameters after "?", while the body sent is the
        // URL-encoded paramURL, so the server must decode the form before checking the signature.
        String md5 = MD5Util.getMD5String(now_time + " " + "POST" + " " + "/v3/orders" + "?" + param);
        // Stores the base address with a trailing "/" under SPayConstant.URL_ADDRESS before the
        // request is sent, so it is saved even if the request fails.
        SharePreUtils.setParam(context, SPayConstant.URL_ADDRESS, urlStr + "/");
        String http_url = urlStr + "/v3/orders";
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        // Unlike the GET helpers, here urlStr is a bare base address and the /v3/orders path is
        // appended to it.
        map.put("http_url", http_url);
        map.put("http_param", paramURL);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);
        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }
        return sendPost(context, map);
    }

    /**
     * 绑卡获取验证码接口
     * 
     * @param urlStr
     * @param map
     * @return
     */
    public static String doPost_getcode(final Context context, final String urlStr, final Map<String, String> map,
            final String guest_id, final String cardId) {
        String param = null;
        String basic_source = null;
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        now_time = now_time.substring(0, now_time.length() - 3);
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        try {
            // The sorted parameter string is computed here but is not part of the signed line
            // below; it is only sent as the body.
            param = getSignature(map);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The signed line is "time POST /v3/users/<guest_id>/cards/<cardId>/auth_code" with no
        // query part.
        String md5 = MD5Util.getMD5String(now_time + " " + "POST" + " " + "/" + "v3/users/" + guest_id + "/cards/" + cardId
                + "/auth_code");
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        String http_url = urlStr + guest_id + "/cards/" + cardId + "/auth_code";
        map.put("http_url", http_url);
        // The body is the unencoded sorted string, so values containing "&", "=" or non-ASCII
        // characters reach the server as they are.
        map.put("http_param", param);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);
        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }
        return sendPost(context, map);
    }

    /**
     * 绑卡成功来支付
     * 
     * @param context
     * @param urlStr
     * @param map
     * @param UserId
     * @param card_id
     * @return
     */
    public static String doPost_pay(final Context context, final String urlStr, final Map<String, String> map,
            final String UserId, final String card_id, final String phone_token) {
        String param = null;
        String basic_source = null;
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        now_time = now_time.substring(0, now_time.length() - 3);
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        try {
            param = getSignature(map);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unlike doPost_getcode, this signed line ends with "?" followed by the sorted parameters,
        // so the body and the signature must use the same unencoded string.
        String md5_s = now_time + " " + "POST" + " " + "/" + "v3/users/" + UserId + "/cards/" + card_id + "/charge/" + phone_token
                + "?" + param;
        String md5 = MD5Util.getMD5String(md5_s);
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        // urlStr must end with the users prefix so that this URL matches the signed path.
        String http_url = urlStr + UserId + "/cards/" + card_id + "/charge/" + phone_token;

        map.put("http_url", http_url);
        map.put("http_param", param);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);

        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d("MD5主体:" + md5_s);
            ZaldaToLog.d("SHA1主体:" + str_random + md5);
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }

        return sendPost(context, map);
    }

    /**
     * 首次绑卡支付
     * 
     * @param urlStr
     * @param map
     * @return
     */
    public static String doPost_firstPay_getcode(final Context context, final String urlStr, final Map<String, String> map,
            final String guest_id) {
        String param = null;
        String basic_source = null;
        String card_no = null;
        String real_name = null;
        String id_card = null;
        String phone_no = null;
        String cvv = null;
        String card_expired_date = null;
        // card_type "0" marks a credit card, which adds the CVV2 and expiry fields. A null
        // bank_card_type throws a NullPointerException at the first equals call.
        String card_type = map.get("bank_card_type");
        String bank_no = map.get("bank_no");
        String order_id = map.get("order_id");
        try {
            // Each sensitive value is replaced by the toString of UtilTools.encryptDES. If any
            // encryption throws, the fields not yet reached stay null and are still signed and
            // sent as "null".
            card_no = UtilTools.encryptDES(map.get("bank_card_no")).toString();
            real_name = UtilTools.encryptDES(map.get("real_name")).toString();
            id_card = UtilTools.encryptDES(map.get("id_card")).toString();
            phone_no = UtilTools.encryptDES(map.get("phone_no")).toString();
            // 如果是贷记卡
            if (card_type.equals("0")) {
                cvv = UtilTools.encryptDES(map.get("card_cvv2")).toString();
                // Slashes are removed from the expiry before encryption, so "MM/YY" is encrypted
                // as "MMYY".
                card_expired_date = UtilTools.encryptDES(map.get("card_expired_date").replaceAll("/", "")).toString();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Only the listed fields are signed and sent; any other keys in the caller's map are left
        // out of both the signature and the body.
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("bank_card_no", card_no);
        map2.put("bank_card_type", card_type);
        map2.put("bank_no", bank_no);
        map2.put("order_id", order_id);
        map2.put("real_name", real_name);
        map2.put("id_card", id_card);
        map2.put("phone_no", phone_no);
        if (card_type.equals("0")) {
            map2.put("card_cvv2", cvv);
            map2.put("card_expired_date", card_expired_date);
        }
        try {
            // This signature string uses the encrypted values before URL encoding, matching the
            // "?param" part of the signed line.
            param = getSignature(map2);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        now_time = now_time.substring(0, now_time.length() - 3);
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        // The timestamp and random string are taken after the encryption step, so the time of
        // signing is the time used in the headers.
        String md5_s = now_time + " " + "POST" + " " + "/" + "v3/users/" + guest_id + "/validation" + "?" + param;
        String md5 = MD5Util.getMD5String(md5_s);
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        String http_url = urlStr + guest_id + "/validation";

        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d("MD5主体:" + md5_s);
            ZaldaToLog.d("SHA1主体:" + str_random + md5);
            ZaldaToLog.d(http_url);
            // 只记录参数名，不记录明文卡号、CVV2等敏感信息
            ZaldaToLog.d(map.keySet().toString());
        }
        try {
            // URL encoding is applied only after signing, so the body differs from the signed
            // parameter string wherever the encrypted text contains reserved characters. A null
            // field here throws a NullPointerException, which is not caught by this catch.
            card_no = URLEncoder.encode(card_no, "utf-8").toString();
            real_name = URLEncoder.encode(real_name, "utf-8").toString();
            order_id = URLEncoder.encode(order_id, "utf-8").toString();
            phone_no = URLEncoder.encode(phone_no, "utf-8").toString();
            bank_no = URLEncoder.encode(bank_no, "utf-8").toString();
            id_card = URLEncoder.encode(id_card, "utf-8").toString();
            if (card_type.equals("0")) {
                cvv = URLEncoder.encode(cvv, "utf-8").toString();
                card_expired_date = URLEncoder.encode(card_expired_date, "utf-8").toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Overwriting the same keys in map2 replaces the signed values with their encoded forms,
        // so the key set, and therefore the sort order, stays the same.
        map2.put("bank_card_no", card_no);
        map2.put("bank_card_type", card_type);
        map2.put("bank_no", bank_no);
        map2.put("order_id", order_id);
        map2.put("real_name", real_name);
        map2.put("id_card", id_card);
        map2.put("phone_no", phone_no);
        if (card_type.equals("0")) {
            map2.put("card_cvv2", cvv);
            map2.put("card_expired_date", card_expired_date);
        }
        String paramURL = null;
        try {
            paramURL = getSignature(map2);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The http_* keys go into the caller's original map, which still holds the plaintext
        // values. sendPost reads only the http_* entries, so those plaintext values are not sent.
        map.put("http_url", http_url);
        map.put("http_param", paramURL);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);

        return sendPost(context, map);
    }

    /**
     * 银行卡信息调用
     * 
     * @param context
     * @param urlStr
     * @param map
     * @return
     */
    public static String doGet_checkCard(final Context context, final String urlStr, final Map<String, String> map,
            final String card_no) {
        // 时间戳单位改为s
        String now_time = String.valueOf(System.currentTimeMillis());
        now_time = now_time.substring(0, now_time.length() - 3);
        String basic_source = null;
        // 获取20位随机字符串
        String str_random = UtilTools.getRandomChar(20);
        // The signed path is "/v3/bank_card/<card_no>/information", so urlStr must end with the
        // "v3/" prefix for the URL built below to match.
        String md5 = MD5Util.getMD5String(now_time + " " + "GET" + " " + "/v3/" + "bank_card/" + card_no + "/information");
        try {
            basic_source = SHA.getEncodeResult(str_random + md5);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        String basic = "Basic " + Base64Coder.encodeString(basic_source);
        // card_no is placed in the path unencoded, exactly as it appears in the signed line.
        String http_url = urlStr + "bank_card/" + card_no + "/information";
        map.put("http_url", http_url);
        map.put("http_random", str_random);
        map.put("http_time", now_time);
        map.put("http_sign", basic);
        if (ZaldaToLog.DEBUG) {
            ZaldaToLog.d(http_url);
            ZaldaToLog.d(map.toString());
        }
        return sendGet(context, map);
    }
}
