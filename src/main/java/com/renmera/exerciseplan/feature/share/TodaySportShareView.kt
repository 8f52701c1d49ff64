/*
 * Builds a share page for today's exercise. initContentView inflates the layout, binds the view
 * fields and calls initView, which fills the sport list, user header, day counters, QR code and a
 * sex-based background from serializable extras of the given Intent. The lateinit view fields are
 * set only there, so initContentView must run before appointShareView, appointShareGoneView or
 * refreshBg. A host-supplied RequireRegistrar, kept in mOutCallBack through setOutCallBack, is
 * asked for a new background when the switch control is tapped. Its reply is routed into refreshBg
 * and the block overlay.
 */
package com.renmera.exerciseplan.feature.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataHeadViewHolder
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Date

class TodaySportShareView : SingleWallPageBase() {

    private lateinit var iv_bg_res: ImageView
    /**
     * Overlay image that is loaded over the page on a three-argument switch reply and cleared on a
     * two- or one-argument reply.
     */
    private lateinit var iv_block_area: ImageView
    private lateinit var cl_root: RoundConstraintLayout

    private lateinit var intent: Intent

    override fun initData() {}

    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {

        // The parent argument is not passed to the inflater, so the view is inflated detached and
        // returned for the caller to attach.
        rootView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_todaysport, null) as ViewGroup
        scrollview_today = rootView.findViewById<ScrollView>(R.id.scrollview_today)
        qr_code_area = rootView.findViewById(R.id.qr_code_area)
        rv_today_sport = rootView.findViewById(R.id.rv_today_sport)
        cl_today_data = rootView.findViewById(R.id.cl_today_data)
        cl_root = rootView.findViewById(R.id.cl_root)
        iv_bg_res = rootView.findViewById(R.id.iv_bg_res)
        iv_block_area = rootView.findViewById(R.id.iv_block_area)
        this.intent = intent
        initView(activity, intent)

