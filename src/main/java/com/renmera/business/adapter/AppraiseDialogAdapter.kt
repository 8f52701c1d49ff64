/*
 * Runs a two-step appraisal dialog through the PushDialogCallback hooks: getContentViewId supplies
 * the layout, and onViewCreate fills a coach card and up to two answer options from the Data given
 * to the constructor. Tapping an option posts the answer through AppApi.commitAppointAppraise, and
 * CommitAppraiseCallback then either toasts and closes or, when nextDialog exists, hides step one
 * and shows step two. The step-two button, handled by AppraiseNextButtonListener, follows the
 * first button's route and dismisses. The commitAppointAppraiseEnable flag blocks repeat
 * submissions while a request is pending.
 */
package com.renmera.business.adapter

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.common.business.power.PushDialogCallback
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.business.R
import com.renmera.business.api.AppApi
import com.renmera.business.bean.CommitAppointAppraiseResult
import com.renmera.business.bean.UserAppraiseResult
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class AppraiseDialogAdapter : PushDialogCallback {

    /**
     * Source data for both steps; the network callback and the step-two listener read nextDialog
     * from it after submission.
     */
    var result: UserAppraiseResult.Data
    var fragment: Fragment? = null
    /**
     * Set in onViewCreate; before that it is null, and the ?. calls that dismiss it do nothing.
     */
    var dialog: Dialog? = null

    /**
     * Kept as fields rather than locals because CommitAppraiseCallback switches titles and step
     * containers after the request returns.
     */
    var tv_type_0_title: TextView? = null
    var tv_type_1_title: TextView? = null
    var layout_step1: View? = null
    var layout_step2: View? = null
    var layout_appraise: CustomTextView? = null

    constructor(result: UserAppraiseResult.Data) {
        this.result = result;
    }
    override fun getContentViewId(): Int {
        return R.layout.leoaobns_dialog_adpter_appraise_small_quiz_collect
    }

    /**
     * Tapping outside cannot close the dialog, so it ends through an option, the step-two button
     * or a request error.
     */
    override fun onViewCreate(dialog: Dialog?, fragment: Fragment, view: View) {
        this.dialog = dialog
        this.fragment = fragment
        dialog?.setCanceledOnTouchOutside(false)
        tv_type_0_title = view.findViewById(R.id.tv_type_0_title)
        tv_type_1_title = view.findViewById(R.id.tv_type_1_title)
        layout_step1 = view.findViewById(R.id.layout_step1)
        layout_step2 = view.findViewById(R.id.layout_step2)
        val layout_coach_bg = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_bg)
        val layout_bad = view.findViewById<RoundLinearLayout>(R.id.layout_bad)
        val layout_good = view.findViewById<RoundLinearLayout>(R.id.layout_good)
        val tv_bad_txt = view.findViewById<TextView>(R.id.tv_bad_txt)
        val iv_bad_icon = view.findViewById<ImageView>(R.id.iv_bad_icon)
        val tv_good_txt = view.findViewById<TextView>(R.id.tv_good_txt)
        val iv_good_icon = view.findViewById<ImageView>(R.id.iv_good_icon)
        val iv_coach_head = view.findViewById<ImageView>(R.id.iv_coach_head)
        val layout_coach_head_out = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head_out)

        val tv_coach_name = view.findViewById<TextView>(R.id.tv_coach_name)
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        val tv_commit_tip = view.findViewById<TextView>(R.id.tv_commit_tip)

        if (null != tv_type_0_title && tv_type_0_title!!.paint != null) {
            tv_type_0_title!!.paint.setFakeBoldText(true)
        }
        if (null != tv_type_1_title && tv_type_1_title!!.paint != null) {
            tv_type_1_title!!.paint.setFakeBoldText(true)
        }

        // Radii are given in dp and converted to pixels for the current screen density.
        layout_coach_bg.setRadius(DensityUtils.dip2px(5))
        layout_bad.setRadius(DensityUtils.dip2px(25))
        layout_good.setRadius(DensityUtils.dip2px(25))
        layout_coach_head_out.setRadius(DensityUtils.dip2px(6))

        tv_coach_name.setText(result.name)
        // Glide.with(fragment) ties each image load to the fragment's lifecycle.
        Glide.with(fragment)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, result.avatar))
                .into(iv_coach_head)
        // result.time is multiplied by 1000 before formatting, so a value of 60 reaches
        // DateUtils2.getTime as 60000; the pattern yields month-day hour:minute.
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
        tv_time.setText(DateUtils2.getTime(result.time * 1000, simpleDateFormat))

        // An empty or null tip leaves the text set in the layout.
        if (!TextUtils.isEmpty(result.commitTip)) {
            tv_commit_tip.setText(result.commitTip)
        }

        // The first option fills the "bad" slot and the second the "good" slot; options after the
        // second are ignored. With one option only the bad slot shows, and with a null or empty
        // list both are hidden, so nothing can be submitted.
        if (result.optionList != null && result.optionList.size > 0) {
            val option0: UserAppraiseResult.Option = result.optionList[0]
            tv_bad_txt.setText(option0.name)
            Glide.with(fragment)
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, option0.icon))
                    .into(iv_bad_icon)
            layout_bad.visibility = View.VISIBLE
            layout_bad.setOnClickListener {
                commitAppointAppraise(result.coachId, result.questionId, result.referenceId, option0.id, result.scene)
            }

            if (result.optionList.size > 1) {
                layout_good.visibility = View.VISIBLE
                val option1: UserAppraiseResult.Option = result.optionList[1]
                tv_good_txt.setText(option1.name)
                Glide.with(fragment)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, option1.icon))
                        .into(iv_good_icon)
                layout_good.setOnClickListener {
                    commitAppointAppraise(result.coachId, result.questionId, result.referenceId, option1.id, result.scene)
                }
            } else {
                layout_good.visibility = View.GONE
            }
        } else {
            layout_bad.visibility = View.GONE
            layout_good.visibility = View.GONE
        }

