/*
 * Hosts a web page in an X5 WebView inside a fragment. getInstance stores a page location and a
 * URL as arguments, and afterCreate reads them back. initView then records an exposure event,
 * styles the WebView and progress bar, and hands the WebView plus a callback to a WebviewCore,
 * which opens the URL. The callback leaves most events empty or defers to the base class; only the
 * loading start, progress and stop events do anything here.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.common.business.base.AbsFragment
import com.renmera.exerciseplan.R
import com.renmera.log.ThirdLog
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.webview.bridge.MenuInfo
import com.renmera.webview.bridge.NavMenuInfo
import com.renmera.webview.bridge.NavigationStyleInfo
import com.renmera.webview.core.WebviewCore
import com.tencent.smtt.sdk.WebView
import me.jingbin.progress.WebProgress
import org.json.JSONObject

/**
 * description: 身体数据页面
 */
class BodyDataFragment: AbsFragment() {
    var mWebView: WebView? = null
    var webProgress: WebProgress? = null
    var pageLocation: String? = null
    var webviewCore: WebviewCore? = null
    var url: String? = null

    override fun getContentViewId() = R.layout.exercise_fragment_body_data

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Keys must match those written in getInstance; a fragment built any other way gets null
        // for both, and null is then passed to openUrl.
        pageLocation = this.arguments?.getString("pageLocation")
        url = this.arguments?.getString("url")

        StatusBarUtils.setWindowLightBar(this.activity, false)
        showContentView()
        initView(mRootView)
    }

    private fun initView(mRootView: View) {

        // 页面曝光埋点
        val pageParams = JSONObject()
        // A failure to add the location is swallowed so that the exposure event is still sent,
        // with empty params if needed.
        try {
            pageParams.put("page_location", pageLocation)
        } catch (e: Exception) {
        }
        ThirdLog.viewExposureTrack(
            mRootView,
            "bodydata_exposure",
            pageParams)

        // Views are looked up in the root passed in from afterCreate, which is the one
        // showContentView has just made visible.
        mWebView = mRootView.findViewById(R.id.webView_body_data)
        webProgress = mRootView.findViewById(R.id.progressBar)
        webProgress?.setColor("#FF6040")
        // The safe call skips this when the X5 extension is unavailable, so the page still loads
        // with default scroll bars.
        mWebView?.x5WebViewExtension?.setScrollBarFadingEnabled(false)
        mWebView?.setBackgroundColor(Color.parseColor("#1C1D22"))
        // WebviewCore reports page and bridge events through this object. Empty overrides drop the
        // event, while super calls keep the base behaviour.
        val mWebviewCallback = object : WebviewCore.WebviewCoreCallBack() {
            override fun onWebviewTitle(title: String) {

            }

            override fun setShareData(shareData: ShareTemp) {
                super.setShareData(shareData)
            }

            override fun buildWebViewLongImageAndSave() {
                super.buildWebViewLongImageAndSave()
            }

            override fun onShowDownloadIocn() {
            }

            override fun onHideNavShadow(hide: Boolean) {

            }

            override fun showPopMenu(info: MenuInfo) {
                super.showPopMenu(info)
            }

            override fun onShowShareIcon(shareData: ShareTemp, showShareMask: Boolean, showShareButton: Boolean) {

            }
            override fun onPageFinish() {
            }
            override fun showRightOptionButton(show: Boolean) {
                super.showRightOptionButton(show)
            }

            override fun onShowTopbarButton(topbarIconInfo: WebviewCore.TopbarButton) {
            }

            override fun onSetNavigationBar(info: NavigationStyleInfo) {
            }

            override fun onPageBack() {
            }

            override fun onStartLoading() {
                LogUtils.e("WEBPB", "============" + "onStartLoading progressView")
            }

            // The bar is hidden once loading stops, and showContentView runs again so the content
            // stays visible after a reload.
            override fun onStopLoading() {
                webProgress?.hide()

                showContentView()
            }

            override fun onProgress(value: Int) {
                // Progress is forwarded only while the bar is shown. Once onStopLoading hides it,
                // any later values, such as from a page navigation, are logged nowhere and
                // ignored.
                if (webProgress != null && webProgress!!.isShown) {
                    webProgress?.setWebProgress(value)
                    LogUtils.e("WEBPB", "============" + "onProgress value = $value")
                }
            }

            override fun setPullDownRefresh(enable: Boolean, reset: Boolean) {
                super.setPullDownRefresh(enable, reset)
            }

            override fun onSetRightOptionButton(info: NavMenuInfo) {

            }

            override fun showNavBar(show: Boolean) {

            }

            override fun showCloseButton(show: Boolean) {

            }
        }

        // The core is initialised before the start time is set and the URL opened. The timestamp
        // is taken right before openUrl, so it measures load time from that call.
        webviewCore = WebviewCore(activity, mWebView, mWebviewCallback)
        webviewCore?.init()
        val pageStartTime = System.currentTimeMillis()
        webviewCore?.setPageStartTime(pageStartTime)
        webviewCore?.openUrl(url)
    }

    companion object {
        const val LOG_TAG = "BodyData"

        /**
         * The intended way to create this fragment, since it fills in the argument keys that
         * afterCreate reads.
         */
        fun getInstance(pageLocation: String, url: String): BodyDataFragment {
            val bodyDataFragment = BodyDataFragment()
            val bundle = Bundle().apply {
                putString("pageLocation", pageLocation)
                putString("url", url)
            }
            bodyDataFragment.arguments = bundle
            return bodyDataFragment
        }
    }
}
