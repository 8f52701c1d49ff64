package com.dranodor.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.dranodor.paysdk.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

/** The pay SDK's web page: it loads the pay url and hands the page's result back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class H5PayActivityTest {
    private static final String PAY_URL = "http://localhost:8094/pay?order=1";

    private H5PayActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PayActivity.class);
        intent.putExtra("h5_pay_url", url);
        return Robolectric.buildActivity(H5PayActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePayPageAndReturnsItsStatus() {
        H5PayActivity activity = open(PAY_URL);
        WebView webView = activity.findViewById(ResourceIds.Id.web_view);
        assertEquals(PAY_URL, shadowOf(webView).getLastLoadedUrl());

        String result = Base64.encodeToString("{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "smkapp://smkpayresult/" + result));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("content://0", shadow.getResultIntent().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLinksStayInThePageAndClosingCancels() {
        H5PayActivity activity = open(PAY_URL);
        WebView webView = activity.findViewById(ResourceIds.Id.web_view);
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8094/next"));
        assertFalse(activity.isFinishing());

        activity.findViewById(ResourceIds.Id.iv_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPayUrlTheScreenCloses() {
        assertTrue(open(null).isFinishing());
    }
}