//        第二步的体验
        val layout_coach_bg2 = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_bg2)
        val tv_coach_txt = view.findViewById<TextView>(R.id.tv_coach_txt2)
        val iv_coach_head2 = view.findViewById<ImageView>(R.id.iv_coach_head2)
        val layout_coach_head_out2 = view.findViewById<RoundRelativeLayout>(R.id.layout_coach_head_out2)
        layout_appraise = view.findViewById(R.id.layout_appraise)

        // Without nextDialog the step-two text keeps the layout's text.
        if (result.nextDialog != null) {
            tv_coach_txt.setText(result.nextDialog.content)
        }
        layout_coach_bg2.setRadius(DensityUtils.dip2px(5))
        layout_coach_head_out2.setRadius(DensityUtils.dip2px(6))

        Glide.with(fragment)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, result.avatar))
                .into(iv_coach_head2)


    }

    /**
     * Cleared when a submission starts and set again only in CommitAppraiseCallback, on success or
     * on error.
     */
    var commitAppointAppraiseEnable = true

    /**
     * A second tap while a request is pending returns here without sending anything.
     */
    private fun commitAppointAppraise(coachId: String, queryId: String, referenceId: String, optionId: String, sceneId: Int) {
        if (!commitAppointAppraiseEnable)
            return
        commitAppointAppraiseEnable = false
        val params = HashMap<String, Any>()
        params.put("questionId", queryId)
        params.put("referenceId", referenceId)
        params.put("optionId", optionId)
        params.put("scene", sceneId)
        // Each call creates a new callback; the inner class reads the adapter's fields when the
        // response arrives.
        AppApi.commitAppointAppraise(params, CommitAppraiseCallback())
    }


    inner class CommitAppraiseCallback : ApiCallback<CommitAppointAppraiseResult>() {
        override fun onSuccess(data: CommitAppointAppraiseResult) {
            // No follow-up step: show the finishing tip and close the dialog.
            if (result.nextDialog == null) {
                ToastUtils.showShort(result.finishTipContent)
                dialog?.dismiss()
            } else {
                // Swap steps in place and give both titles the follow-up title.
                layout_step1?.visibility = View.GONE
                layout_step2?.visibility = View.VISIBLE
                tv_type_0_title?.setText(result.nextDialog.title)
                tv_type_1_title?.setText(result.nextDialog.title)


                // Only the first button is used; with none, the button keeps its layout text but
                // still gets the listener.
                if (result.nextDialog.buttonList != null && result.nextDialog.buttonList.size > 0) {
                    layout_appraise?.setText(result.nextDialog.buttonList.get(0).name)
                }
                layout_appraise?.setOnClickListener(AppraiseNextButtonListener())
            }
            commitAppointAppraiseEnable = true
        }

        /**
         * Base error handling runs first; the flag is reset and the dialog closes, so no retry
         * happens from this dialog.
         */
        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            commitAppointAppraiseEnable = true
            dialog?.dismiss()
        }
    }

    inner class AppraiseNextButtonListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // This listener is attached only when nextDialog is non-null; the route is followed
            // only if the first button has a non-empty route, and the dialog is dismissed in every
            // case.
            if (result.nextDialog.buttonList != null && result.nextDialog.buttonList.size > 0 && !TextUtils.isEmpty(result.nextDialog.buttonList.get(0).route)) {
                UrlRouter(fragment?.activity).router(result.nextDialog.buttonList.get(0).route)
            }
            dialog?.dismiss()
        }
    }

}
