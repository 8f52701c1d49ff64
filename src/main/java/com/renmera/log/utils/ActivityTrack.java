/*
 * Keeps an ordered list of page names for created activities so it can name the page that came
 * before a given one. Names come from a Logable id, a static routerName field on one Flutter host
 * class, or the simple class name. Destroying the last entry removes it at once. Destroying an
 * earlier entry only marks its index in pendingDestroy, and marked entries are removed once they
 * become the tail.
 */
package com.renmera.log.utils;

import android.app.Activity;

import com.renmera.log.annotation.Logable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ActivityTrack {
    /**
     * Returned as a page name when none can be read, and as the referrer when the page is not
     * found.
     */
    private static final String PAGE_NAME_WRONG = "__FailGetPageName__";
    private ArrayList<String> activities = new ArrayList<>();

    private ActivityTrack() {
    }

    private static class InstanceHolder {
        private static ActivityTrack INSTANCE = new ActivityTrack();
    }

    public static ActivityTrack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the entry just before the newest unmarked match, an empty string when that match is
     * first, or the fallback name when nothing matches.
     */
    public String getReferPage(String pageName) {
        int index = getLastAliveIndex(pageName);
        if (index > 0) {
            return activities.get(index - 1);
        } else if (index == 0) {
            return "";
        } else {
            return PAGE_NAME_WRONG;
        }
    }

    public void onPageCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        activities.add(pageName);
    }

    /**
     * Holds indices of destroyed entries that were not last in the list, so later indices keep
     * their positions.
     */
    private Set<Integer> pendingDestroy = new HashSet<>();

    public void onPageDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        int index = getLastAliveIndex(pageName);
        if (index < 0) {
            return;
        }
        // Trace: with [A, B, C], destroying B marks index 1. Then destroying C removes index 2,
        // the new tail index 1 is marked, and B is removed, leaving [A].
        if (index == activities.size() - 1) {
            activities.remove(index);
            while (pendingDestroy.contains(activities.size() - 1)) {
                pendingDestroy.remove(activities.size() - 1);
                activities.remove(activities.size() - 1);
            }
        } else {
            pendingDestroy.add(index);
        }
    }

    private String getPageName(Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        String pageName = null;
        Logable logable = clazz.getAnnotation(Logable.class);
        if (logable != null) {
            pageName = logable.id();
        } else {
            if (clazz.getName().equals("com.renmera.renmera_flutter.RenmeraBoostFlutterActivity")) {
                try {
                    Field field = clazz.getDeclaredField("routerName");
                    // routerName is read as a static field; any failure leaves pageName null,
                    // which becomes the fallback name.
                    pageName = (String) field.get(null);
                } catch (Exception ignore) {
                }
            } else {
                pageName = clazz.getSimpleName();
            }
        }
        if (pageName == null) {
            pageName = PAGE_NAME_WRONG;
        }
        return pageName;
    }

    /**
     * Searches from the newest entry down and skips marked indices, so a repeated page name
     * resolves to its latest live instance.
     */
    private int getLastAliveIndex(String pageName) {
        if (pageName == null) {
            return -1;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            String page = activities.get(i);
            if (pageName.equals(page) && !pendingDestroy.contains(i)) {
                return i;
            }
        }
        return -1;
    }
}
