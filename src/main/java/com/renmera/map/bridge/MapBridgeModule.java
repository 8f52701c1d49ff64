/*
 * Exposes two bridge methods. openMap builds a MapInfo from JSON coordinates and text and starts
 * MapActivity on the top live activity. getLocation asks the MapLocator singleton for a fresh fix
 * and returns the address fields as JSON. Both answer through the BridgeCallback they receive, and
 * openMap uses the same "map_info" extra key as MapNavigator.
 */
package com.renmera.map.bridge;

import android.app.Activity;
import android.content.Intent;

import com.lanvivia.renmera_bridge.ActivityResultHandler;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeMethod;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.map.ui.MapActivity;
import com.renmera.map.ui.MapInfo;
import com.renmera.sdk.common.storage.AppManager;

import org.json.JSONObject;

public class MapBridgeModule extends ActivityResultHandler {
    @BridgeMethod(module = "Map", params = {"longitude", "latitude", "title", "subtitle"})
    public void openMap(JSONObject param, BridgeCallback callback) {
        try {
            // optDouble returns NaN when a key is missing or not numeric, so absent coordinates
            // reach MapInfo as NaN rather than failing here.
            double lng = param.optDouble("longitude");
            double lat = param.optDouble("latitude");

            String title = "";
            String subTitle = "";
            // A missing title or subtitle falls back to an empty string.
            if (param.has("title")) {
                title = param.optString("title", "");
            }
            if (param.has("subtitle")) {
                subTitle = param.optString("subtitle", "");
            }

            MapInfo info = new MapInfo(lng, lat, title);
            info.setDesc(subTitle);

            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            // When the top activity is reported finished, no screen opens, yet the callback below
            // still reports success.
            if (!(AppManager.getAppManager().isActivityFinish(activity))) {
                Intent intent = new Intent(activity, MapActivity.class);
                intent.putExtra("map_info", info);
                activity.startActivity(intent);
            }
            callback.onSuccess(true);
        } catch (Exception e) {
            // Any exception is only printed and the callback is never invoked, so the caller gets
            // no answer.
            e.printStackTrace();
        }
    }

    @BridgeMethod(module = "Location", callback = {"latitude", "longitude", "country",
            "province", "city", "district", "street", "streetNum", "cityCode", "poiName", "address", "adCode"})
    public void getLocation(JSONObject param, final BridgeCallback callback) {
        // Passing true forces a new fix instead of reusing MapLocator's cached address; the empty
        // page tag is what the published LocationResult carries.
        MapLocator.getInstance().getLocation("", new MapLocator.LocationCallback() {
            @Override
            public void onSuccess(Address address) {
                try {
                    JSONObject ret = new JSONObject();
                    ret.put("latitude", address.lat);
                    ret.put("longitude", address.lng);
                    ret.put("country", address.country);
                    ret.put("province", address.province);
                    ret.put("city", address.city);
                    ret.put("district", address.district);
                    ret.put("street", address.street);
                    ret.put("streetNum", address.number);
                    ret.put("cityCode", address.cityCode);
                    ret.put("poiName", address.poiName);
                    ret.put("address", address.address);
                    ret.put("adCode", address.districtAdcode);
                    callback.onSuccess(ret);
                } catch (Exception e) {
                    // Reached when building the JSON throws, for example when put rejects a NaN
                    // coordinate.
                    callback.onFail("定位获取成功,但是json解析错误");
                }
            }

            @Override
            public void onFail() {
                callback.onFail("定位失败");
            }
        }, true);
    }
}
