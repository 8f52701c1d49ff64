package com.renmera.privateCoach.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.business.base.BaseActivity;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.CoachTopLayout;

/**
 * A store where coaches teach: the store's page (extra "H5_URL") under a title bar with the store's
 * name (extra "coach_store_name").
 */
public class CoachStoreDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_store_detail);
        CoachTopLayout topLayout = (CoachTopLayout) findViewById(R.id.simpletop);
        String storeName = getIntent().getStringExtra("coach_store_name");
        topLayout.setTitle(storeName == null ? "" : storeName);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("H5_URL");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
