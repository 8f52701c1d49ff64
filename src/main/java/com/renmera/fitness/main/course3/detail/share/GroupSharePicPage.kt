/*
 * Builds the shareable picture for one group class. initContentView inflates the layout, reads the
 * query day and schedule id from the intent, and starts the QR code request and the day's album
 * query. The album reply picks the matching SharePicPage and then requests the share page info,
 * whose reply calls updateView to fill texts, the logo and the toggle buttons, and to load the
 * first album photo. Network calls are collected in mCallSet and Rx subscriptions in mDisposables,
 * and the lifecycle observer cancels or clears both on destroy. appointShareView switches the
 * layout into capture mode for the generated image.
 */
package com.renmera.fitness.main.course3.detail.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.api.CommonApi
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.bean.BaseBean
import com.common.business.manager.UserInfoManager
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.detail.bean.PicBean
import com.renmera.fitness.main.course3.detail.bean.QueryAlbumByDayEntity
import com.renmera.fitness.main.course3.detail.bean.ScheduleSharePageInfoEntity
import com.renmera.fitness.main.course3.detail.bean.SharePicPage
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.Base64Utils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.core.ImageCompressor
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Call

/**
 * 团课分享
 */
class GroupSharePicPage : SingleWallPageBase() {

    private lateinit var mScrollView: ScrollView
    private lateinit var mGroupLay: RoundConstraintLayout
    private lateinit var mRootView: ViewGroup
    /**
     * Filled only by getSharePageInfo's reply; updateView does nothing while this or mSharePicPage
     * is still null.
     */
    private var mSharePageInfo: ScheduleSharePageInfoEntity.Data? = null

    /**
     * The album chosen for the share; its first albumList entry supplies the photo and receives
     * the computed bitmapScaleFactor.
     */
    var mSharePicPage: SharePicPage? = null // 图片墙管理信息
    private var mScheduleId: String = ""    // 日程Id
    private var mQueryDate: Long = 0L       // 查询天

    var mOutCallBack: SingleWallPageBase.RequireRegistrar? = null
    /**
     * Every Call started by this page is added here so that the ON_DESTROY observer can cancel it.
     */
    private var mCallSet: HashSet<Call> = HashSet()

    var mActivity: Activity? = null

    /**
     * Holds the photo-size subscription so it can be cleared on destroy.
     */
    private val mDisposables = CompositeDisposable()

    /**
     * Both start true, matching a layout where data and watermark are visible, so the first tap on
     * either toggle hides it.
     */
    private var mIsShowedData = true         // 是否展示数据
    private var mIsShowedWatermark = true    // 是否展示水印

    override fun initContentView(
        activity: Activity,
        parent: ViewGroup?,
        intent: Intent
    ): View {
        // Inflated without a parent; the base class receives it as the return value and decides
        // where it is attached.
        mRootView = LayoutInflater.from(activity).inflate(
            R.layout.group_share_photo_view, null) as ViewGroup
        mActivity = activity

        // initView must run first, because the request callbacks started by initShareData write
        // into views looked up from mRootView.
        initView()
        initShareData(intent)

        return mRootView
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        mScrollView = mRootView.findViewById(R.id.sv_content)
        mGroupLay = mRootView.findViewById(R.id.cl_group_lay)
        mGroupLay.setRadius(DensityUtils.dip2px(12))
    }

    /**
     * 初始化分享数据
     */
    private fun initShareData(intent: Intent) {
        // A missing extra falls back to "0", so mQueryDate becomes 0L; a non-numeric string makes
        // toLong throw NumberFormatException.
        mQueryDate = (intent.getStringExtra("share_extra_group_query_date") ?: "0").toLong() // 查询天
        mScheduleId = intent.getStringExtra("share_extra_group_scheduleId") ?: ""
        // Runs before queryAllImage, so the payload carries the schedule id from the intent, which
        // is empty if none was passed.
        getQrCode()
        queryAllImage()
    }

