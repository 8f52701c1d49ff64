package com.common.business.utm;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Campaign attribution: the utm_* parameters of the last routed url that carried any, and the
 * platform entry (a code) the user came through. They are appended to later urls and sent as the
 * order channel.
 */
public class UtmTracker {
    private static final String[] FIELDS = {"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"};
    private static final UtmTracker INSTANCE = new UtmTracker();
    private final Map<String, String> utm = new LinkedHashMap<>();
    private int platform;

    public static UtmTracker getInstance() {
        return INSTANCE;
    }

    /** Takes the utm_* parameters of the url when it has any (replacing the ones kept). */
    public synchronized void saveOrUpdateUtm(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        Map<String, String> found = new LinkedHashMap<>();
        for (String field : FIELDS) {
            String value = uri.getQueryParameter(field);
            if (!TextUtils.isEmpty(value)) {
                found.put(field, value);
            }
        }
        if (!found.isEmpty()) {
            utm.clear();
            utm.putAll(found);
        }
    }

    public synchronized boolean isInitialized() {
        return !utm.isEmpty();
    }

    /** The platform entry the user came through (e.g. 6 for a store detail). */
    public synchronized void platformRelease(int platform) {
        this.platform = platform;
    }

    /** The url with the kept utm_* parameters it doesn't have yet. */
    public synchronized String appendUtmForUrl(String url) {
        if (TextUtils.isEmpty(url) || utm.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : utm.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The channel as JSON: the utm_* kept, the platform, and the city and store given. */
    public synchronized String getUtmAppendMissingField(int cityId, int storeId) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : utm.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            json.put("platform", platform);
            json.put("cityId", cityId);
            json.put("storeId", storeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Forgets the utm_* parameters, keeps the platform entry. */
    public synchronized void clearExceptRelease() {
        utm.clear();
    }

    public synchronized void clear() {
        utm.clear();
        platform = 0;
    }
}
