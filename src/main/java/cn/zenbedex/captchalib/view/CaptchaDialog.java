/*
 * Hosts the captcha page in a CaptchaWebView inside a centered dialog and relays what happens
 * there to one CaptchaListener. The constructor builds the web view, starts loading the captcha
 * URL and attaches a JsBridge whose callbacks go through JsCallbackHandler. onCreate then fits the
 * view to the screen and installs CancelHandler. Callers show a loading view while the page loads,
 * reveal the web view with a scale animation, and call release when done, which tears down the
 * bridge and web view and drops the listener. Web view events arrive through the WebViewListener
 * methods and go out as error, timeout and close callbacks.
 */
package cn.zenbedex.captchalib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import org.json.JSONObject;

import cn.zenbedex.captchalib.R;
import cn.zenbedex.captchalib.bridge.JsBridge;
import cn.zenbedex.captchalib.config.ConfigKeys;
import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.signing.Logger;

/**
 * Main captcha dialog hosting the WebView.
 * Handles loading animation and captcha display.
 */
public class CaptchaDialog extends Dialog implements CaptchaWebView.WebViewListener {

    /**
     * Default size in dp; createLayoutParams and resizeWebView multiply these by the screen
     * density.
     */
    private static final int DEFAULT_WIDTH = 350;
    private static final int DEFAULT_HEIGHT = 380;
    /**
     * Margin in dp wanted on each side of the web view; resizeWebView doubles it to cover both
     * edges of an axis.
     */
    private static final float PADDING_DP = 20;

    /**
     * Package-visible so InitialScaleTask can reach the web view; null after release.
     */
    CaptchaWebView webView;
    /**
     * Package-visible so CancelHandler and JsCallbackHandler can call it; every use checks for
     * null, since it may be unset or cleared by release.
     */
    CaptchaListener listener;
    private JsBridge jsBridge;
    private LoadingView loadingView;
    private int width;
    private int height;

    /**
     * Callbacks to the host: page ready, a token to hand to the page, the verification result,
     * errors, play time and close.
     */
    public interface CaptchaListener {
        void onPageReady();

        String getToken();

        void onResult(String eventToken);

        void onError(int errorCode, String errorMessage);

        void onTimeout(long playTimeMs);

        void onClose();
    }

    public CaptchaDialog(Context context, String token) {
        this(context, token, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Width and height are in dp. The page starts loading here, before the dialog is shown, so the
     * page may call back before onCreate runs.
     */
    public CaptchaDialog(Context context, String token, int width, int height) {
        super(context, R.style.td_dialog_style);
        this.width = width;
        this.height = height;

        // Workaround for WebView on API 21-22
        if (android.os.Build.VERSION.SDK_INT == 22 || android.os.Build.VERSION.SDK_INT == 21) {
            webView = new CaptchaWebView(context.createConfigurationContext(new Configuration()));
        } else {
            webView = new CaptchaWebView(context);
        }
        // CaptchaWebView clips its corners only when this value is nonzero.
        webView.setCornerRadius(EndpointConfig.getRetryDelay());

        // JsCallbackHandler reads this dialog's listener field at call time, so setListener may
        // come after construction.
        jsBridge = new JsBridge(webView, new JsCallbackHandler(this));
        webView.setListener(this);
        com.bytedance.applog.tracker.Tracker.loadUrl(webView, ConfigKeys.CAPTCHA_URL);
        webView.addJavascriptInterface(jsBridge, decodeBase64Xor(""));

        // A hardware layer is built only if the view is already in a window, checked with
        // isAttachedToWindow on API 19 and later and with the window token before that.
        if (Build.VERSION.SDK_INT >= 19) {
            if (webView.isAttachedToWindow()) {
                webView.buildLayer();
            }
        } else if (webView.getWindowToken() != null) {
            webView.buildLayer();
        }
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.td_dialog_animation;
        webView.setVisibility(View.INVISIBLE);
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        setContentView(layout, createLayoutParams());
        layout.addView(webView);
        resizeWebView();
        setOnCancelListener(new CancelHandler(this));
    }

    /**
     * Shows loading animation while webView loads.
     */
    public void showLoading() {
        loadingView = new LoadingView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(loadingView, layoutParams);
        loadingView.startLoading();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stops the animation and forgets the view; a second call does nothing.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
            this.loadingView = null;
        }
    }

    @Override
    public void dismiss() {
        // Stops the loading animation too, so it does not keep running after the dialog is gone.
        super.dismiss();
        hideLoading();

    }

    /**
     * Shows webView with a scale-up animation starting
     * from the loading view's size.
     */
    public void revealWebView() {
        float loadingWidth = 0, loadingHeight = 0;
        if (loadingView != null) {
            loadingWidth = loadingView.getWidth();
            loadingHeight = loadingView.getHeight();
        }
        ScaleAnimation scaleAnim = new ScaleAnimation(loadingWidth / webView.getWidth() * 0.8f, 1.0f, loadingHeight / webView.getHeight() * 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        webView.startAnimation(scaleAnim);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the dp size to pixels, truncating; 350 x 380 dp at density 3 gives 1050 x 1140 px.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float w = width * density;
        float h = height * density;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) w, (int) h);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Fits the web view to the screen keeping the width-to-height ratio, then queues the matching
     * initial page scale.
     */
    private void resizeWebView() {
        if (webView == null) return;

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        float originalWidth = width * density;
        float originalHeight = height * density;
        float padding = PADDING_DP * density * 2;
        boolean isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;

        float adjustedWidth;
        float adjustedHeight;

        // Shrinks only when the dp size leaves less than the padding on either axis; landscape
        // then fits to the height and portrait to the width. Example at density 3, portrait, 1080
        // px wide: 1080 - 1050 = 30 < 120, so width = 1080 - 120 = 960 and height = 960 / 350 *
        // 380 ≈ 1042.
        if (displayMetrics.widthPixels - originalWidth < padding || displayMetrics.heightPixels - originalHeight < padding) {
            if (isLandscape) {
                adjustedHeight = displayMetrics.heightPixels - padding;
                adjustedWidth = adjustedHeight / height * width;
            } else {
                adjustedWidth = displayMetrics.widthPixels - padding;
                adjustedHeight = adjustedWidth / width * height;
            }
        } else {
            adjustedWidth = originalWidth;
            adjustedHeight = originalHeight;
        }

        // Ratio of fitted to unfitted width, times 100, times density, plus 1, truncated. Unshrunk
        // at density 3 gives 1 * 100 * 3 + 1 = 301; the 960 px example gives 960 / 1050 * 300 + 1
        // ≈ 275.
        int scalePercent = (int) (adjustedWidth / originalWidth * 100 * density + 1);
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // When the view has no layout params yet, fresh ones are made; otherwise the existing ones
        // are edited in place.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams((int) adjustedWidth, (int) adjustedHeight);
        } else {
            layoutParams.height = (int) adjustedHeight;
            layoutParams.width = (int) adjustedWidth;
        }
        webView.setLayoutParams(layoutParams);
        // The scale is set later on the UI thread by a posted task, which skips it if the web view
        // has been released by then.
        webView.post(new InitialScaleTask(CaptchaDialog.this, scalePercent));
    }