    /**
     * 获取二维码
     */
    private fun getQrCode() {
        val dateStr = DateUtils2.getTime(
            mQueryDate, DateUtils2.DAY_FORMAT)
        // The payload joins three parts with '#', e.g. "tcDetail#abc#" plus the day string
        // produced by DAY_FORMAT.
        val data = "tcDetail#$mScheduleId#$dateStr"
        val call = CommonApi.getWxMiniProgramCodePic(data, object : ApiCallback<BaseBean<String>?>() {
            override fun onSuccess(apiResult: BaseBean<String>?) {
                // The reply data is a Base64 image; it is decoded only when non-empty and while
                // the activity is still alive.
                if (!TextUtils.isEmpty(apiResult?.data)
                    && mActivity?.isFinishing == false) {
                    val bytes = Base64Utils.decode(apiResult?.data)
                    // decodeByteArray returns null for bytes it cannot decode, and the ImageView
                    // is then given a null bitmap.
                    val bmpqrCode = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    mRootView.findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bmpqrCode)
                }
            }
        })
        mCallSet.add(call)
    }

    /**
     * 获取分享数据
     */
    private fun queryAllImage() {
        val builder = RequestParamsHelper.builder()
        if (UserInfoManager.isLogin()) {
            builder.userId("")
        }
        // The album query is keyed by the day only; the schedule is chosen from the reply below.
        builder.requestDataItem("date", mQueryDate)
        builder.requestDataItem("outerType", "1")
        val apiInfo = RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumByDay", "v2")
        val call = ApiFactory.getInstance().post(
            apiInfo, builder.build(), object : ApiCallback<QueryAlbumByDayEntity>() {
                override fun onSuccess(response: QueryAlbumByDayEntity) {
                    if (response.data.isNotEmpty()
                        && mActivity?.isFinishing == false) {
                        response.data.let {
                            // With a schedule id, the first album whose businessId equals it is
                            // used, and mSharePicPage stays null if none matches. Without one, the
                            // first album is taken and its businessId becomes mScheduleId, so the
                            // following request asks for that schedule.
                            if (mScheduleId.isNotEmpty()) {
                                for (i in it.indices) {
                                    if (mScheduleId == it[i].businessId) {
                                        mSharePicPage = it[i]
                                        break
                                    }
                                }
                            } else {
                                mSharePicPage = it[0]
                                mScheduleId = mSharePicPage?.businessId ?: ""
                            }
                        }
                        // Chained here so that the share info request sees the schedule id settled
                        // above.
                        getSharePageInfo()
                    }
                }
            }
        )
        mCallSet.add(call)
    }

    /**
     * 获取分享扩展数据
     */
    private fun getSharePageInfo() {
        val dateStr = DateUtils2.getTime(
            mQueryDate, DateUtils2.DAY_FORMAT)
        val builder = RequestParamsHelper.builder()
        if (UserInfoManager.isLogin()) {
            builder.userId("")
        }
        builder.requestDataItem("scheduleId", mScheduleId)
            .requestDataItem("idxDate", dateStr)
        // The app version name is sent as appVer, read from the root view's context.
        builder.requestDataItem("appVer", AppUtil.getVersionName(mRootView.context)) // 版本
        val apiInfo = RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "getScheduleSharePageInfo", "v2")
        val call = ApiFactory.getInstance().post(
            apiInfo, builder.build(), object : ApiCallback<ScheduleSharePageInfoEntity>() {
                override fun onSuccess(response: ScheduleSharePageInfoEntity) {
                    if (response.data != null
                        && mActivity?.isFinishing == false) {
                        mSharePageInfo = response.data
                        // When the chosen album has no photos, a single PicBean built from the
                        // class image stands in, so updatePhotoView still has an entry at index 0.
                        // If mSharePicPage is null the assignment is skipped and updateView
                        // returns early.
                        val size = mSharePicPage?.albumList?.size ?: 0
                        if (size == 0) {
                            val array = ArrayList<PicBean>()
                            array.add(PicBean(false, response.data.classImg, -1))
                            mSharePicPage?.albumList = array
                        }
                        updateView()
                    }
                }
            })
        mCallSet.add(call)
    }

    private fun updateView() {
        // Needs both replies, so the view is filled only once, at the end of the request chain.
        if (mSharePicPage == null || mSharePageInfo == null) { return }
        // 刷新日期
        val dateTv = mRootView.findViewById<TextView>(R.id.tv_date)
        // A null or non-positive businessDate hides the date with INVISIBLE, so it keeps its
        // layout space.
        if ((mSharePicPage?.businessDate ?: 0) > 0) {
            dateTv.visibility = View.VISIBLE
            dateTv.text = DateUtils2.getTime(mSharePicPage?.businessDate!!, DateUtils2.FORMAT_YEAR_MONTH_DAY)
        } else {
            dateTv.visibility = View.INVISIBLE
        }

        // 刷新时间场馆
        val timeStoreTv = mRootView.findViewById<TextView>(R.id.tv_time_store)
        // The line is shown only when start time, end time and store name are all present. Times
        // are taken as seconds and multiplied by 1000 into milliseconds, e.g. 3600 becomes 3600000
        // before formatting as HH:mm.
        if ((mSharePageInfo?.startTime ?: 0) == 0
            || (mSharePageInfo?.endTime ?: 0) == 0  // 时间
            || TextUtils.isEmpty(mSharePageInfo?.storeName)) {
            timeStoreTv.visibility = View.INVISIBLE
        } else {
            timeStoreTv.visibility = View.VISIBLE
            val startTime = DateUtils2.getTime(
                mSharePageInfo?.startTime!! * 1000L, DateUtils2.FORMAT_HHMM)
            val endTime = DateUtils2.getTime(
                mSharePageInfo?.endTime!! * 1000L, DateUtils2.FORMAT_HHMM)
            timeStoreTv.text = "$startTime-$endTime ${mSharePageInfo?.storeName}"
        }

        // 刷新课程名称
        val courseNameTv = mRootView.findViewById<TextView>(R.id.tv_course_name)
        courseNameTv.text = mSharePageInfo?.className

        // 刷新时长
        val durationTv = mRootView.findViewById<TextView>(R.id.tv_duration)
        // Shows 0 when the album or its duration is missing; kcal below follows the same rule.
        durationTv.text = "${mSharePicPage?.itemDuration ?: 0}"

        // 刷新消耗卡路里
        val kcalTv = mRootView.findViewById<TextView>(R.id.tv_kcal)
        kcalTv.text = "${mSharePicPage?.itemKcal ?: 0}"

        // 刷新logo
        val logoIv = mRootView.findViewById<ImageView>(R.id.iv_logo)
        Glide.with(mRootView.context)
            .load(mSharePageInfo?.sharePoster?.logo)
            .into(logoIv)

        // 事件
        val swapPhotoTv = mRootView.findViewById<TextView>(R.id.tv_swap_photo)
        // Listeners are set each time updateView runs, replacing any earlier ones.
        swapPhotoTv.setOnClickListener(SwapPhotoClickListener())

        val showDataTv = mRootView.findViewById<TextView>(R.id.tv_show_data)
        showDataTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)

                // Flips mIsShowedData and relabels the button to offer the opposite action: hiding
                // data shows the "show" icon and text, and the reverse.
                if (mIsShowedData) {
                    mIsShowedData = false
                    showDataTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_show_data, 0,
                        0, 0)
                    showDataTv.text = "展示数据"
                    updateGroupData(false)
                } else {
                    mIsShowedData = true
                    showDataTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_hide_data, 0,
                        0, 0)
                    showDataTv.text = "隐藏数据"
                    updateGroupData(true)
                }
                ThirdLog.logTrack("hide_date_share_picture_group_course")

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        val watermarkTv = mRootView.findViewById<TextView>(R.id.tv_show_watermark)
        watermarkTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)

                // Toggles only the watermark view's visibility and the button text; GONE removes
                // the watermark from the layout.
                if (mIsShowedWatermark) {
                    mIsShowedWatermark = false
                    watermarkTv.text = "展示水印"
                    mRootView.findViewById<ImageView>(R.id.iv_watermark).visibility = View.GONE
                } else {
                    mIsShowedWatermark = true
                    watermarkTv.text = "隐藏水印"
                    mRootView.findViewById<ImageView>(R.id.iv_watermark).visibility = View.VISIBLE
                }
                ThirdLog.logTrack("add_watermark_share_picture_group_course")

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        updatePhotoView()
    }

    fun refreshBg(bitmap: Bitmap?, imagePath: String?) {
        // Returns when mActivity is null or finishing, because a null isFinishing is not equal to
        // false.
        if (mActivity?.isFinishing != false) return
        val ivPhoto = mRootView.findViewById<ImageView>(R.id.iv_group_photo)
        // A bitmap from the swap-photo result is shown directly; otherwise the image is loaded
        // from the given path.
        if (bitmap != null) {
            ivPhoto.setImageBitmap(bitmap)
        } else {
            ImageFactory.start().imageview(ivPhoto).fromPath(imagePath).load()
        }
    }

    /**
     * 刷新分享数据显示和隐藏
     */
    private fun updateGroupData(isShow: Boolean) {
        // The day mark is the reverse of the data block: it is shown with the day string only
        // while the data is hidden.
        val dateMark = mRootView.findViewById<TextView>(R.id.tv_date_mark)
        dateMark.visibility = if (isShow) View.GONE else View.VISIBLE
        if (!isShow) {
            if ((mSharePicPage?.businessDate ?: 0) > 0) {
                dateMark.text = DateUtils2.getTime(mSharePicPage?.businessDate!!, DateUtils2.DAY_FORMAT)
            }
        }

        // 刷新时长
        mRootView.findViewById<TextView>(R.id.tv_duration_tag).visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        val duration = mRootView.findViewById<TextView>(R.id.tv_duration)
        // Duration views use INVISIBLE and keep their space, except the unit; the kcal views use
        // GONE and collapse.
        duration.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        mRootView.findViewById<TextView>(R.id.tv_duration_unit).visibility = if (isShow) View.VISIBLE else View.GONE
        // 刷新消耗卡路里
        mRootView.findViewById<TextView>(R.id.tv_kcal_tag).visibility = if (isShow) View.VISIBLE else View.GONE
        val kcal = mRootView.findViewById<TextView>(R.id.tv_kcal)
        kcal.visibility = if (isShow) View.VISIBLE else View.GONE
        mRootView.findViewById<TextView>(R.id.tv_kcal_unit).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 刷新照片
     */
    private fun updatePhotoView() {
        val ivPhoto = mRootView.findViewById<ImageView>(R.id.iv_group_photo)
        // The original file is fetched with a blocking Glide submit().get(), so this part runs on
        // the io scheduler. The preview size is passed to the main thread as "width#height", e.g.
        // "720#960". Any failure is printed and nothing is emitted, so the consumer never runs and
        // the photo view keeps its current image.
        if (mActivity?.isFinishing == false) {
            val disposable =
                Observable.create(ObservableOnSubscribe<String> { emitter ->
                    val call = Glide.with(mActivity!!)
                        .asFile()
                        .load(mSharePicPage?.albumList?.get(0)?.picUrl)
                        .submit()
                    try {
                        val cacheFile = call.get()
                        val previewSizes =
                            ImageCompressor.previewSize(cacheFile.path)
                        emitter.onNext("${previewSizes[0]}#${previewSizes[1]}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PreviewSizeConsumer(ivPhoto))

            mDisposables.add(disposable)
        }
    }

    /**
     * 指定展示生成图片的ViewGroup
     */
    override fun appointShareView(): ViewGroup {
        // Prepares the layout for capture: square corners, the facade and QR area shown, and the
        // date, time/store line and all three control buttons hidden. Nothing in this class
        // restores them.
        mGroupLay.setRadius(0)
        mRootView.findViewById<View>(R.id.iv_facade).visibility = View.VISIBLE
        mRootView.findViewById<View>(R.id.qr_code_lay).visibility = View.VISIBLE
        mRootView.findViewById<View>(R.id.tv_date).visibility = View.GONE
        mRootView.findViewById<View>(R.id.tv_time_store).visibility = View.GONE
        mRootView.findViewById<View>(R.id.tv_swap_photo).visibility = View.GONE
        mRootView.findViewById<View>(R.id.tv_show_data).visibility = View.GONE
        mRootView.findViewById<View>(R.id.tv_show_watermark).visibility = View.GONE
        // The scroll view is returned as the whole area to render into the share image.
        return mScrollView
    }

    /**
     * 指定隐藏生成图片的View：二维码区域
     */
    override fun appointShareGoneView(): ViewGroup {
        // Names the QR code area as the view to hide, per the base class contract stated in the
        // doc comment.
        return mRootView.findViewById(R.id.qr_code_lay)
    }

    /**
     * 底部操作条
     */
    override fun operationList(): List<View> {
        // An empty list means this page offers no bottom operation bar.
        return emptyList()
    }

    /**
     * 管理分享页生命周期
     */
    override fun registerLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Only calls that report isExecuted are cancelled; the set itself is not emptied.
                if (mCallSet.size > 0) {
                    for (call in mCallSet) {
                        if (call.isExecuted) {
                            call.cancel()
                        }
                    }
                }
                // clear disposes every held subscription and leaves the container reusable.
                mDisposables.clear()
            }
        }
    }

    /**
     * 页面标题
     */
    override val title: String get() {
        return "团课照片分享"
    }

    override fun initData() {
    }

    override fun setOutCallBack(outCallBack: SingleWallPageBase.RequireRegistrar) {
        super.setOutCallBack(outCallBack)
        // Kept locally as well because SwapPhotoClickListener issues its request through this
        // reference.
        this.mOutCallBack = outCallBack
    }

    /**
     * 更换照片
     */
    private inner class SwapPhotoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            com.bytedance.applog.tracker.Tracker.onClick(v)

            // 请求更换照片
            mOutCallBack?.registRequire(
                2,
                object : SingleWallPageBase.ResultCallback {
                    override fun result(vararg args: Any) {
                        if (args.size == 2) {
                            val bitmap = args[1] as Bitmap
                            val path = args[0] as String
                            refreshBg(bitmap, path)
                        } else if (args.size == 1) {
                            val path = args[0] as String
                            refreshBg(null, path)
                        }
                    }
                })
            ThirdLog.logTrack("replace_share_picture_group_course")

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * 预览图片大小计算回调
     */
    private inner class PreviewSizeConsumer(private val ivPhoto: ImageView) : Consumer<String> {
        override fun accept(previewSizes: String) {
            // Splits "width#height" back into two numbers, which become the CustomTarget size
            // Glide decodes to.
            val sizes = previewSizes.split("#".toRegex()).toTypedArray()
            Glide.with(mActivity!!)
                .asBitmap()
                .load(mSharePicPage?.albumList?.get(0)?.picUrl)
                .placeholder(R.drawable.ic_sports_default_word)
                .into(object : CustomTarget<Bitmap?>(sizes[0].toInt(), sizes[1].toInt()) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // The view height is scaled to keep the bitmap's aspect ratio at the
                        // view's current width. For example, a 1080x1440 bitmap in a 540-wide view
                        // gets height 1440*540/1080 = 720.
                        val imageViewWidth = ivPhoto.width
                        val imageViewHeight = resource.height * imageViewWidth.toFloat() / resource.width
                        val layoutParams = ivPhoto.layoutParams
                        layoutParams.height = imageViewHeight.toInt()
                        ivPhoto.layoutParams = layoutParams
                        // The scale factor is bitmap width over view width, 1080/540 = 2.0 in that
                        // example, and is stored on the first album entry.
                        val ratio = 1.0f * resource.width / imageViewWidth
                        mSharePicPage?.albumList?.get(0)?.bitmapScaleFactor = ratio
                        ivPhoto.setImageBitmap(resource)
                    }

                    // Nothing is released here; the bitmap stays set on ivPhoto after the target
                    // is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }
}
