/*
 * Static helpers that read device facts (API level, release string, model, screen size in pixels,
 * status bar height), the app's version code and manifest meta-data, and resolve resource ids by
 * name. The manifest readers catch every exception and fall back to a default, while the resource
 * lookups mostly turn a missing name into Resources.NotFoundException. Each method takes whatever
 * Context it is given and keeps no state, so calls can come in any order.
 */
package com.rich.oauth.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class SystemUtils {

    public static final String TAG         = "PackageUtil";
    public static final String DEVICE_ID   = "Unknow";

    /**
     * Android API level numbers; in this file only HONEYCOMB is read, by hasActionBar.
     */
    public static final int FROYO			= 8;
    public static final int GINGERBREAD		= 9;
    public static final int HONEYCOMB		= 11;
    public static final int ICECREAMSANDWICH= 14;// 4.0

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the installed package's versionCode; a package name unknown to PackageManager raises
     * NameNotFoundException to the caller.
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * The returned width is the default display's size in pixels, which can differ from the
     * physical screen when system bars take space.
     */
    public static int getScreenWidth(Context context) {
        // 1.获取窗口管理对象
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 2.获取手机屏幕的宽高，单位是像素
        Display display = wm.getDefaultDisplay();
        Point point = new Point();

        // Display.getSize does not exist on the oldest API levels; calling it there raises
        // NoSuchMethodError, and the catch falls back to the older getWidth, so the method still
        // returns a value.
        try {
            display.getSize(point); // 新API
        } catch (NoSuchMethodError e) {
            point.x = display.getWidth(); // 旧API
        }

        return point.x;
    }

    public static int getScreenHeight(Context context) {
        // 1.获取窗口管理对象
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 2.获取手机屏幕的宽高，单位是像素
        Display display = wm.getDefaultDisplay();
        Point point = new Point();

        // The same fallback as in getScreenWidth, but on getHeight; only point.y is read.
        try {
            display.getSize(point); // 新API
        } catch (NoSuchMethodError e) {
            point.y = display.getHeight(); // 旧API
        }

        return point.y;
    }

    /**
     * Looks up the framework's internal dimen resource by reflection, since it is not public API,
     * and turns it into a pixel size for this context's density.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The reflected field holds a resource id, not a size, so it is turned into an int and
            // then passed to getDimensionPixelSize.
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the reflection chain, such as a missing class or field, leaves 38 as
            // the result instead of throwing.
            result = 38;
        }
        return result;
    }

    /**
     * Compares the device API level against HONEYCOMB (11): on API 10 the result is false, on 11
     * and above it is true.
     */
    public static boolean hasActionBar() {
        int target = HONEYCOMB;
        int version = getSDKVersion();
        boolean result=false;
        if (version >= target) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Reads a meta-data entry from the application element of the manifest. If the app has no
     * meta-data, appInfo.metaData is null and the NullPointerException is caught, leaving false; a
     * missing key also gives false, because Bundle.getBoolean defaults to it.
     */
    public static boolean getConfigBoolean(Context context, String str){
        boolean val = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            val = appInfo.metaData.getBoolean(str);
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * Returns "" only when an exception occurs; if meta-data exists but the key does not,
     * Bundle.getString returns null, so callers can see either value.
     */
    public static String getConfigString(Context context, String str){
        String val = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            val = appInfo.metaData.getString(str);
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * An absent key, absent meta-data or any exception all give 0, so a stored 0 cannot be told
     * apart from a missing entry.
     */
    public static int getConfigInt(Context context, String str){
        int val = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            val = appInfo.metaData.getInt(str);
        } catch (Exception e) {
        }
        return val;
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Looks only in the app's own package, and Resources.getIdentifier returns 0 when the name and
     * type have no match.
     */
    public static int getIdentifier(Context context, String name, String type){
        return context.getResources().getIdentifier(name, type,context.getPackageName());
    }

    /**
     * The typed helpers that follow all share this shape: they treat id 0 as not found and throw
     * Resources.NotFoundException carrying the name, so a caller never receives 0.
     */
    public static int getIdentifierId(Context context, String name) {
        int id = getIdentifier(context,name,"id");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierStyle(Context context, String name) {
        int id = getIdentifier(context,name,"style");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierMipmap(Context context, String name) {
        int id = getIdentifier(context,name,"mipmap");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierDrawable(Context context, String name) {
        int id = getIdentifier(context,name,"drawable");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierColor(Context context, String name) {
        int id = getIdentifier(context,name,"color");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierLayout(Context context, String name) {
        int id = getIdentifier(context,name,"layout");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierString(Context context, String name) {
        int id = getIdentifier(context,name,"string");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierArray(Context context, String name) {
        int id = getIdentifier(context,name,"array");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierBool(Context context, String name) {
        int id = getIdentifier(context,name,"bool");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierInteger(Context context, String name) {
        int id = getIdentifier(context,name,"integer");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierDimen(Context context, String name) {
        int id = getIdentifier(context,name,"dimen");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierRaw(Context context, String name) {
        int id = getIdentifier(context,name,"raw");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    public static int getIdentifierAnim(Context context, String name) {
        int id = getIdentifier(context,name,"anim");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    /**
     * Unlike the other typed helpers it has no zero check and returns 0 when the name is not
     * found.
     */
    public static int getIdentifierStyleable(Context context, String name) {
        return getIdentifier(context,name,"styleable");
    }

    public static int getIdentifierAttr(Context context, String name) {
        int id = getIdentifier(context,name,"attr");
        if (id == 0)
            throw new Resources.NotFoundException(name);
        else
            return id;
    }

    /**
     * Returns the device model string that Build.MODEL reports.
     */
    public static String getDeviceType() {
        return android.os.Build.MODEL;
    }

}
