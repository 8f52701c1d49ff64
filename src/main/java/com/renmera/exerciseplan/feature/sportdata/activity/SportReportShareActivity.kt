/*
 * Builds a monthly sport report card for a chosen month and lets the user save it to the photo
 * album or hand it to a sharing screen as a bitmap. The card is filled by updateData, either from
 * a SportCalendarBean already held in SportDataCache or, when none is cached, from a request built
 * by getSportCalendar whose result comes back through the view model's LiveData. Saving asks for
 * storage permission, then PermissionResultHandler shows the QR code view, captures the scroll
 * view on the main thread, writes the picture on an IO coroutine and restores the views on the
 * main thread. Sharing captures the same scroll view and stores the bitmap in SportDataCache
 * before navigating.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.common.business.bean.UserInfoBean
import com.common.business.permission.PermissionGroups
import com.common.business.permission.PermissionManager
import com.common.business.manager.UserInfoManager
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.DinBoldTextView
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.api.req.SportCalendarReq
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean
import com.renmera.exerciseplan.feature.sportdata.view.SportCalendarView
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportCalendarViewModel
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.exerciseplan.util.WeekMonthUtil
import com.renmera.log.ThirdLog as LogUtils
import com.renmera.exerciseplan.util.SportDataCache
import com.renmera.exerciseplan.util.YearMonthFormatter
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.TaggedLog
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.sharepic.util.PhotoSaver
import com.renmera.share.sharepic.view.ShareQrCodeViewV2
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/exerciseplan/sportReportShare")
class SportReportShareActivity : AbsActivity() {

    private var mViewModel: SportCalendarViewModel? = null
    private var mCalendarView: SportCalendarView? = null
    /**
     * Replaced in initView by the intent extra, which also falls back to the current time; the
     * year and month labels and the request range are both derived from it.
     */
    private var mSelectedTimeInMills: Long = Calendar.getInstance().timeInMillis

    override fun getContentViewId() = R.layout.exercise_activity_sport_report_share

    /**
     * Order matters: initView reads the selected time and finds the calendar view, and
     * initViewModel must run before initData, because getSportCalendar goes through mViewModel?.
     * and a null view model would silently send no request.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()
    }

    private fun initView() {
        mSelectedTimeInMills = intent.getLongExtra(
            "key_selected_time",
            Calendar.getInstance().timeInMillis
        )

        mCalendarView = findViewById(R.id.sport_calendar_view)
        // 12dp converted to pixels, passed for the first two radius arguments with zero for the
        // other two.
        val radius = DensityUtils.dip2px(12f).toFloat()
        mCalendarView?.setRadius(radius, radius, 0f, 0f)
        mCalendarView?.showAll(true)
        mCalendarView?.canClick(false)
        findViewById<RecyclerView>(R.id.calendarRV).setBackgroundColor(
            resources.getColor(
                android.R.color.white
            )
        )
        // With wrap-content height and nested scrolling off, the RecyclerView lays out all its
        // rows inside the ScrollView, so the whole calendar ends up in the scroll-view capture.
        findViewById<RecyclerView>(R.id.calendarRV).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<RecyclerView>(R.id.calendarRV).isNestedScrollingEnabled = false

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<CustomTextView>(R.id.saveBtn).setOnClickListener {
            LogUtils.logTrack("save_picture_sport_calendar_monthly_click")
            PermissionManager.requestPermission(
                this@SportReportShareActivity,
                PermissionResultHandler(this@SportReportShareActivity),
                *PermissionGroups.STORAGE
            )
        }
        findViewById<CustomTextView>(R.id.shareBtn).setOnClickListener {

            val rootLayout = findViewById<ScrollView>(R.id.root_lay)
            // Unlike the save path, the QR code view is not made visible before this capture.
            val bitmap = PhotoSaver.getBitmapByshotScrollView(rootLayout, 1f)

            // The bitmap is left in SportDataCache rather than put in the intent, and only then
            // does navigation start.
            SportDataCache.setSportBitmap(bitmap)
            SportTabNavigator.gotoSportReportShare(this@SportReportShareActivity)
            LogUtils.logTrack("sport_calendar_monthly_share_click")
        }
    }

    /**
     * A nested class, not inner, so it reaches views only through the activity passed in.
     */
    class PermissionResultHandler(private val activity: SportReportShareActivity) :
        PermissionManager.PermissionResultCallback {
        override fun onGranted(permissions: MutableList<String>) {
            // The QR code is only shown while the screenshot is being saved
            activity.findViewById<CustomTextView>(R.id.saveBtn).isEnabled = false
            activity.findViewById<LkLoadingView>(R.id.sava_loading_view).visibility = View.VISIBLE
            activity.findViewById<ShareQrCodeViewV2>(R.id.qr_code_view).visibility = View.VISIBLE

            activity.findViewById<ShareQrCodeViewV2>(R.id.qr_code_view).run {
                // Posting defers the capture until the queued layout pass has applied the
                // visibility changes above, so the QR code is drawn into the bitmap.
                post {
                    val rootLayout = activity.findViewById<ScrollView>(R.id.root_lay)
                    // Captured on the main thread; the result may be null, in which case the write
                    // below is skipped.
                    val bitmap = PhotoSaver.getBitmapByshotScrollView(rootLayout, 1f)
                    CoroutineScope(Dispatchers.IO).launch {
                        TaggedLog.e("jdoe-coroutine-save", "io: ${Thread.currentThread().name}")
                        // A failed write throws; it is caught so the views below are still
                        // restored, and then no success toast is shown.
                        val saved = try {
                            bitmap?.let {
                                PhotoSaver.savePicToPhotoAlbum(activity, bitmap)
                            }
                            true
                        } catch (e: java.io.IOException) {
                            e.printStackTrace()
                            false
                        }


                        // The views can only be touched on the main thread, so the button, loading
                        // view and QR view are restored here after the write has finished, whether
                        // or not it succeeded.
                        withContext(Dispatchers.Main) {
                            TaggedLog.e(
                                "jdoe-coroutine-save",
                                "main: ${Thread.currentThread().name}"
                            )
                            activity.findViewById<CustomTextView>(R.id.saveBtn).isEnabled = true
                            activity.findViewById<LkLoadingView>(R.id.sava_loading_view).visibility = View.GONE
                            activity.findViewById<ShareQrCodeViewV2>(R.id.qr_code_view).visibility = View.GONE

                            if (saved) {
                                // Shows a short success toast.
                                ToastUtils.showShort("图片已保存至相册")
                            }
                        }
                    }
                }
            }
        }

        override fun onDenied(permissions: MutableList<String>) {
            // Only a permanent denial leads to the settings dialog; a plain denial does nothing
            // and the user can tap save again.
            if (PermissionManager.hasAlwaysDeniedPermission(
                    activity,
                    *PermissionGroups.STORAGE
                )
            ) {
                PermissionManager.showSettingDialog(
                    activity,
                    "为了您正常使用示例应用，需要您授权我们读取存储权限。"
                )
            }
        }


    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(SportCalendarViewModel::class.java)
        // Every emission, including a null bean, goes straight to updateData.
        mViewModel?.mSportCalendarBeanDL?.observe(this, Observer {
            updateData(it)
        })
    }

    private fun initData() {

        // Cached data skips the network request entirely; the year and month labels still come
        // from mSelectedTimeInMills, not from the cached bean.
        val data = SportDataCache.getData()
        if (null != data) {
            val rootLayout = findViewById<ScrollView>(R.id.root_lay)
            // Posting runs updateData after afterCreate returns, from the main-thread queue.
            rootLayout.post { updateData(data) }
        } else {
            getSportCalendar(mSelectedTimeInMills)
        }
    }

    /**
     * A null bean or missing data gives the calendar a null list and sets the four number and unit
     * texts to empty strings.
     */
    private fun updateData(bean: SportCalendarBean?) {
        showContentView()
        val data = bean?.data?.list
        mCalendarView?.setData(data)
        val url = ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getSelfHeadImg())
        ImageLoadFactory.getLoad().loadRoundImage(
            findViewById<ImageView>(R.id.iv_header),
            url, 0, R.mipmap.icon_circle_user_portrait
        )
        findViewById<TextView>(R.id.tv_name).text = UserSessionUtils.getUserName()

        val personImg = findViewById<ImageView>(R.id.person_img)
        val userInfo: UserInfoBean? = UserInfoManager.getInstance().getUserInfo()
        val sex: String? = userInfo?.userInfoDetail?.sex
        // Only the string "2" selects the woman illustration; any other value, including null,
        // selects the man illustration.
        if ("2" == sex) {
            ImageLoader.start().fromRes(R.mipmap.exercise_report_share_woman).imageview(personImg).load()
        } else {
            ImageLoader.start().fromRes(R.mipmap.exercise_report_share_man).imageview(personImg).load()
        }

        findViewById<TextView>(R.id.tv_year).text = YearMonthFormatter.getYearStr(mSelectedTimeInMills)
        findViewById<DinMiddleBoldTextView>(R.id.tv_month).text = YearMonthFormatter.getMonthStr(mSelectedTimeInMills)

        findViewById<DinBoldTextView>(R.id.tv_day).text = bean?.data?.sportsDays ?: ""
        findViewById<DinMiddleBoldTextView>(R.id.day_unit).text = bean?.data?.sportsDaysUnit ?: ""
        findViewById<DinBoldTextView>(R.id.tv_kcal).text = bean?.data?.sportsCostCal ?: ""
        findViewById<DinMiddleBoldTextView>(R.id.kcal_unit).text = bean?.data?.sportsCostCalUnit ?: ""
    }

    private fun getSportCalendar(timeInMills: Long) {
        val firstDayOfMonth = WeekMonthUtil.getThisMonthFirstDay(timeInMills)
        val lastDayOfMonth = WeekMonthUtil.getThisMonthLastDayTimeStamp(timeInMills)

        // If WeekMonthUtil maps a month whose 1st is a Wednesday to the Monday two days earlier,
        // that Monday becomes fillStartDateTime; when the 1st is itself a Monday the two values
        // are equal and no fill is sent.
        val mondayOfFirstWeek = WeekMonthUtil.getThisWeekMonday(firstDayOfMonth)
        // The end of the padding is six offset units after the Monday that WeekMonthUtil returns
        // for the last day's week; fillEndDateTime is only set when this lies after
        // lastDayOfMonth.
        val sundayOfLastWeek =
            DateUtils.getTimestampWithOffset(6, WeekMonthUtil.getThisWeekMonday(lastDayOfMonth))
        TaggedLog.e(
            "jdoe-sport-calendar",
            "firstDayOfMonth = ${firstDayOfMonth}, lastDayOfMonth = ${lastDayOfMonth}, " +
                    "mondayOfFirstWeek = ${mondayOfFirstWeek}, sundayOfLastWeek = ${sundayOfLastWeek}"
        )

        val req = SportCalendarReq()
        // The start and end always cover the month itself; the fill fields are only added on top
        // of that range.
        req.startDateTime = firstDayOfMonth
        req.endDateTime = lastDayOfMonth
        // Pad the request to whole weeks where the month starts or ends mid-week
        if (mondayOfFirstWeek < firstDayOfMonth) {
            req.fillStartDateTime = mondayOfFirstWeek
        }
        if (lastDayOfMonth < sundayOfLastWeek) {
            req.fillEndDateTime = sundayOfLastWeek
        }

        // No result is returned here; it arrives through mSportCalendarBeanDL, which is observed
        // in initViewModel.
        mViewModel?.getSportCalendar(req)
    }

}
