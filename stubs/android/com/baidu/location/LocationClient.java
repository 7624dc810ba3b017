package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): no device positioning.
 * start() hands the location set by setLocation(..) (by default the city "深圳") to the registered listeners
 * on the main thread; setLocation(null) makes it answer a fix without address.
 */
public class LocationClient {

    private static BDLocation location = new BDLocation("深圳");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public static void setLocation(BDLocation bdLocation) {
        location = bdLocation;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final BDLocation fix = location != null ? location : new BDLocation();
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        // One fix per start(); Baidu's client keeps sending fixes while a scan span is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : targets) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }
}
