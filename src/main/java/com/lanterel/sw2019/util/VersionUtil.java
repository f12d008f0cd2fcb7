/*
 * Reads the device model and the Android release from Build, and the app's version name from the
 * package manager.
 */
package com.lanterel.sw2019.util;

import android.content.Context;
import android.os.Build;

public class VersionUtil {
    public static String getEquipmentModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // The app's version name, sent as app_version.
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string instead of an exception.
            return "";
        }
    }
}
