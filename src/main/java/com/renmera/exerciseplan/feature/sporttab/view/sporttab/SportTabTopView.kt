/*
 * Builds the top block of the sport tab from a layout: a sport-data card, a body-data card, weekly
 * report and trophy entries, a photo album entry and a paged list of coaches. Clicks on the fixed
 * entries are wired once at construction. bindData passes one response to the medal, weekly,
 * sport, body and coach binders, and each call rewrites text, visibility and images and sets click
 * handlers again. The sport binder compares current totals with values from the last visit to show
 * "+N" counters and to pick a frame animation or a static image. The host context must be an
 * Activity, because it is cast for routing and navigation.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.ConvertUtils
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.UserSessionUtils
import com.renmera.business.view.UserIconFontTextView
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.DinBoldTextView
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportHomeBean
import com.renmera.exerciseplan.bean.SportSearchCoachResult
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger
import com.renmera.exerciseplan.feature.sporttab.util.SportDurationFormatter
import com.renmera.exerciseplan.feature.sporttab.view.FontSizeSpan
import com.renmera.exerciseplan.feature.sporttab.view.RoundConstraintLayout
import com.renmera.exerciseplan.feature.sporttab.viewmodel.SportTabResponses
import com.renmera.exerciseplan.feature.weightrecord.view.sporttab.SportTabWeightVisibility
import com.renmera.exerciseplan.util.AnimUtil
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.exerciseplan.view.rollingtextview.RollingTextView
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils

/**
 * Inflates its layout into itself, so every view lookup below is made on this view's own children.
 */
class SportTabTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set true in bindSportData when either counter grew, and cleared once the frame animation
     * starts; because it is public, a true value set before binding also makes the animation play.
     */
    var needPlayAnim = false // 根据作为数据来看，是否需要执行数据增长动画
    /**
     * Made in init from the host Activity and passed to the coach adapter, so coach pages route
     * through the same router.
     */
    var urlRouter: UrlRouter?

    var mData: SportHomeBean.DataBean? = null
    /**
     * Filled by bindWeekly; gotoWeekly routes to whatever value was stored last.
     */
    var weekUrl = ""
    /**
     * Rebuilt by every bindMedal call, so spans from an earlier binding never carry over.
     */
    private var spannableString: SpannableString? = null
    var medalSkipUrl: String? = ""

    /**
     * Replaced by a new instance each time bindCoachList receives a non-empty list.
     */
    var coachListAdapter: CoachListAdapter? = null

    init {
        // Passing this as the root attaches the layout's children directly, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_view_top, this)
        var cl_sportdata: RoundConstraintLayout = findViewById(R.id.cl_sportdata)
        // Both cards get 8dp rounded corners.
        cl_sportdata.setRadius(DensityUtils.dip2px(8))
        var cl_bodyData: RoundConstraintLayout = findViewById(R.id.cl_bodydata)
        cl_bodyData.setRadius(DensityUtils.dip2px(8))
        // The cast throws a ClassCastException if the view is created with a context that is not
        // an Activity.
        urlRouter = (UrlRouter(context as Activity))
        // Must run after inflation, because it looks up the inflated children.
        initEvent()
    }

    /**
     * Wires clicks whose targets do not depend on bound data; data-driven clicks are set in the
     * bind methods.
     */
    private fun initEvent() {
        var cl_sportData = findViewById<RoundConstraintLayout>(R.id.cl_sportdata)
        // Logs the tap before opening the sport data screen.
        ViewUtils.onClick(cl_sportData) {
            SportsClickLogger.elementClick("SportsData")
            ExercisePlanNavigator.gotoSportDataActivity(context as Activity)
        }

        var cl_bodyData = findViewById<RoundConstraintLayout>(R.id.cl_bodydata)
        ViewUtils.onClick(cl_bodyData) {
            SportsClickLogger.elementClick("SportsHealthFile")
            ExercisePlanNavigator.gotoHealthRecordActivity(context as Activity, "")
        }

        // The weekly icon, text and center arrow all lead to the same gotoWeekly call.
        var iv_weekly = findViewById<ImageView>(R.id.iv_weekly)
        ViewUtils.onClick(iv_weekly) {
            gotoWeekly()
        }

        var tv_weekly = findViewById<TextView>(R.id.tv_weekly)
        ViewUtils.onClick(tv_weekly) {
            gotoWeekly()
        }

        var tv_center_arrow = findViewById<UserIconFontTextView>(R.id.tv_center_arrow)
        ViewUtils.onClick(tv_center_arrow) {
            gotoWeekly()
        }

        var ll_album = findViewById<LinearLayout>(R.id.ll_album)
        ViewUtils.onClick(ll_album) {
            // Opens the album by route path rather than through urlRouter, then logs with the page
            // name.
            RouterHelper.goRouter(context, "/groupCourse/sportsPhotoAlbum")
            LeoLog.elementClick("SportTab_SportsAlbum")
                .page("Sports")
                .log()
        }
    }

    /**
     * 说明：绑定数据
     * @param responses 运动tab数据
     */
    fun bindData(responses: SportTabResponses?) {
        // A null response returns at once and leaves every view as it was.
        responses ?: return
        // The four top binders run only when the top response carries data; the coach list is
        // bound either way.
        responses?.sportTopResponse?.data?.let {
            mData = it
            bindMedal(it)
            bindWeekly(it)
            bindSportData(it)
            bindBodyInfo(it)
        }

        // Requires a coach result; the !! throws a NullPointerException when it is missing.
        bindCoachList(responses.sportSearchCoachResult!!)
    }

    private fun bindCoachList(result: SportSearchCoachResult) {
        // A null or empty list hides the pager but leaves any earlier adapter attached.
        if (result.data.isNullOrEmpty()) {
            findViewById<ViewPager>(R.id.viewpager_coach_list).visibility = View.GONE
        } else {
            findViewById<ViewPager>(R.id.viewpager_coach_list).visibility = View.VISIBLE
            // A new adapter is built on each binding and gets an 8dp margin between pages.
            coachListAdapter = CoachListAdapter(urlRouter, result.data).also {
                findViewById<ViewPager>(R.id.viewpager_coach_list).adapter = it
                findViewById<ViewPager>(R.id.viewpager_coach_list).setPageMargin(DensityUtils.dip2px(8))
                it.notifyDataSetChanged()
            }
        }
    }

    // 身体数据卡片点击切换眼睛
    private fun bindBodyInfo(data: SportHomeBean.DataBean) {
        // 再次进入界面默认为是否显示上次眼睛状态
        if (SportTabWeightVisibility.needShowWeight()) {
            // The icon and values first follow the saved visibility flag, so the last eye state
            // returns when the tab is shown again.
            findViewById<ImageView>(R.id.iv_eye).setImageDrawable(context.getResources().getDrawable(R.mipmap.exercise_sports_eyes))
            showEyeOpenUI(data)
        } else {
            findViewById<ImageView>(R.id.iv_eye).setImageDrawable(context.getResources().getDrawable(R.mipmap.exercise_sports_eyes_close))
            showEyeCloseUI(data)
        }

        // The eye and its larger click area appear only when a weight exists.
        if (data.getBodyWeight() != null) {
            ViewUtils.setVisible(findViewById<ImageView>(R.id.iv_eye), true)
            ViewUtils.setVisible(findViewById<View>(R.id.view_eye_click), true)
        } else {
            ViewUtils.setVisible(findViewById<ImageView>(R.id.iv_eye), false)
            ViewUtils.setVisible(findViewById<View>(R.id.view_eye_click), false)
        }

        // The click is registered only while the eye is visible. A listener from an earlier
        // binding can outlive a later binding with no weight, which is why the lambda checks
        // visibility again.
        if (findViewById<ImageView>(R.id.iv_eye).getVisibility() == View.VISIBLE) {
            ViewUtils.onClick(findViewById<View>(R.id.view_eye_click)) {
                if (findViewById<ImageView>(R.id.iv_eye).getVisibility() != View.VISIBLE) return@onClick
                //设置默认相反
                SportTabWeightVisibility.setNeedShowWeight(!SportTabWeightVisibility.needShowWeight())
                if (SportTabWeightVisibility.needShowWeight()) {
                    findViewById<ImageView>(R.id.iv_eye)
                            .setImageDrawable(context.getResources().getDrawable(R.mipmap.exercise_sports_eyes))
                    showEyeOpenUI(data)
                } else {
                    findViewById<ImageView>(R.id.iv_eye).setImageDrawable(
                            context.getResources().getDrawable(R.mipmap.exercise_sports_eyes_close)
                    )
                    showEyeCloseUI(data)
                }
            }
        }
    }

    // 显示眼睛关闭UI
    private fun showEyeCloseUI(data: SportHomeBean.DataBean?) {
        // Masks both values with asterisks at a smaller 21dp size and clears the unit.
        if (data == null) return
        // 隐藏体重
        findViewById<DinMiddleBoldTextView>(R.id.tv_weight_value).setText("****")
        findViewById<DinMiddleBoldTextView>(R.id.tv_weight_value).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
        findViewById<DinBoldTextView>(R.id.tv_fat_rate_value).setText("****")
        findViewById<com.renmera.commonui.view.DinMiddleBoldTextView>(R.id.tv_unit).setText(
            ""
        )
    }

    // 显示眼睛打开UI
    private fun showEyeOpenUI(data: SportHomeBean.DataBean?) {
        if (data == null) return
        // 显示体重
        findViewById<DinMiddleBoldTextView>(R.id.tv_weight_value).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
        findViewById<com.renmera.commonui.view.DinMiddleBoldTextView>(R.id.tv_unit).setText(
            "kg"
        )

        if (data.getBodyWeight() != null) {
            findViewById<DinMiddleBoldTextView>(R.id.tv_weight_value).setText(data.getBodyWeight().toDouble().toString())
            if (!TextUtils.isEmpty(data.getBodyFatRate())) {
                // The fat rate is shown with a "%" suffix, or as dashes when it is empty.
                findViewById<DinBoldTextView>(R.id.tv_fat_rate_value).setText(data.getBodyFatRate().toString() + "%")
            } else {
                findViewById<DinBoldTextView>(R.id.tv_fat_rate_value).setText("- -")
            }
            findViewById<TextView>(R.id.tv_fat_rate).setText(
                "体脂率"
            )
        } else {
            // With no weight, the fat-rate label is cleared and the value slot shows a prompt to
            // get measured in store.
            findViewById<DinMiddleBoldTextView>(R.id.tv_weight_value).setText("- -")
            findViewById<TextView>(R.id.tv_fat_rate).setText("")
            findViewById<DinBoldTextView>(R.id.tv_fat_rate_value).setText(
                "去门店测测体脂吧~"
            )
        }
    }

    private fun bindSportData(data: SportHomeBean.DataBean) {
        // An empty value or "0" shows dashes instead of a number.
        if (!TextUtils.isEmpty(data.getTotalSportDays()) && ("0" != data.getTotalSportDays())) {
            findViewById<RollingTextView>(R.id.tv_sport_day_value).setText(data.getTotalSportDays().toString())
        } else {
            findViewById<RollingTextView>(R.id.tv_sport_day_value).setText("- -")
        }
        findViewById<RollingTextView>(R.id.tv_sport_day_value).setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(), "fonts/DIN-Medium.otf"
                )
        ) // 设置运动天数字体（DIN-Medium.otf）

        // 运动天数+1
        try {
            // ConvertUtils.convert falls back to 0. For example, total "12" and last "9" show "+3"
            // and play the rise animation; any exception is silently dropped.
            if (ConvertUtils.convert(data.getTotalSportDays(), 0)
                            > ConvertUtils.convert(data.getLastIntoDays(), 0)
            ) {
                findViewById<TextView>(R.id.tv_tv_sport_day_value_add_anim).text = String.format("+%d",
                        ConvertUtils.convert(data.getTotalSportDays(), 0) - ConvertUtils.convert(data.getLastIntoDays(), 0))
                AnimUtil.downToUpAnim(findViewById<TextView>(R.id.tv_tv_sport_day_value_add_anim))
                needPlayAnim = true
            }
        } catch (e: Exception) {
        }

        // 运动时长
        var bold = Typeface.createFromAsset(context.assets, "fonts/DIN-Bold.otf")
        // Formatting and styling of the duration are left to SportDurationFormatter, which gets
        // the bold DIN font.
        if (!TextUtils.isEmpty(data.sportTotalTime)) {
            SportDurationFormatter.setSportDuration(data.sportTotalTime.toString(), findViewById<TextView>(R.id.tv_sport_min_str_txt), bold)
        } else {
            findViewById<TextView>(R.id.tv_sport_min_str_txt).setText(
                "快去门店运动吧~"
            )
        }

        /**
         * 如果进入tab的时候，运动分钟数 大于上次进入时，上滚一个字符
         */
        if (!TextUtils.isEmpty(data.sportTotalTime) && !TextUtils.isEmpty(data.lastIntoSportTime)) {
            try {
                // For example, 150 now and 120 at the last visit gives "+30". Zero or a negative
                // gap clears the text, and a non-numeric value is caught. When either value is
                // empty, tv_add_num keeps its earlier text.
                var sportDuration = data.sportTotalTime.toLong() - data.lastIntoSportTime.toLong() // 时长相差
                if (sportDuration > 0) {
                    findViewById<TextView>(R.id.tv_add_num).setText(String.format("+%d", sportDuration))
                    AnimUtil.downToUpAnim(findViewById<TextView>(R.id.tv_add_num))
                    needPlayAnim = true
                } else {
                    findViewById<TextView>(R.id.tv_add_num).setText("")
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        // 动画或者静态图
        if (needPlayAnim) {
            // "1" selects the male images; any other value, null included, selects the female
            // ones.
            if ("1" == UserSessionUtils.getSelfSex()) { // 男
                findViewById<ImageView>(R.id.iv_bg_sportdata).setBackgroundResource(R.drawable.exercise_sporttab_running_man_frame_animation)
                var animationDrawable = findViewById<ImageView>(R.id.iv_bg_sportdata).background as AnimationDrawable
                // Stopping before starting makes a frame animation that is already running restart
                // from its first frame.
                animationDrawable.stop()
                animationDrawable.start()

                findViewById<ImageView>(R.id.iv_bg_bodyinfo).setBackgroundResource(R.mipmap.exercise_sporttab_bodyinfo_man)

            } else {
                findViewById<ImageView>(R.id.iv_bg_sportdata).setBackgroundResource(R.drawable.exercise_sporttab_running_woman_frame_animation)
                var animationDrawable = findViewById<ImageView>(R.id.iv_bg_sportdata).background as AnimationDrawable
                animationDrawable.stop()
                animationDrawable.start()
                findViewById<ImageView>(R.id.iv_bg_bodyinfo).setBackgroundResource(R.mipmap.exercise_sporttab_bodyinfo_woman)
            }
            // Reset so that a later binding with no growth falls back to the static images.
            needPlayAnim = false
        } else {
            showStaticImage()
        }
    }

    /**
     * Shows the first frame of the running figure as a still image, with the matching body-card
     * background.
     */
    private fun showStaticImage() {
        if ("1" == UserSessionUtils.getSelfSex()) { // 男
            findViewById<ImageView>(R.id.iv_bg_sportdata).setBackgroundResource(R.mipmap.running_man_00000)
            findViewById<ImageView>(R.id.iv_bg_bodyinfo).setBackgroundResource(R.mipmap.exercise_sporttab_bodyinfo_man)
        } else {
            findViewById<ImageView>(R.id.iv_bg_sportdata).setBackgroundResource(R.mipmap.running_woman_00000)
            findViewById<ImageView>(R.id.iv_bg_bodyinfo).setBackgroundResource(R.mipmap.exercise_sporttab_bodyinfo_woman)
        }
    }

    private fun bindWeekly(data: SportHomeBean.DataBean) {
        weekUrl = data.weekUrl.toString()
        // The animated badge is shown only while the report is unread; tapping it opens the report
        // and hides the badge locally.
        ViewUtils.setVisible(findViewById<ImageView>(R.id.iv_weekly_gif), data.isUnread)
        ImageUrlUtils.loadLocalGif(findViewById<ImageView>(R.id.iv_weekly_gif), R.mipmap.exercise_sporttab_weekly_gif)
        ViewUtils.onClick(
                findViewById<ImageView>(R.id.iv_weekly_gif)
        ) {
            gotoWeekly()
            ViewUtils.setVisible(findViewById<ImageView>(R.id.iv_weekly_gif), false)
        }
    }

    private fun bindMedal(data: SportHomeBean.DataBean) {
        medalSkipUrl = data.medalSkipUrl?.toString()
        // Only the number gets the spans. For example, medalNum "5" gives "5 奖杯", with index 0 to
        // 1 set to 14dp bold and the suffix in the default style.
        spannableString = SpannableString(data.medalNum + " 奖杯")
        data.medalNum?.length?.let { length ->
            spannableString!!.setSpan(FontSizeSpan(DensityUtils.dip2px(14).toFloat()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        data.medalNum?.length?.let { length ->
            spannableString?.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.tv_cup).text = spannableString

        // The text, the cup icon and the red dot each hide the dot, log the same event and route
        // to the medal link of this binding.
        ViewUtils.setVisible(findViewById<View>(R.id.view_red_dot), data.isHasNewMedal)
        ViewUtils.onClick(
            findViewById<TextView>(R.id.tv_cup)
        ) {
            ViewUtils.setVisible(findViewById<View>(R.id.view_red_dot), false)
            SportsClickLogger.elementClick("SportsTrophyWall")
            urlRouter?.router(data.medalSkipUrl)
        }

        ViewUtils.onClick(
                findViewById<ImageView>(R.id.iv_cup)
        ) {
            ViewUtils.setVisible(findViewById<View>(R.id.view_red_dot), false)
            SportsClickLogger.elementClick("SportsTrophyWall")
            urlRouter?.router(data.medalSkipUrl)
        }

        ViewUtils.onClick(
                findViewById<View>(R.id.view_red_dot)
        ) {
            ViewUtils.setVisible(findViewById<View>(R.id.view_red_dot), false)
            SportsClickLogger.elementClick("SportsTrophyWall")
            urlRouter?.router(data.medalSkipUrl)
        }
    }

    // 周报跳转
    fun gotoWeekly() {
        // Routes first and logs afterwards; the same event is logged from every weekly entry.
        urlRouter?.router(weekUrl)
        SportsClickLogger.elementClick("SportsReport")
    }

    /**
     * Makes one page per coach; each page object is its own inflated view, which isViewFromObject
     * checks by identity.
     */
    class CoachListAdapter(urlRouter: UrlRouter?, data: List<SportSearchCoachResult.Data>) : PagerAdapter() {

        var urlRouter: UrlRouter? = null
        var data: List<SportSearchCoachResult.Data> = emptyList()

        init {
            this.urlRouter = urlRouter
            this.data = data
        }

        override fun getCount(): Int {
            // A null or empty list gives zero pages.
            return if (data.isNullOrEmpty()) 0 else {
                data?.size!!
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Removes the view that instantiateItem returned for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View?)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var coachInfo = data.get(position)
            // Inflated without a parent, then added to the container below, as PagerAdapter
            // expects.
            var view = LayoutInflater.from(container.context).inflate(R.layout.exercise_item_sport_coach_list, null)
            var layout_container = view.findViewById<View>(R.id.layout_container) as com.renmera.commonui.view.RoundConstraintLayout
            var iv_coach_head = view.findViewById<View>(R.id.iv_coach_head) as ImageView
            var tv_coach_name = view.findViewById<View>(R.id.tv_coach_name) as TextView
            var tv_coach_desc = view.findViewById<View>(R.id.tv_coach_desc) as TextView
            var btn_action = view.findViewById<View>(R.id.btn_action) as CustomTextView

            var layout_coach_head = view.findViewById<View>(R.id.layout_coach_head) as RoundRelativeLayout
            layout_coach_head.setRadius(DensityUtils.dip2px(28))

            layout_container.setRadius(DensityUtils.dip2px(6))

            tv_coach_name.text = coachInfo?.nickName
            tv_coach_desc.text = coachInfo?.greeting

            // Loads the head image at the small size that ImageUrlUtils.handleUrl builds.
            Glide.with(view).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, coachInfo?.headImage)).into(iv_coach_head)

            container.addView(view)

            val button = coachInfo?.button
            // With a button, the label is always shown, but the whole card becomes clickable only
            // when a style is present.
            if (button != null) {
                btn_action.visibility = View.VISIBLE
                btn_action.text = button.name
                button.style?.let {
                    try {
                        // The enabled state and the click are set before the colors. If parseColor
                        // rejects a color string, the card keeps its click and only the remaining
                        // styling is skipped.
                        layout_container.isEnabled = button.canClick
                        layout_container.setOnClickListener {
                            urlRouter?.router(coachInfo?.button?.redirectUrl)
                        }

                        // The button's text size is read in sp from the style's font value.
                        btn_action.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.textFont.toFloat())
                        btn_action.setSolidColor(Color.parseColor(it.backgroundColor))
                        btn_action.setTextColor(Color.parseColor(it.textColor))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                btn_action.visibility = View.GONE
                // Clears any listener, so a card without a button never routes.
                layout_container.setOnClickListener(null)
            }

            return view
        }
    }
}
