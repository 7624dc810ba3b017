/*
 * Reads this app's version name from the package manager for the app's own package, and returns an
 * empty string when the lookup fails.
 */
package com.ralnozo.mplusmj.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** 当前版本名 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
