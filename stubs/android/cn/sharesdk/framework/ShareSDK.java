package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sign-in/share service (cn.sharesdk.framework.ShareSDK): no app key, no network.
 * getPlatform(name) gives a Platform whose share(..) reports onComplete to its listener.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
        // nothing to register with
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
