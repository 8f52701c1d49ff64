/*
 * Builds a single-image share page. initContentView inflates the layout, binds the views and reads
 * a JSON ShareTemp from the Intent extras to set the title, main image and whether a QR code is
 * shown. It then starts two chained network calls: the share URL is shortened first, and the short
 * URL is then used to request a mini program code, which replaces the QR image. Both calls are
 * kept in mCallSet so the lifecycle observer can cancel them, and each callback checks that the
 * activity is not finishing before it touches views.
 */
package com.renmera.share.sharepic.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.common.business.api.CommonApi
import com.common.business.bean.BaseBean
import com.common.business.bean.ShortUrlBean
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.Base64Utils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.R
import com.renmera.share.bean.ShareTemp
import okhttp3.Call

class ShareSingleWallPage : SingleWallPageBase() {
    /**
     * Stays null when the Intent has no "shareData" extra; in that case the title is hidden, no
     * image loads and sceneLongToShort returns without a request.
     */
    var shareData: ShareTemp? = null
    private lateinit var sv_content: ScrollView
    private lateinit var tv_title: TextView
    private lateinit var qr_code_area: ShareQrCodeAndTextViewGroup

    private lateinit var cl_root: RoundConstraintLayout
    /**
     * Starts true and is recomputed only when the extra exists. It gates both the short-URL
     * request and the QR area visibility set in appointShareView.
     */
    private var mShowQrCode = true

    /**
     * The views and mActivity are assigned before initView and sceneLongToShort run, because both
     * read them, and the callbacks check mActivity.
     */
    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        rootView = LayoutInflater.from(activity).inflate(R.layout.share_common_share_single_wall, null) as ViewGroup
        sv_content = rootView.findViewById(R.id.sv_content)
        qr_code_area = rootView.findViewById(R.id.qr_code_area)
        mActivity = activity
        cl_root = rootView.findViewById(R.id.cl_root)

        this.intent = intent

        iv_content = rootView.findViewById(R.id.iv_content)
        tv_title = rootView.findViewById(R.id.tv_title)
        initView(activity, intent)

        // Must run after initView, which sets the shareData and mShowQrCode values this reads.
        sceneLongToShort(activity)

        return rootView
    }

    private lateinit var rootView: ViewGroup
    private var intent: Intent? = null
    private lateinit var iv_content: ImageView


    private fun initView(activity: Activity, intent: Intent) {
        cl_root.setRadius(DensityUtils.dip2px(12))
        intent.extras?.let {
            if (it.containsKey("shareData")) {
                // The extra has to be a String holding JSON; a value of any other type makes this
                // cast throw.
                val shareData = JSON.parseObject(it["shareData"] as String?, ShareTemp::class.java)
                this.shareData = shareData
                // The QR code is only shown when the share data carries a code link
                mShowQrCode = !shareData?.shareCodeLink.isNullOrEmpty()
            }
        }
        this.shareData?.let {
            if (StringUtils.isEmpty(it.shareTitle)) {
                tv_title.visibility = View.GONE
            } else {
                tv_title.visibility = View.VISIBLE
                tv_title.text = it.shareTitle
            }
        } ?: kotlin.run {
            tv_title.visibility = View.GONE
        }

        this.shareData?.let {
            ImageFactory.start().fromUrl(it.shareOriginImageUrl).originSize(IImage.OriginSize.LARGE).imageview(iv_content).load()

            intent.extras?.let {bundle->
                if (bundle.containsKey("isThemeColorBottom")) {
                    // The Int? cast turns a missing value into null. Only 1 restyles the QR area,
                    // and any other value leaves the layout default.
                    val intType = bundle["isThemeColorBottom"] as Int?

                    intType?.let { type ->
                        if (type == 1) {
                            qr_code_area.setViewStyle(type)
                        }
                    }
                }
            }

        }
        initQRCodeArea()
    }

    private fun initQRCodeArea() {
        rootView.findViewById<ImageView>(R.id.iv_qrcode).let {
        }
    }

    private var mActivity: Activity? = null
    private fun sceneLongToShort(pageActivity: Activity) {
        // Exits when the share has no code link or shareData has no shareUrl, so neither network
        // call is made.
        if (!mShowQrCode) {
            return
        }
        val sourceUrl = this.shareData?.shareUrl
        if (sourceUrl.isNullOrEmpty()) {
            return
        }
        val call = CommonApi.generateShortUrl(sourceUrl, object : ApiCallback<BaseBean<ShortUrlBean>>() {
            override fun onSuccess(response: BaseBean<ShortUrlBean>?) {
                // Drops the response when the body, its data or the activity is missing, or when
                // the activity is finishing.
                if (null != response && null != response.data && null != mActivity && !mActivity!!.isFinishing) {
                    val shortUrl = response?.data?.shortUrl
                    if (null != shortUrl && shortUrl.isNotEmpty()) {
                        // The short URL becomes the scene argument, so the second request starts
                        // only after the first one succeeds with a non-empty result.
                        getQrCode(pageActivity, shortUrl!!)
                    }
                }
            }
        })
        mCallSet.add(call)
    }

    private fun getQrCode(pageActivity: Activity, scene: String) {
        val call = CommonApi.findWeChatMiniProgramCode(scene, "YOUR_WECHAT_APP_ID", "develop", object : ApiCallback<BaseBean<String>>() {
            override fun onSuccess(response: BaseBean<String>?) {
                if (!StringUtils.isEmpty(response?.data) && null != mActivity && !mActivity!!.isFinishing) {
                    // The mini program code arrives as Base64-encoded image data
                    val decode = Base64Utils.decode(response?.data)
                    // decodeByteArray returns null for bytes it cannot decode, and
                    // setImageBitmap(null) then clears the QR image.
                    val result = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                    this@ShareSingleWallPage.rootView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(result)
                }
            }
        })
        mCallSet.add(call)
    }

    override val title: String
        get() = "通用分享页"

    override fun appointShareView(): ViewGroup {
        // Removes the 12dp rounding set in initView before the view is handed over.
        cl_root.setRadius(0)
        if (mShowQrCode) {
            appointShareGoneView().visibility = View.VISIBLE
        } else {
            appointShareGoneView().visibility = View.GONE
        }
        return sv_content
    }

    /**
     * ShareSingleWallPage's QR area, which appointShareView shows or hides according to
     * mShowQrCode.
     */
    override fun appointShareGoneView(): ViewGroup {
        return qr_code_area
    }

    override fun operationList(): List<View> {
        return emptyList()
    }

    override fun initData() {
    }

    /**
     * Holds the calls from both requests so onDestroy can reach them.
     */
    private var mCallSet = HashSet<Call>()

    override fun registerLifecycleObserver(): LifecycleObserver? {
        return object : LifecycleObserver {
            /**
             * Cancels anything only after the returned observer has been added to a Lifecycle, and
             * then only calls that report isExecuted.
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                if (mCallSet.size > 0) {
                    mCallSet.forEach {
                        if (it.isExecuted) {
                            it.cancel()
                        }
                    }
                }
            }
        }
    }

}
