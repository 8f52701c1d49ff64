package cn.zenbedex.captchalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.zenbedex.captchalib.bridge.JsBridge;
import cn.zenbedex.captchalib.report2.SensorReport;
import cn.zenbedex.captchalib.view.CaptchaWebView;

/**
 * The captcha's dialog shows its web view; the page's calls through the JS bridge (shown,
 * validated, closed) reach the app's CaptchaCallback through ValidatorCallback. Captcha.init stops
 * at its hidden environment key (README), so the captcha is made as init makes it, the
 * configuration applied as far as it goes, and the dialog opened as verify opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {
    private final List<String> events = new ArrayList<>();

    private Captcha configuredCaptcha(Activity activity) throws Exception {
        Constructor<Captcha> constructor = Captcha.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Captcha captcha = constructor.newInstance();
        CaptchaConfig config = new CaptchaConfig.Builder().appName("fitness").partnerCode("partner").build();
        try {
            captcha.initialize(activity, config, new CaptchaCallback() {
                @Override
                public void onReady() {
                    events.add("ready");
                }

                @Override
                public void onSuccess(String validateToken) {
                    events.add("success " + validateToken);
                }

                @Override
                public void onFailed(int code, String message) {
                    events.add("failed " + code);
                }
            });
        } catch (NullPointerException hiddenEnvironmentKey) {
            // the configuration is applied up to the hidden key
        }
        assertEquals("fitness", captcha.captchaParams.getClientId());
        return captcha;
    }

    private JsBridge showDialog(Captcha captcha) throws Exception {
        captcha.finished = false;
        captcha.tracker = SensorReport.create(null, captcha.captchaParams.getClientId(), captcha.captchaParams.getDeviceId());
        Method showDialog = CaptchaBase.class.getDeclaredMethod("showDialog");
        showDialog.setAccessible(true);
        showDialog.invoke(captcha);
        assertTrue(captcha.dialog.isShowing());
        CaptchaWebView webView = findWebView(captcha.dialog.getWindow().getDecorView());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        return (JsBridge) shadowOf(webView).getJavascriptInterface("");
    }

    private static CaptchaWebView findWebView(View view) {
        if (view instanceof CaptchaWebView) {
            return (CaptchaWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CaptchaWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePagesBridgeCallsReachTheAppsCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Captcha captcha = configuredCaptcha(activity);

        JsBridge bridge = showDialog(captcha);
        CaptchaWebView webView = findWebView(captcha.dialog.getWindow().getDecorView());
        bridge.show("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(captcha.dialogReady);
        assertEquals(View.VISIBLE, webView.getVisibility());
        bridge.onValidate("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success token-1"), events);
        assertFalse(captcha.dialog.isShowing());

        bridge = showDialog(captcha);
        bridge.close("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success token-1", "failed 2113"), events);
        assertNull(captcha.dialog);
    }

    @Test
    public void closingAReadyCaptchaHandsItsStateToThePageAsOneQuotedString() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Captcha captcha = configuredCaptcha(activity);
        showDialog(captcha);
        CaptchaWebView webView = findWebView(captcha.dialog.getWindow().getDecorView());
        captcha.dialog.render2("it's \"quoted\"");
        assertEquals("javascript:render(\"it's \\\"quoted\\\"\")", shadowOf(webView).getLastEvaluatedJavascript());

        // the dialog closed while its parameters are ready: the page gets them once more
        captcha.captchaParams.setReady(true);
        captcha.captchaParams.setPayload(new JSONObject());
        new ValidatorCallback(captcha).onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("javascript:render(\""));
        assertFalse(shadowOf(webView).getLastEvaluatedJavascript().contains("quoted"));
    }
}
