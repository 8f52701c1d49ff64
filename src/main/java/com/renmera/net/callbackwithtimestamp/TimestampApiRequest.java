/*
 * Concrete timestamp request built on the default OkHttp helper. Headers combine the default
 * protocol params with empty values dropped, a timestamp, RAM, user agent, a connection header,
 * per-API extra headers and, for the user app, a city id. Signing, when the API needs it, writes
 * only into the headers.
 */
package com.renmera.net.callbackwithtimestamp;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.net.OkHttpUtilsDefault;
import com.renmera.net.api.ProtocolParamsHelperDefault;
import com.renmera.net.reader.KeyValueReader;
import com.renmera.net.sign.ApiSigner;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.config.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimestampApiRequest extends BaseTimestampRequest implements TimestampCallFactory {

    public TimestampApiRequest() {
        okHttpUtils3 = OkHttpUtilsDefault.getInstance();
    }

    @Override
    protected HashMap<String, String> sign(HashMap<String, String> dataParams, String data, HashMap<String, String> headerParams) {
        if (mApiInfo.getNeedSign()) {
            // The signature goes into headerParams, and dataParams is returned unchanged.
            ApiSigner.sign(headerParams, data);
        }
        return dataParams;
    }

    @Override
    protected HashMap<String, String> getHeader() {
        HashMap<String, String> headerParams = new HashMap<>();

        for (KeyValueReader keyValue : buildApiProtocolParams()) {
            String key = keyValue.getKey();
            String value = keyValue.getValue();
            if (!TextUtils.isEmpty(value)) {
                headerParams.put(key, value);
            }
        }
        // Taken fresh on each getHeader call, so each request carries the time it was built.
        headerParams.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));
        headerParams.put("lk-ram", TOTAL_MEMORY);
        String ua = ConfigManager.getValue("ua");
        headerParams.put("User-Agent", ua);
        headerParams.put("Connection", "close");
        if (mApiInfo != null && mApiInfo.getExtraHeaderParams() != null) {
            // Extra headers are written after the fixed ones, so one with the same key, such as
            // "Connection", replaces the fixed value.
            for (Map.Entry<String, String> entry : mApiInfo.getExtraHeaderParams().entrySet()) {
                headerParams.put(entry.getKey(), entry.getValue());
            }
        }
        if (isUserApp(AppContextHolder.getApplicationContext())) {
            // When the preference has no city_id, 2 is sent.
            int cityId = AppContextHolder.getApplicationContext().getSharedPreferences("com.renmera.fitness", Context.MODE_PRIVATE).getInt("city_id", 2);
            headerParams.put("lk-city", String.valueOf(cityId));
        }
        return headerParams;
    }

    @Override
    public List<KeyValueReader> buildApiProtocolParams() {
        return new ProtocolParamsHelperDefault().buildApiProtocolParams();
    }
}
