/*
 * App-side delegate that builds request headers from protocol params, fixed values, per-API extras
 * and, in one package, a stored city id. It signs through ApiSigner when the ApiInfo asks for it.
 */
package com.renmera.net;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.net.reader.KeyValueReader;
import com.renmera.net.api.ProtocolParamsHelperDefault;
import com.renmera.net.sign.ApiSigner;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Desc: App 请求封装
 */

public class AppApiRequestDelegate extends ApiRequestDelegate {

    @Override
    protected HashMap<String, String> sign(HashMap<String, String> dataMap, String data, HashMap<String, String> headerMap) {
        // When signing is requested, ApiSigner receives the header map and the body string; the
        // data map comes back unchanged either way.
        if (this.mApiInfo.getNeedSign()) {
            ApiSigner.sign(headerMap, data);
        }
        return dataMap;
    }

    @Override
    protected HashMap<String, String> getHeader() {
        HashMap<String, String> headerMap = new HashMap<>();
        List<KeyValueReader> protocolParams = buildApiProtocolParams();
        for (KeyValueReader entry : protocolParams) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Protocol params with empty values are dropped rather than sent as empty headers.
            if (!TextUtils.isEmpty(value)) {
                headerMap.put(key, value);
            }
        }
        // Fixed headers are put after the protocol params and so replace any protocol param of the
        // same name; the timestamp is in milliseconds.
        headerMap.put("lk-timestamp", String.valueOf(System.currentTimeMillis()));
        headerMap.put("lk-ram", TOTAL_MEMORY);//增加记忆空间参数
        headerMap.put("User-Agent", ConfigManager.getValue("ua"));
        headerMap.put("Connection", "close");
        // Extra headers from the ApiInfo are applied after everything except lk-city, and override
        // any earlier value with the same key.
        if (mApiInfo != null && mApiInfo.getExtraHeaderParams() != null) {
            for (HashMap.Entry<String, String> entry : mApiInfo.getExtraHeaderParams().entrySet()) {
                headerMap.put(entry.getKey(), entry.getValue());
            }
        }
        // lk-city is sent only inside the com.renmera.fitness package; it is 2 when no city_id is
        // stored.
        if(isUserApp(AppContextHolder.getApplicationContext())){
            headerMap.put("lk-city",String.valueOf(AppContextHolder.getApplicationContext().
                    getSharedPreferences("com.renmera.fitness",
                            Context.MODE_PRIVATE)
                    .getInt("city_id",2)));
        }

        return headerMap;
    }

    @Override
    public List<KeyValueReader> buildApiProtocolParams() {
        ProtocolParamsHelperDefault protocolParamsHelper = new ProtocolParamsHelperDefault();
        // A new helper is built on each call, so the params are gathered fresh for every request.
        return protocolParamsHelper.buildApiProtocolParams();
    }
}
