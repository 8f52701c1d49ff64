/*
 * Builds a shareable coach poster on top of SingleWallPageBase. initContentView inflates the
 * layout and caches its views. initView then fills them from the coach bean and optional extras in
 * the Intent, and getQrCode requests a mini-program code image for the coach. initView must run
 * before getQrCode because it sets mCoachId, which the request needs. Whether courseName is empty
 * picks one of two variants throughout: the title wording, the success-case row or class name, the
 * translucent background and the QR scene. Requests are collected in mCallSet and cancelled by the
 * lifecycle observer on destroy.
 */
package com.renmera.privateCoach.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.common.business.api.CommonApi
import com.common.business.bean.BaseBean
import com.common.business.manager.UserInfoManager
import com.common.business.span.CachedImageSpan
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.sdk.common.utils.Base64Utils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.sharepic.view.ShareQrCodeAndTextViewGroup
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.makeramen.roundedimageview.RoundedImageView

import okhttp3.Call

class CoachSharePage : SingleWallPageBase() {
    private lateinit var rootView: ViewGroup
    private lateinit var qr_code_area: ShareQrCodeAndTextViewGroup
    /**
     * Every request started by getQrCode is added here so the ON_DESTROY observer can cancel it.
     */
    private var mCallSet: HashSet<Call> = HashSet()
    private var intent : Intent? = null
    /**
     * goodsNo and courseName stay empty unless the Intent carries matching extras. An empty
     * courseName selects the coach-only variant.
     */
    var goodsNo = ""
    var courseName = ""
    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        // Inflated without a parent. The lateinit view fields are all assigned here, before
        // initView, getQrCode or the share callbacks read them.
        rootView = LayoutInflater.from(activity).inflate(R.layout.coach_share_single_wall, null) as ViewGroup
        sv_content = rootView.findViewById(R.id.sv_content)
        qr_code_area = rootView.findViewById(R.id.qr_code_area)
        cl_root = rootView.findViewById(R.id.cl_root)
        iv_content = rootView.findViewById(R.id.iv_content)
        riv_coach_head = rootView.findViewById(R.id.riv_coach_head)
        tv_title = rootView.findViewById(R.id.tv_title)
        this.intent = intent
        // Order matters: initView sets mCoachId and courseName, which getQrCode reads to decide
        // whether and what to request.
        initView(activity,intent)
        getQrCode(activity)
        return rootView
    }

    private fun initView(activity: Activity, intent: Intent) {
        // Reads the same key as COACH_DATA_BEAN.
        val dataBean = intent.getSerializableExtra("coachDataBean") as CoachDetailBean2.DataBean
        if (intent.hasExtra("courseName")){
            courseName=intent.getStringExtra("courseName")
        }
        if (intent.hasExtra("goodsNo")){
            goodsNo=intent.getStringExtra("goodsNo")
        }
        // Rounded 12dp on screen; appointShareView sets the radius back to 0 before the view is
        // captured.
        cl_root.setRadius(DensityUtils.dip2px(12))
        rootView.findViewById<View>(R.id.rc_content)
        if (dataBean != null) {
            setTextById(R.id.tv_cdh_total_cer, dataBean.getTotalCertificateNum().toString())
            val coach = dataBean.coachInfo
            if (coach != null) {
                mCoachId = coach.coachId.toString()
                ImageFactory.start().fromUrl(coach.appCapImg).imageview(riv_coach_head).load()
                setTextById(R.id.tv_cs_coach_name, coach.stageName)
                setTextById(R.id.tv_cs_coach_ind, coach.introduction)
                setTextById(R.id.tv_cdh_total_class, coach.totalClass.toString())
                setTextById(R.id.tv_cdh_appraise_num, coach.appriseTimes.toString())
                // Only the exact string "100.00" is shortened to "100"; any other rate, such as
                // "98.50", is shown unchanged.
                setTextById(R.id.tv_cdh_good_rate, if ("100.00" == coach.feedbackRate) "100" else coach.feedbackRate)

                if (StringUtils.isEmpty(courseName)){
                    // With zero helped learners, both the text and its icon are hidden. Otherwise
                    // a count such as 35 is written into the sentence.
                    if(coach.totalUserNum==0){
                        rootView.findViewById<View>(R.id.tv_success_case_num).visibility=View.GONE
                        rootView.findViewById<View>(R.id.iv_success_case_num).visibility=View.GONE

                    }else{
                        setTextById(R.id.tv_success_case_num, "已帮助 " + coach.totalUserNum.toString() + " 位 学员塑形成功")
                    }

                }else{
                    // The course variant swaps the success-case row for the class name.
                    rootView.findViewById<View>(R.id.tv_success_case_num).visibility=View.GONE
                    rootView.findViewById<View>(R.id.iv_success_case_num).visibility=View.GONE

                    rootView.findViewById<View>(R.id.tv_class_name).visibility=View.VISIBLE
                    setTextById(R.id.tv_class_name, courseName)

                }

                // Posted so it runs after layout, when iv_content has a measured width. At 3x
                // density, a 300px view grows by 210px to 510px before the image loads into it.
                iv_content.post(object :Runnable{
                    override fun run() {
                        val layoutParams=iv_content.layoutParams
                        layoutParams.width=iv_content.width+DensityUtils.dip2px(70)
                        iv_content.layoutParams=layoutParams
                        ImageFactory.start().fromUrl(coach.appCapImgNormal).imageview(iv_content).load()

                    }

                })

                val iv_block_area = rootView.findViewById<ImageView>(R.id.iv_block_area)
                ImageFactory.start().fromUrl("https://img.example/01664247185446.png").imageview(iv_block_area).load()
                // The title with the head icon is only built when user details exist; otherwise
                // tv_title keeps its layout text.
                val userDetail = UserInfoManager.getInstance().userDetail
                if (userDetail != null) {
                    val userName = userDetail.user_name
                    var headUrl = UserSessionUtils.getSelfHeadImg()
                    headUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, headUrl)
                    if (!StringUtils.isEmpty(headUrl)) {
                        // The head image is preloaded at 14dp square and used only through the
                        // listener. Both callbacks return false, so Glide still completes its own
                        // handling.
                        Glide.with(activity).load(headUrl).addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                // When loading fails, the title falls back to plain text without
                                // the user name or icon.
                                if (StringUtils.isEmpty(courseName)){
                                    tv_title.text = "给你推荐了 示例教练 " + coach.stageName + " ，真的很不错哦，快来看看吧～"
                                }else{
                                    tv_title.text = "给你推荐了 " + coach.stageName +" 的 "+courseName +" 课程，真的很不错哦，快来试试吧～"
                                }

                                return false
                            }

                            override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                if (drawable != null) {
                                    // The loaded drawable is rasterised and then cropped to a
                                    // circle. A null result from the crop uses the same plain-text
                                    // fallback as a failed load.
                                    val bitmap = makeRoundCorner(drawableToBitmap(drawable))
                                    if (bitmap == null) {
                                        if (StringUtils.isEmpty(courseName)){
                                            tv_title.text = "给你推荐了 示例教练 " + coach.stageName + " ，真的很不错哦，快来看看吧～"
                                        }else{
                                            tv_title.text = "给你推荐了 " + coach.stageName +" 的 "+courseName +" 课程，真的很不错哦，快来试试吧～"
                                        }

                                        return false
                                    }
                                    // Both variants begin with the same four-character
                                    // placeholder, so the span range 0 to 4 fits either one.
                                    var sp = SpannableString("icon " + userName + " 给你推荐了 示例教练 " + coach.stageName + " ，真的很不错哦，快来看看吧～")
                                    if (!StringUtils.isEmpty(courseName)){
                                        sp = SpannableString("icon " + userName + " 给你推荐了 " + coach.stageName +" 的 "+courseName +" 课程，真的很不错哦，快来试试吧～")
                                    }

                                    // the "icon" placeholder is replaced by the user's round head image
                                    sp.setSpan(CachedImageSpan(activity, bitmap), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    tv_title.text = sp
                                } else {
                                    if (StringUtils.isEmpty(courseName)){
                                        tv_title.text = "给你推荐了 示例教练 " + coach.stageName + " ，真的很不错哦，快来看看吧～"
                                    }else{
                                        tv_title.text = "给你推荐了 " + coach.stageName +" 的 "+courseName +" 课程，真的很不错哦，快来试试吧～"
                                    }

                                }
                                return false
                            }
                        }).preload(DensityUtils.dip2px(14), DensityUtils.dip2px(14))
                    }

                }





                // The translucent overlay image follows the same variant choice as the title.
                val aplhaArea = rootView.findViewById<ImageView>(R.id.v_alpha_area)
                if (StringUtils.isEmpty(courseName)){
                    aplhaArea.setImageResource(R.drawable.coach_share_aplha_area_bg) ;
                }else{
                    aplhaArea.setImageResource(R.drawable.coach_share_aplha_area_bg2) ;
                }

            }
        }
        initQRCodeArea()
    }

    private fun initQRCodeArea() {
        val ivQrCode = rootView.findViewById<View>(R.id.iv_qrcode) as ImageView
    }

    /**
     * A width or height of 0 means the drawable's intrinsic size is used. Drawables reported as
     * opaque get RGB_565 at 2 bytes per pixel; all others get ARGB_8888 so their alpha is kept.
     */
    fun drawableToBitmap(drawable: Drawable, w: Int = 0, h: Int = 0): Bitmap { //首先获取图片的宽高
        var w = w
        var h = h
        if (w == 0) { //如果没给宽高的情况下
            w = drawable.intrinsicWidth
        }
        if (h == 0) {
            h = drawable.intrinsicHeight
        }
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(w, h, config)
        val canvas = Canvas(bitmap) //建立对应的bitmap
        // Bounds are set to the bitmap size so the drawable is scaled to fill the whole bitmap.
        drawable.setBounds(0, 0, w, h) //设置边界
        drawable.draw(canvas) //把drawable内容画到canvas中
        return bitmap
    }

    /**
     * Returns null for null input. For a 100×60 bitmap: left 20, right 80, radius 30, giving a
     * 60px circle centred in a 100×60 output with transparent margins. A square 50×50 input gets
     * radius 25.
     */
    fun makeRoundCorner(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val left: Int
        val top: Int
        val right: Int
        val bottom: Int
        val roundPxF: Float
        // crop the centered square and round it with half of the shorter side
        if (width > height) {
            left = (width - height) / 2
            top = 0
            right = left + height
            bottom = height
            roundPxF = (height / 2).toFloat()
        } else if (height > width) {
            left = 0
            top = (height - width) / 2
            right = width
            bottom = top + width
            roundPxF = (width / 2).toFloat()
        } else {
            left = 0
            top = 0
            right = width
            bottom = height
            roundPxF = (height / 2).toFloat()
        }
        // ARGB_8888 is needed so the pixels outside the circle can stay transparent.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val src = Rect(left, top, right, bottom)
        val srcF = RectF(src)

        paint.isAntiAlias = true
        // The canvas is cleared to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        // The rounded rectangle is drawn first as a mask. Its shape, not its colour, decides which
        // pixels survive the next draw.
        canvas.drawRoundRect(srcF, roundPxF, roundPxF, paint)
        // SRC_IN keeps bitmap pixels only where the mask was painted. Using src as both the source
        // and destination rectangle copies the square without scaling it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, src, paint)
        return output
    }

    /**
     * A null value leaves the layout's existing text in place. The cast throws if the id does not
     * refer to a TextView.
     */
    private fun setTextById(id: Int, `val`: String?) {
        if (`val` == null) return
        val tv = rootView.findViewById<View>(id) as TextView
        tv.text = `val`
    }

    override fun initData() {

    }

    private fun getQrCode( activity: Activity) {
        // With no coach id from the bean, no QR code is requested and iv_qrcode keeps its layout
        // content.
        if (StringUtils.isEmpty(mCoachId)) return

        // The scene string depends on the variant. Coach id 12 gives "coachDetail#12"; with course
        // name set and goodsNo "G1" it becomes "ptCDetail#G1#12".
        val codePicApi = CommonApi.getWxMiniProgramCodePic(if (StringUtils.isEmpty(courseName)){"coachDetail#$mCoachId"}else{
            "ptCDetail#$goodsNo#$mCoachId"
        }, object :
            ApiCallback<BaseBean<String>>() {
            override fun onSuccess(response: BaseBean<String>?) {
                if (!StringUtils.isEmpty(response?.data)) {
                    // The response is ignored once the activity is finishing. Otherwise the Base64
                    // payload is decoded into image bytes and shown in iv_qrcode.
                    if (activity != null && !activity.isFinishing) {
                        var b: ByteArray
                        b = Base64Utils.decode(response?.data)
                        var bitmap: Bitmap
                        bitmap = BitmapFactory.decodeByteArray(b, 0, b.size)
                        val ivQrCode = rootView.findViewById<View>(R.id.iv_qrcode) as ImageView
                        ivQrCode.setImageBitmap(bitmap)
                    }
                }
            }
        })
        // Kept so the request can be cancelled when the lifecycle reaches ON_DESTROY.
        mCallSet.add(codePicApi)
    }

    override fun operationList(): List<View> {
        return emptyList()
    }

    override val title: String
        get() = "私教分享页"

    /**
     * Prepares the capture: square corners, the QR area made visible, and the scroll content
     * returned as the view to render.
     */
    override fun appointShareView(): ViewGroup {
        cl_root.setRadius(0)
        appointShareGoneView()?.visibility=View.VISIBLE
        return sv_content
    }

    /**
     * Returns the QR area, which appointShareView makes visible before the capture.
     */
    override fun appointShareGoneView(): ViewGroup {
        return qr_code_area

    }

    override fun registerLifecycleObserver(): LifecycleObserver? {
        return object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                //退出界面取消网络请求
                if (mCallSet.size > 0) {
                    for (call in mCallSet) {
                        // Only calls that have already been executed are cancelled; the set is not
                        // cleared afterwards.
                        if (call.isExecuted()) {
                            call.cancel()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These match the literal extra keys that initView reads.
         */
        const val COACH_DATA_BEAN = "coachDataBean"
        const val GOODS_NO = "goodsNo"
        const val COURSE_NAME = "courseName"

    }

    /**
     * Assigned in initContentView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sv_content: ScrollView
    private lateinit var cl_root: RoundConstraintLayout
    internal lateinit var iv_content: ImageView
    private lateinit var riv_coach_head: RoundedImageView
    internal lateinit var tv_title: TextView
    /**
     * Stays empty until initView finds coachInfo, and getQrCode skips its request while it is
     * empty.
     */
    private var mCoachId = ""
}
