package com.dranodor.paysdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dranodor.paysdk.ResourceIds;
import com.dranodor.paysdk.util.SdkInitializer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.lang.reflect.Method;

import org.json.JSONObject;

@NBSInstrumented
public class H5PayActivity extends Activity {

    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Bound to the main looper so the delayed hide task touches the progress bar on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * At 100 the bar is hidden after a 50 ms delay through hideProgressTask; any lower value sets
     * the progress and shows the bar again if hidden, so a new page load brings it back.
     */
    private void updateProgress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                handler.postDelayed(hideProgressTask, 50);
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        // The close icon goes through onBackPressed, so it ends with the same cancelled result as
        // the back key.
        findViewById(ResourceIds.Id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView = findViewById(ResourceIds.Id.tv_title);
        progressBar = findViewById(ResourceIds.Id.progress_bar);
        webView = findViewById(ResourceIds.Id.web_view);
        WebSettings webSettings = webView.getSettings();

        // The marker is appended to the default user agent with no separator, so pages see it in
        // the User-Agent header.
        String ua = webSettings.getUserAgentString() + "smkpaySDK";

        webSettings.setUserAgentString(ua);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级

        webSettings.setSupportMultipleWindows(true);// 设置 WebView 是否支持多个窗口。
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        int fontSize = webSettings.getMinimumFontSize() + 8;
        webSettings.setMinimumFontSize(fontSize);
        webSettings.setAllowFileAccess(false);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setVerticalScrollbarOverlay(true);

        // DOM storage is switched on through reflection; if the lookup or call fails the error is
        // printed and setup carries on.
        try {
            Method method = webSettings.getClass().getMethod(
                    "setDomStorageEnabled", new Class[]{boolean.class});
            if (method != null) {
                method.invoke(webSettings, true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Removes three named JavaScript interfaces; if the direct calls throw, a reflective
        // lookup is tried, and any error there is printed and ignored.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            try {
                Method method = webView.getClass().getMethod(
                        "removeJavascriptInterface");
                if (method != null) {
                    method.invoke(webView, "searchBoxJavaBridge_");
                    method.invoke(webView, "accessibility");
                    method.invoke(webView, "accessibilityTraversal");
                }
            } catch (Throwable tr2) {
                tr2.printStackTrace();
            }
        }

        // From KitKat on, the cache is bypassed so each load comes from the network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Cancelling leaves the page unloaded with no result set; the user can still leave
            // through back or close, which reports RESULT_CANCELED.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Only URLs starting with the smkapp result scheme are intercepted, and they are
            // always consumed with true even when decoding fails, leaving the activity open; other
            // URLs return false so the WebView loads them itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("smkapp://smkpayresult")){
                    Log.e("url", url);
                    String result = url.replace("smkapp://smkpayresult/", "");
                    try {
                        String jsonStr = new String(Base64.decode(result, Base64.DEFAULT));
                        Log.e("result", jsonStr);
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if(jsonObject.has("status")){
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("content://" + jsonObject.getString("status")));
                            setResult(Activity.RESULT_OK, intent);
                            H5PayActivity.this.finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    updateProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    // Empty titles are skipped so the previous title stays shown.
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * The extra key must match the one read in onCreate; the result returns to the caller's
     * onActivityResult with requestCode.
     */
    public static void toH5PayForResult(Activity activity, int requestCode, String h5PayUrl){
        Intent intent = new Intent(activity, H5PayActivity.class);
        intent.putExtra("h5_pay_url", h5PayUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Always cancels and closes, without stepping back through the WebView's page history.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        SdkInitializer.init(this);
        setContentView(ResourceIds.Layout.activity_h5_pay);
        String h5PayUrl =  getIntent().getStringExtra("h5_pay_url");
        // With no URL the activity closes without calling setResult, so the caller receives
        // RESULT_CANCELED with no data.
        if(TextUtils.isEmpty(h5PayUrl)){
            finish();
        }else {
            initWebView(h5PayUrl);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is still null when onCreate finished early, so cleanup is skipped then; the view
        // is detached from its parent before destroy and the field is cleared afterwards.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            webView = null;
        }
    }

    /**
     * 按下物理键盘上的按键所避发生的事儿
     *
     * @param keyCode       keyCode
     * @param event         KeyEvent
     * @return              boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key with the monitoring agent, then defers to the default handling, through
        // which the back key still reaches onBackPressed.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the superclass call, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    public NBSTraceUnit _nbs_trace;
}
