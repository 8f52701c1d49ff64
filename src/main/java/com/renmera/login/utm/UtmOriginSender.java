/*
 * Reports a UTM origin string through LoginApi.setUtmOrigin on each call. It uses the tracker's
 * value when available and a fixed default otherwise, and it ignores the response.
 */
package com.renmera.login.utm;

import android.text.TextUtils;

import com.common.business.utm.UtmTracker;
import com.renmera.login.api.LoginApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;

/**
 * description：utm起源上报
 */
public final class UtmOriginSender {

    public static void sendUtm() {
        String utmTracker = null;
        if (UtmTracker.getInstance().isInitialized()) {
            utmTracker = UtmTracker.getInstance().getUtmAppendMissingField(0, 0);
        }
        // The default is used when the tracker is not initialized or returns null or an empty
        // string.
        String utmEncode = TextUtils.isEmpty(utmTracker) ? "1-3.0-0.0-0.0-0.0" : utmTracker;

        LoginApi.INSTANCE.setUtmOrigin(new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // do nothing
            }
        }, utmEncode);
    }
}
