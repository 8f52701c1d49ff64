/*
 * Builds a share picture that sums up a user's total exercise record, on top of
 * SingleWallPageBase. initContentView inflates the layout, caches the views it needs and passes
 * the Intent to initView. initView reads a serialized GetTotalExerciseRecordBean and fills a
 * RecyclerView with six metric items. It then sets the avatar, name, date, total days, QR image
 * and a background chosen by the logged-in user's sex. appointShareView squares the card corners,
 * shows the QR area and returns the scroll content as the view to share. The lateinit views are
 * assigned only in initContentView, so every other member that touches them needs it to have run
 * first.
 */
package com.renmera.exerciseplan.feature.share

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.manager.UserInfoManager
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataHeadViewHolder
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Date

class TotalSportSharePicView : SingleWallPageBase() {
    private var intent: Intent? = null
    private lateinit var rootView: ViewGroup
    private lateinit var sv_content: ScrollView
    private lateinit var qr_code_area: ViewGroup
    private lateinit var rv_total_sport: RecyclerView
    private lateinit var cl_total_data: RoundLinearLayout
    private lateinit var cl_root: RoundConstraintLayout

    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        // The layout is inflated with a null parent, so any layout_ attributes on its root are
        // ignored and the caller's parent argument is unused.
        rootView = LayoutInflater.from(activity)
                .inflate(R.layout.exercise_share_totalsport, null) as ViewGroup
        sv_content = rootView.findViewById(R.id.sv_content)
        qr_code_area = rootView.findViewById(R.id.qr_code_area)
        rv_total_sport = rootView.findViewById(R.id.rv_total_sport)
        cl_total_data = rootView.findViewById(R.id.cl_total_data)
        cl_root = rootView.findViewById(R.id.cl_root)

        this.intent = intent
        initView(activity, intent)

