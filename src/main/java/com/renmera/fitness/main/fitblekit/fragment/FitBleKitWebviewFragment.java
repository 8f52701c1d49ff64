/*
 * Shows a web page inside a fragment. The URL comes from the "url" argument, and a WebviewCore
 * wrapper loads it into the layout's WebView. The views, the arguments and the first page load are
 * handled only on the first onCreateView; later calls return the cached root, so the page is not
 * reloaded. The wrapper's loading start and stop callbacks show and hide the host activity's
 * loading dialog, and tapping the result image closes the host activity. The wrapper is released
 * in onDestroy.
 */
package com.renmera.fitness.main.fitblekit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.common.business.base.BaseFragment;
import com.renmera.fitness.R;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.core.WebviewCore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

public class FitBleKitWebviewFragment extends BaseFragment {
    View rootView;
    private ImageView mIvFitBlekitResultImg;
    private TextView mTvFitBlekitResultTv;
    private ImageView mIvShareResult;
    private RelativeLayout titleBarRel;
    private WebView webview;
    private WebviewCore webviewCore = null;
    private String mUrl;
    private ShareTemp mAnalyseShare = new ShareTemp();
    private static int MSG_CAPTURE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blekit_webview, container, false);
            mIvFitBlekitResultImg = (ImageView) rootView.findViewById(R.id.iv_fit_blekit_result_img);
            mTvFitBlekitResultTv = (TextView) rootView.findViewById(R.id.tv_fit_blekit_result_tv);
            mIvShareResult = (ImageView) rootView.findViewById(R.id.iv_share_result);
            titleBarRel = (RelativeLayout) rootView.findViewById(R.id.rl_fit_blekit_rl);
            webview = rootView.findViewById(R.id.webview_result);
            // The scroll-bar fade is turned off only when the extension object is present;
            // otherwise the WebView keeps its default behaviour.
            if (webview != null && webview.getX5WebViewExtension() != null) {
                webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            // Without a "url" argument, mUrl stays null and is passed to openUrl as it is.
            if (getArguments() != null && getArguments().containsKey("url")) {
                mUrl = getArguments().getString("url");
            }
            initUI();
        }


        // This listener is set outside the one-time block, so it is attached again to the cached
        // view on every onCreateView. The tap is reported to analytics once before closing the
        // host activity and once after.
        mIvFitBlekitResultImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return rootView;
    }


    private void initUI() {
        // Only onStartLoading and onStopLoading do anything. Both cast the host to BaseActivity,
        // so this fragment must live in a BaseActivity. The remaining callbacks ignore their
        // events.
        webviewCore = new WebviewCore(getActivity(), webview, new WebviewCore.WebviewCoreCallBack() {

            @Override
            public void onHideNavShadow(boolean show) {

            }

            @Override
            public void onStartLoading() {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showLoadingDialog();
                }
            }

            @Override
            public void onStopLoading() {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideLoadingDialog();
                }
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onShowShareIcon(ShareTemp shareTemp, boolean isShowQrCode, boolean isGlobalShare) {

            }

            @Override
            public void onPageBack() {

            }

            @Override
            public void onPageFinish() {

            }

            @Override
            public void onWebviewTitle(String title) {

            }

            @Override
            public void onShowDownloadIocn() {

            }

            @Override
            public void onShowTopbarButton(WebviewCore.TopbarButton button) {

            }
        });
        webviewCore.init();
        webviewCore.openUrl(mUrl);

    }

    @Override
    public void onDestroy() {
        // webviewCore stays null if onCreateView never ran, hence the check. It is released before
        // the base class runs its own teardown.
        if (webviewCore != null) {
            webviewCore.release();
        }
        super.onDestroy();
    }


}
