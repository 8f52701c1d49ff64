/*
 * A WebView set up for the captcha page: JavaScript on, caching and zoom off, no scrolling, and
 * file access disabled. It logs a relative time and pressure for every touch event into a list
 * that getEvents exposes, and drops a down event that comes within 300 ms of the previous one.
 * With a nonzero corner radius it erases the pixels outside a rounded rectangle after each draw.
 * notifyMessage and notifyTouchTime forward to one WebViewListener, which CaptchaDialog sets to
 * itself.
 */
package cn.zenbedex.captchalib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import cn.zenbedex.captchalib.sensor.CaptchaWebViewClient;
import cn.zenbedex.captchalib.sensor.ConsoleWebChromeClient;

/**
 * A WebView that supports rounded corners,
 * touch event collection, and prevents file access.
 */
public class CaptchaWebView extends WebView {

    private WebViewListener listener;
    /**
     * Wall-clock time of the first touch in ms; zero means no touch yet, and every logged time is
     * measured from it.
     */
    private long firstTouchTime = 0;
    /**
     * Time of the last down event, updated even when that down is dropped.
     */
    private long lastClickTime = 0;
    /**
     * One string per touch event in arrival order; nothing here ever clears it.
     */
    private ArrayList events;
    private int cornerRadius = 0;
    /**
     * Size from the last onSizeChanged, used to place the rounded clip rectangle.
     */
    private int viewWidth;
    private int viewHeight;

    public CaptchaWebView(Context context) {
        super(context);
        initSettings();
    }

    /**
     * The events list is created here, in the constructor path, so onTouchEvent never sees it
     * null.
     */
    private void initSettings() {
        this.setWebViewClient(new CaptchaWebViewClient());
        this.setWebChromeClient(new ConsoleWebChromeClient());
        events = new ArrayList();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setScrollContainer(false);
        setLongClickable(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // With the app cache off and LOAD_NO_CACHE, the page and its resources are fetched from
        // the network on each load rather than from cache.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page is laid out at its own viewport width and zoomed out to fit, and zoom is off so
        // the user cannot change the scale that InitialScaleTask sets.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        disableFileAccess(settings);
    }

    /**
     * Disables file access from WebView and removes some
     * JavaScript interfaces.
     */
    private void disableFileAccess(WebSettings settings) {
        settings.setAllowFileAccess(false);
        this.removeJavascriptInterface(decodeBase64Xor(""));
        this.removeJavascriptInterface(decodeBase64Xor(""));
        this.removeJavascriptInterface(decodeBase64Xor(""));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so callers see later events and any change they make
     * affects it.
     */
    public List getEvents() {
        return events;
    }

    /**
     * Forwards a code and message to the listener.
     */
    public void notifyMessage(int code, String message) {
        if (listener != null) {
            listener.onMessage(code, message);
        }
    }

    /**
     * Forwards a time value to the listener.
     */
    public void notifyTouchTime(long playTime) {
        if (listener != null) {
            listener.onTouchTime(playTime);
        }
    }

    @Override
    public void destroy() {
        try {
            this.removeJavascriptInterface(decryptString("", 111));
        } catch (Exception ignored) {
        }
        getSettings().setJavaScriptEnabled(false);
        super.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (firstTouchTime == 0) {
            firstTouchTime = System.currentTimeMillis();
        }
        float pressure = event.getPressure();
        String pressureData = (System.currentTimeMillis() - firstTouchTime) + decryptString("", 80) + pressure;
        events.add(pressureData);
        // A down within 300 ms of the previous down returns false without reaching the WebView.
        // Because the time still updates, downs every 200 ms keep being dropped after the first
        // one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentClickTime = System.currentTimeMillis();
            long timeDiff = currentClickTime - lastClickTime;
            if (timeDiff < 300) {
                lastClickTime = currentClickTime;
                return false;
            }
            lastClickTime = currentClickTime;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Radius in pixels for the corner clip; 0 turns clipping off.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cornerRadius == 0) {
            return;
        }
        Path path = new Path();
        path.setFillType(android.graphics.Path.FillType.INVERSE_WINDING);
        RectF bounds = new RectF(getScrollX(), getScrollY(), getScrollX() + viewWidth, getScrollY() + viewHeight);
        path.addRoundRect(bounds, cornerRadius, cornerRadius, android.graphics.Path.Direction.CW);
        canvas.drawPath(path, createClearPaint());
    }

    /**
     * Anti-aliasing smooths the cleared curve; a new Paint is built on every draw.
     */
    private Paint createClearPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    /**
     * Same scheme as CaptchaDialog.decryptString, but byte 0 is XORed with 37, the key is seed XOR
     * 97, and the bytes are read with a charset given by name. Any exception is printed and yields
     * null.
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

            byte key = (byte) (seed ^ 97);
            decoded[0] ^= 37;
            int j = 1;
            byte prev = decoded[0];
            while (j < length) {
                byte temp = decoded[j];
                decoded[j] = (byte) (prev ^ decoded[j] ^ key);
                ++j;
                prev = temp;
            }
            return new String(decoded, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same repeating-key XOR over Base64 as CaptchaDialog.decodeBase64Xor, but the text is read
     * with a charset given by name; any failure returns null.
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
            return new String(data, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Implemented by CaptchaDialog, which turns onMessage into onError and onTouchTime into
     * onTimeout followed by onClose.
     */
    public interface WebViewListener {
        /**
         * WebView error callback.
         */
        void onMessage(int code, String message);

        void onTouchTime(long playTime);
    }

}
