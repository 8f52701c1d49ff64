/*
 * Detects which of two map apps are installed, opens a marker in either one, or sends the user to
 * the app market page when one is missing. Callers can use isInstallMap to pick a target, then
 * mapByGaode or mapByBaidu. The Baidu path first converts the coordinates with gcj02_To_Bd09,
 * while the Gaode path passes them through unchanged. Every launch catches its exceptions, so a
 * missing handler app causes no visible failure here.
 */
package com.renmera.map.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

public class MapAppHelper {


    public static final String BAIDU_PKG = "com.baidu.BaiduMap";
    public static final String GAODE_PKG = "com.autonavi.minimap";

    /**
     * 检查地图应用是否安装
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        // The lookup with flags 0 either returns package info or throws when the package is
        // absent; the exception is caught, packageInfo stays null, and false is returned.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否安装第三方app
     */
    public static List<String> isInstallMap(Context context) {
        // Labels are added in a fixed order, "gaode" before "baidu"; the list is empty, never
        // null, when neither package is found.
        List<String> packageInfos = new LinkedList<>();
        if (checkMapAppsIsExist(context, GAODE_PKG)) {
            packageInfos.add("gaode");
        }
        if (checkMapAppsIsExist(context, BAIDU_PKG)) {
            packageInfos.add("baidu");
        }
        return packageInfos;
    }

    /**
     * 跳转到百度地图市场下载
     */
    public static void gotoBaiduMarket(Context context) {
        // The toast is shown before the market intent starts, so it appears even when no market
        // app can handle the URI and startActivity throws.
        ToastUtils.showLong("您尚未安装百度地图");
        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到高德地图市场下载
     */
    public static void gotoGaodeMarket(Context context) {
        ToastUtils.showLong("您尚未安装高德地图");
        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用百度地图
     */
    public static void mapByBaidu(MapInfo mapInfo, Context context) {
        // Element 0 is the latitude and element 1 the longitude, the order the location parameter
        // below uses.
        double[] s = gcj02_To_Bd09(mapInfo.getLatitude(), mapInfo.getLongitude());
        try {
            Intent intent = new Intent();
            // No package is set on the intent, so the system resolves it by the baidumap scheme;
            // the title is URI-encoded so spaces and Chinese characters survive.
            intent.setData(Uri.parse("baidumap://map/marker?location=" + s[0] + "," + s[1] + "&title=" + Uri.encode(mapInfo.getTitle())));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * 调用高德地图
     */
    public static void mapByGaode(MapInfo mapInfo, Context context) {

        try {
            Intent intent = new Intent();
            // Raw coordinates go straight into lat and lon without conversion, unlike the Baidu
            // path.
            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=lanvivia&poiname=" + Uri.encode(mapInfo.getTitle()) + "&lat=" + mapInfo.getLatitude() + "&lon=" + mapInfo.getLongitude() + "&dev=0"));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 字符串转double
     */
    public static double parseDouble(String s) {
        // Empty or unparsable input yields 0.0: "abc" gives 0.0, while "12.5" gives 12.5.
        double defaultValue = 0.0;
        if (StringUtils.isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * Pi scaled by 3000/180, used as the angular factor inside gcj02_To_Bd09.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 火星坐标系转百度坐标系
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // Treats the point as a vector, slightly perturbs its length z and its angle theta, then
        // adds fixed offsets. For example, lat 0 and lon 0 give z 0 and theta 0.000003, so the
        // result is {0.006, 0.0065}. The returned array is ordered {lat, lon}.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }
}
