package com.renmera.net.request;

import android.text.TextUtils;

import com.renmera.net.api.ApiProtocolConstants;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ProtocolParamsHelperDefault;
import com.renmera.net.reader.KeyValueReader;
import com.renmera.sdk.common.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * A RequestBuilder that puts the SDK's default protocol headers (the readers of
 * ProtocolParamsHelperDefault, the timestamp and the user agent) on every request, under the
 * request's own headers.
 */
public class DefaultRequestBuilder extends RequestBuilder {

    /** The default protocol headers; readers without a value are left out. */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> headers = new HashMap<>();
        for (KeyValueReader reader : new ProtocolParamsHelperDefault().buildApiProtocolParams()) {
            String value = reader.getValue();
            if (!TextUtils.isEmpty(value)) {
                headers.put(reader.getKey(), value);
            }
        }
        headers.put(ApiProtocolConstants.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        String ua = ConfigManager.getValue("ua");
        if (!TextUtils.isEmpty(ua)) {
            headers.put("User-Agent", ua);
        }
        return headers;
    }

    @Override
    public void addHeader(Request.Builder builder, ApiRequest apiRequest) {
        for (Map.Entry<String, String> entry : getHeader().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        super.addHeader(builder, apiRequest);
    }
}
