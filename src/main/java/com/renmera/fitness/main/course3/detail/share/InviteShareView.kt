/*
 * Builds an invite-share poster page: initContentView inflates the layout, reads a poster image
 * URL and a JSON share payload from the launching Intent, then initData starts a two-step network
 * chain. The origin scene code is first exchanged for a short URL, and that short URL is then sent
 * to fetch a Base64 mini-program code image, which is decoded into the QR ImageView. Each request
 * Call goes into mCallSet so the lifecycle observer can cancel them on destroy, where mActivity is
 * also cleared so late callbacks stop.
 */
package com.renmera.fitness.main.course3.detail.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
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
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.fitness.R
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.Base64Utils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.sharepic.view.SingleWallPageBase
import okhttp3.Call

class InviteShareView : SingleWallPageBase() {

    private lateinit var rootView: ViewGroup

    private lateinit var cl_root: RoundConstraintLayout
    private lateinit var iv_content: ImageView
    private lateinit var tv_title: TextView
    private lateinit var sv_content: ScrollView
    private lateinit var vg_qrcode_group: ViewGroup
    private lateinit var intent: Intent

    /**
     * Poster image URL from the ACTIVITY_POSTER_IMAGE extra; an empty or null value skips image
     * loading.
     */
    var posterPicUrl: String? = ""
    /**
     * Set while the page is built; callbacks check it for null or finishing before touching views,
     * and onDestroy sets it to null.
     */
    var mActivity: Activity? = null
    /**
     * Parsed from the Intent's shareData JSON string; stays null when that extra is absent.
     */
    var shareData: ShareTemp? = null
    /**
     * Collects the Calls started here so the destroy handler can reach them.
     */
    private var mCallSet = HashSet<Call>()

    companion object {
        const val ORIGIN_SCENE_CODE = "originSceneCode"
        const val ACTIVITY_POSTER_IMAGE = "activityPosterImage"
    }

    /**
     * The view fields and intent are assigned before getIntentData and initView run, since both
     * read them; the layout is inflated with no parent, so its root layout params are not applied.
     */
    public override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_course_invite_share_single_wall, null) as ViewGroup
        sv_content = rootView.findViewById(R.id.sv_content)
        vg_qrcode_group = rootView.findViewById(R.id.vg_qrcode_group)

        mActivity = activity
        cl_root = rootView.findViewById(R.id.cl_root)
        iv_content = rootView.findViewById(R.id.iv_content)
        tv_title = rootView.findViewById(R.id.tv_title)
        this.intent = intent
        getIntentData()
        initView(activity, intent)
        return rootView
    }

    private fun getIntentData() {
        val bundle: Bundle? = intent.extras
        // A missing bundle leaves posterPicUrl null; a missing key gives an empty string.
        posterPicUrl = bundle?.getString(ACTIVITY_POSTER_IMAGE, "")
    }

    private fun initView(activity: Activity, intent: Intent) {
        //圆角
        cl_root.setRadius(DensityUtils.dip2px(12))

        // Loads the poster at original size only when a URL was supplied.
        if (!StringUtils.isEmpty(posterPicUrl)) {
            iv_content.let {
                ImageFactory.start().originSize(IImage.OriginSize.ORIGIN).fromUrl(posterPicUrl)
                        .imageview(it).load()
            }
        }
        val bundle: Bundle? = intent.extras
        // If the key is present, its String value is parsed with fastjson into a ShareTemp.
        if (bundle != null && bundle.containsKey("shareData")) {
            val shareDataStr: String? = bundle["shareData"] as String?
            shareData = JSON.parseObject<ShareTemp>(shareDataStr, ShareTemp::class.java)
        }

        initQRCodeArea()
        // Runs last, so the network chain starts only after rootView, whose QR ImageView it writes
        // to, is bound.
        initData()
    }

    private fun initQRCodeArea() {
        val ivQrCode: ImageView = rootView.findViewById(R.id.iv_qrcode)

    }

    /**
     * Starts the short-URL then QR-code request chain.
     */
    override fun initData() {
        sceneLongToShort(mActivity)
    }

    /**
     * 请求接口获取映射后的短链接并获取小程序码
     */
    private fun sceneLongToShort(model: Activity?) {
        val bundle: Bundle? = intent.extras
        val originSceneCode = bundle?.getString(ORIGIN_SCENE_CODE, "")
        // Without a scene code neither request is made, and the QR ImageView keeps its layout
        // content.
        if (originSceneCode.isNullOrEmpty()) {
            return
        }
        // The returned Call is stored so the destroy handler can cancel it.
        val requestCall = CommonApi.generateShortUrl(originSceneCode, object : ApiCallback<BaseBean<ShortUrlBean?>?>() {
            override fun onSuccess(response: BaseBean<ShortUrlBean?>?) {
                if (response?.data == null) {
                    return
                }
                // The second request starts only while the activity is alive and not finishing.
                response?.let { response ->
                    if (mActivity != null && !mActivity!!.isFinishing) {
                        response.let {
                            response.data?.let {
                                val shortUrl = it.shortUrl
                                // Only a non-empty short URL is passed on as the scene for the QR
                                // request.
                                if (shortUrl != null && shortUrl.length > 0) {
                                    getQrCode(model, shortUrl)
                                }
                            }
                        }
                    }
                }
            }
        })
        mCallSet.add(requestCall)
    }

    /**
     * 获取小程序码
     */
    private fun getQrCode(model: Activity?, scene: String) {
        // Second step: the short URL is the scene, and the response data is read as a Base64
        // string of image bytes.
        val requestCall = CommonApi.findWeChatMiniProgramCode(scene, "YOUR_WECHAT_APP_ID", "", object : ApiCallback<BaseBean<String?>?>() {
            override fun onSuccess(response: BaseBean<String?>?) {
                if (StringUtils.isEmpty(response?.data)) {
                    return
                }
                // Drops the result once the page was destroyed (mActivity cleared) or the activity
                // is finishing.
                if (mActivity == null || mActivity!!.isFinishing) {
                    return
                }
                val QrByte: ByteArray = Base64Utils.decode(response?.data)
                // BitmapFactory returns null for bytes it cannot decode, and setting a null bitmap
                // clears the ImageView.
                val QrBitmap = BitmapFactory.decodeByteArray(QrByte, 0, QrByte.size)
                val ivQrcode = rootView.findViewById<ImageView>(R.id.iv_qrcode)
                ivQrcode.setImageBitmap(QrBitmap)
            }
        })
        mCallSet.add(requestCall)
    }

    /**
     * This page adds no operation views.
     */
    override fun operationList(): List<View> {
        return emptyList()
    }

    override val title: String get() {
        return "团课邀请分享页"
    }

    /**
     * Flattens the corner radius to 0 and makes the QR group visible before returning the
     * ScrollView as the share view.
     */
    override fun appointShareView(): ViewGroup {
        cl_root.setRadius(0)
        sv_content.let {
            appointShareGoneView()?.visibility = View.VISIBLE
            return it
        }
    }

    /**
     * The QR-code group that appointShareView makes visible.
     */
    override fun appointShareGoneView(): ViewGroup {
        return vg_qrcode_group
    }

    /**
     * The ON_DESTROY handler cancels tracked Calls and clears mActivity, so callbacks that arrive
     * later hit their guards and return.
     */
    override fun registerLifecycleObserver(): LifecycleObserver? {
        return object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                if (mCallSet.size > 0) {
                    for (call in mCallSet) {
                        if (call.isExecuted) {
                            call.cancel()
                        }
                    }
                }
                // Releases the activity reference and makes both callback guards return early.
                mActivity = null
            }
        }
    }

}
