/*
 * Hosts a single-page share screen: it reads a JSON `ShareTemp` from the intent and, when allowed,
 * embeds a page obtained through ARouter into `ll_content` above a bottom share bar. Tapping a
 * share channel captures the embedded page as a bitmap after a short delay and hands it to
 * `ShareActionHelper`, while an analytics tag is logged from the item position plus the source
 * name. The embedded page can ask for a camera shot or a picked photo through a registrar, and the
 * results return through `onActivityResult` to the helper. `initData` must run before `initView`,
 * because the save-picture option depends on whether a page was embedded.
 */
package com.renmera.share.sharepic.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.common.business.base.BaseActivity
import com.common.business.media.image.ImageSaver
import com.common.business.utils.ViewUtils
import com.common.business.utils.phone.PhoneUtils
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.R
import com.renmera.share.bean.CallBack
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.ShareActionHelper
import com.renmera.share.sharepic.ShareSingleWallService
import com.renmera.share.sharepic.util.PhotoSaver
import com.renmera.share.sharepic.view.LKAllShareWayBottomView
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.share_act_share_single.*
import java.io.File

/**
 * 此Activity承载的单页分享
 */
class ShareSingleActivity : BaseActivity(), LKAllShareWayBottomView.OnShareItemClickListener {
    companion object {
        const val SHARE_ROUTER_URL = "shareRouterUrl"
        const val SHARE_DATA = "shareData"
        const val IS_THEME_COLOR_BOTTOM = "isThemeColorBottom"
    }