        return rootView
    }

    /**
     * 初始化界面
     */
    private fun initView(context: Activity, intent: Intent) {
        // The extra must be present under this exact key; if it is missing, the non-null cast
        // throws and the page cannot be built.
        val totalBean = intent.getSerializableExtra("getTotalExerciseRecordBean") as GetTotalExerciseRecordBean
        var adapter = TotalSportDataHeadViewHolder.SportDataHeadItemAdapter(context, R.layout.exercise_item_share_sport_data_item)
        // The adapter is attached before it has items, which is why notifyDataSetChanged is called
        // once initAdapterItem has filled it.
        rv_total_sport.adapter = adapter as RecyclerView.Adapter<out RecyclerView.ViewHolder>
        // initAdapterItem fills and returns the same adapter instance, so this reassignment does
        // not change what the RecyclerView shows.
        adapter = initAdapterItem(adapter, totalBean)
        adapter.notifyDataSetChanged()
        cl_total_data.setRadius(DensityUtils.dip2px(12))
        cl_root.setRadius(DensityUtils.dip2px(12))

        initUserData()
        initSportData(intent)
        initQRCodeArea()
        val iv_bg = rootView!!.findViewById<ImageView>(R.id.iv_bg)
        val loginSex = UserInfoManager.getInstance().userInfo?.userInfoDetail?.sex
        // Only the exact string "1" picks the first background. Any other value, including null
        // when user info or its detail is missing, falls to the second.
        if ("1" == loginSex) {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_male_total_sport_data_share).imageview(iv_bg).load()
        } else {
            ImageFactory.start().fromRes(R.mipmap.exercise_bg_female_total_sport_data_share).imageview(iv_bg).load()
        }
    }

    private fun initQRCodeArea() {
        rootView!!.findViewById<ImageView>(R.id.iv_qrcode).setImageResource(R.mipmap.exercise_training_plan_share_qrcode_icon)
    }

    private fun initSportData(intent: Intent) {
        // The bean is read from the Intent again here, so the same missing-extra rule applies.
        // When data is null, the days text keeps whatever the layout defines.
        val totalBean = intent.getSerializableExtra("getTotalExerciseRecordBean") as GetTotalExerciseRecordBean
        val data = totalBean.data
        if (data != null) {
            rootView!!.findViewById<TextView>(R.id.exercise_total_sport_days).setText(filterNullValue(data.totalExerciseDays, "0"))
        }
    }

    private fun initUserData() {
        // The avatar URL is requested at SMALL size. If loading fails or the URL is empty, the
        // round portrait placeholder is passed as the fallback resource.
        val url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getSelfHeadImg())
        val avatarImageView = rootView!!.findViewById<RoundedImageView>(R.id.iv_header)
        ImageLoadFactory.getLoad().loadRoundImage(avatarImageView, url, 0, R.mipmap.icon_circle_user_portrait)
        rootView!!.findViewById<TextView>(R.id.tv_name).text = UserSessionUtils.getUserName()

        val tv_time_str = rootView!!.findViewById<TextView>(R.id.tv_time_str)
        // Both the date and the weekday use server time instead of the device clock. They are
        // formatted here as yyyy-MM-dd, for example 2024-03-05.
        val date = Date(ServerClock.currentTimeMillis())
        val formatTime = DateUtils2.getFormatTime(date, "yyyy-MM-dd")
        tv_time_str.text = formatTime
        val tv_time_in_week = rootView!!.findViewById<TextView>(R.id.tv_time_in_week)
        tv_time_in_week.text = getWeek(Date(ServerClock.currentTimeMillis()))
    }

    /**
     * 初始化数据
     */
    private fun initAdapterItem(sportDataHeadItemAdapter: TotalSportDataHeadViewHolder.SportDataHeadItemAdapter, totalBean: GetTotalExerciseRecordBean): TotalSportDataHeadViewHolder.SportDataHeadItemAdapter {
        // When data is present, each metric falls back to "0" and its default unit if the server
        // value is empty. For example, a null totalExerciseKcal with a null unit shows "0" "kcal".
        // The class-count items always use the fixed unit string.
        if (totalBean != null && totalBean.data != null) {
            val data = totalBean.data
            if (data != null) {
                sportDataHeadItemAdapter.clear()
                val timeItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("运动时长", filterNullValue(data.totalExerciseDuration, "0"), filterNullValue(data.totalExerciseDurationUnit, "Min"))
                val calorieItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("消耗热量", filterNullValue(data.totalExerciseKcal, "0"), filterNullValue(data.totalExerciseKcalUnit, "kcal"))
                val distanceItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("跑步距离", filterNullValue(data.totalRunningDistance, "0"), filterNullValue(data.totalRunningDistanceUnit, "km"))
                val groupItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("团课", filterNullValue(data.groupClassTimes, "0"), "节")
                val privateItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("私教", filterNullValue(data.privateCoachTimes, "0"), "节")
                val campItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("训练营", filterNullValue(data.campTimes, "0"), "节")
                sportDataHeadItemAdapter.clear()
                sportDataHeadItemAdapter.addItem(timeItem).addItem(calorieItem).addItem(distanceItem).addItem(groupItem).addItem(privateItem).addItem(campItem)
            }
        } else {
            // If no data is available, the same six items are added with zero values. This keeps
            // the grid shape the same whether or not the record loaded.
            sportDataHeadItemAdapter.clear()
            val timeItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("运动时长", "0", "Min")
            val calorieItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("消耗热量", "0", "kcal")
            val distanceItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("跑步距离", "0", "km")
            val groupItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("团课", "0", "节")
            val privateItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("私教", "0", "节")
            val campItem = TotalSportDataHeadViewHolder.SportDataHeadRvItem("训练营", "0", "节")
            sportDataHeadItemAdapter.addItem(timeItem).addItem(calorieItem).addItem(distanceItem).addItem(groupItem).addItem(privateItem).addItem(campItem)
        }
        return sportDataHeadItemAdapter
    }

    /**
     * Returns defaultValue whenever StringUtils.isEmpty reports the value empty. The non-null
     * assertion relies on that check treating null as empty, so that only non-null strings reach
     * it.
     */
    private fun filterNullValue(value: String?, defaultValue: String): String {
        return if (StringUtils.isEmpty(value)) {
            defaultValue
        } else {
            value!!
        }
    }

    override fun initData() {}

    override fun appointShareView(): ViewGroup {
        // The corner radius set in initView is dropped to 0 for the shared output and is not
        // restored here. The QR area returned by appointShareGoneView is made visible so it
        // appears in the shared content.
        cl_root.setRadius(0)
        appointShareGoneView().visibility = View.VISIBLE
        return sv_content
    }

    override fun appointShareGoneView(): ViewGroup {
        return qr_code_area
    }

    /**
     * This page supplies no extra operation views.
     */
    override fun operationList(): List<View> {
        return emptyList()
    }

    override val title: String
        get() = "累计运动"
}
