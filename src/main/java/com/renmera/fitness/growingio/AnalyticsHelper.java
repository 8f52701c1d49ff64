package com.renmera.fitness.growingio;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.log.ThirdLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics events: each goes to the tracking SDKs through ThirdLog, its map as the
 * event's properties.
 */
public class AnalyticsHelper {

    public static void onEvent(String eventId) {
        ThirdLog.logTrack(eventId);
    }

    public static void onEvent(String eventId, Map<?, ?> properties) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            for (Map.Entry<?, ?> entry : properties.entrySet()) {
                if (entry.getKey() != null) {
                    try {
                        json.put(String.valueOf(entry.getKey()), entry.getValue());
                    } catch (Exception ignored) {
                        // a value JSON can't hold (NaN) is left out
                    }
                }
            }
        }
        ThirdLog.logTrack(eventId, json);
    }

    /** Properties sent with every later event, e.g. the store the user looks at. */
    public static void registerSuperProperties(JSONObject properties) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    /** A banner's click: its id, title and link, its 1-based position and the scene it shows in. */
    public static void onAnalyticsEvent(BannerResult.DataBean banner, String position, String scene) {
        onAnalyticsEvent(banner, null, position, scene);
    }

    /** As above, with the id of the page that shows the banner. */
    public static void onAnalyticsEvent(BannerResult.DataBean banner, String pageId, String position, String scene) {
        if (banner != null) {
            onClick("banner_clicked", banner.getId(), banner.getConcernment(), banner.getBannerActivity(), pageId, position, scene);
        }
    }

    /** An ad picture's click, as a banner's. */
    public static void onAnalyticsEvent(SceneAdvertisementResult.DataBean ad, String position, String scene) {
        if (ad != null) {
            onClick("ad_piece_clicked", ad.getId(), ad.getName(), ad.getLinkUrl(), null, position, scene);
        }
    }

    private static void onClick(String event, String id, String name, String url, String pageId, String position, String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        map.put("name", name);
        map.put("url", url);
        map.put("position", position);
        map.put("scene", scene);
        if (pageId != null) {
            map.put("page_id", pageId);
        }
        onEvent(event, map);
    }
}
