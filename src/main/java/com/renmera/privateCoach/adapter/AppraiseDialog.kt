/*
 * Shows a two-step dialog that asks the user to rate a coach appointment described by result.
 * onViewCreate fills step 1 with the coach name, avatar, start time and up to two options, and
 * also prepares the step 2 card. Tapping an option posts it through commitAppointAppraise. On
 * success, queryAppraise asks for the appraise state, and AppraiseQueryCallback then either closes
 * the dialog with a toast or switches to step 2. The view fields are set in onViewCreate and read
 * only by these later callbacks, so onViewCreate must run before any option can be tapped.
 */
package com.renmera.privateCoach.adapter

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.common.business.power.PushDialogCallback
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CommitAppointAppraiseResult
import com.renmera.privateCoach.bean.FetchAppraiseResult
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Locale

class AppraiseDialog  constructor(var result : FetchAppraiseResult.Data) : PushDialogCallback() {

    /**
     * Kept from onViewCreate so the query callbacks can close the dialog once the user has
     * answered; it stays null until then.
     */
    var dialog: Dialog? = null

    /**
     * Kept so AppraiseButtonClickListener can hand the fragment's activity to UrlRouter.
     */
    var fragment: Fragment? = null

    /**
     * These title and step views are looked up in onViewCreate and changed later by
     * AppraiseQueryCallback; before that they are null and the safe calls there do nothing.
     */
    var tv_type_0_title: TextView? = null
    var tv_type_1_title: TextView? = null
    var layout_step1: View? = null
    var layout_step2: View? = null
    var layout_appraise: View? = null
    /**
     * The layout returned here must contain every id looked up in onViewCreate, because the local
     * views found there are used without null checks.
     */
    override fun getContentViewId(): Int {
        return R.layout.coach_dialog_adpter_small_quiz_collect
    }

    override fun onViewCreate(dialog: Dialog?, fragment: androidx.fragment.app.Fragment, view: View) {
        this.dialog = dialog
        this.fragment = fragment
        // Taps outside the dialog do not close it, so the user has to pick an option or use the
        // step 2 button.
        dialog?.setCanceledOnTouchOutside(false)

        tv_type_0_title = view.findViewById(R.id.tv_type_0_title)
        tv_type_1_title = view.findViewById(R.id.tv_type_1_title)
        val layout_coach_bg = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_bg)
        val layout_bad = view.findViewById<RoundLinearLayout>(R.id.layout_bad)
        val layout_good = view.findViewById<RoundLinearLayout>(R.id.layout_good)
        val tv_bad_txt = view.findViewById<TextView>(R.id.tv_bad_txt)
        val iv_bad_icon = view.findViewById<ImageView>(R.id.iv_bad_icon)
        val tv_good_txt = view.findViewById<TextView>(R.id.tv_good_txt)
        val iv_good_icon = view.findViewById<ImageView>(R.id.iv_good_icon)



