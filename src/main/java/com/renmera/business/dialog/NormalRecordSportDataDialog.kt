/*
 * One shared layout is turned into several training prompts: a rest countdown, two finish
 * confirmations (one with a text field) and two abandon/continue prompts. Callers call show()
 * first so that onCreate sets the content view, then one of the show methods, which fill the
 * title, reveal the needed views and wire the red and white buttons. Each button handler dismisses
 * the dialog before calling the caller's callback. The overridden dismiss stops the countdown
 * animation on every close.
 */
package com.renmera.business.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.business.utils.onClick
import com.renmera.business.R
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view4.TimeCircleView
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils

/**
 * Layout views start hidden unless a show method makes them visible, so each instance is meant for
 * a single prompt.
 */
class NormalRecordSportDataDialog(context: Context) : AlertDialog(context, R.style.commonui_dialog) {

    /**
     * The red button triggers onPositive and the white button triggers onNegative. msg is empty
     * except for the finish prompt with a text field, which passes the typed text.
     */
    interface DialogResultCallback {
        fun onPositive(msg: String)
        fun onNegative(msg: String)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recond_sport_data)
        window!!.windowManager.defaultDisplay
        // The dialog takes 80% of the display width
        val params = window!!.attributes
        // For example, a 1080 px wide display gives a width of 864 px.
        params.width = (DensityUtils.getDisplayWidth(context) * 0.8).toInt()
        window!!.setAttributes(params)
    }

    override fun show() {
        super.show()
        // The container is only found after super.show() has created the content view. The corner
        // radius is set again on each show.
        val layout: RoundConstraintLayout = findViewById<RoundConstraintLayout>(R.id.layout_container)!!
        layout.setRadius(DensityUtils.dip2px(16))
    }

    /**
     * The rest countdown: the timer reports completion to the listener and then dismisses, and
     * skipping stops the timer and reports completion too. The back key can still cancel the
     * dialog, which closes it without calling the listener.
     */
    fun showTimeCircleView(listenter: TimeCircleView.OnFinishListener) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title)!!.text = "休息间隔"
        findViewById<TimeCircleView>(R.id.v_timecircleview)!!.visibility = View.VISIBLE

        findViewById<TimeCircleView>(R.id.v_timecircleview)!!.setFinishListenter(object : TimeCircleView.OnFinishListener {
            override fun onFinish() {
                listenter.onFinish()
                dismiss()
            }
        })

        // Both arguments are 60,000 ms, a one-minute rest.
        findViewById<TimeCircleView>(R.id.v_timecircleview)!!.setDuration(60 * 1000, 60 * 1000)

        findViewById<LinearLayout>(R.id.ll_modifity_time_area)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.tv_cut_time)!!.onClick {
            ThirdLog.logTrack("rest_reduce_free_training", null)
            // Each tap changes the running timer by 10 seconds, minus here and plus below. Any
            // lower limit is up to TimeCircleView.
            findViewById<TimeCircleView>(R.id.v_timecircleview)!!.addTime(-10 * 1000)
        }

        findViewById<CustomTextView>(R.id.tv_add_time)!!.onClick {
            ThirdLog.logTrack("rest_add_free_training", null)
            findViewById<TimeCircleView>(R.id.v_timecircleview)!!.addTime(10 * 1000)
        }

        findViewById<CustomTextView>(R.id.btn_button_red)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_red)!!.text = "跳过"
        // The timer is stopped before dismiss, and completion is reported after it, so the
        // listener runs with the dialog already closed.
        findViewById<CustomTextView>(R.id.btn_button_red)!!.onClick {
            findViewById<TimeCircleView>(R.id.v_timecircleview)!!.stopAni()
            dismiss()
            ThirdLog.logTrack("rest_free_training", null)
            listenter.onFinish()
        }

    }

    /**
     * Here the subtitle is the caller's text and there is no input field, so onPositive always
     * gets an empty string.
     */
    fun showFinishDialog1(subTitle: String, callBack: DialogResultCallback) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title)!!.text = "完成训练计划"
        findViewById<TextView>(R.id.tv_subtitle)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_subtitle)!!.text = subTitle

        findViewById<CustomTextView>(R.id.btn_button_red)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_red)!!.text = "完成"
        findViewById<CustomTextView>(R.id.btn_button_red)!!.onClick {
            dismiss()
            callBack.onPositive("")
        }

        findViewById<CustomTextView>(R.id.btn_button_white)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_white)!!.text = "继续训练"
        findViewById<CustomTextView>(R.id.btn_button_white)!!.onClick {
            dismiss()
            callBack.onNegative("")
        }
    }

    fun showFinishDialog2(subTitle: String, activity: Activity, callBack: DialogResultCallback) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title)!!.text = "完成训练计划"
        findViewById<TextView>(R.id.tv_subtitle)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_subtitle)!!.text = subTitle

        // Clearing these flags lets the input field take focus and open the soft keyboard inside
        // the dialog. ADJUST_RESIZE shrinks the window to fit above the keyboard, and STATE_HIDDEN
        // keeps the keyboard closed until the field is tapped.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        findViewById<EditText>(R.id.et_input_title)!!.visibility = View.VISIBLE

        findViewById<CustomTextView>(R.id.btn_button_red)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_red)!!.text = "完成"
        findViewById<CustomTextView>(R.id.btn_button_red)!!.onClick {
            dismiss()
            // The field is read after dismiss. The view still holds its text because the content
            // view stays attached to the dialog object.
            callBack.onPositive(findViewById<EditText>(R.id.et_input_title)!!.text.toString())
        }

        findViewById<CustomTextView>(R.id.btn_button_white)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_white)!!.text = "继续训练"
        findViewById<CustomTextView>(R.id.btn_button_white)!!.onClick {
            dismiss()
            callBack.onNegative("")
        }
    }

    /**
     * Unlike the finish prompts, here the red button means keep going (onPositive) and the white
     * button discards the plan (onNegative).
     */
    fun showCancelDialog1(callBack: DialogResultCallback) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title)!!.text = "是否放弃当前训练计划"
        findViewById<TextView>(R.id.tv_subtitle)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_subtitle)!!.text = "如果放弃，则当前计划数据不保存"

        findViewById<CustomTextView>(R.id.btn_button_red)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_red)!!.text = "继续训练"
        findViewById<CustomTextView>(R.id.btn_button_red)!!.onClick {
            dismiss()
            callBack?.onPositive("")
        }

        findViewById<CustomTextView>(R.id.btn_button_white)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_white)!!.text = "不保存"
        findViewById<CustomTextView>(R.id.btn_button_white)!!.onClick {
            dismiss()
            callBack?.onNegative("")
        }

    }

    /**
     * Same mapping as the abandon prompt: red continues via onPositive, and white gives up via
     * onNegative.
     */
    fun showUnfinishDialog(callBack: DialogResultCallback) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title)!!.text = "你的 训练计划 还在进行中"
        findViewById<TextView>(R.id.tv_subtitle)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_subtitle)!!.text = "是否继续 记录？"

        findViewById<CustomTextView>(R.id.btn_button_red)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_red)!!.text = "继续训练"
        findViewById<CustomTextView>(R.id.btn_button_red)!!.onClick {
            dismiss()
            callBack.onPositive("")
        }

        findViewById<CustomTextView>(R.id.btn_button_white)!!.visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.btn_button_white)!!.text = "放弃训练"
        findViewById<CustomTextView>(R.id.btn_button_white)!!.onClick {
            dismiss()
            callBack.onNegative("")
        }
    }

    /**
     * Every close path goes through here, including button handlers, timer completion and back-key
     * cancel, so the countdown always stops with the dialog. The timer view is looked up even when
     * another prompt was shown.
     */
    override fun dismiss() {
        super.dismiss()
        findViewById<TimeCircleView>(R.id.v_timecircleview)!!.stopAni()
    }
}