    var shareUrl: String = ""
    var bottomLogName = "" // 分享底部弹框名字 source
    var mShareSingleWall: SingleWallPageBase? = null
    var cameraFile: File? = null
    /**
     * Dismisses the popup first. `tv_popup1` stores a fresh photo path in `cameraFile` and opens
     * the camera with request code 0, while `tv_popup2` opens the picker for one uncompressed
     * photo with request code 2. Any other id only dismisses.
     */
    var itemsOnClick: View.OnClickListener = View.OnClickListener { v ->
        com.bytedance.applog.tracker.Tracker.onClick(v)
        popupWindow?.dismiss()
        when (v.id) {
            R.id.tv_popup1 -> {
                cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName())
                PhoneUtils.goToCamera(this@ShareSingleActivity, cameraFile, 0)
            }
            R.id.tv_popup2 -> {
                val bundle = Bundle()
                bundle.putInt("photoNum", 1)
                bundle.putInt("compress", 0)
                bundle.putBoolean("IS_FROM_GROUP_SHARE", false)
                PhoneUtils.goToPhotoSelectActivity(this@ShareSingleActivity, bundle, 2)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Assigned at the end of `onCreate`, and every use (restart, registrar callbacks, item clicks,
     * activity results) happens after that.
     */
    lateinit var helper: ShareActionHelper
    private var popupWindow: CustomPopupWindow? = null

    var shareData: ShareTemp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置showwindow动画
        this.overridePendingTransition(R.anim.alpha_in_100, 0)
        // Must come before `initData`, which touches the synthetic `ll_content` view.
        setContentView(R.layout.share_act_share_single)
        initData()
        initView()
        helper = ShareActionHelper(this, shareUrl)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
    override fun onRestart() {
        super.onRestart()
        helper.doOnRestart(this)
    }

    /**
     * 初始化APP内部activity跳转方式的数据
     */
    private fun initData() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey(SHARE_DATA)) {
                // The extra is read as a JSON string, and `shareUrl` and `bottomLogName` keep
                // their empty defaults when the parsed fields are empty.
                shareData = JSON.parseObject(extras.get(SHARE_DATA) as String?, ShareTemp::class.java)
                if (shareData != null) {
                    if (!StringUtils.isEmpty(shareData!!.shareUrl)) {
                        shareUrl = shareData!!.shareUrl
                    }
                    if (!StringUtils.isEmpty(shareData?.source)) {
                        bottomLogName = shareData!!.source
                    }
                }
            }
        }
        // Same key as `SHARE_ROUTER_URL`.
        var routerUrl : String? = null
        if(extras != null){
            routerUrl = extras.getString("shareRouterUrl")
        }
        // Runs whatever the share style is, so the container starts empty even when no page gets
        // embedded.
        ll_content.removeAllViews()
        if (shareData != null && shareData!!.shareStyle == 1) {
            // Embedding needs style 1, a positive API version code and a non-empty router URL.
            if ((shareData?.shareAPIVersionCode ?: throw NullPointerException()) > 0 && !StringUtils.isEmpty(routerUrl)) {
                val concreteShareService = ARouter.getInstance().build(routerUrl).navigation()
                // Only a result implementing `ShareSingleWallService` is used, and otherwise
                // `mShareSingleWall` stays null, which hides save-picture and leaves share bitmaps
                // null.
                if (concreteShareService is ShareSingleWallService) {
                    mShareSingleWall = concreteShareService.shareSingleWall
                    mShareSingleWall?.setOutCallBack(outCallBack)
                    var view = mShareSingleWall?.initContentView(this, ll_content, getIntent())
                    if (view != null) {
                        // An empty click handler consumes taps on the page so they do not fall
                        // through to `fl_share_outside_frame`, whose click closes the screen.
                        ViewUtils.onClick(view) {
                            // 消费点击事件，不做处理
                        }
                    }
                    ll_content.addView(view)
                    // Lets the embedded page follow this activity's lifecycle.
                    val observer = mShareSingleWall?.registerLifecycleObserver()
                    if (observer != null) {
                        lifecycle.addObserver(observer)
                    }
                }
            }
        }
    }
    /**
     * Indexed by the clicked bar position in `itemClick`, so its order has to match the bar's item
     * order.
     */
    val LOG_TAG_HEAD = ArrayList<String>()
    /**
     * Request 1 saves the page's callback as `takePhotoCallBack` and shows a lazily created,
     * reused popup over `fl_root`. Request 2 saves it as `changeBgCallBack` and opens the picker
     * with request code 1. Other codes are ignored.
     */
    private val outCallBack = object : SingleWallPageBase.RequireRegistrar {
        override fun registRequire(requestCode: Int, callBack: SingleWallPageBase.ResultCallback) {
            when (requestCode) {
                1 -> {
                    helper.takePhotoCallBack = callBack
                    if (popupWindow == null) {
                        popupWindow = CustomPopupWindow(this@ShareSingleActivity, itemsOnClick, 3)
                    }
                    popupWindow?.showPopupWindow(fl_root)
                    popupWindow?.backgroundAlpha(1.0f)
                }
                2 -> {
                    helper.changeBgCallBack = callBack
                    val bundle = Bundle()
                    bundle.putInt("photoNum", 1)
                    bundle.putInt("compress", 0)
                    bundle.putBoolean("IS_FROM_GROUP_SHARE", false)
                    PhoneUtils.goToPhotoSelectActivity(this@ShareSingleActivity, bundle, 1)
                }
            }
        }
    }
    private fun initView() {
        shareview.setOnShareItemClickListener(this)
        ViewUtils.onClick(iv_close){
            finish()
        }
        ViewUtils.onClick(fl_share_outside_frame) {
            finish()
        }
        // Save-picture is offered only when a page was embedded in `initData`.
        val showSavePic = mShareSingleWall != null
        shareview.showFeedOption(false, !StringUtils.isEmpty(shareUrl), showSavePic)
        // Rebuilt from scratch; with a page and a URL the list is `wechat_`, `wechat_moments_`,
        // `save_picture_`, `link_`, and with no page but a URL, position 2 maps to `link_`.
        LOG_TAG_HEAD.clear()
        LOG_TAG_HEAD.add("wechat_")
        LOG_TAG_HEAD.add("wechat_moments_")
        if (showSavePic) {
            LOG_TAG_HEAD.add("save_picture_")
        }
        if (!StringUtils.isEmpty(shareUrl)) {
            LOG_TAG_HEAD.add("link_")
        }
    }

    /**
     * Adds a fade-out to every close, including the close button and the outside tap.
     */
    override fun finish() {
        super.finish()
        this@ShareSingleActivity.overridePendingTransition(0, R.anim.alpha_out_100)
    }

    override fun itemClick(shareItemBean: LKAllShareWayBottomView.ShareItemBean, position: Int) {
        // The target view is fetched at click time, but the capture and the share run 200 ms later
        // on the container's handler.
        var view = mShareSingleWall?.appointShareView()
        ll_content?.postDelayed(Runnable {
            var bitmap: Bitmap? = null
            if (mShareSingleWall != null) {
                // Passed to the screenshot helper to scale the captured bitmap.
                val shareBitmapFactor = mShareSingleWall!!.bitmapScaleFactor()
                if (view != null) {
                    bitmap = PhotoSaver.getBitmapByshotScrollView(view as ViewGroup, shareBitmapFactor)
                }
            }
            val callBack = object : CallBack<Boolean> {
                override fun result(result: Boolean) {
                    // 分享结果不做处理
                }
            }
            // Channels not listed here do nothing after the capture.
            when (shareItemBean.channelName) {
                LKAllShareWayBottomView.WEIXIN -> {
                    helper.shareToWX(this@ShareSingleActivity, bitmap, shareData, callBack)
                }
                LKAllShareWayBottomView.WEIXIN_CIRCLE -> {
                    helper.shareToWXCircle(this@ShareSingleActivity, bitmap, shareData, callBack)
                }
                LKAllShareWayBottomView.SAVE_PIC -> { // 保存图片
                    helper.saveToPic(this@ShareSingleActivity, bitmap, callBack)
                }
                LKAllShareWayBottomView.COPY_URL -> { // 复制链接
                    helper.copy2Board(this@ShareSingleActivity, callBack)
                }

            }
        }, 200)

        // Guards the index, so position 3 needs at least four tags, and nothing is logged when
        // `bottomLogName` is empty. For example, position 1 with source `feed` logs
        // `wechat_moments_feed`, immediately rather than after the delay.
        if (position + 1 <= LOG_TAG_HEAD.size && !StringUtils.isEmpty(bottomLogName)) {
            ThirdLog.logTrack(LOG_TAG_HEAD[position] + bottomLogName)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, so the helper is not notified of them.
        if (resultCode !== Activity.RESULT_OK) {
            return
        }
        // `cameraFile` lets the helper locate the camera shot for request code 0.
        helper.doOnActivityResult(this, requestCode, resultCode, data, cameraFile)
    }
}
