/*
 * Keeps one location client bound to the application context and starts locating with the caller's
 * listener.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位, 每次定位只回调最新传入的监听
 */
public class LocationHelper {

    private static LocationHelper instance;

    private final LocationClient client;
    private BDLocationListener listener;

    private LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void startLocation(BDLocationListener locationListener) {
        // Unregisters the previous listener so only the newest one gets results; each call swaps
        // listeners and calls start again.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
        listener = locationListener;
        client.registerLocationListener(locationListener);
        client.start();
    }
}
