package com.ralnozo.mplusmj.api.net;

/**
 * 网络请求回调: onSuccess 收到整个返回 JSON (resultCode 为 "0"), 否则 onFailure 收到 resultData (或 resultDesc),
 * 网络错误为 "error:..."
 */
public interface CallbackListener {

    /**
     * Gets the whole response JSON, not only resultData.
     */
    void onSuccess(String data);

    void onFailure(String message);
}
