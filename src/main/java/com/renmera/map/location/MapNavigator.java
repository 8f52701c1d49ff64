/*
 * Opens MapActivity with a MapInfo passed under the "map_info" extra, through three static entry
 * points; the private constructor blocks instantiation.
 */
package com.renmera.map.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renmera.map.ui.MapActivity;
import com.renmera.map.ui.MapInfo;
import com.renmera.sdk.common.storage.AppManager;

public final class MapNavigator {

    private MapNavigator() {

    }

    /**
     * Silently does nothing when either argument is null. A caller whose variable is typed
     * Activity gets the Activity overload instead.
     */
    public static void goToMap(Context context, MapInfo mapInfo) {
        if (context == null || mapInfo == null) return;
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("map_info", mapInfo);
        context.startActivity(intent);
    }

    public static void goToMapNewTask(Context context, MapInfo mapInfo) {
        if (context == null || mapInfo == null) return;
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("map_info", mapInfo);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Skips launching when AppManager reports the activity finished; mapInfo is not checked for
     * null here.
     */
    public static void goToMap(Activity activity, MapInfo mapInfo) {
        if (!(AppManager.getAppManager().isActivityFinish(activity))) {
            Intent intent = new Intent(activity, MapActivity.class);
            intent.putExtra("map_info", mapInfo);
            activity.startActivity(intent);
        }
    }
}