        //预加载
        iv_block_area.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself first so it fires only once, after the first layout,
            // when the block view has a real width and height; Glide then preloads the block image
            // at exactly that size.
            override fun onGlobalLayout() {
                iv_block_area?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                Glide.with(activity).load("https://img.example/share_block.png").preload(iv_block_area!!.width, iv_block_area!!.height)
            }
        })


        return rootView
    }

    private lateinit var rootView: ViewGroup
    private lateinit var scrollview_today: ScrollView
    private lateinit var qr_code_area: ViewGroup
    private lateinit var rv_today_sport: RecyclerView
    private lateinit var cl_today_data: RoundLinearLayout

    private fun initView(activity: Activity, intent: Intent) {

        // as? yields null when the extra is missing or of another type; that null flows into
        // initAdapterItem and initSportData, which then fall back to zero or placeholder values.
        val getTodayExerciseInfoBean = intent.getSerializableExtra("getTodayExerciseInfoBean") as? GetTodayExerciseInfoBean

        val sportDataHeadItemAdapter = TotalSportDataHeadViewHolder.SportDataHeadItemAdapter(activity, R.layout.exercise_item_share_sport_data_item)
        rv_today_sport.adapter = sportDataHeadItemAdapter

        // initAdapterItem returns the same adapter, so the refresh is chained on it after all rows
        // are added.
        initAdapterItem(sportDataHeadItemAdapter, getTodayExerciseInfoBean).notifyDataSetChanged()

        // Both the data card and the root get 12dp rounding; appointShareView later resets the
        // root to 0.
        cl_today_data.setRadius(DensityUtils.dip2px(12))
        cl_root.setRadius(DensityUtils.dip2px(12))

        initUserData()

        initSportData(intent, getTodayExerciseInfoBean)

        initQRCodeArea()

        val backgroundIV = rootView.findViewById<ImageView>(R.id.iv_bg)

        // Sex "1" picks the male background; any other value, including null anywhere in the user
        // info chain, picks the female one.
        val userSex = UserInfoManager.getInstance().userInfo?.userInfoDetail?.sex
        if ("1" == userSex) {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_male_today_sport_data_share).imageview(backgroundIV).load()
        } else {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_female_today_sport_data_share).imageview(backgroundIV).load()
        }

        val ctv_switch = rootView.findViewById<View>(R.id.ctv_switch)
        ViewUtils.onClick(ctv_switch, {

            // Without a registrar set through setOutCallBack, a tap does nothing. Requirement 1 is
            // registered again on every tap. The reply is told apart by argument count: args[0] is
            // always the background path, and args[1], when present, is a bitmap. Any other count
            // is ignored.
            if (null != mOutCallBack) {
                mOutCallBack!!.registRequire(1, object : SingleWallPageBase.ResultCallback {
                    override fun result(vararg args: Any) {
                        if (args.size == 3) {

                            // Three arguments: the block overlay image is loaded over the page,
                            // then the new background is applied; a third argument is never read.
                            ImageFactory.start().fromUrl("https://img.example/share_block.png")
                                       .imageview(iv_block_area)
                                       .load()

                            val bitmap = args[1] as Bitmap
                            val path = args[0] as String
                            //背景图地址

                            refreshBg(bitmap, path)

                        } else if (args.size == 2) {
                            // Two arguments: the bitmap is applied as the background, then the
                            // overlay is cleared by setting resource 0.
                            val bitmap = args[1] as Bitmap
                            val path = args[0] as String
                            //背景图地址
                            refreshBg(bitmap, path)

                            //隐藏挡板
                            iv_block_area.setImageResource(0)
                        } else if (args.size == 1) {
                            // One argument means only a path, so refreshBg falls through to
                            // loading it from the file path.
                            val path = args[0] as String
                            //背景图地址
                            refreshBg(null, path)

                            //隐藏挡板
                            iv_block_area.setImageResource(0)
                        }
                    }
                })
            }
        })
    }

    /**
     * A bitmap wins over the path; the path is loaded only when bitmap is null.
     */
    fun refreshBg(bitmap: Bitmap?, path: String?) {
        if (bitmap != null) {
            iv_bg_res.setImageBitmap(bitmap)
        } else {
            ImageFactory.start().imageview(iv_bg_res).fromPath(path).load()
        }
    }

    private fun initQRCodeArea() {
        val qrCode = rootView.findViewById<ImageView>(R.id.iv_qrcode)
        qrCode.setImageResource(R.mipmap.exercise_training_plan_share_qrcode_icon)
    }

    private fun initSportData(intent: Intent, todayItem: GetTodayExerciseInfoBean?) {

        // Without the total-record extra or its data, tv_cumulative keeps its layout text.
        // Example: totalExerciseDays "12" gives 你已经累计运动了12天, and an empty value gives 0 days.
        val getTotalExerciseRecordBean = intent.getSerializableExtra("getTotalExerciseRecordBean") as? GetTotalExerciseRecordBean
        getTotalExerciseRecordBean?.data?.let {
            rootView.findViewById<TextView>(R.id.tv_cumulative).text = "你已经累计运动了" + filterNullValue(it.totalExerciseDays, "0") + "天"
        }
        //今日运动
        todayItem?.data?.let { it ->
            rootView.findViewById<TextView>(R.id.exercise_today_sport_min).text = filterNullValue(it.todayExerciseDurationMins, "0")
            // Minutes, set on the line above, and kcal each show "0" when empty; with no today
            // data both fields keep their layout text.
            rootView.findViewById<TextView>(R.id.exercise_today_sport_cal).text = filterNullValue(it.todayExerciseKcal, "0")
        }
    }

    private fun initUserData() {
        // The self head image URL is adjusted for IImage.OriginSize.SMALL before it is loaded into
        // the rounded header view.
        val userHeader = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getSelfHeadImg())
        val iLoad = ImageLoadFactory.getLoad()
        iLoad.loadRoundImage(rootView.findViewById<RoundedImageView>(R.id.iv_header), userHeader, 0, R.mipmap.icon_circle_user_portrait)
        rootView.findViewById<TextView>(R.id.tv_name).text = UserSessionUtils.getUserName()
        // The date and the weekday both come from ServerClock rather than the device clock, and
        // the clock is read separately for each field.
        rootView.findViewById<TextView>(R.id.tv_time_str).text = DateUtils2.getFormatTime(Date(ServerClock.currentTimeMillis()), "yyyy-MM-dd")
        rootView.findViewById<TextView>(R.id.tv_time_in_week).text = SingleWallPageBase.getWeek(Date(ServerClock.currentTimeMillis()))
    }


    private fun initAdapterItem(sportDataHeadItemAdapter: TotalSportDataHeadViewHolder.SportDataHeadItemAdapter, todayItem: GetTodayExerciseInfoBean?): TotalSportDataHeadViewHolder.SportDataHeadItemAdapter {
        // A missing bean or missing data gives two placeholder rows, 跑步 0 km and 团课 0 节. Otherwise
        // the adapter is cleared and gets one row per non-null exercise item, in list order, so a
        // null exerciseItems list leaves the adapter empty.
        if (todayItem == null || todayItem.data == null) {
            sportDataHeadItemAdapter.clear()
            val sportDataHeadRvItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("跑步", "0", "km")
            val sportDataHeadRvItem1 = TotalSportDataHeadViewHolder.SportDataHeadRvItem("团课", "0", "节")
            sportDataHeadItemAdapter.addItem(sportDataHeadRvItem).addItem(sportDataHeadRvItem1)
        } else {
            todayItem.data?.let { data ->
                sportDataHeadItemAdapter.clear()
                data.exerciseItems?.forEach { dataItem ->
                    dataItem?.let {
                        // name, value and unit are asserted non-null; a null in any of them throws
                        // NullPointerException and aborts initView.
                        sportDataHeadItemAdapter.addItem(TotalSportDataHeadViewHolder.SportDataHeadRvItem(dataItem.name!!, dataItem.value!!, dataItem.unit!!))
                    }
                }
            }
        }
        return sportDataHeadItemAdapter
    }

    /**
     * Returns s whenever StringUtils.isEmpty reports the value empty. For example, "" with s "0"
     * gives "0", and "45" gives "45".
     */
    private fun filterNullValue(value: String?, s: String): String = if (StringUtils.isEmpty(value)) s else value!!

    /**
     * The reference is kept here as well as in the base class, so the switch click handler can
     * reach it.
     */
    override fun setOutCallBack(outCallBack: SingleWallPageBase.RequireRegistrar) {
        super.setOutCallBack(outCallBack)
        mOutCallBack = outCallBack
    }

    var mOutCallBack: SingleWallPageBase.RequireRegistrar? = null

    /**
     * Drops the root rounding to 0 and makes the QR area returned by appointShareGoneView visible
     * before returning the scroll view as the shared region; neither change is undone here.
     */
    override fun appointShareView(): ViewGroup {
        cl_root.setRadius(0)

        val appointShareGoneView1 = appointShareGoneView()
        appointShareGoneView1.visibility = View.VISIBLE

        return scrollview_today
    }

    override fun appointShareGoneView(): ViewGroup {
        return qr_code_area
    }

    override fun operationList(): List<View> = listOf()

    override val title: String get() = "今日运动"

}
