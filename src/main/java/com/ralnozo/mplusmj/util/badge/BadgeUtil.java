/*
 * Stores an unread count in the private badge preferences, then broadcasts the count together with
 * the package name and the launcher activity's class name, so that a launcher listening for this
 * action can draw the count on the app icon.
 */
package com.ralnozo.mplusmj.util.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: 记下未读数并发出启动器的角标广播
 */
public class BadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(Context context, int count, int iconRes) {
        // Negative counts are clamped to zero; e.g. -3 is saved and sent as 0.
        if (count < 0) {
            count = 0;
        }
        // commit writes synchronously before anything is broadcast, so the count is saved even
        // when no launcher component is found below.
        context.getSharedPreferences("badge", Context.MODE_PRIVATE).edit().putInt("count", count).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Without a launch intent there is no class name to send, so the broadcast is skipped.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }

    public static void resetBadgeCount(Context context, int iconRes) {
        setBadgeCount(context, 0, iconRes);
    }
}
