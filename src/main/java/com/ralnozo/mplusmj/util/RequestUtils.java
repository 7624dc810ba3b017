/*
 * Sends form-encoded POST requests and turns the JSON reply into callbacks. executeRequest runs
 * post on a cached thread pool and reads resultCode, resultDesc and resultData. It then posts a
 * single task to the main thread, which toasts any resultDesc and calls the listener. rewriteUrl
 * lets the mplusmj.server system property replace the scheme and host of every request while
 * keeping its path.
 */
package com.ralnozo.mplusmj.util;

import android.os.Handler;
import android.os.Looper;

import com.ralnozo.mplusmj.api.net.CallbackListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用唯一的网络层: POST 表单参数, resultCode 为 "0" 时 onSuccess(整个返回), 否则提示 resultDesc 并 onFailure(resultData 或 resultDesc),
 * 网络错误 onFailure("error:...")。系统属性 mplusmj.server 设置时, 请求地址的协议与主机换成它。
 */
public class RequestUtils {

    /**
     * Unbounded cached pool, so each concurrent request may get its own thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Handler on the main looper, so toasts and callbacks run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static String rewriteUrl(String url) {
        String server = System.getProperty("mplusmj.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int start = url.indexOf("://");
        // The path starts at the first '/' after the scheme; for a URL whose path is /app/login,
        // the result is the server without its trailing slash plus /app/login. A URL with no path
        // maps to the bare server.
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        // Trailing slashes are stripped so that joining with the path gives exactly one.
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are skipped, so that key is not sent at all.
                if (e.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, matching the charset in the
                // Content-Type header.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(rewriteUrl(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // Any status other than 200 throws, and executeRequest reports it as "error:HTTP" plus the
        // code.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public static void executeRequest(final String url, final Map<String, String> params, final CallbackListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                String failure = null;
                String desc = null;
                try {
                    reply = post(url, params);
                    JSONObject json = new JSONObject(reply);
                    // A missing resultCode reads as empty and counts as failure.
                    if (!"0".equals(json.optString("resultCode"))) {
                        desc = json.optString("resultDesc");
                        Object data = json.opt("resultData");
                        // Failure text prefers resultData as text; if it is absent or JSON null,
                        // resultDesc is used, which may be empty.
                        failure = data == null || data == JSONObject.NULL ? json.optString("resultDesc") : data.toString();
                    }
                } catch (Exception e) {
                    reply = null;
                    // Network, HTTP and JSON parse errors end up here; desc stays null, so no
                    // toast is shown.
                    failure = "error:" + e.getMessage();
                }
                final String success = reply;
                final String message = failure;
                final String toast = desc;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toast != null && toast.length() > 0) {
                            ToastUtil.show(toast);
                        }
                        if (listener == null) {
                            return;
                        }
                        // Only message decides the outcome: even an empty failure string goes to
                        // onFailure.
                        if (message == null) {
                            listener.onSuccess(success);
                        } else {
                            listener.onFailure(message);
                        }
                    }
                });
            }
        });
    }
}