        val iv_coach_head = view.findViewById<ImageView>(R.id.iv_coach_head)
        val layout_coach_head_out = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head_out)
        val layout_coach_head = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head)
        val tv_coach_name = view.findViewById<TextView>(R.id.tv_coach_name)
        val tv_time = view.findViewById<TextView>(R.id.tv_time)


        layout_step1 = view.findViewById(R.id.layout_step1)
        layout_step2 = view.findViewById(R.id.layout_step2)

        // Step 1 and step 2 cards get the same 5dp radius and left-to-right two-colour gradient;
        // step 2 repeats this setup below for its own card.
        layout_coach_bg.setRadius(DensityUtils.dip2px(5))
        var drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#FFDFDBED"), Color.parseColor("#FFFFFFFF")))
        layout_coach_bg.setBackground(drawable)


        layout_bad.setRadius(DensityUtils.dip2px(25))
        layout_good.setRadius(DensityUtils.dip2px(25))
        layout_coach_head_out.setRadius(DensityUtils.dip2px(20))
        layout_coach_head.setRadius(DensityUtils.dip2px(19))

        tv_coach_name.text = result.coachNickname
        // Glide is bound to the fragment, so the load follows the fragment's lifecycle; the URL
        // goes through ImageUrlUtils.handleUrl with the SMALL size first.
        Glide.with(fragment).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, result.coachAvatar)).into(iv_coach_head)
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
        // appointStartTime is scaled by 1000 before formatting (for example 90 becomes 90000),
        // then shown as month-day hour:minute with a fixed China locale.
        tv_time.text = DateUtils2.getTime(result.appointStartTime * 1000, simpleDateFormat)
        // Option 0 fills the layout_bad button and option 1 fills layout_good; any options past
        // index 1 are not shown. A null or empty list hides both buttons.
        if (result.optionList != null && result.optionList.size > 0) {

            val option0 = result.optionList[0]
            tv_bad_txt.text = option0.name
            Glide.with(fragment).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, option0.icon)).into(iv_bad_icon)
            layout_bad.visibility = View.VISIBLE

            // Each option click is reported to both tracking helpers, then posts that option's id;
            // the dialog stays open until the query result arrives.
            layout_bad.setOnClickListener { v ->
                com.bytedance.applog.tracker.Tracker.onClick(v)
                commitAppointAppraise(result.coachId, result.questionId, result.referenceId, option0.id)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // With exactly one option, only layout_bad is visible.
            if (result.optionList.size > 1) {
                layout_good.visibility = View.VISIBLE
                val option1 = result.optionList[1]
                tv_good_txt.text = option1.name
                Glide.with(fragment).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, option1.icon)).into(iv_good_icon)
                layout_good.setOnClickListener { v ->
                    com.bytedance.applog.tracker.Tracker.onClick(v)
                    commitAppointAppraise(result.coachId, result.questionId, result.referenceId, option1.id)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                layout_good.visibility = View.GONE
            }

        } else {
            layout_bad.visibility = View.GONE
            layout_good.visibility = View.GONE
        }


        // The step 2 views are prepared now, while still hidden, so AppraiseQueryCallback only has
        // to swap visibility.
        val layout_coach_bg2 = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_bg2)
        val iv_coach_head2 = view.findViewById<ImageView>(R.id.iv_coach_head2)
        val layout_coach_head_out2 = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head_out2)
        val layout_coach_head2 = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head2)
        layout_appraise = view.findViewById<View>(R.id.layout_appraise)
        layout_coach_bg2.setRadius(DensityUtils.dip2px(5))
        var drawable2 = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor("#FFDFDBED"), Color.parseColor("#FFFFFFFF")))
        layout_coach_bg2.setBackground(drawable2)

        layout_coach_head_out2.setRadius(DensityUtils.dip2px(20))
        layout_coach_head2.setRadius(DensityUtils.dip2px(19))
        Glide.with(fragment).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, result.coachAvatar)).into(iv_coach_head2)


    }


    /**
     * coachId is not put into the request map; it is carried only to the follow-up queryAppraise
     * call. The map holds questionId, referenceId and optionId, and null values are kept in it.
     */
    private fun commitAppointAppraise(coachId: String?, questionId: String?, referenceId: String?, optionId: String?) {
        var map = hashMapOf<String, Any?>()
        map.put("questionId", questionId)
        map.put("referenceId", referenceId)
        map.put("optionId", optionId)
        // Only onSuccess is overridden, so a failed commit triggers no query and the dialog stays
        // on step 1.
        CoachApi.commitAppointAppraise(map, object : ApiCallback<CommitAppointAppraiseResult>() {
            override fun onSuccess(result: CommitAppointAppraiseResult) {
                queryAppraise(coachId)
            }

        })
    }

    /**
     * 查询评价状态
     */
    private fun queryAppraise(coachId: String?) {
        // A new AppraiseQueryCallback is created for each query. As an inner class, it writes to
        // this dialog's view fields.
        CoachApi.queryAppraise(coachId, AppraiseQueryCallback())
    }

    inner class AppraiseQueryCallback : ApiCallback<UserAppraiseForCoachResult>() {


        override fun onSuccess(result: UserAppraiseForCoachResult) {

            // A returned record with a non-empty id ends the flow at once: a toast is shown and
            // the dialog closes without showing step 2.
            if (result.data != null && !TextUtils.isEmpty(result.data.id)) {
                ToastUtils.showShort("感谢您的评价")
                dialog?.dismiss()
                return
            }

            // Otherwise step 1 is hidden and step 2 is shown, and both title views get the same
            // text.
            layout_step1?.visibility = View.GONE
            layout_step2?.visibility = View.VISIBLE

            tv_type_0_title?.text = "感谢您的评价"
            tv_type_1_title?.text = "感谢您的评价"


            // The listener keeps this query result, so the route it opens comes from the
            // buttonList of this response.
            layout_appraise?.setOnClickListener(AppraiseButtonClickListener(result))

        }

        inner class AppraiseButtonClickListener(val result: UserAppraiseForCoachResult) : View.OnClickListener {


            /**
             * Only the first entry of buttonList is used, and only when its route is non-empty.
             * The dialog is dismissed in every case, even when no route is opened.
             */
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                if (result.data != null && result.data.buttonList != null && result.data.buttonList.size > 0) {
                    val button = result.data.buttonList[0]
                    if (!TextUtils.isEmpty(button.route)) {
                        UrlRouter(fragment?.activity).router(button.route)
                    }
                }

                dialog?.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }
        }

    }

}
