package com.youzan.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Helper for url-related operations.
 */
public final class UrlUtils {
    /**
     * Strip query string from a full url
     *
     * @param url a full url string
     * @return a url string without query string.
     */
    public static String stripQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uriObj = Uri.parse(url);
            Uri.Builder uriBuilder = uriObj.buildUpon();

            uriBuilder.clearQuery();
            url = uriBuilder.build().toString();
        }
        return url;
    }

    /**
     * Merge two maps to one with <tt>overwrite</tt> enabled.
     *
     * @param source the source Map to be merged
     * @param appended the Map to append to <tt>source</tt>
     * @return the merged Map
     */
    public static Map<String, String> mergeMaps(Map<String, String> source,
             Map<String, String> appended) {
        return mergeMaps(source, appended, true);
    }

    /**
     * Merge two maps.
     *
     * @param source the source Map to be merged
     * @param appended the Map to append to <tt>source</tt>
     * @param overwrite whether to put the entries of <tt>appended</tt> into <tt>source</tt> at all
     * @return the merged Map
     */
    public static Map<String, String> mergeMaps(Map<String, String> source,
           Map<String, String> appended, boolean overwrite) {
        // A non-null source is changed in place and returned. A new map is made only when source
        // is null.
        Map<String, String> extra = source;
        if (extra == null) {
            extra = new LinkedHashMap<>();
        }
        // With overwrite false, appended is ignored and source is returned as it is.
        if (overwrite) {
            if (appended != null && appended.size() > 0) {
                for (Map.Entry<String, String> entry : appended.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Null or empty keys are skipped and null values are stored as "". A later
                    // entry replaces an existing one with the same key.
                    if (!TextUtils.isEmpty(key)) {
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        extra.put(key, value);
                    }
                }
            }
        }
        return extra;
    }

    /**
     * Parse the query parameters from a url.
     *
     * @param url the url to parse
     * @return the query parameters as a Map, or null if there are none
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> resultMap = new LinkedHashMap<>();

        if (!TextUtils.isEmpty(url)) {
            // The split only checks that a "?" is present. The values come from Uri parsing.
            String[] hostAndQuery = url.split("\\?");
            if (hostAndQuery.length > 1) {
                Uri uriObj = Uri.parse(url);
                Set<String> paramNames = uriObj.getQueryParameterNames();

                if (paramNames != null && paramNames.size() > 0) {
                    for (String name : paramNames) {
                        // For a repeated name this yields only the first decoded value.
                        String value = uriObj.getQueryParameter(name);
                        // Parameters with empty values are dropped, so "?a=&b=2" gives {b=2}.
                        if (!TextUtils.isEmpty(value)) {
                            resultMap.put(name, value);
                        }
                    }
                }
            }
        }

        // Callers get null, never an empty map, when nothing is found.
        if (resultMap.isEmpty()) {
            return null;
        } else {
            return resultMap;
        }
    }

    /**
     * Appended query parameters to a url.
     *
     * @param url the url to append the query to
     * @param extra Map of query parameter and values
     * @return an url string with appended query
     */
    public static String appendQueryParams(String url, Map<String, String> extra) {
        if (extra != null && extra.size() != 0) {
            if (!TextUtils.isEmpty(url)) {
                Uri uriObj = Uri.parse(url);
                Uri.Builder uriBuilder = uriObj.buildUpon();

                // Existing parameters are kept. A name already in the url is added again rather
                // than replaced.
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                url = uriBuilder.build().toString();
            }

            return url;
        } else {
            return url;
        }
    }
}
