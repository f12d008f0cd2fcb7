/*
 * Checks whether the user allows this app's notifications, and opens the system screen where they
 * can be turned on.
 */
package com.lanterel.sw2019.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class IsNotification {
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // Opens this app's notification settings.
    public static void StartNotification(Context context) {
        Intent intent;
        // Android 8 (API 26) and later have a per-app notification settings screen; older versions
        // fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // No new-task flag is added, so callers pass an Activity context.
        context.startActivity(intent);
    }
}
