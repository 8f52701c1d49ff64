package com.common.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's page of this app (its permissions), so that a permission the user refused
 * for good can still be granted there.
 */
public class AppSettingsUtils {

    public static void toApplicationDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No settings app: the general settings screen.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void gotoAppDetailSettingIntent(Activity activity) {
        toApplicationDetailsSettings(activity);
    }
}