    /**
     * An unchanged size does nothing; a new size re-runs the fit with the new dp values.
     */
    public void setSize(int newWidth, int newHeight) {
        if (newWidth != width || newHeight != height) {
            this.width = newWidth;
            this.height = newHeight;
            resizeWebView();
        }
    }

    /**
     * Hands the event JSON to the page's render function as one JavaScript string literal;
     * JSONObject.quote escapes quotes and backslashes so the data cannot end the literal. API 19
     * and later use evaluateJavascript, older versions a javascript: URL. After release this
     * returns without effect.
     */
    public void render2(String eventJson) {
        Logger.log(decryptString("", 84));
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:render(" + JSONObject.quote(eventJson) + ")", null);
        } else {
            com.bytedance.applog.tracker.Tracker.loadUrl(webView, "javascript:render(" + JSONObject.quote(eventJson) + ")");
        }
    }

    @Override
    public void onMessage(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onTouchTime(long playTimeMs) {
        dispatchTime(playTimeMs);
        if(listener != null){
            listener.onClose();
        }
    }

    private void dispatchTime(long playtimeMs){
        if (listener != null) {
            listener.onTimeout(playtimeMs);
        }
    }

    /**
     * Destroys the bridge before the web view and nulls all three fields, so later callbacks,
     * render2 and queued scale tasks do nothing. The dialog itself is not dismissed here.
     */
    public void release() {
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView.clearAnimation();
            webView = null;
        }
        listener = null;
    }

    /**
     * Each character pair becomes one byte from the positions of its two characters in a fixed
     * lookup string, high nibble first. Byte 0 is XORed with 127, byte 1 with the decoded byte 0
     * and the key, and each later byte with the previous still-encoded byte and the key, where the
     * key is seed XOR 67; the result is read as UTF-8. Any exception is printed and yields null.
     */
    public static String decryptString(String hexEncrypted, final int seed) {
        try {
            final int length = hexEncrypted.length() / 2;
            final char[] hexChars = hexEncrypted.toCharArray();
            byte[] decoded = new byte[length];
            int i = 0;
            while (i < length) {
                decoded[i] = (byte) ("".indexOf(hexChars[i * 2]) << 4 | "".indexOf(hexChars[i * 2 + 1]));
                ++i;
            }

            byte key = (byte) (seed ^ 67);
            decoded[0] ^= 127;
            int j = 1;
            byte prev = decoded[0];
            while (j < length) {
                byte temp = decoded[j];
                decoded[j] = (byte) (prev ^ decoded[j] ^ key);
                ++j;
                prev = temp;
            }

            return new String(decoded, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, XORs byte i with key byte i mod the key length so the key repeats,
     * and reads the result as UTF-8; any failure, such as bad Base64, returns null.
     */
    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, 0);
            byte[] keyBytes = "".getBytes();
            int dataLength = data.length;
            int keyLength = keyBytes.length;
            int i = 0;
            while (i < dataLength) {
                data[i] ^= keyBytes[i % keyLength];
                ++i;
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

}
